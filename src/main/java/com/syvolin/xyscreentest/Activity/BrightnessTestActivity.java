/*
 * Lets the user override this window's screen brightness and then restore the system setting. The
 * user can drag a 0–100 seek bar or tap one of six preset buttons. Both inputs go through
 * setScreenBrightness, which writes the window's screenBrightness attribute and then calls
 * updateBrightnessDisplay. That method reads the attribute back and is the only place that
 * refreshes the label and the bar, so the display always reflects what the window actually holds.
 * The override is a window attribute, so it applies to this activity's window, and a negative
 * value hands control back to the system.
 */
package com.syvolin.xyscreentest.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class BrightnessTestActivity extends Activity {
    // 亮度等级（0.0-1.0）
    private final float[] BRIGHTNESS_LEVELS = {0.1f, 0.3f, 0.5f, 0.7f, 0.9f, 1.0f};
    private final String[] LEVEL_NAMES = {"10%", "30%", "50%", "70%", "90%", "100%"};
    
    /**
     * Both views are created in onCreate before updateBrightnessDisplay first runs; that method
     * dereferences them, so it cannot be called earlier.
     */
    private TextView brightnessValueText;
    private SeekBar brightnessBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 创建主布局
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 60, 40, 60);
        layout.setBackgroundColor(0xFFEEEEEE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ));
        
        // 添加标题
        TextView title = new TextView(this);
        title.setText("屏幕亮度测试");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, 30);
        title.setTextColor(0xFF333333);
        layout.addView(title);
        
        // 添加当前亮度显示
        brightnessValueText = new TextView(this);
        brightnessValueText.setTextSize(18);
        brightnessValueText.setGravity(Gravity.CENTER);
        brightnessValueText.setPadding(0, 0, 0, 20);
        brightnessValueText.setTextColor(0xFF333333);
        layout.addView(brightnessValueText);
        
        // 添加亮度调节条
        brightnessBar = new SeekBar(this);
        brightnessBar.setMax(100);
        // The 50 is only a starting position; the updateBrightnessDisplay call at the end of
        // onCreate overwrites it with the value read from the window.
        brightnessBar.setProgress(50);
        brightnessBar.setPadding(20, 30, 20, 30);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This check stops a feedback loop: updateBrightnessDisplay calls setProgress,
                // which fires this listener again with fromUser false, so only real drags write to
                // the window.
                if (fromUser) {
                    // Maps progress linearly onto a fraction, e.g. 37 becomes 0.37f and 0 becomes
                    // 0.0f.
                    float brightness = progress / 100.0f;
                    setScreenBrightness(brightness);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        layout.addView(brightnessBar);
        
        // 创建滚动视图
        ScrollView scrollView = new ScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(true);
        
        // 创建按钮容器
        LinearLayout buttonContainer = new LinearLayout(this);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setPadding(0, 20, 0, 20);
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < BRIGHTNESS_LEVELS.length; i++) {
            // Copying the array value into a final local gives each click lambda its own level for
            // this iteration.
            final float level = BRIGHTNESS_LEVELS[i];
            Button levelButton = new Button(this);
            levelButton.setText(LEVEL_NAMES[i]);
            levelButton.setTextSize(12);
            levelButton.setMinWidth(0);
            levelButton.setMinimumWidth(0);
            levelButton.setPadding(30, 15, 30, 15);
            levelButton.setBackgroundColor(0xFF0066CC);
            levelButton.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            levelParams.setMargins(0, 0, 10, 0);
            levelButton.setLayoutParams(levelParams);
            levelButton.setOnClickListener(v -> setScreenBrightness(level));
            buttonContainer.addView(levelButton);
        }
        
        // 恢复亮度按钮
        Button resetButton = new Button(this);
        resetButton.setText("恢复系统亮度");
        resetButton.setTextSize(12);
        resetButton.setPadding(30, 15, 30, 15);
        resetButton.setBackgroundColor(0xFF0066CC);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        resetButton.setOnClickListener(v -> resetToSystemBrightness());
        
        // 将按钮容器添加到滚动视图
        scrollView.addView(buttonContainer);
        
        // 将滚动视图添加到主布局
        layout.addView(scrollView);
        
        // 恢复亮度按钮居中放在滚动视图下方
        LinearLayout resetContainer = new LinearLayout(this);
        resetContainer.setGravity(Gravity.CENTER);
        resetContainer.addView(resetButton);
        layout.addView(resetContainer);
        
        setContentView(layout);
        
        // 初始更新显示
        updateBrightnessDisplay();
    }
    
    private void setScreenBrightness(float brightness) {
        try {
            // The attributes object must be passed back through setAttributes for the changed
            // field to take effect on the window.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = brightness;
            getWindow().setAttributes(lp);
            updateBrightnessDisplay();
        } catch (Exception e) {
            Toast.makeText(this, "设置亮度失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    private void resetToSystemBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A value of -1 means no override, so the window follows the system's brightness setting
        // again.
        lp.screenBrightness = -1f;
        getWindow().setAttributes(lp);
        updateBrightnessDisplay();
        Toast.makeText(this, "已恢复系统亮度", Toast.LENGTH_SHORT).show();
    }
    
    private void updateBrightnessDisplay() {
        float currentBrightness = getWindow().getAttributes().screenBrightness;
        // A negative value means no override; the bar is parked at the midpoint because the
        // system's actual level is not read here.
        if (currentBrightness < 0) {
            brightnessValueText.setText("当前亮度: 系统亮度");
            brightnessBar.setProgress(50);
        } else {
            // The cast truncates toward zero, so a window value of 0.37 shows as 37% and moves the
            // bar to 37.
            int percent = (int) (currentBrightness * 100);
            brightnessValueText.setText("当前亮度: " + percent + "%");
            brightnessBar.setProgress(percent);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the window attribute whenever the activity returns to the foreground, so the
        // label and bar match the window's current value.
        updateBrightnessDisplay();
    }
}
