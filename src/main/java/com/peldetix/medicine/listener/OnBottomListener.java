/*
 * Callback interface with a single method, onBottom, taking no arguments.
 */
package com.peldetix.medicine.listener;

public interface OnBottomListener {
    void onBottom();
}
