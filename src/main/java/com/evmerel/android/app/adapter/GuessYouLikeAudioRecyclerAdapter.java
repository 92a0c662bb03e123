/*
 * Shows recommended audio items in a RecyclerView, each row holding a title and a play-state icon.
 * Binding sets the title, a click handler and the icon. updatePlayIcon derives the icon from the
 * shared BackgroundAudioManager by comparing the player's current audio id with the row's. Tapping
 * a row starts playback through FmPlayUtil and then opens the audio detail page for that audio's
 * guid.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.util.ImageLoadUtil;

import java.util.List;

public class GuessYouLikeAudioRecyclerAdapter extends RecyclerView.Adapter<GuessYouLikeAudioRecyclerAdapter.ViewHolder> {
    /**
     * Used to inflate rows and passed to every player and navigation call.
     */
    final Context context;
    final List<FmAudio> audios;
    int sourcePosition;

    public GuessYouLikeAudioRecyclerAdapter(Context context, List<FmAudio> audios) {
        this.context = context;
        this.audios = audios;
    }

    /**
     * Playback is started first, then the detail page is opened.
     */
    private void openAudio(FmAudio audio, View view) {
        FmPlayUtil.playNewestFmAudioList(audio, context);
        FmPageJumpUtil.gotoAudioDetailFragment(audio.getGuid(), context, "音频详情-最新音频");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    /**
     * Sets the icon from the player state. A playing current audio gets the word_play image; a
     * paused or non-current one gets the gray play icon.
     */
    void updatePlayIcon(ViewHolder holder, FmAudio audio) {
        if (BackgroundAudioManager.getInstance(context).getCurrentAudioId() == audio.getAudioId()) {
            if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                ImageLoadUtil.loadImage(holder.icon, R.drawable.word_play, true, context);
            } else {
                holder.icon.setImageResource(R.drawable.ic_audio_play_gray_15);
            }
        } else {
            holder.icon.setImageResource(R.drawable.ic_audio_play_gray_15);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final FmAudio fmAudio = audios.get(position);
        holder.title.setText(fmAudio.getTitle());
        // The listener is set again on each bind, so a reused row plays the audio now at its
        // position.
        holder.itemView.setOnClickListener(v -> openAudio(fmAudio, v));
        // The icon reflects the player state only at bind time and changes again only when the row
        // is rebound.
        updatePlayIcon(holder, fmAudio);
    }

    @NonNull
    @Override
    public GuessYouLikeAudioRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_audio_list_item, null);
        return new GuessYouLikeAudioRecyclerAdapter.ViewHolder(view);
    }

}
