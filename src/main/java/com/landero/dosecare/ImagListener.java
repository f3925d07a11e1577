/*
 * Declares a single no-argument onClick callback for implementers to supply.
 */
package com.landero.dosecare;

public interface ImagListener {
    void onClick();
}
