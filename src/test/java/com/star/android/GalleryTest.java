package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.MainActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryTabShowsPhotosSwitchesToVideosAndOpensThem() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.relative_gallery).performClick();
        RecyclerView list = AppStart.waitFor(() -> {
            RecyclerView r = main.findViewById(R.id.recyclerviewGaleri);
            return r != null && r.getAdapter() != null && r.getChildCount() > 0 ? r : null;
        });
        TextView foto = main.findViewById(R.id.txt_foto_galery);
        TextView video = main.findViewById(R.id.txt_video_galery);
        System.out.println("XX children " + list.getChildCount() + " count " + list.getAdapter().getItemCount()
                + " h " + list.getHeight() + " foto style " + foto.getTypeface() + " " + foto.getCurrentTextColor() + " " + video.getCurrentTextColor());
        List<View> rows = views(list, R.id.linearAdlayout);
        System.out.println("XX rows " + rows.size() + " pages " + views(list, R.id.relative_click).size());
        rows.get(0).performClick();
        Intent photo = shadowOf(main).getNextStartedActivity();
        System.out.println("XX " + photo + " " + photo.getExtras());
    }

    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}
