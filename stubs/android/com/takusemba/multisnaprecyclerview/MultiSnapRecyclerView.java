// Stand-in for com.takusemba:multisnaprecyclerview's MultiSnapRecyclerView, which no registry here
// serves. Own code: a RecyclerView that snaps the item nearest the centre after a scroll or fling,
// through androidx's LinearSnapHelper (getSnapHelper() for a test). Inflates from XML.
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class MultiSnapRecyclerView extends RecyclerView {
    private final SnapHelper snapHelper = new LinearSnapHelper();

    public MultiSnapRecyclerView(Context context) {
        this(context, null);
    }

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }
}
