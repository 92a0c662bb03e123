/*
 * Shows a list of audio items in a RecyclerView and highlights the item the background audio
 * manager is playing. Tapping a row records its position, starts playback through the manager,
 * shows the app's audio player, dismisses the optional popup and sends an analytics event. State
 * changes from the manager come back through a listener created in onCreateViewHolder, which
 * recomputes the playing position by matching audio ids. The playingFromList flag picks one of two
 * highlight rules in onBindViewHolder: the tapped position right after a tap, or id matching once
 * the manager reports a state.
 */
package com.evmerel.android.app.adapter.question;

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
import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.fm.view.BtAudioPlayingListPopupWindow;
import com.evmerel.android.app.util.ImageLoadUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioListNewAdapter extends RecyclerView.Adapter<AudioListNewAdapter.ViewHolder> {

    /**
     * Replaced wholesale by setList. Row count and bind lookups both read it, so a change needs a
     * notify call before the view matches.
     */
    private List<AudioInterface> audioList = new ArrayList<>();
    /**
     * Row treated as current while playingFromList is set. It is written by a tap, by
     * setCurrentPosition and by the listener through findPlayingPosition.
     */
    private int currentPosition;
    final Context context;
    BtAudioPlayingListPopupWindow popupWindow;
    /**
     * Cleared by every PAUSED, PLAYING or BUFFERING callback, after which highlighting goes by
     * audio id.
     */
    boolean playingFromList = false;//播放了音频，但是首先改变的是列表状态
    RecyclerView recyclerView;
    /**
     * At most one instance is kept. It is re-registered or removed as the RecyclerView attaches to
     * or detaches from the window.
     */
    BackgroundAudioManager.AudioListener audioListener;
    boolean enabled = false;

    public AudioListNewAdapter(Context context) {
        super();
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_play_icon)
        ImageView mImg;
        @BindView(R.id.id_section_title)
        TextView mSectionTitle;
        @BindView(R.id.id_duration)
        TextView mDuration;
        @BindView(R.id.time_of_update)
        TextView mTimeOfUpdate;
        @BindView(R.id.number_of_listen)
        TextView mNumberOfListen;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The flag is set before notifyDataSetChanged so the rebind highlights the tapped row at once,
     * ahead of any state callback. The popup is dismissed only when one was given through
     * setPopupWindow.
     */
    private void playAudioAt(int currentPosition, AudioInterface audioInterface, View view) {
        playingFromList = true;
        this.currentPosition = currentPosition;
        BackgroundAudioManager.getInstance(context).playAudio(audioInterface);
        AppLevelViewUtil.showAudioPlayer(context);
        notifyDataSetChanged();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        //zhuge click event
        JSONObject eventProps = new JSONObject();
        // A JSONException while filling the properties is only printed. The event is still sent
        // with whatever keys were added.
        try {
            eventProps.put("来源", "播放列表弹窗");
            eventProps.put("音频标题", audioInterface.getAudioName());
            eventProps.put("guid", audioInterface.getAudioId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance().sendEvent("用户-点击播放FM音频", eventProps);
    }

    /**
     * Linear scan that compares the manager's current audio id with each item's id and returns the
     * first match. For example, ids [7, 9, 12] with current id 9 give 1. With no match, including
     * an empty list, it returns 0, so callers then refresh or highlight the first row.
     */
    public int findPlayingPosition() {
        int audioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
        for (int i = 0; i < audioList.size(); i++) {
            if (audioId == audioList.get(i).getAudioId()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // getItemViewType always returns 1, so every row takes this branch.
        if (getItemViewType(position) == 1) {
            final AudioInterface audio = audioList.get(position);
            // Both values stay 0 when the item is none of the three known types. The date is then
            // formatted from 0 and the listen count is hidden.
            long timePublish = 0;
            int playNum = 0;
            //获取发布时间  获取播放次数
            if (audio instanceof FmAudio) {
                timePublish = ((FmAudio) audio).getTime_published();
                playNum = ((FmAudio) audio).getNumber_of_plays();
            } else if (audio instanceof Audio) {
                timePublish = ((Audio) audio).getTime_published();
                playNum = ((Audio) audio).getPlay_num();
            } else if (audio instanceof Article) {
                timePublish = ((Article) audio).getTimePublished();
                playNum = ((Article) audio).getNumber_of_plays();
            }

            holder.mSectionTitle.setText(audio.getAudioName());
            holder.mDuration.setText(DateUtils.formatDurationColon(audio.getAudioDuration()));
            // The published value is multiplied by 1000 before formatting.
            holder.mTimeOfUpdate.setText(DateUtils.formatIsoDate(timePublish * 1000));
            // A count of zero hides the view rather than showing 0. Visibility is set in both
            // branches because recycled holders keep their last state.
            if (playNum == 0) {
                holder.mNumberOfListen.setVisibility(View.GONE);
            } else {
                holder.mNumberOfListen.setVisibility(View.VISIBLE);
                holder.mNumberOfListen.setText(NumberFormatUtil.formatCount(playNum));
            }
            // Right after a tap the current row is chosen by position, otherwise by comparing this
            // item's id with the manager's current id. The current row gets the animated icon only
            // while the manager reports playing, else the gray icon, plus the accent title colour.
            // Every other row is reset to the gray icon and a black title.
            if (playingFromList) {
                if (currentPosition == position) {
                    if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                        ImageLoadUtil.load(holder.mImg, R.drawable.word_play, true, context);
                    } else {
                        holder.mImg.setImageResource(R.drawable.ic_audio_play_gray_15);
                    }
                    holder.mSectionTitle.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
                } else {
                    holder.mImg.setImageResource(R.drawable.ic_audio_play_gray_15);
                    holder.mSectionTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                }
            } else {
                if (audio.getAudioId() == BackgroundAudioManager.getInstance(context).getCurrentAudioId()) {
                    if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                        ImageLoadUtil.load(holder.mImg, R.drawable.word_play, true, context);
                    } else {
                        holder.mImg.setImageResource(R.drawable.ic_audio_play_gray_15);
                    }
                    holder.mSectionTitle.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
                } else {
                    holder.mImg.setImageResource(R.drawable.ic_audio_play_gray_15);
                    holder.mSectionTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                }
            }
            // The lambda captures the position at bind time, and the tap stores that index as
            // currentPosition.
            holder.itemView.setOnClickListener(v -> playAudioAt(position, audio, v));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws if the parent is not a RecyclerView.
        recyclerView = (RecyclerView) parent;
        View view = LayoutInflater.from(context).inflate(R.layout.bt_audio_list_new_item, parent, false);
        // only one listener stays registered with the audio manager
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
        }
        // Each holder creation builds a fresh listener, which becomes the single registered
        // instance.
        audioListener = new BackgroundAudioManager.AudioListener() {
            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                switch (state) {
                    // PAUSED and PLAYING both switch to id-based highlighting and refresh only the
                    // row found for the current audio. BUFFERING updates the position without a
                    // refresh.
                    case PAUSED:
                        playingFromList = false;
                        currentPosition = findPlayingPosition();
                        notifyItemChanged(currentPosition);
                        break;
                    case PLAYING:
                        playingFromList = false;
                        currentPosition = findPlayingPosition();
                        notifyItemChanged(currentPosition);
                        break;
                    case BUFFERING:

                        playingFromList = false;
                        currentPosition = findPlayingPosition();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onGetAudioName(String title) {
                // A new audio name may mean a new track, so the whole list is rebound to move the
                // highlight.
                currentPosition = findPlayingPosition();
                notifyDataSetChanged();
            }

            @Override
            public void onGetAudioDuration(long duration) {

            }

            @Override
            public void onProgressChange(float progress) {

            }
        };
        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing before adding on reattach keeps the listener registered only once. Detaching
        // removes it, so the manager stops calling into a list that is off screen.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (audioListener != null) {
                    BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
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

    public void setPopupWindow(BtAudioPlayingListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Keeps the passed list itself and sends no change notification, so the caller must refresh
     * the view.
     */
    public void setList(List<AudioInterface> list) {
        this.audioList = list;
    }

}
