/* Stand-in for the Bramelio pay plug-in's DensityUtil (vendor plug-in not to be had here). */
package com.bramelio.plugin.view.widget;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
