/*
 * Shows a full-screen black view that draws a colored ring under each finger touching it, for up
 * to five at once. Each pointer id, taken modulo 5, picks one of five slots. A slot holds a
 * position, a color and an active flag. onTouchEvent updates the slots on every event and clears
 * the flags of lifted pointers. It then calls invalidate so that onDraw repaints the rings.
 */
package com.syvolin.xyscreentest.Activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * 多点触控测试
 */
public class MultiTouchTestActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(new MultiTouchView(this));
    }

    class MultiTouchView extends View
    {
        /**
         * Parallel arrays indexed by slot (pointer id % 5). Pointer ids 0 and 5 would share slot
         * 0.
         */
        private Paint[] paints = new Paint[5];
        private float[] xs = new float[5];
        private float[] ys = new float[5];
        private boolean[] active = new boolean[5];

        public MultiTouchView(MultiTouchTestActivity context)
        {
            super(context);
            int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
            for (int i = 0; i < 5; i++)
            {
                paints[i] = new Paint();
                paints[i].setColor(colors[i]);
                paints[i].setStrokeWidth(10);
                paints[i].setStyle(Paint.Style.STROKE);
                // -1 marks a slot that has never been touched. onDraw needs coordinates above 0,
                // so these slots stay hidden.
                xs[i] = -1;
                ys[i] = -1;
            }
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            canvas.drawColor(Color.BLACK);
            for (int i = 0; i < 5; i++)
            {
                if (active[i] && xs[i] > 0 && ys[i] > 0)
                {
                    // Each ring has a 100 px radius and is drawn with the slot's 10 px stroke
                    // paint.
                    canvas.drawCircle(xs[i], ys[i], 100, paints[i]);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            // ACTION_MASK strips the pointer index bits, so a second finger going down reads as
            // ACTION_POINTER_DOWN whatever its index.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            int count = event.getPointerCount();

            // Only the first five pointer indexes are copied. Any pointer beyond five keeps its
            // old slot values.
            for (int i = 0; i < Math.min(count, 5); i++)
            {
                int pointerId = event.getPointerId(i) % 5;
                xs[pointerId] = event.getX(i);
                ys[pointerId] = event.getY(i);
                active[pointerId] = true;
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
            {
                // 标记断开的点为不活跃（抬起的那个点仍在事件中，需跳过）
                int liftedIndex = event.getActionIndex();
                for (int id = 0; id < 5; id++)
                {
                    boolean hasPointer = false;
                    for (int i = 0; i < count; i++)
                    {
                        if (i == liftedIndex)
                        {
                            continue;
                        }
                        if (event.getPointerId(i) % 5 == id)
                        {
                            hasPointer = true;
                            break;
                        }
                    }
                    active[id] = hasPointer;
                }
            }
            // 手势被系统取消时，所有点都不再按下
            if (action == MotionEvent.ACTION_CANCEL)
            {
                Arrays.fill(active, false);
            }

            invalidate();
            // Returning true claims the gesture, so the view keeps getting move and up events
            // after ACTION_DOWN.
            return true;
        }
    }
}
