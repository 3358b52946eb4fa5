/*
 * Builds and shows a standard AlertDialog and reports through one callback which of its buttons
 * was pressed.
 */
package com.syvolin.xyscreentest.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class LayoutDialogUtil
{
    public interface OnResultClickListener
    {
        void result(boolean isClick);
    }

    /**
     * Shows a dialog with a title, a message and up to two buttons. The sure button reports true,
     * the cancel button false.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg
            , boolean showCancel, boolean showSure, String cancelText, String sureText
            , final OnResultClickListener listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        // With both show flags false the dialog has no buttons and the listener is never called.
        // If cancelable is also false, the user cannot close it.
        if (showCancel)
        {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The listener is only dereferenced on a click, so a null listener fails then,
                    // not when the dialog is built. Either button also closes the dialog.
                    listener.result(false);
                }
            });
        }
        if (showSure)
        {
            builder.setPositiveButton(sureText, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    listener.result(true);
                }
            });
        }
        builder.show();
    }
}
