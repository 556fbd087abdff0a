/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry here serves: a province
 * of the address data. The app reads no part of it, so it holds nothing.
 */
package cn.qqtheme.framework.entity;

public class Province {
}
