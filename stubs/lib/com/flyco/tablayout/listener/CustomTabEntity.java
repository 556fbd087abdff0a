/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves: one tab of a
 * CommonTabLayout. The stand-in draws titles only, so a tab gives just its title.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();
}
