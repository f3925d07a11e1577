/*
 * Declares an empty model class with no fields or methods yet.
 */
package com.landero.dosecare.Models;

public class AllotedTimming {
}
