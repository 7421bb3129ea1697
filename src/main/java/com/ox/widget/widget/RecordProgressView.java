/*
 * Keeps the finished segments as fractions of the maximum time, plus the fraction reached by the
 * segment in progress. Callers add a segment when one finishes, which also resets the current
 * part, and delete the last segment to undo it; deleting with none stored does nothing.
 */
package com.ox.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded part of the maximum time: one bar a segment, split by gaps, then the segment being
 * recorded. Progress goes from 0 to 1.
 */
public class RecordProgressView extends View {
    private final List<Float> segments = new ArrayList<>();
    private final Paint paint = new Paint();
    private int progressColor = Color.parseColor("#face15");
    private float progress;

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The progress of the segment being recorded.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void addProgressSegment(float progress) {
        segments.add(progress);
        this.progress = 0;
        invalidate();
    }

    public void deleteProgressSegment() {
        if (!segments.isEmpty()) {
            segments.remove(segments.size() - 1);
            invalidate();
        }
    }

    /**
     * The sum of all segments and the current part, e.g. 0.2 + 0.3 + 0.1 = 0.6; the result is not
     * clamped.
     */
    public float getTotalProgress() {
        float total = progress;
        for (float segment : segments) {
            total += segment;
        }
        return total;
    }

    public void setProgressColor(String color) {
        progressColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, width, getHeight(), paint);
        paint.setColor(progressColor);
        float gap = getResources().getDisplayMetrics().density * 2;
        float left = 0;
        for (float segment : segments) {
            float right = left + segment * width;
            // Each bar stops a 2 dp gap short of its share, never below zero width, while left
            // still advances by the full share. With width 1000, density 2 and segments 0.2 and
            // 0.3, the bars run 0-196 and 200-496, and the current part starts at 500.
            canvas.drawRect(left, 0, Math.max(left, right - gap), getHeight(), paint);
            left = right;
        }
        canvas.drawRect(left, 0, left + progress * width, getHeight(), paint);
    }
}
