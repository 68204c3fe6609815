/*
 * Draws a grey full ring and, over it, a cyan arc from the top whose sweep is progress/max of 360
 * degrees, and turns each touch event into a progress value from the touch's clockwise angle.
 * Touches go through setProgress, which stores the value and redraws, and only then reach the
 * listener with fromUser true; setMax and setProgress themselves never call the listener.
 */
package com.daldavel.mediaplayer2018;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring whose arc shows the progress. A touch or drag sets the progress from the angle round the
 * centre, clockwise from the top.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side less the whole stroke width keeps the centred stroke inside the
        // view: a 200 by 300 view gives 100 − 24 = 76.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.CYAN);
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 0 at the top, 90 at the right, growing clockwise.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // A touch at the right middle gives 90 degrees, so with max 15 it sets 90/360 × 15 = 3.75,
        // truncated to 3.
        setProgress((int) (angle / 360 * max));
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
        return true;
    }
}
