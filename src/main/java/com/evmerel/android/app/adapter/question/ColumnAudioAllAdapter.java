/*
 * Feeds a RecyclerView with one audio column: a header row for the column, one row per audio, and
 * a trailing progress row. items, supplied through setList, holds the AudioColumn at index 0
 * followed by Audio objects. getItemCount adds one slot past the list for the progress row, which
 * reads its state from the RecyclerViewUtil passed to setRecyclerViewUtil. Binding the header
 * caches the column in audioColumn, and audio rows read its bought flag, so they rely on the
 * header having been bound first. Taps open an audio's detail fragment in the hosting BaseActivity
 * or post an auto-play event.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.text.TextUtils;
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
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.AudioColumn;
import com.evmerel.android.app.bean.question.Respondent;
import com.evmerel.android.app.event.MarkerEvent;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ColumnAudioAllAdapter extends RecyclerView.Adapter {
    /**
     * View types: 0 is the column header at position 0, 1 is an audio row, and 2 is the progress
     * row placed after the last item.
     */
    private static final int TYPE_ONE = 0;//专栏的
    private static final int TYPE_TWO = 1;//item
    private static final int TYPE_PROGRESS = 2;//progress

    private Context context;

    /**
     * Assigned when position 0 binds and read by every audio row for the column-wide bought flag.
     */
    AudioColumn audioColumn;
    /**
     * Controls whether the header shows its auto-play button; change it through setAutoPlay so the
     * header rebinds.
     */
    boolean autoPlay = false;
    private List<Object> items = new ArrayList<>();

    private RecyclerViewUtil recyclerViewUtil;

    @Override
    public int getItemCount() {
        // The extra slot is the progress row, and an empty list shows nothing, not even that row.
        // Example: 1 column and 5 audios give items.size() 6 and a count of 7.
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so the header is never treated as the progress row. With 6
        // items, positions 1 to 5 are audio rows and position 6 is progress.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position == items.size()) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_TWO;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ONE) {
            ViewHolderOne viewHolder = (ViewHolderOne) holder;
            // The object at index 0 must be an AudioColumn or this cast throws.
            audioColumn = (AudioColumn) items.get(position);

            // With no image URL the ImageView keeps whatever a recycled holder last showed.
            if (!TextUtils.isEmpty(audioColumn.getAudioColumnImage())) {
                GlideUtil.loadPic(context, audioColumn.getAudioColumnImage(), viewHolder.mImg);
            }
            viewHolder.mTitle.setText(audioColumn.getTitle());
            viewHolder.mSummary.setText(audioColumn.getMain());

            viewHolder.mAutoPlay.setVisibility(autoPlay? View.VISIBLE:View.GONE);
            // The listener is set again on every bind, and the handler only posts events, so it
            // needs no row data.
            viewHolder.mAutoPlay.setOnClickListener((View v)->{
                onAutoPlayClick(v);
            });

        } else if (getItemViewType(position) == TYPE_TWO) {
            ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
            // Every item after index 0 must be an Audio.
            Audio audio = (Audio) items.get(position);

            if (!TextUtils.isEmpty(audio.getAudio_vertical_cover_image())) {
                GlideUtil.loadPic(context, audio.getAudio_vertical_cover_image(), viewHolderTwo.mImg);
            } else {
                // Clearing the drawable keeps a recycled row from showing another audio's cover.
                viewHolderTwo.mImg.setImageDrawable(null);
            }
            viewHolderTwo.mTitle.setText(audio.getTitle());
            // Only the first respondent is shown. A non-empty signature is appended in full-width
            // parentheses. With no respondents the author text is cleared.
            if (audio.getRespondent().size() > 0) {
                Respondent respondent = audio.getRespondent().get(0);
                if (TextUtils.isEmpty(respondent.signature)) {
                    viewHolderTwo.mAuthorName.setText(respondent.username);
                } else {
                    viewHolderTwo.mAuthorName.setText(respondent.username + "（" + respondent.signature + "）");
                }
            } else {
                viewHolderTwo.mAuthorName.setText("");
            }

            // Prices show only when neither the whole column nor this audio has been bought;
            // either purchase shows the bought badge instead.
            if (!audioColumn.isBuy() && !audio.is_buy()) {
                viewHolderTwo.mGeneralPrice.setVisibility(View.VISIBLE);
                viewHolderTwo.mProPrice.setVisibility(View.VISIBLE);
                viewHolderTwo.mBought.setVisibility(View.GONE);
                viewHolderTwo.mGeneralPrice.setText(audio.getGeneral_price());
                viewHolderTwo.mProPrice.setText("PRO：" + audio.getPro_price());
            } else {
                viewHolderTwo.mGeneralPrice.setVisibility(View.GONE);
                viewHolderTwo.mProPrice.setVisibility(View.GONE);
                viewHolderTwo.mBought.setVisibility(View.VISIBLE);
            }
            // The published time is multiplied by 1000 in long arithmetic before formatting, so a
            // value such as 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
            viewHolderTwo.mTime.setText(DateUtils.formatRelativeTime(audio.getTime_published() * 1000L));
            viewHolderTwo.mNumPlay.setText(NumberFormatUtil.formatCount(audio.getPlay_num()));
            viewHolderTwo.itemView.setOnClickListener((View v)->{
                openAudioDetail(audio, v);
            });

        }else if(getItemViewType(position) == TYPE_PROGRESS){
            ((ProgressBarViewHolder) holder).setLoading(recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is taken from the parent each time a holder is created, and later used for image
        // loads and cast to BaseActivity to open details.
        context = parent.getContext();

        if (viewType == TYPE_ONE) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bt_list_section_audio_all_item_one, parent, false);
            return new ViewHolderOne(view);
        }else if (viewType == TYPE_PROGRESS) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bt_list_section_audio_all_item_two, parent, false);
            return new ViewHolderTwo(view);
        }
    }

    /**
     * Stores the caller's list itself; setList does not notify, so the caller must call a notify
     * method after changing the data.
     */
    public void setList(List<Object> items) {
        this.items = items;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Rebinds only position 0, so the auto-play button's visibility updates without redrawing the
     * audio rows.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        notifyItemChanged(0);
    }


    static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImg;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_summary)
        TextView mSummary;

        @BindView(R.id.auto_play)
        ImageView mAutoPlay;

        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImg;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_num_play)
        TextView mNumPlay;
        @BindView(R.id.id_author_name)
        TextView mAuthorName;
        @BindView(R.id.id_general_price)
        TextView mGeneralPrice;
        @BindView(R.id.id_pro_price)
        TextView mProPrice;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.bought)
        ImageView mBought;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the detail fragment from the audio's guid and its column guid and asks the host to
     * show it; context must be a BaseActivity or the cast throws.
     */
    private void openAudioDetail(Audio audio, View view) {
        ColumnAudioDetailFragment fragment = ColumnAudioDetailFragment
                .newInstance(audio.getGuid(), audio.getAudio_column_guid());
        ((BaseActivity) context).startFragment(fragment
                , ColumnAudioDetailFragment.class.getName());
    }

    /**
     * Posts a MarkerEvent to EventBus subscribers, then sends a fixed-named analytics event
     * through ZhugeUtil with an empty JSON payload.
     */
    private static void onAutoPlayClick(View v){
        EventBus.getDefault().post(new MarkerEvent());
        ZhugeUtil.getInstance().sendEvent("5分钟连续播放按钮点击", new JSONObject());
    }
}
