/*
 * Stand-in for the SweetSheet library (com.mingle), which no registry here serves: one item of a
 * SweetSheet menu.
 */
package com.mingle.entity;

public class MenuEntity {

    public CharSequence title;
}
