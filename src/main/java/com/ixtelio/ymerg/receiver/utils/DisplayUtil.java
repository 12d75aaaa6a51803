/*
 * Converts dp to pixels with the system density, rounding half up: for example, 10 dp at 2.75
 * gives 27.5 + 0.5, which truncates to 28.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dipToPx(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
