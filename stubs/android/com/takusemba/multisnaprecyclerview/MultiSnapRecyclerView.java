// Stand-in for com.takusemba:multisnaprecyclerview's MultiSnapRecyclerView, which no registry here
// serves. Own code: a RecyclerView that snaps the item nearest the centre after a scroll or fling,
// through androidx's LinearSnapHelper. Inflates from XML.
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MultiSnapRecyclerView extends RecyclerView {

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
