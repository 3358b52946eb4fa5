/*
 * Opens each screen through its grid position with openGridItem and checks it by driving touch
 * events and reading rendered pixels, label texts and window attributes. Positions 0 to 7 map in
 * order to the colour, touch, device-info, touch-point, multi-touch, dead-pixel, brightness and
 * response screens, as the instanceof checks enforce. Each test builds a fresh MainActivity, so no
 * state carries between tests.
 */
package com.syvolin.xyscreentest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvolin.xyscreentest.Activity.BrightnessTestActivity;
import com.syvolin.xyscreentest.Activity.ColorTestActivity;
import com.syvolin.xyscreentest.Activity.DeadPixelTestActivity;
import com.syvolin.xyscreentest.Activity.DeviceInfoActivity;
import com.syvolin.xyscreentest.Activity.MultiTouchTestActivity;
import com.syvolin.xyscreentest.Activity.ResponseTestActivity;
import com.syvolin.xyscreentest.Activity.TouchPointTestActivity;
import com.syvolin.xyscreentest.Activity.TouchTestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The eight screens that the home grid opens, each tapped open from the grid.
 */
public class GridScreensTest extends AppTestBase
{
    @Test
    public void colorTestStepsThroughTenColoursThenFinishes() throws Exception
    {
        Activity activity = openGridItem(0);
        assertTrue(activity instanceof ColorTestActivity);
        ViewGroup layout = (ViewGroup) content(activity);
        // The first name is the colour shown on opening, so the loop starts at index 1 and taps
        // nine times.
        String[] names = {"白色", "黑色", "红色", "绿色", "蓝色", "品红色", "橙黄色", "青色", "灰色", "纯白"};
        for (int i = 1; i < names.length; i++)
        {
            tap(layout, layout.getWidth() / 2f, layout.getHeight() / 2f);
            String label = ((TextView) layout.getChildAt(1)).getText().toString();
            assertTrue(label, label.contains("当前: " + names[i]));
            // Before the last colour, the label counts what is left: after tap 1 it reads 9 and
            // after tap 8 it reads 2. On tap 9 it warns of the coming exit instead.
            assertTrue(label, i < 9 ? label.contains("剩余 " + (10 - i) + " 种") : label.contains("之后将自动退出"));
            assertFalse(activity.isFinishing());
        }
        assertEquals(Color.WHITE, ((ColorDrawable) layout.getChildAt(0).getBackground()).getColor());
        tap(layout, 10, 10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchTestDrawsAYellowCircleUnderTheFinger() throws Exception
    {
        Activity activity = openGridItem(1);
        assertTrue(activity instanceof TouchTestActivity);
        View view = content(activity);
        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        assertEquals(Color.YELLOW, pixel(view, 100, 150));
        // After a MOVE, the circle follows the finger and the old spot returns to the black
        // background, so only one circle is drawn at a time.
        touch(view, MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(Color.YELLOW, pixel(view, 200, 300));
        assertEquals(Color.BLACK, pixel(view, 100, 150));
    }

    @Test
    public void deviceInfoListsSelectableRows() throws Exception
    {
        Activity activity = openGridItem(2);
        assertTrue(activity instanceof DeviceInfoActivity);
        // Rows sit in the first child of the content root. Child 0 there is a TextView, so this
        // loop skips it and the last assertion checks it on its own.
        ViewGroup layout = (ViewGroup) ((ViewGroup) content(activity)).getChildAt(0);
        // A LinkedHashMap keeps screen order for the key-list comparison. A repeated label would
        // collapse into one entry and fail that comparison.
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            if (layout.getChildAt(i) instanceof LinearLayout)
            {
                ViewGroup row = (ViewGroup) layout.getChildAt(i);
                TextView name = (TextView) row.getChildAt(0);
                TextView value = (TextView) row.getChildAt(1);
                assertTrue(name.isTextSelectable() && value.isTextSelectable());
                rows.put(name.getText().toString(), value.getText().toString());
            }
        }
        assertEquals(Arrays.asList("设备品牌：", "设备型号：", "制造商：", "Android 版本：", "设备开机时长：", "屏幕分辨率：",
                "屏幕密度：", "应用版本：", "设备序列号：", "Android ID："), new ArrayList<>(rows.keySet()));
        assertEquals(Build.BRAND, rows.get("设备品牌："));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The value is the width, a multiplication sign, the height and px, as in 320 × 470 px.
        assertEquals(width + " × " + height + " px", rows.get("屏幕分辨率："));
        assertEquals("1.0.0", rows.get("应用版本："));
        assertTrue(((TextView) layout.getChildAt(0)).isTextSelectable());
    }

    @Test
    public void touchPointsAddACircleForEachNewFingerUntilCleared() throws Exception
    {
        Activity activity = openGridItem(3);
        assertTrue(activity instanceof TouchPointTestActivity);
        View view = ((ViewGroup) content(activity)).getChildAt(0);
        touch(view, MotionEvent.ACTION_DOWN, 80, 100);
        // The held first finger has drifted a little by the time the second one lands.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 83, 102, 200, 250);
        int first = pixel(view, 80, 100);
        int second = pixel(view, 200, 250);
        // Colours are checked by channel ranges rather than exact values: the first finger's mark
        // must read as red and the second's as blue.
        assertTrue(Color.red(first) > 200 && Color.blue(first) < 80);
        assertTrue(Color.blue(second) > 200 && Color.red(second) < 80);

        find(content(activity), "清除所有触摸点").performClick();
        assertEquals(0xFFEEEEEE, pixel(view, 80, 100));
        assertEquals(0xFFEEEEEE, pixel(view, 200, 250));
    }

    @Test
    public void multiTouchDrawsARingPerFingerAndDropsOnlyTheLiftedOne() throws Exception
    {
        Activity activity = openGridItem(4);
        assertTrue(activity instanceof MultiTouchTestActivity);
        View view = content(activity);
        touch(view, MotionEvent.ACTION_DOWN, 110, 120);
        // The first finger keeps its position and the second lands 210 px below it, so the rings'
        // top points are 210 px apart.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 120, 110, 330);
        // Each ring has a radius of 100: these are the top points of the two rings.
        assertEquals(Color.RED, pixel(view, 110, 20));
        assertEquals(Color.GREEN, pixel(view, 110, 230));

        // With no index bits, the lifted pointer is index 0, the first finger, so only the red
        // ring goes.
        touch(view, MotionEvent.ACTION_POINTER_UP, 110, 120, 110, 330);
        assertEquals(Color.BLACK, pixel(view, 110, 20));
        assertEquals(Color.GREEN, pixel(view, 110, 230));

        // The final UP carries only the remaining finger's position and clears its ring.
        touch(view, MotionEvent.ACTION_UP, 110, 330);
        assertEquals(Color.BLACK, pixel(view, 110, 230));
    }

    @Test
    public void deadPixelTapsFlipTheBackgroundAndLeaveRedMarks() throws Exception
    {
        Activity activity = openGridItem(5);
        assertTrue(activity instanceof DeadPixelTestActivity);
        View view = content(activity);
        // The first tap turns the background black and leaves a red mark at the tap point. The
        // point (10, 10), far from the mark, samples the background.
        tap(view, 100, 100);
        assertEquals(Color.BLACK, pixel(view, 10, 10));
        assertEquals(Color.RED, pixel(view, 100, 100));
        tap(view, 200, 200);
        assertEquals(Color.WHITE, pixel(view, 10, 10));
        assertEquals(Color.RED, pixel(view, 100, 100));
        assertEquals(Color.RED, pixel(view, 200, 200));
    }

    @Test
    public void brightnessBarAndPresetsOverrideTheWindowUntilReset() throws Exception
    {
        Activity activity = openGridItem(6);
        assertTrue(activity instanceof BrightnessTestActivity);
        ViewGroup layout = (ViewGroup) content(activity);
        TextView label = (TextView) layout.getChildAt(1);
        // The bar starts at 50 without overriding the system value.
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
        assertEquals("当前亮度: 系统亮度", label.getText().toString());

        SeekBar bar = (SeekBar) layout.getChildAt(2);
        // Taps one quarter of the way along the track between the paddings. For a 400 px bar with
        // 16 px padding on each side, 16 + 368 / 4 = 108, which maps to progress 25 and brightness
        // 0.25.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        tap(bar, x, bar.getHeight() / 2f);
        assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("当前亮度: 25%", label.getText().toString());

        find(layout, "30%").performClick();
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("当前亮度: 30%", label.getText().toString());
        assertEquals(30, bar.getProgress());

        find(layout, "恢复系统亮度").performClick();
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
        assertEquals("当前亮度: 系统亮度", label.getText().toString());
    }

    @Test
    public void responseTestTimesAHitOnTheBallAndIgnoresAMiss() throws Exception
    {
        Activity activity = openGridItem(7);
        assertTrue(activity instanceof ResponseTestActivity);
        ViewGroup layout = (ViewGroup) content(activity);
        View field = layout.getChildAt(0);
        TextView result = (TextView) layout.getChildAt(1);
        // Idling with a duration advances the test clock and runs the delayed posts that fall due.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("3秒后开始...", result.getText().toString());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("出现！快点我！", result.getText().toString());

        // Rows are scanned from the top, so the first red pixel found lies on the ball's top edge.
        int[] top = firstRedPixel(field);
        // The ball is at least 60 px wide: a tap at the opposite corner misses it.
        float missX = top[0] < field.getWidth() / 2 ? field.getWidth() - 1 : 0;
        // Each axis goes to the edge far from the ball. For example, a top point at x 50 in a 480
        // px field gives a miss x of 479.
        float missY = top[1] < field.getHeight() / 2 ? field.getHeight() - 1 : 0;
        touch(field, MotionEvent.ACTION_DOWN, missX, missY);
        assertEquals("出现！快点我！", result.getText().toString());

        touch(field, MotionEvent.ACTION_DOWN, top[0], top[1] + 20);
        assertTrue(result.getText().toString().matches("🎯 反应时间: \\d+ 毫秒"));
        // A hit removes the ball, so no pure-red pixel remains.
        assertEquals(null, firstRedPixel(field));

        // Three seconds after the hit the next round is announced, and five more bring a new ball.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("准备下一轮...", result.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("出现！快点我！", result.getText().toString());
    }

    private static int[] firstRedPixel(View view)
    {
        Bitmap bitmap = draw(view);
        for (int y = 0; y < bitmap.getHeight(); y++)
        {
            for (int x = 0; x < bitmap.getWidth(); x++)
            {
                // Only exact opaque red counts, so anti-aliased edge pixels are skipped. The
                // method returns null when no such pixel exists.
                if (bitmap.getPixel(x, y) == Color.RED)
                {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }
}
