package com.peldetix.medicine.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: its title and its selected and unselected icons (the tab strip shows titles only).
 */
public class TabBean implements CustomTabEntity {
    String title;
    /**
     * The icons are stored for the selected and unselected states; only the title is returned
     * here.
     */
    int selectedIcon;
    int unSelectedIcon;

    public TabBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
