/*
 * Fills one row of a purchased mini-course list from a Course: cover image, title, buy or shelved
 * tag, lesson count, published time and the first respondent's name. The header title and header
 * group are changed through separate calls made by the caller.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;

public class BoughtMiniCourseViewHolder extends RecyclerView.ViewHolder  {
    @BindView(R.id.header_title)
    TextView mHeaderTitle;
    @BindView(R.id.header_group)
    Group mHeaderGroup;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tag_update)
    TextView mTagUpdate;
    @BindView(R.id.tag_buy_or_expired)
    TextView mTagBuyOrExpired;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.author_name)
    TextView mAuthorName;
    /**
     * Taken from the item view and used for Glide loads and resource strings.
     */
    private final Context context;

    public BoughtMiniCourseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindCourse(Course course, boolean showBuyTag) {
        // The load runs only when getTopicImageUrl is non-empty. Otherwise the image view keeps
        // its current picture.
        if (!TextUtils.isEmpty(course.getTopicImageUrl())) {
            GlideUtil.loadPic(context, course.getTopicCoverImageUrl(), mImage);
        }
        mTitle.setText(course.getTitle());
        // Bought takes priority over shelved. With showBuyTag false the tag is hidden whatever the
        // course state.
        if (showBuyTag){
            if (course.isIs_buy()) {
                mTagBuyOrExpired.setVisibility(View.VISIBLE);
                mTagBuyOrExpired.setText(context.getResources().getText(R.string.has_buy));
            }  else if ("shelve".equals(course.getStatus())) {
                mTagBuyOrExpired.setVisibility(View.VISIBLE);
                mTagBuyOrExpired.setText(context.getResources().getText(R.string.has_shelve));
            } else {
                mTagBuyOrExpired.setVisibility(View.GONE);
            }
        } else {
            mTagBuyOrExpired.setVisibility(View.GONE);
        }
        // With a total of 8, a finished course reads "8课已完结" and an unfinished one reads "已更新8课".
        if (course.isFinished()){
            mTagUpdate.setText(course.getProgrammeTotalNum() + "课已完结");
        }else {
            mTagUpdate.setText("已更新" + course.getProgrammeTotalNum() + "课");
        }

        // Seconds times 1000L gives milliseconds as a long, so 60 becomes 60000.
        mTime.setText(DateUtils.formatRelativeTime(course.getTime_published() * 1000L));

        // Only the first respondent is named. A null list leaves the author text unchanged.
        if (course.getRespondent() != null && course.getRespondent().get(0) != null){
            mAuthorName.setText(course.getRespondent().get(0).username);
        }
    }

    public void setHeaderTitle(String s) {
        mHeaderTitle.setText(s);
    }

    /**
     * The Group shows or hides all the views it references together.
     */
    public void setHeaderVisible(boolean headerVisible) {
        if (headerVisible) {
            mHeaderGroup.setVisibility(View.VISIBLE);
        } else {
            mHeaderGroup.setVisibility(View.GONE);
        }
    }
}
