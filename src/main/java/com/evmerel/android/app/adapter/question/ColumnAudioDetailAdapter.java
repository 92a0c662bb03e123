/*
 * Shows one audio's detail page as a RecyclerView list. items, given by setList, must hold the
 * Audio at index 0, an intro String at index 1 and NoticeBean entries after that, and each object
 * is cast to the type its index implies. Every row other than the header uses ViewHolderTwo. The
 * intro row folds its summary to three lines after layout through initFold and is toggled by
 * toggleFold. Notice rows show either plain text or a full-width image scaled to its aspect ratio.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.NoticeBean;
import com.evmerel.android.app.bean.question.Respondent;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ColumnAudioDetailAdapter extends RecyclerView.Adapter {
    /**
     * Only the header type has a constant; every other position returns 1 and uses ViewHolderTwo.
     */
    private static final int TYPE_HEADER = 0;

    private List<Object> items = new ArrayList<>();
    private Context context;

    @Override
    public int getItemCount() {
        // No extra rows are added, so the count equals the list size, including the header object.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;

            // The header always reads index 0, whatever position is passed.
            Audio audio = (Audio) items.get(0);
            if (!TextUtils.isEmpty(audio.getAudio_vertical_cover_image())) {
                GlideUtil.loadPic(context, audio.getAudio_vertical_cover_image(),
                        viewHolderOne.mImg);
            }

            viewHolderOne.mTitle.setText(audio.getTitle());
            // Only the username is shown here, and the author field is hidden when there are no
            // respondents.
            if (audio.getRespondent().size() > 0) {
                viewHolderOne.mAuthorName.setVisibility(View.VISIBLE);
                Respondent respondent = audio.getRespondent().get(0);
                viewHolderOne.mAuthorName.setText(respondent.username);
            } else {
                viewHolderOne.mAuthorName.setVisibility(View.GONE);
            }

            viewHolderOne.mTime.setText(DateUtils.formatRelativeTime(audio
                    .getTime_published() * 1000L));
            viewHolderOne.mNumScan.setText(NumberFormatUtil.formatCount(audio.getPlay_num()));
        } else {
            ViewHolderTwo viewHolder = (ViewHolderTwo) holder;
            if (position == 1) {
                String main = (String) items.get(position);
                viewHolder.mTitle.setText("内容介绍");
                viewHolder.mCourseSummary.setText(main);
                // Lines are reset to unlimited first so initFold measures the full text, even on a
                // holder that was folded before.
                viewHolder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
                viewHolder.mCourseSummary.setVisibility(View.VISIBLE);
                viewHolder.mCourseImg.setVisibility(View.GONE);
                final ViewHolderTwo finalHolder = viewHolder;
                // Posting defers initFold until the TextView has been laid out; before that,
                // getLineCount can report 0.
                viewHolder.mCourseSummary.post(() -> initFold(finalHolder));
                viewHolder.mBottomLayout.setOnClickListener((View v) -> {
                    toggleFold(finalHolder, v);
                });
                // mBottomLayout's visibility is left to initFold, but the divider always shows
                // under the intro.
                viewHolder.mBottomLine.setVisibility(View.VISIBLE);
            } else {
                NoticeBean noticeBean = (NoticeBean) items.get(position);
                viewHolder.mTitle.setText(noticeBean.getTitle());
                // Notice rows never fold, so the fold bar and divider are hidden, which also
                // undoes the intro row's settings on a recycled holder.
                viewHolder.mBottomLayout.setVisibility(View.GONE);
                viewHolder.mBottomLine.setVisibility(View.GONE);
                // Type "text" means main is a String; any other type is read as image data through
                // JsonUtil.
                if ("text".equals(noticeBean.getType())) {
                    String text = (String) noticeBean.getMain();
                    viewHolder.mCourseSummary.setText(text);
                    viewHolder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.mCourseSummary.setVisibility(View.VISIBLE);
                    viewHolder.mCourseImg.setVisibility(View.GONE);
                } else {
                    String url = JsonUtil.getFirstUrl(noticeBean.getMain());
                    int width = JsonUtil.getImageWidth(noticeBean.getMain());
                    int height = JsonUtil.getImageHeight(noticeBean.getMain());

                    viewHolder.mCourseImg.setVisibility(View.VISIBLE);
                    viewHolder.mCourseSummary.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder
                            .mCourseImg.getLayoutParams();
                    // The image spans the screen width minus 30dp, and its height keeps the source
                    // aspect ratio with integer division. Example: a 1080 px screen at density 3
                    // gives 1080 - 90 = 990, and an 800x600 image gets height 990 * 600 / 800 =
                    // 742.
                    layoutParams.width = DensityUtil.screenWidth() - DensityUtil
                            .dpToPxWithContext(context, 30.0F);
                    layoutParams.height = layoutParams.width * height / width;
                    viewHolder.mCourseImg.setLayoutParams(layoutParams);

                    GlideUtil.loadPic(context, url, viewHolder.mCourseImg);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is refreshed from the parent on each holder creation and later used for dp
        // conversion and image loads.
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater
                    .from(this.context).inflate(R.layout.bt_list_section_audio_detail_item_one
                            , parent, false);
            return new ViewHolderOne(view);
        }

        View view = LayoutInflater
                .from(this.context).inflate(R.layout.item_course_detail_item_two, parent, false);
        return new ViewHolderTwo(view);
    }

    /**
     * Stores the caller's list itself without notifying, so the caller must trigger a refresh.
     */
    public void setList(List<Object> items) {
        this.items = items;
    }

    static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImg;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_author_name)
        TextView mAuthorName;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_num_scan)
        TextView mNumScan;

        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_course_summary)
        TextView mCourseSummary;
        @BindView(R.id.id_unfold)
        TextView mUnfold;
        @BindView(R.id.id_unfold_icon)
        ImageView mUnfoldIcon;
        @BindView(R.id.id_bottom_layout)
        LinearLayout mBottomLayout;
        @BindView(R.id.id_bottom_line)
        View mBottomLine;
        @BindView(R.id.id_course_img)
        ImageView mCourseImg;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Folds to three lines only when the full text needs more; at three lines or fewer the fold
     * bar is hidden. Example: a 5-line summary is cut to 3 and the label is set to "展开".
     */
    private static void initFold(ViewHolderTwo holder) {
        if (holder.mCourseSummary.getLineCount() > 3) {
            holder.mCourseSummary.setMaxLines(3);
            holder.mBottomLayout.setVisibility(View.VISIBLE);
            holder.mUnfold.setText("展开");
        } else {
            holder.mBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The label text doubles as the fold state: "展开" means folded, so a tap expands to all lines,
     * sets "收起" and turns the arrow from 0 to 180 degrees over one second; otherwise it folds back
     * to three lines and turns the arrow back.
     */
    private static void toggleFold(ViewHolderTwo holder, View v) {
        if ("展开".equals(holder.mUnfold.getText().toString())) {
            holder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
            holder.mUnfold.setText("收起");
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.mUnfoldIcon, "rotation", 0.0F, 180.0F);
            animator.setDuration(1000L);
            animator.start();
        } else {
            holder.mCourseSummary.setMaxLines(3);
            holder.mUnfold.setText("展开");
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.mUnfoldIcon, "rotation", 180.0F, 0.0F);
            animator.setDuration(1000L);
            animator.start();
        }
    }
}
