/*
 * Shows one yellow circle on a black screen that follows the finger: every touch event stores its
 * position and redraws, so the circle stays at the last point after lifting.
 */
package com.syvolin.xyscreentest.Activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

public class TouchTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TouchView(this));
    }

    class TouchView extends View {
        private Paint paint = new Paint();
        /**
         * -1 marks no touch yet; onDraw skips the circle until both coordinates are positive.
         */
        private float x = -1, y = -1;

        public TouchView(TouchTestActivity touchTestActivity) {
            super(touchTestActivity);
            paint.setColor(Color.YELLOW);
            paint.setStrokeWidth(10);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            if (x > 0 && y > 0) {
                canvas.drawCircle(x, y, 50, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            x = event.getX();
            y = event.getY();
            invalidate(); // 触摸更新坐标
            // Consuming ACTION_DOWN keeps move events coming, so the circle tracks a drag.
            return true;
        }
    }
}
