/*
 * Plays a fixed list of bundled MP3 tracks through a JcPlayerView and lists them in a RecyclerView
 * via AudioAdapter. Tapping a row starts that track, hides the list and shows the matching lyric
 * HTML page from the assets in a WebView. When the track completes, the list comes back. Player
 * callbacks keep the lyric page in sync with the current track and push playback progress to the
 * adapter. In onCreate the playlist must be built before adapterSetup, because the adapter reads
 * the player's playlist. A banner ad loads once the container has been laid out, and an
 * interstitial is requested when certain rows are tapped.
 */
package com.elmemex.bts.army;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MainActivity2 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {

    private static final String TAG = "MainActivity2";

    private FrameLayout adContainerView;
    private AdView adView;
    private AdView mAdView;

    /**
     * Shows the lyric page for the current track; it is hidden while the song list is visible.
     */
    WebView weblirik;
    private InterstitialAd mInterstitialAd;
    /**
     * Unit used only by the banner in loadBanner; the interstitial takes its unit from a string
     * resource.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Lyric pages indexed by the track's playlist position, in the same order the tracks are added
     * in onCreate, so index 0 is 31.html paired with 31.mp3 and index 12 is 1.html paired with
     * 1.mp3. Adding or reordering a track requires the same change here.
     */
    private String [] lirik = {
            "file:///android_asset/lirik/31.html",
            "file:///android_asset/lirik/20.html",
            "file:///android_asset/lirik/27.html",
            "file:///android_asset/lirik/21.html",
            "file:///android_asset/lirik/22.html",
            "file:///android_asset/lirik/23.html",
            "file:///android_asset/lirik/24.html",
            "file:///android_asset/lirik/25.html",
            "file:///android_asset/lirik/26.html",
            "file:///android_asset/lirik/28.html",
            "file:///android_asset/lirik/29.html",
            "file:///android_asset/lirik/30.html",
            "file:///android_asset/lirik/1.html",
            "file:///android_asset/lirik/2.html",
            "file:///android_asset/lirik/3.html",
            "file:///android_asset/lirik/4.html",
            "file:///android_asset/lirik/5.html",
            "file:///android_asset/lirik/6.html",
            "file:///android_asset/lirik/7.html",
            "file:///android_asset/lirik/8.html",
            "file:///android_asset/lirik/9.html",
            "file:///android_asset/lirik/15.html",
            "file:///android_asset/lirik/16.html",
            "file:///android_asset/lirik/17.html",
            "file:///android_asset/lirik/18.html",
            "file:///android_asset/lirik/19.html",
            "file:///android_asset/lirik/10.html",
            "file:///android_asset/lirik/11.html",
            "file:///android_asset/lirik/12.html",
            "file:///android_asset/lirik/13.html",
            "file:///android_asset/lirik/14.html"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, which is also the orientation getAdSize measures against.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main2);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // Posting defers loadBanner until after the container's first layout, so getAdSize can
        // read a real width instead of 0.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        weblirik = findViewById(R.id.weblirik);

        // Lyric pages are shown over a transparent background so the activity layout behind them
        // stays visible.
        weblirik.getSettings().setJavaScriptEnabled(true);
        weblirik.setBackgroundColor(Color.TRANSPARENT);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));

        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);

        // Hidden until a track is tapped; onItemClick makes it visible.
        player.setVisibility(View.GONE);

        ArrayList<JcAudio> jcAudios = new ArrayList<>();

        // Title and asset file pairs, in the order that matches the lirik array.
        jcAudios.add(JcAudio.createFromAssets("Dynamite", "31.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Boy With LUV", "20.mp3"));
        jcAudios.add(JcAudio.createFromAssets("ON", "27.mp3"));
        jcAudios.add(JcAudio.createFromAssets("DNA", "21.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Mic Drop", "22.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Black Swan", "23.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Idol", "24.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Not Today", "25.mp3"));
        jcAudios.add(JcAudio.createFromAssets("ANPANMAN", "26.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Go Go", "28.mp3"));
        jcAudios.add(JcAudio.createFromAssets("No More Dream", "29.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Save Me", "30.mp3"));

        jcAudios.add(JcAudio.createFromAssets("Dionysuss", "1.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Fake Love", "2.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Home", "3.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Persona", "4.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Jamais Vu", "5.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Make It Right", "6.mp3"));
        jcAudios.add(JcAudio.createFromAssets("You're So Beautiful", "7.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Spring Day", "8.mp3"));
        jcAudios.add(JcAudio.createFromAssets("MIKROKOSMOS", "9.mp3"));
        jcAudios.add(JcAudio.createFromAssets("A Brand New Day", "15.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Dream Glow", "16.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Best of Me", "17.mp3"));
        jcAudios.add(JcAudio.createFromAssets("I'm Fine", "18.mp3"));
        jcAudios.add(JcAudio.createFromAssets("We Don’t Talk Anymore", "19.mp3"));

        jcAudios.add(JcAudio.createFromAssets("Butterfly ", "10.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Danger", "11.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Dope", "12.mp3"));
        jcAudios.add(JcAudio.createFromAssets("I Need U", "13.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Just One Day", "14.mp3"));


        // Passes this activity, which implements the player's path-error and playback callbacks,
        // as the receiver.
        player.initPlaylist(jcAudios, this);

        // Must run after initPlaylist, since the adapter is built from player.getMyPlaylist().
        adapterSetup();

    }

    /**
     * Stops and releases the player before opening MainActivity, then finishes this screen.
     */
    public void panggil2(View v){
        player.pause();
        player.kill();
        startActivity(new Intent(MainActivity2.this,MainActivity.class));
        finish();

    }

    /**
     * Same teardown as panggil2, but only closes this screen.
     */
    public void keluar(View v){
        player.pause();
        player.kill();
        finish();
    }

    /**
     * Plain request with no test devices; used to fetch the next interstitial.
     */
    public void createRequest(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * On close, immediately asks for a fresh interstitial so another one is loading for the next
     * show.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    class ReloadAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
        }
        @Override
        public void onAdClosed() {
            createRequest();
        }
    }


    /**
     * Does nothing when no ad has finished loading.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Change animations are disabled so rows that are refreshed repeatedly with progress do not
     * cross-fade on every update.
     */
    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(player.getMyPlaylist());

        audioAdapter.setOnItemClickListener(new AudioItemClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * Stops the player, then starts a new instance of this same activity and finishes the current
     * one, so Back reopens the screen with the list showing.
     */
    @Override
    public void onBackPressed() {
        player.pause();
        player.kill();
        startActivity(new Intent(MainActivity2.this,MainActivity2.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // Reports the failing asset path to the user.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }


    /**
     * Change animations are switched on only around the removal, then off again to keep progress
     * updates from animating. The position must be a valid index into the player's playlist.
     */
    private void removeItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Called from onTimeChanged; the adapter update is posted to the UI thread because the view is
     * changed there.
     */
    private void updateProgress(JcStatus jcStatus) {
        Log.d(TAG, "Song id = " + jcStatus.getJcAudio().getId() + ", song duration = " + jcStatus.getDuration() + "\n song position = " + jcStatus.getCurrentPosition());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Equals currentPosition / duration. For example, duration 200000 and position
                // 50000 give 1 - 150000/200000 = 0.25. A zero duration makes the float division
                // yield NaN.
                float percent = (1 - ((float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration()));
                audioAdapter.updateProgress(jcStatus.getJcAudio(), percent);
            }
        });

    }

    /**
     * Handles row taps and delete taps coming from AudioAdapter.
     */
    class AudioItemClickListener implements AudioAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            player.playAudio(player.getMyPlaylist().get(position));
            recyclerView.setVisibility(View.GONE);
            weblirik.setVisibility(View.VISIBLE);
            // Picks the lyric page by the tapped audio's getPosition value rather than the row
            // index.
            weblirik.loadUrl(lirik[player.getMyPlaylist().get(position).getPosition()]);

            player.setVisibility(View.VISIBLE);

            // Rows 4, 8, 12, 16 and 20 trigger an interstitial. The listener below shows it as
            // soon as it loads, and failures are ignored.
            if(position==4 || position==8 || position == 12 || position == 16 || position == 20) {

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                        .build();
                mInterstitialAd.loadAd(adRequest);

                // Set the ad listener.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            }

        }

        @Override
        public void onSongItemDeleteClicked(int position) {
            // Shows a toast, then removes the song from both the player and the list.
            Toast.makeText(MainActivity2.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            removeItem(position);
        }
    }

    @Override
    public void onCompletedAudio() {
        // When a track ends, the list comes back and the lyric view is hidden.
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);
    }

    @Override
    public void onContinueAudio(@NotNull JcStatus status) {

    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {

    }

    @Override
    public void onPaused(@NotNull JcStatus status) {

    }

    @Override
    public void onPlaying(@NotNull JcStatus status) {
        // Reloads lyrics for whichever track is now playing, keeping the page in step when the
        // player moves to another track.
        weblirik.loadUrl(lirik[status.getJcAudio().getPosition()]);
    }

    @Override
    public void onPreparedAudio(@NotNull JcStatus status) {
        // Same lookup as onPlaying, run once the next track is prepared.
        weblirik.loadUrl(lirik[status.getJcAudio().getPosition()]);
    }

    @Override
    public void onTimeChanged(JcStatus status) {
        // Each time tick is forwarded to update the row's progress.
        updateProgress(status);
    }

    /**
     * Switches to the UI thread, then either shows a loaded interstitial or requests a new one.
     */
    class InterstitialRunnable implements Runnable {
        @Override
        public void run() {
            runOnUiThread(new ShowOrRequestRunnable());
        }

        class ShowOrRequestRunnable implements Runnable {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    createRequest();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner is created in loadBanner only after layout, so it can still be null here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        recyclerView.setVisibility(View.GONE);
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        // Clearing the container first keeps repeated calls from stacking several banners.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
// If the ad hasn't been laid out, default to the full screen width.
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Gives the full display width, used as the fallback when the container has not been laid
        // out yet.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Returns 0 when the container has not been laid out yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.625 gives 411.43,
        // which becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    // <editor-fold defaultstate="collapsed" desc="Views">
    private JcPlayerView player;
    /**
     * Holds the song rows; it is hidden while lyrics are shown.
     */
    private RecyclerView recyclerView;

    /**
     * Built in adapterSetup from the player's playlist; it receives progress updates and item
     * removals.
     */
    private AudioAdapter audioAdapter;
    // </editor-fold>
}
