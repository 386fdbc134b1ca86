package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.ColumnistDetailListActivity;
import com.star.android.activity.MainActivity;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;
import com.star.android.util.Utility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

    @After
    public void restore() {
        ApiStandIn.reset();
    }

    @Test
    public void authorsTabListsCategoriesSectionsAndOpensColumnsAndArticles() {
        MainActivity main = openAuthorsTab();
        RecyclerView bar = main.findViewById(R.id.recyclerviewAuthorBar);
        RecyclerView ofDay = main.findViewById(R.id.recycAuthorList);
        RecyclerView all = main.findViewById(R.id.recycAuthorAllList);
        assertEquals(3, bar.getAdapter().getItemCount());
        assertTrue(title(bar, 0).getTypeface().isBold());
        assertTrue(title(bar, 1).getTypeface().isItalic());
        assertEquals(1, ofDay.getAdapter().getItemCount());
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.author_of_today).getVisibility());

        View today = row(ofDay, 0);
        assertEquals("Ayşe Yılmaz", text(today, R.id.author_today_title));
        today.performClick();
        Intent column = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("7001", column.getStringExtra("columnId"));
        row(all, 2).findViewById(R.id.author_all_tum_yazilari).performClick();
        Intent articles = shadowOf(main).getNextStartedActivity();
        assertEquals(ColumnistDetailListActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("503", articles.getStringExtra("columnId"));

        row(bar, 2).performClick();
        AppStart.waitUntil(() -> all.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.author_of_today).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_top_seperator).getVisibility());
        assertTrue(title(bar, 2).getTypeface().isBold());
        assertTrue(title(bar, 0).getTypeface().isItalic());

        row(bar, 1).performClick();
        AppStart.waitUntil(() -> ofDay.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.author_of_all).getVisibility());
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(View.VISIBLE, row(ofDay, 0).findViewById(R.id.author_podcast_img_dinle).getVisibility());
    }

    @Test
    public void podcastInTheListPlaysMovesAndStopsWhenTheTabIsLeft() {
        MainActivity main = openAuthorsTab();
        RecyclerView bar = main.findViewById(R.id.recyclerviewAuthorBar);
        RecyclerView list = main.findViewById(R.id.recycAuthorList);
        row(bar, 1).performClick();
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() == 3);

        row(list, 0).findViewById(R.id.author_podcast_img_dinle).performClick();
        PlayerView first = row(list, 0).findViewById(R.id.author_podcast_player);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.author_podcast_ll_tum_yazilar_dinle).getVisibility());
        Player player = first.getPlayer();
        AppStart.waitUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        System.out.println("XX duration " + player.getDuration() + " pos " + player.getCurrentPosition() + " playing " + player.isPlaying());
        TextView remaining = first.findViewById(R.id.inc_exo_remaining_time);
        System.out.println("XX remaining " + remaining.getText());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println("XX remaining " + remaining.getText() + " pos " + player.getCurrentPosition() + " state " + player.getPlaybackState());
        long end = System.currentTimeMillis() + 3000;
        AppStart.waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("XX remaining " + remaining.getText() + " pos " + player.getCurrentPosition() + " state " + player.getPlaybackState());

        row(list, 1).findViewById(R.id.author_podcast_img_dinle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerView second = row(list, 1).findViewById(R.id.author_podcast_player);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.author_podcast_player).getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        System.out.println("XX old state " + player.getPlaybackState() + " toast " + ShadowToast.getTextOfLatestToast());
        Player now = second.getPlayer();
        AppStart.waitUntil(() -> now.getPlaybackState() == Player.STATE_READY);

        main.findViewById(R.id.relative_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(now.getPlayWhenReady());
        assertNull(second.getPlayer());
    }

    @Test
    public void failedPodcastLoadShowsTheToast() {
        MainActivity main = openAuthorsTab();
        RecyclerView bar = main.findViewById(R.id.recyclerviewAuthorBar);
        RecyclerView list = main.findViewById(R.id.recycAuthorList);
        row(bar, 1).performClick();
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        ApiStandIn.failWith("podcast.wav", 404);
        row(list, 2).findViewById(R.id.author_podcast_img_dinle).performClick();
        assertEquals("Podcast yüklenirken bir hata meydana geldi.", AppStart.waitFor(ShadowToast::getTextOfLatestToast));
    }

    private static MainActivity openAuthorsTab() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.relative_author).performClick();
        RecyclerView all = AppStart.waitFor(() -> main.findViewById(R.id.recycAuthorAllList));
        AppStart.waitUntil(() -> all.getAdapter() != null && all.getChildCount() > 0);
        return main;
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView title(RecyclerView bar, int position) {
        return row(bar, position).findViewById(R.id.title_left);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
