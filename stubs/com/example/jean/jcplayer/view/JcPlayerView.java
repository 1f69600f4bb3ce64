/* Stand-in for the JcPlayer library's JcPlayerView: plays a playlist of asset audios through android.media.MediaPlayer, with previous, play/pause and next buttons and the current title. */
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JcPlayerView extends LinearLayout {
    private final List<JcAudio> playlist = new ArrayList<>();
    private final TextView title;
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio current;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTimeChanged(status());
            postDelayed(this, 1000);
        }
    };

    /**
     * Only a title and three buttons are built here, while the JcPlayer library's view also shows
     * a seek bar, elapsed and total times, and repeat and shuffle controls.
     */
    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(title = new TextView(context));
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        buttons.addView(button("Previous", -1));
        buttons.addView(button("Play/Pause", 0));
        buttons.addView(button("Next", 1));
    }

    private Button button(String text, int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            int size = playlist.size();
            if (step != 0) {
                if (size > 0) {
                    playAudio(playlist.get(((playlist.indexOf(current) + step) % size + size) % size));
                }
            } else if (mediaPlayer == null) {
                playAudio(current);
            } else if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                mediaPlayer.start();
                listener.onContinueAudio(status());
                postDelayed(tick, 1000);
            }
        });
        return button;
    }

    public void initPlaylist(List<JcAudio> jcAudios, JcPlayerManagerListener listener) {
        for (int i = 0; i < jcAudios.size(); i++) {
            jcAudios.get(i).setPosition(i);
        }
        playlist.addAll(jcAudios);
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(JcAudio jcAudio) {
        kill();
        current = jcAudio;
        title.setText(jcAudio.getTitle());
        // Every audio is opened from the app's assets in this stub, while the JcPlayer library
        // also plays audios from URLs, raw resources and file paths.
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(jcAudio.getPath())) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            kill();
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(jcAudio);
            } else {
                listener.onJcpError(e);
            }
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            kill();
            listener.onCompletedAudio();
        });
        listener.onPreparedAudio(status());
        mediaPlayer.start();
        listener.onPlaying(status());
        postDelayed(tick, 1000);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            removeCallbacks(tick);
            listener.onPaused(status());
        }
    }

    public void kill() {
        removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void removeAudio(JcAudio jcAudio) {
        playlist.remove(jcAudio);
    }

    private JcStatus status() {
        return new JcStatus(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }
}
