/*
 * Shows a photo list passed in the intent as a four-column grid, with a back image that leaves
 * through onBackPressed.
 */
package com.star.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.adapter.PhotoSpanAdapters;

import java.util.ArrayList;

public class ListPhotoActivity extends Activity {

    RecyclerView recyclerView;
    ImageView bck;
    PhotoSpanAdapters photoSpanAdapters;


    GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listphoto);
        bck = findViewById(R.id.bck_lst_photo);
        recyclerView=findViewById(R.id.recyclerview_photo);

        int position = getIntent().getIntExtra("position", 0);
        Bundle args = getIntent().getBundleExtra("extra");
        // Precondition: the intent carries an "extra" bundle with the list under "objects"; the
        // raw ArrayList goes to PhotoSpanAdapters without a type check.
        ArrayList objects = (ArrayList) args.getSerializable("objects");

        recyclerView.getRecycledViewPool().clear();
        recyclerView.removeAllViews();
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself, so it
        // can skip re-measuring the container.
        recyclerView.setHasFixedSize(true);
        // Four columns per row, so eight items fill two rows.
        layoutManager = new GridLayoutManager(this,4);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        photoSpanAdapters = new PhotoSpanAdapters(objects,this);
        recyclerView.setAdapter(photoSpanAdapters);
        photoSpanAdapters.notifyDataSetChanged();

        bck.setOnClickListener(v -> {
            onBackPressed();
        });

    }
}
