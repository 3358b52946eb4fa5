/*
 * Shows where each finger lands: every new press on the view leaves a coloured circle with its
 * rounded coordinates above it, and the markers build up until the button below clears them.
 * TouchView keeps the list of points; onTouchEvent appends to it and invalidates, onDraw repaints
 * the whole list, and clearPoints empties it. Only presses are recorded, never moves.
 */
package com.syvolin.xyscreentest.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TouchPointTestActivity extends Activity {
    private TouchView touchView;
    private Button btnClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 主布局
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // 触摸测试视图
        touchView = new TouchView(this);
        // Height 0 with weight 1 gives the touch view all the height the button row does not take.
        LinearLayout.LayoutParams touchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        touchView.setLayoutParams(touchParams);
        mainLayout.addView(touchView);

        // 按钮布局
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setPadding(20, 20, 20, 40);

        // 清除按钮
        btnClear = new Button(this);
        btnClear.setText("清除所有触摸点");
        btnClear.setBackgroundColor(0xFFCC0000);
        btnClear.setTextColor(Color.WHITE);
        btnClear.setPadding(50, 20, 50, 20);
        btnClear.setOnClickListener(v -> touchView.clearPoints());

        buttonLayout.addView(btnClear);
        mainLayout.addView(buttonLayout);

        setContentView(mainLayout);
    }

    // 自定义触摸视图
    private class TouchView extends View {
        private Paint pointPaint;
        private Paint textPaint;
        /**
         * Grows across gestures and is emptied only by clearPoints, so markers stay after fingers
         * lift.
         */
        private List<PointF> touchPoints = new ArrayList<>();
        private int[] colors = {
                Color.RED, Color.BLUE, Color.GREEN,
                Color.YELLOW, Color.CYAN
        };

        public TouchView(Context context) {
            super(context);
            init();
        }

        private void init() {
            // 触摸点画笔
            pointPaint = new Paint();
            pointPaint.setAntiAlias(true);

            // 文字画笔
            textPaint = new Paint();
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(30);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER); // 设置居中对齐
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置为填充和描边
            textPaint.setStrokeWidth(1); // 设置描边宽度
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // 背景
            canvas.drawColor(0xFFEEEEEE);

            // 绘制所有触摸点
            for (int i = 0; i < touchPoints.size(); i++) {
                PointF point = touchPoints.get(i);
                // Colours follow list position, not the finger: the sixth point (index 5) wraps
                // round to red again.
                int color = colors[i % colors.length];

                // 绘制触摸点
                pointPaint.setColor(color);
                // Alpha is set after the colour because setColor replaces the alpha with the
                // colour's own, here fully opaque.
                pointPaint.setAlpha(220);
                textPaint.setColor(color);
                canvas.drawCircle(point.x, point.y, 60, pointPaint);

                // 绘制坐标文字
                String coordText = String.format("(%.0f, %.0f)", point.x, point.y);
                // The text baseline sits 80 px above the centre, just clear of the 60 px radius
                // circle.
                canvas.drawText(coordText, point.x, point.y-80, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();

            // 只处理按下事件，忽略移动事件
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                // 处理新按下的触摸点（最多5点）
                int pointerCount = Math.min(event.getPointerCount(), 5);

                // Only the finger that just went down is read; fingers held from earlier presses
                // keep their first marker. Fingers beyond the fifth are ignored.
                int i = event.getActionIndex();
                // pointerCount is at most 5, so with six fingers down a press at action index 5
                // fails this check.
                if (i < pointerCount) {
                    PointF point = new PointF(event.getX(i), event.getY(i));

                    // 避免重复添加相同坐标的点
                    boolean exists = false;
                    // Linear scan over every stored point, so each press costs time in proportion
                    // to the list length.
                    for (PointF p : touchPoints) {
                        // PointF equality compares exact floats, so only a press on the very same
                        // spot is skipped.
                        if (p.equals(point)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        touchPoints.add(point);
                    }
                }
                invalidate();
            }
            // Returning true for every event, not just presses, keeps the gesture's later events,
            // including ACTION_POINTER_DOWN for extra fingers, coming to this view.
            return true;
        }

        public void clearPoints() {
            // Called from the button's click listener; the invalidate makes onDraw paint only the
            // background.
            touchPoints.clear();
            invalidate();
        }
    }
}
