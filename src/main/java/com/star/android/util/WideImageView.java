package com.star.android.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView in the 16:9 news-photo shape: its height is 0.5625 times the width it is given.
 */
public class WideImageView extends WVideImageView {

    public WideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
