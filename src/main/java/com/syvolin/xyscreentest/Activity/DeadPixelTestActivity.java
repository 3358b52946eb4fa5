/*
 * Shows a full-screen view that flips between white and black on each press and draws a red dot
 * wherever a finger lifts. It is used to spot and mark suspect pixels against both backgrounds.
 * Marks stay in markedPoints for the life of the view and are redrawn on every frame.
 */
package com.syvolin.xyscreentest.Activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 死点测试
 */
public class DeadPixelTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new DeadPixelView(this));
    }

    class DeadPixelView extends View {
        private Paint whitePaint = new Paint();
        private Paint redPaint = new Paint();
        /**
         * Each element is an {x, y} pair in view coordinates; entries are only ever added.
         */
        private List<float[]> markedPoints = new ArrayList<>();
        private boolean showWhite = true;

        public DeadPixelView(DeadPixelTestActivity deadPixelTestActivity) {
            super(deadPixelTestActivity);
            whitePaint.setColor(Color.WHITE);
            redPaint.setColor(Color.RED);
            redPaint.setStrokeWidth(5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(showWhite ? Color.WHITE : Color.BLACK);
            for (float[] point : markedPoints) {
                // Each mark is drawn as a circle of radius 10 centred on the recorded touch point.
                canvas.drawCircle(point[0], point[1], 10, redPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A single tap therefore does two things: the press flips the background and the
            // release adds a mark. Both branches call invalidate to schedule a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showWhite = !showWhite;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                markedPoints.add(new float[]{event.getX(), event.getY()});
                invalidate();
            }
            return true;
        }
    }
}
