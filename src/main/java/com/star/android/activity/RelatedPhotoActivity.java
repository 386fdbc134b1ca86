/*
 * Shows one image full screen with a caption, both read from the "url" and "title" extras of the
 * launching intent. The image is loaded only when online; offline, the no-connection dialog
 * appears, and the close button goes back in every case.
 */
package com.star.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.star.android.R;
import com.star.android.util.DialogUtil;
import com.star.android.util.TouchImageView;
import com.star.android.util.Utility;

public class RelatedPhotoActivity extends Activity {
    ImageButton image_close;

    TouchImageView imgDisplay;
    String url, title;
    TextView textview_pager, textview_spot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen_image);

        image_close = findViewById(R.id.image_close);
        imgDisplay = findViewById(R.id.imgDisplay);
        textview_pager = findViewById(R.id.textview_pager);
        textview_spot = findViewById(R.id.textview_spot);
        // The close button is made visible here rather than relying on the layout.
        image_close.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");

        boolean isConnected = Utility.INSTANCE.isConnected(this);
        if (isConnected) {
            Utility.getCustomGlide(this).load(url).into(imgDisplay);
            textview_spot.setText(title);
        } else {
            DialogUtil.showNoInternetConnectionDialog(RelatedPhotoActivity.this, null);
        }
        // Registered on both paths, so the screen can be closed even after the no-connection
        // dialog.
        image_close.setOnClickListener(v -> onBackPressed());
    }
}
