/*
 * Converts dp to pixels by multiplying by screen density and adding 0.5 so the int cast rounds.
 */
package unnamed;

import android.content.Context;

public final class DisplayUtils {

    /** dp 转成px */
    public static int dp2px(Context context, double dpVal) {
        return (int) (dpVal * context.getResources()
                .getDisplayMetrics()
                .density + 0.5);
    }
}
