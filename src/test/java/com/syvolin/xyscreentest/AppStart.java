/*
 * Resolves the launcher activity, drives it to the resumed state, reads text from its views and
 * renders its decor view into a bitmap.
 */
package com.syvolin.xyscreentest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: launches the manifest's MAIN/LAUNCHER
 * activity, prints what the home screen shows and writes target/home.png. It asserts nothing.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest, so the run follows whichever activity is
        // declared as launcher. asSubclass throws ClassCastException if that class is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        StringBuilder title = new StringBuilder();
        // Every child of the title bar is cast to TextView, so a child that is not a TextView ends
        // the run with ClassCastException.
        ViewGroup titleBar = activity.findViewById(R.id.id_title_bar);
        for (int i = 0; i < titleBar.getChildCount(); i++)
        {
            title.append(" [").append(((TextView) titleBar.getChildAt(i)).getText()).append(']');
        }
        System.out.println("标题栏:" + title);
        GridView grid = activity.findViewById(R.id.id_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            // A fresh item is built for each position with no convert view, so the grid itself
            // need not be laid out or scrolled.
            View item = grid.getAdapter().getView(i, null, grid);
            System.out.println((i + 1) + ". " + ((TextView) item.findViewById(R.id.tv_title)).getText());
        }

        View root = activity.getWindow().getDecorView();
        // The decor view gets its size from the layout pass inside setup(). A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative and resolves against the working directory; FileOutputStream fails
        // if target does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + png.getAbsolutePath());
    }
}
