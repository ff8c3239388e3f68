/*
 * Collects touch points into a single Path and redraws it. onTouchEvent extends the path and calls
 * invalidate, which leads to onDraw stroking the whole path with the paint set up in the
 * constructor. clear empties the path and redraws a blank pad.
 */
package com.obtenor.resume.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The signature pad: draws the path of one finger as a black stroke.
 */
public class SingleTouchEventView extends View {

    private final Paint paint = new Paint();
    /**
     * Holds every stroke made so far. Each finger-down starts a new sub-path, so earlier strokes
     * stay visible until clear is called.
     */
    private final Path path = new Path();

    public SingleTouchEventView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Round joins and caps smooth the corners between the short line segments and the ends of
        // each stroke.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX, eventY);
                // Returning true for the down event is what makes the view receive the move and up
                // events that follow. No redraw is needed because moveTo draws nothing.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(eventX, eventY);
                break;
            default:
                // Other actions, such as cancel, are not handled and leave the path as it is.
                return false;
        }

        invalidate();
        return true;
    }

    /**
     * Wipes the pad.
     */
    public void clear() {
        path.reset();
        invalidate();
    }
}
