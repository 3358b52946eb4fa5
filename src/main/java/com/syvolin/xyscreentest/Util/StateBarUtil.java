/*
 * Window helpers for an edge-to-edge layout. immersive draws the content under a transparent
 * status bar, and setPadding then pushes a view down by the bar's height.
 */
package com.syvolin.xyscreentest.Util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil
{
    /**
     * Makes the status bar transparent and lays the content out under it.
     */
    public static void immersive(Activity activity)
    {
        Window window = activity.getWindow();
        // The translucent flag lays a system tint over the bar, so it is cleared for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Adds the status bar's height to the view's top padding, so it clears the bar.
     */
    public static void setPadding(Activity activity, View view)
    {
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0)
        {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        // Adds to whatever padding is already there, so each call adds again. A 63 px bar on a 16
        // px top padding gives 79, and a second call gives 142.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height
                , view.getPaddingRight(), view.getPaddingBottom());
    }
}
