/*
 * Callback pair, onLoadStart and onLoadFinish, both taking no arguments.
 */
package com.peldetix.medicine.listener;

public interface OnLoadMoreLisener {
    void onLoadStart();
    void onLoadFinish();
}
