/*
 * Stand-in for Freeline's runtime (com.antfortune.freeline), which no registry here serves. It
 * only serves hot reloading during development builds, so init has nothing to do.
 */
package com.antfortune.freeline;

import android.app.Application;

public class FreelineCore {

    public static void init(Application application) {
    }
}
