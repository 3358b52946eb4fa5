/*
 * Stores and reads a first-launch flag in a private preferences file named by FILE_NAME.
 */
package com.syvolin.xyscreentest.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in SharedPreferences.
 */
public class DataUtil
{
    private static final String FILE_NAME = "data";
    private static final String FIRST = "first";

    private static SharedPreferences getSp(Context context)
    {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until setFisrtData(context, false) has run once.
     */
    public static boolean getFisrtData(Context context)
    {
        return getSp(context).getBoolean(FIRST, true);
    }

    public static void setFisrtData(Context context, boolean first)
    {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // later getFisrtData already sees the new value.
        getSp(context).edit().putBoolean(FIRST, first).apply();
    }
}
