/*
 * Stand-in for the outside view SDK's loading dialog (com.youyi.yyviewsdklibrary), which no
 * registry serves here: one centred progress dialog at a time.
 */
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;

public class LoadingDialog
{
    public enum DialogType
    {
        CENTER
    }

    private static ProgressDialog mDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg)
    {
        hidden();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();
    }

    public static void hidden()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
