/*
 * Callbacks the attribute adapter fires when the user picks or clears a value.
 */
package com.peldetix.medicine.lzy.widget.sku;

public interface SKUInterface {
    void selectedAttribute(String[] selectedValues);
    void uncheckAttribute(String[] unCheckedValues);
}
