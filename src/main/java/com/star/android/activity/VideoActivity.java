/*
 * Plays the video whose address arrives in the "video" extra of the launching intent, with
 * standard playback controls. When offline, the no-connection dialog is shown instead and nothing
 * is played. The back button goes back in every case.
 */
package com.star.android.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.star.android.R;
import com.star.android.util.DialogUtil;
import com.star.android.util.Utility;

public class VideoActivity extends Activity {
    private VideoView videoView;
    private MediaController mediaController;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.videoView);
        backButton = findViewById(R.id.back_video);
        Bundle bundle = getIntent().getExtras();
        String video = bundle.getString("video");
        boolean isConnected = Utility.INSTANCE.isConnected(this);
        if (isConnected) {
            // The extra is parsed as a URI and handed to the VideoView, which loads it
            // asynchronously.
            Uri uri = Uri.parse(video);
            videoView.setVideoURI(uri);
            mediaController = new MediaController(this);

            // Attaching the controller gives the user play, pause and seek controls over the
            // VideoView.
            videoView.setMediaController(mediaController);

            // Requested right after setting the URI; the VideoView begins playback once the video
            // has been prepared.
            videoView.start();
        } else {
            DialogUtil.showNoInternetConnectionDialog(VideoActivity.this, null);
        }
        // Registered on both paths, so the screen can be left even without a connection.
        backClick();

    }

    private void backClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
