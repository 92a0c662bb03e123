/*
 * Lists the audio items of a playlist and marks the one that is playing, following the shared
 * BackgroundAudioManager. A row tap plays that audio, marks the row as chosen by hand and
 * dismisses the hosting activity's last fragment. Player state changes arrive through the single
 * listener kept in audioListener. They clear the manual mark and move the selection to the
 * manager's current audio. The listener is registered when rows are created, and it is added or
 * removed as the list view attaches to or detaches from its window.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter {

    /**
     * The row highlighted while manualSelection is true. Otherwise the icon follows the manager's
     * current audio id.
     */
    private int selectedPosition;
    private List<AudioInterface> audios = new ArrayList<>();
    Context context;
    BackgroundAudioManager.AudioListener audioListener;
    /**
     * True from a tap until the next PAUSED, PLAYING or BUFFERING state.
     */
    boolean manualSelection = false;

    public AudioListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the index of the first audio whose parsed id equals the manager's current id, or 0
     * when none matches or the list is empty. For ids 5, 8, 9 with current 8, the result is 1.
     * Integer.valueOf throws if an id is not numeric.
     */
    public int getPlayingPosition() {
        int audioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
        for (int i = 0; i < audios.size(); i++) {
            if (audioId == Integer.valueOf(audios.get(i).getAudioId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps the given list reference and does not call notifyDataSetChanged, so the shown rows
     * change only on the next redraw.
     */
    public void setAudios(List<AudioInterface> audios) {
        this.audios = audios;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AudioInterface audio = audios.get(position);

        // Column and topic audios show their parent title on top, and others show their own name
        // in both texts.
        if ("audio_column".equals(audio.getAudioType()) || "topic".equals(audio.getAudioType())) {
            viewHolder.mCourseTitle.setText(audio.getAudioParentTitle());
        } else {
            viewHolder.mCourseTitle.setText(audio.getAudioName());
        }
        viewHolder.mTime.setText(DateUtil.formatDuration(audio.getAudioDuration()));
        viewHolder.mSectionTitle.setText(audio.getAudioName());
        Log.e("AudioListAdapter", "AudioListAdapter:" + BackgroundAudioManager.getInstance(context).getCurrentAudioId());
        Log.e("AudioListAdapter", "AudioListAdapter:" + audio.getAudioId());
        Log.e("AudioListAdapter", "是不是一样的id:" + (BackgroundAudioManager.getInstance(context).getCurrentAudioId() == Integer.valueOf(audio.getAudioId())));
        // a tapped item is highlighted until the player reports a new state
        if (manualSelection) {
            if (selectedPosition == position) {
                viewHolder.mImg.setImageResource(R.drawable.ic_course_playing);
            } else {
                viewHolder.mImg.setImageResource(R.drawable.ic_course_play);
            }
        } else {
            // The Integer from valueOf is unboxed to compare with the manager's int id.
            if (Integer.valueOf(audio.getAudioId()) == BackgroundAudioManager.getInstance(context).getCurrentAudioId()) {
                viewHolder.mImg.setImageResource(R.drawable.ic_course_playing);
            } else {
                viewHolder.mImg.setImageResource(R.drawable.ic_course_play);
            }
        }

        // The tap sets the manual mark before playAudio, so the redraw highlights the tapped row
        // before the player reports any state. The next state change then replaces it with the
        // manager's current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualSelection = true;
                selectedPosition = position;

                BackgroundAudioManager.getInstance(context).playAudio(audio);
                notifyDataSetChanged();

                ((BaseActivity) context).getLastFragment().dismiss();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);

        // Each new holder replaces the listener. The old one is removed from the manager before
        // the new one is added, so the manager does not keep the old one.
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
        }
        audioListener = new BackgroundAudioManager.AudioListener() {
            @Override
            public void onProgressChange(float newProgress) {

            }

            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState newState) {
                switch (newState) {

                    case PAUSED:
                    case PLAYING:
                    case BUFFERING:
                        // These states hand the highlight back to the player: the selection moves
                        // to the playing index and every row redraws.
                        manualSelection = false;
                        selectedPosition = getPlayingPosition();
                        notifyDataSetChanged();
                        break;

                    default:
                        break;

                }
            }

            @Override
            public void onGetAudioName(String audioName) {

            }

            @Override
            public void onGetAudioDuration(long audioDurationInMillis) {

            }
        };
        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);


        return new ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener follows the list's window: a dismissed playlist or a destroyed activity
        // detaches the list and releases it from the shared manager; shown again, it is added back.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (audioListener != null) {
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (audioListener != null) {
                    BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.section_title)
        TextView mSectionTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.course_title)
        TextView mCourseTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
