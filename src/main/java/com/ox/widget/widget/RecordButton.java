/*
 * Draws itself from the recording flag and circleColor, and takes input in one of two modes chosen
 * by holdToRecord. In the default mode, touches go to View's own handling, which calls
 * performClick on a tap when the view is clickable; that call flips the flag and redraws. In hold
 * mode, onTouchEvent starts recording on press, reports zoom on drag and stops on release or
 * cancel, calling the listeners each time. recordEnable gates both modes.
 */
package com.ox.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The record button: a ring with a dot that turns into a square while recording. It records on
 * taps, or, after setOnTouch, while it is held, where dragging up zooms.
 */
public class RecordButton extends View {

    public interface RecordStateListener {
        void onRecordStart();

        void onRecordStop();

        /**
         * ratio goes from 0 (no zoom) to 1 (full zoom).
         */
        void onZoom(float ratio);
    }

    /**
     * Listeners are called in the order they were added; adding one twice calls it twice.
     */
    private final List<RecordStateListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = Color.RED;
    private boolean recordEnable = true;
    private boolean holdToRecord = false;
    private boolean recording = false;
    private float downY;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRecordStateListener(RecordStateListener listener) {
        listeners.add(listener);
    }

    public void setRecordEnable(boolean enable) {
        recordEnable = enable;
    }

    public void setCircleColor(String color) {
        circleColor = Color.parseColor(color);
        invalidate();
    }

    /**
     * Switches to press-and-hold recording.
     */
    public void setOnTouch() {
        holdToRecord = true;
    }

    public void reset() {
        recording = false;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // When disabled, this returns without calling super, so click listeners set on the view
        // don't run.
        if (!recordEnable) {
            return false;
        }
        recording = !recording;
        invalidate();
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!holdToRecord) {
            return super.onTouchEvent(event);
        }
        if (!recordEnable) {
            // Returning false when disabled leaves the gesture unconsumed, so no MOVE or UP event
            // follows.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                recording = true;
                invalidate();
                for (RecordStateListener listener : listeners) {
                    listener.onRecordStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The upward drag from the press point, as a share of three view heights, clamped
                // to 0..1. On a 100 px tall button a 150 px drag up gives 0.5, and any drag down
                // gives 0.
                float ratio = Math.max(0f, Math.min(1f, (downY - event.getY()) / (3f * getHeight())));
                for (RecordStateListener listener : listeners) {
                    listener.onZoom(ratio);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recording = false;
                invalidate();
                for (RecordStateListener listener : listeners) {
                    listener.onRecordStop();
                }
                break;
        }
        // Returning true on DOWN keeps the MOVE and UP events of the gesture coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is radius/8 wide and centred at 15/16 of the radius, so its outer edge
        // lands exactly on the radius. For a 160 px view: radius 80, stroke 10, ring from 70 to
        // 80.
        paint.setStrokeWidth(radius / 8f);
        canvas.drawCircle(cx, cy, radius * 15f / 16f, paint);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        if (recording) {
            float half = radius / 3f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 3f, half / 3f, paint);
        } else {
            canvas.drawCircle(cx, cy, radius * 3f / 4f, paint);
        }
    }
}
