/*
 * Runs MainActivity2 under Robolectric with fake 10-second media and a looper clock that is moved
 * by hand. It checks the song list, the lyrics WebView, the player, the ads and the ways out.
 * setUp fully starts the activity and looks up its views once. Helpers scroll rows into existence,
 * advance time, click views by their text and read the last ad log or lyric URL, and the tests
 * assert visibility, lyric files, progress, toasts and the next activity.
 */
package com.elmemex.bts.army;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private ActivityController<MainActivity2> controller;
    private MainActivity2 activity;
    private RecyclerView list;
    private WebView lyrics;
    private JcPlayerView player;

    @Before
    public void setUp() {
        // Every data source reports a length of 10000 ms and no preparation delay, so each song
        // ends 10 s after it starts. The tests idle for 11 s to get past that end.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
        lyrics = activity.findViewById(R.id.weblirik);
        player = activity.findViewById(R.id.jcplayer);
    }

    /**
     * RecyclerView only makes holders for rows that are laid out. The row is scrolled to and the
     * looper run first; otherwise the holder lookup can give null.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * findViewsWithText matches any text that contains the search string, ignoring case, and the
     * first match is clicked. If nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    private void click(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private String lastAdLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        return logs.get(logs.size() - 1).msg;
    }

    private String lyric() {
        return shadowOf(lyrics).getLastLoadedUrl();
    }

    @Test
    public void listsTheSongsWithTheBannerAndHidesPlayerAndLyrics() {
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals("Dynamite", ((TextView) row(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Just One Day", ((TextView) row(30).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.GONE, lyrics.getVisibility());
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(container.getWidth(), banner.getWidth());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void tappingARowPlaysItAndShowsItsLyrics() {
        row(1).performClick();
        assertEquals("file:///android_asset/lirik/20.html", lyric());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
    }

    @Test
    public void playerControlsMoveTheLyrics() {
        row(1).performClick();
        // From row 1, Next moves to row 2. Two Previous clicks reach row 0, and one more wraps to
        // row 30, because (0 - 1) % 31 is -1 and (-1 + 31) % 31 is 30.
        click(player, "Next");
        assertEquals("file:///android_asset/lirik/27.html", lyric());
        click(player, "Previous");
        click(player, "Previous");
        assertEquals("file:///android_asset/lirik/31.html", lyric());
        click(player, "Previous");
        assertEquals("file:///android_asset/lirik/14.html", lyric());
    }

    @Test
    public void timeTicksShowThePlayingRowsProgress() {
        row(1).performClick();
        idle(11);
        // Eleven seconds outlasts the 10 s song, so this is the progress from the last tick before
        // the song ended. Row 0 was never played, so it stays at 0.
        assertEquals(90, ((ProgressBar) row(1).findViewById(R.id.progress)).getProgress());
        assertEquals(0, ((ProgressBar) row(0).findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void theSongsEndBringsTheListBack() {
        row(1).performClick();
        idle(11);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, lyrics.getVisibility());
    }

    @Test
    public void deletingARowKeepsLaterSongsLyrics() {
        row(0).findViewById(R.id.delete).performClick();
        // The toast appears at once, but the row is removed only after the looper runs. That is
        // why the test idles for one second before counting.
        assertEquals("Delete song at position 0", ShadowToast.getTextOfLatestToast());
        idle(1);
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("Boy With LUV", player.getMyPlaylist().get(0).getTitle());
        assertEquals("Boy With LUV", ((TextView) row(0).findViewById(R.id.title)).getText().toString());
        // The row now at 0 is the song that was at 1, and it still opens lyric 20. The lyric
        // follows the song, not its position.
        row(0).performClick();
        assertEquals("file:///android_asset/lirik/20.html", lyric());
    }

    @Test
    public void rowsFourToTwentyByFourRequestAnInterstitial() {
        // Both rows are fetched before any click, because a tap hides the list and later rows
        // could no longer be laid out.
        View third = row(3);
        View fourth = row(4);
        third.performClick();
        // Lets the onAdLoaded callback posted by InterstitialAd run. After it runs, "interstitial
        // shown" is the newest Ads log.
        idle(1);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().noneMatch(log -> log.msg.startsWith("interstitial")));
        fourth.performClick();
        idle(1);
        assertEquals("interstitial shown", lastAdLog());
    }

    @Test
    public void anAudioThatCantBePlayedShowsAPathError() {
        // With no media info, the audio cannot be opened, so the player reports a path error and
        // the test expects a toast naming the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        row(0).performClick();
        assertEquals("31.mp3 with problems", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuStopsThePlayerAndOpensMainActivity() {
        row(1).performClick();
        click(activity.getWindow().getDecorView(), "Menu");
        // A player that was still running would show the list again when its 10 s song ended. The
        // list staying GONE after 11 s therefore shows the player was stopped.
        idle(11);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitStopsThePlayerAndFinishes() {
        row(1).performClick();
        click(activity.getWindow().getDecorView(), "Exit");
        idle(11);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStopsThePlayerAndRelaunchesMainActivity2() {
        row(1).performClick();
        activity.onBackPressed();
        idle(11);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(MainActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingDestroysTheBanner() {
        controller.pause().stop().destroy();
        assertEquals("banner destroyed", lastAdLog());
    }
}
