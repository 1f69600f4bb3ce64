/*
 * Shows a list of JcAudio songs as rows, each with a title, a delete button and a progress bar.
 * Row taps and delete taps go to the one OnItemClickListener as adapter positions. updateProgress
 * stores a fraction for each song and redraws only that song's row, and onBindViewHolder turns the
 * fraction into a bar value from 0 to 100.
 */
package com.elmemex.bts.army;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private final List<JcAudio> jcAudios;
    /**
     * Holds the last fraction reported for each song, from 0 to 1. A song that was never reported
     * has no entry and shows 0.
     */
    private final Map<JcAudio, Float> progress = new HashMap<>();
    private OnItemClickListener listener;

    public AudioAdapter(List<JcAudio> jcAudios) {
        this.jcAudios = jcAudios;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSongItemDeleteClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The fraction is stored even for a song that is not in the list. Only a listed song's row is
     * redrawn, because indexOf gives -1 for any other.
     */
    public void updateProgress(JcAudio jcAudio, float percent) {
        progress.put(jcAudio, percent);
        int position = jcAudios.indexOf(jcAudio);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        JcAudio jcAudio = jcAudios.get(position);
        Float percent = progress.get(jcAudio);
        holder.title.setText(jcAudio.getTitle());
        // A fraction of 0.9 becomes a bar value of 90. The cast truncates, so 0.999 gives 99.
        holder.progressBar.setProgress(percent == null ? 0 : (int) (percent * 100));
    }

    @Override
    public int getItemCount() {
        return jcAudios.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ProgressBar progressBar;

        AudioViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            progressBar = view.findViewById(R.id.progress);
            // Both lambdas call listener without a null check, so a listener must be set before
            // any row is tapped.
            view.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
            view.findViewById(R.id.delete).setOnClickListener(v -> listener.onSongItemDeleteClicked(getAdapterPosition()));
        }
    }
}
