/*
 * Declares an empty public class with no fields or methods.
 */
package com.landero.dosecare.Adapters;

public class RecycleTimeAdapter {
}
