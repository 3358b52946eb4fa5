/*
 * Stand-in for the outside view SDK's entry point (com.youyi.yyviewsdklibrary), which no registry
 * serves here. Its share screens become the system share chooser for a text naming the app.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.content.Intent;

public class YYSDK
{
    private static final YYSDK mYYSDK = new YYSDK();

    public static YYSDK getInstance()
    {
        return mYYSDK;
    }

    public void jumpShareList(Activity activity)
    {
        share(activity, "分享列表");
    }

    public void jumpShareSDK(Activity activity)
    {
        share(activity, "分享");
    }

    private void share(Activity activity, String chooserTitle)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + "：" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
