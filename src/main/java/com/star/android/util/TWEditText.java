package com.star.android.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the same font as TWTextView.
 */
public class TWEditText extends AppCompatEditText {

    public TWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TWTextView.applyFont(this);
    }

}
