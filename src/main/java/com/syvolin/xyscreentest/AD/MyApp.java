/*
 * Application class that records every live activity through lifecycle callbacks so exit() can
 * finish them all, and exposes itself statically as a global context. onCreate sets the static
 * instance, initialises the toast helper and registers the callbacks. From then on each create
 * adds an activity and each destroy removes it, so the list holds exactly the activities created
 * and not yet destroyed.
 */
package com.syvolin.xyscreentest.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It keeps every screen that is open, so that exit() can close the whole app.
 */
public class MyApp extends Application
{
    /**
     * Set only in onCreate. Before that, getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static MyApp mMyApp;
    private List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate()
    {
        super.onCreate();
        mMyApp = this;
        ToastUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
            }

            @Override
            public void onActivityResumed(Activity activity)
            {
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
            }

            @Override
            public void onActivityStopped(Activity activity)
            {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }
        });
    }

    public static MyApp getInstance()
    {
        return mMyApp;
    }

    public static Context getContext()
    {
        return mMyApp.getApplicationContext();
    }

    /**
     * Finishes every screen that is still open. The process itself is left to the system.
     */
    public void exit()
    {
        // Iterates a copy, so removals made by onActivityDestroyed while the screens close cannot
        // disturb the loop.
        for (Activity activity : new ArrayList<>(mActivityList))
        {
            activity.finish();
        }
    }
}
