/*
 * Shows a full-screen sequence of solid colors, advances one step each time a finger lifts, and
 * finishes the activity after the last color. currentColorIndex is the shared state. nextColor
 * increments it and swaps the background, then calls updateInstruction, which reads the same index
 * to name the color and count what is left. testColors and colorNames are parallel arrays and must
 * stay the same length.
 */
package com.syvolin.xyscreentest.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvolin.xyscreentest.Util.StateBarUtil;

public class ColorTestActivity extends Activity {
    private int currentColorIndex = 0;
    private int[] testColors = {
        Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
        0xFF8000FF, 0xFFFF8000, Color.CYAN, 0xFF808080, Color.WHITE
    };
    private String[] colorNames = {
        "白色", "黑色", "红色", "绿色", "蓝色", 
        "品红色", "橙黄色", "青色", "灰色", "纯白"
    };
    
    private View colorView;
    private TextView instructionText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 全屏无状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // 沉浸式体验
        StateBarUtil.immersive(this);
        
        FrameLayout layout = new FrameLayout(this);
        
        setContentView(layout);
        
        colorView = new View(this);
        colorView.setBackgroundColor(testColors[0]);
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 
                FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(colorView, viewParams);
        
                // 创建提示文本为动态变量，方便更新
                instructionText = new TextView(this);
                instructionText.setTextSize(16);
        instructionText.setTextColor(Color.WHITE);
        instructionText.setGravity(Gravity.CENTER);
        updateInstruction();
        
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        layout.addView(instructionText, textParams);
        
        // Returning true for every event consumes the whole gesture, so the later ACTION_UP
        // arrives here; advancing only on the lift makes one tap move exactly one color.
        colorView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                nextColor();
            }
            return true;
        });
    }
    
    private void nextColor() {
        currentColorIndex++;
        // With ten colors, the tap made while showing index 9 raises the index to 10, which ends
        // the activity instead of reading past the arrays.
        if (currentColorIndex >= testColors.length) {
            finish();
            return;
        }
        colorView.setBackgroundColor(testColors[currentColorIndex]);
        updateInstruction();
    }
    
    private void updateInstruction() {
        // 更新提示信息，展示当前颜色名称
        int remaining = testColors.length - currentColorIndex;
        String text;
        if (remaining > 1) {
            text = String.format("点击屏幕切换颜色\n当前: %s\n剩余 %d 种", colorNames[currentColorIndex], remaining);
        } else {
            text = String.format("点击最后一次切换\n当前: %s\n之后将自动退出", colorNames[currentColorIndex]);
        }
        instructionText.setText(text);
    }
}
