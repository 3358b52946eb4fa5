/*
 * Stand-in for the outside view SDK's toast helper (com.youyi.yyviewsdklibrary), which no
 * registry serves here. The application hands it its context once, in MyApp.onCreate.
 */
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
    private static Context mContext;

    public static void init(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public static void info(String msg)
    {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
