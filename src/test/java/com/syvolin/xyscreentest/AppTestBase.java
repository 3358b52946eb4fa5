/*
 * Shared helpers for Robolectric UI tests. They build screens from intents, synthesise touches on
 * views, find views by their text and render views to bitmaps for pixel checks. A test typically
 * calls launch or openGridItem, drives the resulting activity with touch, tap or performClick, and
 * then reads back pixels or texts.
 */
package com.syvolin.xyscreentest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvolin.xyscreentest.Activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does: the launcher's activity first, then taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase
{
    protected Context app()
    {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity launch()
    {
        // The launcher intent is passed as the starting intent, but the class built is always
        // MainActivity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Builds the screen that the last tap started. */
    protected Activity startedBy(Activity from) throws Exception
    {
        // Pops the oldest start request recorded on the shadow. If nothing was started it returns
        // null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected Activity openGridItem(int position) throws Exception
    {
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.id_gridview);
        // The click goes to the item view itself, so it reaches a listener set on that view, not
        // the grid's item-click listener.
        grid.getAdapter().getView(position, null, grid).performClick();
        return startedBy(main);
    }

    protected static View content(Activity activity)
    {
        // The first child of the content frame is the root of the layout passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** One finger per x, y pair, with pointer ids 0, 1, ... */
    protected static void touch(View view, int action, float... xy)
    {
        // An odd number of values drops the last one: five values make two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state and edge flags are zero and precisions are one. Pointer-index bits in
        // the action must come from the caller.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Runs work posted during dispatch, such as invalidation, before the caller reads pixels.
        ShadowLooper.idleMainLooper();
    }

    protected static void tap(View view, float x, float y)
    {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The view under root whose text is exactly the given one. */
    protected static TextView find(View root, String text)
    {
        // Searches depth-first in pre-order, and the first match wins. contentEquals compares only
        // the characters, so styled text matches its plain form.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
        {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
        {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    protected static Bitmap draw(View view)
    {
        // The view must already be laid out; a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected static int pixel(View view, int x, int y)
    {
        // Redraws the whole view on every call, so each read sees the state at that moment.
        return draw(view).getPixel(x, y);
    }
}
