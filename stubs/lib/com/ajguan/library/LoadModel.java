/*
 * Stand-in for EasyRefreshLayout (com.ajguan.library), which no registry here serves: whether
 * reaching the end of the list loads more (COMMON_MODEL) or not (NONE).
 */
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
