/*
 * Builds a scrollable white screen in code, with no layout file, that lists device facts as
 * name–value rows. onCreate adds a title, then each fact through addInfoItem, then a footer tip.
 * It sets the scroll view as the content, then calls setCopyable. setCopyable finds the row text
 * only because the rows are already attached to the layout by then. Values that cannot be read
 * fall back to 未知, so every row still shows up.
 */
package com.syvolin.xyscreentest.Activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DeviceInfoActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The LinearLayout goes inside a ScrollView so that rows beyond the screen height can
        // still be reached by scrolling.
        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp, so the margins look smaller on denser screens.
        layout.setPadding(40, 60, 40, 60);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 标题
        TextView title = new TextView(this);
        title.setText("设备信息");
        title.setTextSize(22);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, 50);
        layout.addView(title);

        // 收集设备信息
        addInfoItem(layout, "设备品牌", Build.BRAND);
        addInfoItem(layout, "设备型号", Build.MODEL);
        addInfoItem(layout, "制造商", Build.MANUFACTURER);
        addInfoItem(layout, "Android 版本", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");

        // 开机时间
        addInfoItem(layout, "设备开机时长", formatUptime(SystemClock.elapsedRealtime()));

        // 分辨率
        int widthPx = getResources().getDisplayMetrics().widthPixels;
        int heightPx = getResources().getDisplayMetrics().heightPixels;
        float density = getResources().getDisplayMetrics().density;
        addInfoItem(layout, "屏幕分辨率", widthPx + " × " + heightPx + " px");
        addInfoItem(layout, "屏幕密度", getDensityLabel(density) + " (" + density + "x)");

        // 软件版本
        try
        {
            // Flag 0 asks for no extra package details, because only versionName is needed. Any
            // failure is caught below and shows 未知.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            addInfoItem(layout, "应用版本", pi.versionName);
        }
        catch (Exception e)
        {
            addInfoItem(layout, "应用版本", "未知");
        }

        // 设备序列号
        String serial = "未知";
        // Build.getSerial exists only from API 26 (O). On older devices, or when the call throws,
        // for example without the phone-state permission, serial keeps its 未知 default.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                serial = Build.getSerial();
            }
        }
        catch (Exception e)
        {
            // 无权限读取硬件序列号
        }
        addInfoItem(layout, "设备序列号", serial);

        // Android ID
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        addInfoItem(layout, "Android ID", androidId);

        // 底部提示
        TextView tip = new TextView(this);
        tip.setText("提示：长按可复制信息");
        tip.setTextSize(12);
        tip.setTextColor(0xFF999999);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(0, 30, 0, 0);
        layout.addView(tip);

        scrollView.addView(layout);
        setContentView(scrollView);

        // 设置全文可复制
        setCopyable(layout);
    }

    /**
     * Each row is a horizontal pair: a grey label ending in a full-width colon and a darker value.
     * The label's 300 px minimum width lines the values up in a column for most labels.
     */
    private void addInfoItem(LinearLayout parent, String name, String value)
    {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setPadding(0, 10, 0, 10);

        TextView nameView = new TextView(this);
        nameView.setText(name + "：");
        nameView.setTextSize(16);
        nameView.setTextColor(0xFF666666);
        nameView.setMinWidth(300);
        item.addView(nameView);

        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextSize(16);
        valueView.setTextColor(0xFF333333);
        // Multi-line with no ellipsis, so long values such as the Android ID wrap instead of being
        // cut off.
        valueView.setSingleLine(false);
        valueView.setEllipsize(null);
        item.addView(valueView);

        parent.addView(item);
    }

    /**
     * Walks only two levels: TextViews directly under the layout (title and tip), and TextViews
     * inside each row LinearLayout. Views nested deeper would not become selectable.
     */
    private void setCopyable(LinearLayout layout)
    {
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            View child = layout.getChildAt(i);
            if (child instanceof LinearLayout)
            {
                LinearLayout item = (LinearLayout) child;
                for (int j = 0; j < item.getChildCount(); j++)
                {
                    View view = item.getChildAt(j);
                    if (view instanceof TextView)
                    {
                        ((TextView) view).setTextIsSelectable(true);
                    }
                }
            }
            else if (child instanceof TextView)
            {
                ((TextView) child).setTextIsSelectable(true);
            }
        }
    }

    /**
     * Splits milliseconds into whole days, hours, minutes and seconds, dropping the leftover
     * milliseconds. For example, 90061000 ms is 90061 s, which gives 1 day, 25 % 24 = 1 hour, 1501
     * % 60 = 1 minute and 1 second.
     */
    private String formatUptime(long uptimeMs)
    {
        long seconds = uptimeMs / 1000 % 60;
        long minutes = uptimeMs / 1000 / 60 % 60;
        long hours = uptimeMs / 1000 / 3600 % 24;
        long days = uptimeMs / 1000 / 86400;
        return String.format("%d天%d小时%d分钟%d秒", days, hours, minutes, seconds);
    }

    /**
     * Thresholds are checked from highest to lowest, so the first match wins. A density of 2.75
     * gives xhdpi, and anything below 1.0 gives ldpi.
     */
    private String getDensityLabel(float density)
    {
        if (density >= 4.0f) return "xxxhdpi";
        if (density >= 3.0f) return "xxhdpi";
        if (density >= 2.0f) return "xhdpi";
        if (density >= 1.5f) return "hdpi";
        if (density >= 1.0f) return "mdpi";
        return "ldpi";
    }
}
