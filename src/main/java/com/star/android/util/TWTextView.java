package com.star.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's font (assets/fonts/RobotoCondensed-Regular.ttf), keeping the style
 * (bold, italic) the layout asks for.
 */
public class TWTextView extends AppCompatTextView {

    private static Typeface font;

    public TWTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    /**
     * Loaded once; a missing font file leaves the default typeface in place.
     */
    static void applyFont(android.widget.TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        if (font == null) {
            try {
                font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
            } catch (RuntimeException e) {
                return;
            }
        }
        Typeface current = view.getTypeface();
        view.setTypeface(font, current == null ? Typeface.NORMAL : current.getStyle());
    }
}
