/*
 * Measures reaction time: after a countdown a red ball appears at a random spot, and the delay
 * until a tap lands inside it is shown in milliseconds. All timed steps run through one Handler
 * shared by the activity and its inner view, cycling startTest, delayed ball placement, a hit in
 * onTouchEvent, then a delayed startTest again. isTesting gates both drawing the ball and counting
 * taps.
 */
package com.syvolin.xyscreentest.Activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class ResponseTestActivity extends AppCompatActivity {

    private ResponseView drawView;
    private TextView resultText;
    /**
     * Shared by the activity and ResponseView, so removing its callbacks in onDestroy stops the
     * countdown and every pending round.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建布局
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(layoutParams);

        // 创建绘图View
        drawView = new ResponseView(this);
        // Height 0 with weight 3 against the text's weight 1 gives the drawing view three quarters
        // of the vertical space.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                3.0f  // 权重3
        );
        drawView.setLayoutParams(viewParams);
        layout.addView(drawView);

        // 创建结果文本框
        resultText = new TextView(this);
        resultText.setTextSize(18);
        resultText.setGravity(Gravity.CENTER);
        resultText.setPadding(16, 16, 16, 16);
        resultText.setText("准备开始测试...\n请集中注意力，尽快点击出现的红球！");

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f  // 权重1
        );
        resultText.setLayoutParams(textParams);
        layout.addView(resultText);

        setContentView(layout);

        // 倒计时提示后开始测试
        handler.postDelayed(() -> {
            resultText.setText("3秒后开始...");
            handler.postDelayed(() -> {
                resultText.setText("准备！");
                handler.postDelayed(() -> {
                    drawView.startTest();
                }, 1000);
            }, 2000);
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    // 自定义View用于显示和绘制
    class ResponseView extends View {
        private Paint paint;
        private float ballX = 0;
        private float ballY = 0;
        /**
         * True only between the ball appearing and a hit; it selects what onDraw paints and
         * whether touches are checked.
         */
        private boolean isTesting = false;
        private long testStartTime = 0;
        private Random random = new Random();

        public ResponseView(ResponseTestActivity context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 背景色
            canvas.drawColor(Color.LTGRAY);

            if (isTesting) {
                // 绘制红球 - 使用动态计算的半径
                float radius = Math.max(60f, getWidth() / 15f);  // 基于屏幕宽度自适应
                canvas.drawCircle(ballX, ballY, radius, paint);
            } else {
                // 绘制等待提示
                paint.setColor(Color.GRAY);
                paint.setTextSize(40);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("等待测试...", getWidth() / 2f, getHeight() / 2f, paint);
                paint.setColor(Color.RED); // 恢复画笔颜色
            }
        }

        public void startTest() {
            // 随机延迟1-3秒后显示红球
            int delay = random.nextInt(2000) + 1000;
            handler.postDelayed(() -> {
                // 随机位置（基于View尺寸计算）
                ballX = random.nextInt(getWidth() - 200) + 100;
                ballY = random.nextInt(getHeight() - 200) + 100;
                testStartTime = System.currentTimeMillis();
                isTesting = true;
                invalidate(); // 触发重绘

                resultText.post(() -> resultText.setText("出现！快点我！"));
            }, delay);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches before the ball appears or after a hit fall through and return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isTesting) {
                float touchX = event.getX();
                float touchY = event.getY();

                // 计算点击与球的距离
                double distance = Math.sqrt(
                        (touchX - ballX) * (touchX - ballX) +
                                (touchY - ballY) * (touchY - ballY)
                );

                // 如果点击在球内（使用动态半径）
                float radius = Math.max(60f, getWidth() / 15f);
                // The hit test uses the same radius as onDraw: on a 1080 px wide view it is
                // max(60, 72) = 72 px, so taps within 72 px of the centre count.
                if (distance <= radius) {
                    // 计算反应时间
                    long responseTime = System.currentTimeMillis() - testStartTime;

                    // 显示结果
                    resultText.post(() -> resultText.setText(
                            String.format("🎯 反应时间: %d 毫秒", responseTime)
                    ));

                    // Cleared before the next round is queued, so further taps cannot record a
                    // second time for the same ball.
                    isTesting = false;
                    testStartTime = 0;

                    // 3秒后提示下一轮，再过1.5秒重新开始
                    handler.postDelayed(() -> {
                        resultText.post(() -> resultText.setText("准备下一轮..."));
                        handler.postDelayed(ResponseView.this::startTest, 1500);
                    }, 3000);

                    return true; // 消费触摸事件
                }
            }
            return false;
        }
    }
}
