/*
 * Builds one equal-width label per RecordSpeed, in declaration order, and highlights the picked
 * one with a white background and black text. A click first updates the highlight, then tells the
 * listener if one is set. The initial pick in the constructor only highlights and notifies no one.
 */
package com.ox.widget.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of recording speeds to pick from; normal is picked at first.
 */
public class RecordSpeedLevelBar extends LinearLayout {

    public enum RecordSpeed {
        /**
         * Each entry pairs the label shown on its button with a play-speed factor; SPEED_L0 plays
         * at a third of normal speed.
         */
        SPEED_L0("极慢", 1 / 3f),
        SPEED_L1("慢", 0.5f),
        SPEED_L2("标准", 1f),
        SPEED_L3("快", 2f),
        SPEED_L4("极快", 3f);

        private final String text;
        private final float speed;

        RecordSpeed(String text, float speed) {
            this.text = text;
            this.speed = speed;
        }

        /**
         * How fast the recorded video plays: 2 is twice as fast.
         */
        public float getSpeed() {
            return speed;
        }
    }

    public interface OnSpeedChangedListener {
        void onSpeedChanged(RecordSpeed speed);
    }

    private OnSpeedChangedListener listener;

    public RecordSpeedLevelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0x66000000);
        // Children are added in values() order, so child index equals ordinal. select depends on
        // this, and on the bar holding no other children.
        for (final RecordSpeed speed : RecordSpeed.values()) {
            TextView item = new TextView(context);
            item.setText(speed.text);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(speed);
                    if (listener != null) {
                        listener.onSpeedChanged(speed);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(RecordSpeed.SPEED_L2);
    }

    private void select(RecordSpeed speed) {
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setBackgroundColor(k == speed.ordinal() ? Color.WHITE : Color.TRANSPARENT);
            ((TextView) getChildAt(k)).setTextColor(k == speed.ordinal() ? Color.BLACK : Color.WHITE);
        }
    }

    /**
     * Only one listener is kept: a new one replaces the last, and null stops notifications.
     */
    public void setOnSpeedChangedListener(OnSpeedChangedListener listener) {
        this.listener = listener;
    }
}
