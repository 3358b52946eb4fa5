/*
 * Reads the app's own version name through the package manager, using the application context held
 * by MyApp.
 */
package com.syvolin.xyscreentest.Util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syvolin.xyscreentest.AD.MyApp;

public class PhoneUtil
{
    /**
     * The installed app's versionName, or "" when the package cannot be read.
     */
    public static String getAPPVersionName()
    {
        // Needs MyApp.onCreate to have run first; otherwise getContext throws.
        Context context = MyApp.getContext();
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
