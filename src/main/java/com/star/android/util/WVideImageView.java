package com.star.android.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A wide ImageView whose height is its width times a ratio the caller sets (16:9, 0.5625, until
 * setRatio is called).
 */
public class WVideImageView extends AppCompatImageView {

    private double ratio = 0.5625;

    public WVideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height divided by width, e.g. 0.64 makes a 1000 px wide view 640 px tall.
     */
    public void setRatio(double ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) Math.round(width * ratio));
    }
}
