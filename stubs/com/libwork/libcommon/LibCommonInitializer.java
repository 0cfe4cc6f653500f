/*
 * Stand-in for the settings library's initializer (not served by any registry): sets up KPSettings.
 */
package com.libwork.libcommon;

import android.content.Context;

public class LibCommonInitializer {
    public static void initialize(Context context) {
        KPSettings.getInstance(context);
    }
}
