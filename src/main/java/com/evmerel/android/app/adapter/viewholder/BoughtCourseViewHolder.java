/*
 * Fills one row of a purchased-items list from a course, a live session or a report, chosen by
 * calling bindCourse, bindLive or bindReport. The caller sets the section header text and header
 * visibility through separate calls. All three bind methods write the same image, title and time
 * views. Each one also sets the visibility of the tag and producer views itself, so a reused row
 * shows only what the latest bind chose.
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
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;

public class BoughtCourseViewHolder extends RecyclerView.ViewHolder  {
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
    @BindView(R.id.producer)
    TextView mProducer;
    /**
     * Taken from the item view and used for Glide loads and resource strings.
     */
    private final Context context;

    public BoughtCourseViewHolder(View itemView) {
        super(itemView);
        // ButterKnife fills the @BindView fields from itemView here, so no view field is usable
        // before this line.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindCourse(Course course, boolean showBuyTag) {
        // An empty URL skips the load and leaves the image view showing whatever it already had.
        if (!TextUtils.isEmpty(course.getTopicImageUrl())) {
            GlideUtil.loadPic(context, course.getTopicImageUrl(), mImage);
        }
        mTitle.setText(course.getTitle());
        mProducer.setVisibility(View.GONE);
        // Bought wins over shelved: a bought course whose status is "shelve" shows only the
        // has_buy text. With showBuyTag false the tag is hidden whatever the course state.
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
        // Made visible on every course bind because bindLive and bindReport hide it. With a total
        // of 12, a finished course reads "12问已完结" and an unfinished one reads "已更新12问".
        mTagUpdate.setVisibility(View.VISIBLE);
        if (course.isFinished()){
            mTagUpdate.setText(course.getProgrammeTotalNum() + "问已完结");
        }else {
            mTagUpdate.setText("已更新" + course.getProgrammeTotalNum() + "问");
        }

        // The published time is in seconds. Multiplying by 1000L turns it into milliseconds in
        // long arithmetic, so 1500 becomes 1500000 before relative formatting.
        mTime.setText(DateUtils.formatRelativeTime(course.getTime_published() * 1000L));
    }

    public void setHeaderTitle(String s) {
        mHeaderTitle.setText(s);
    }

    /**
     * Toggling the Group changes every view it references at once.
     */
    public void setHeaderVisible(boolean headerVisible) {
        if (headerVisible) {
            mHeaderGroup.setVisibility(View.VISIBLE);
        } else {
            mHeaderGroup.setVisibility(View.GONE);
        }
    }

    public void bindLive(OfficialLive live) {
        if (!TextUtils.isEmpty(live.getVideoImageString())) {
            GlideUtil.loadPic(context, live.getVideoImageString(), mImage);
        }
        mTitle.setText(live.getTitle());
        // Live rows carry no buy or update tag, and the producer line shows the company name
        // instead.
        mTagBuyOrExpired.setVisibility(View.GONE);
        mTagUpdate.setVisibility(View.GONE);
        mProducer.setVisibility(View.VISIBLE);
        mProducer.setText(live.getCompany_name());
        mTime.setText(DateUtils.formatRelativeTime(live.getTime_of_purchased()*1000L));
    }

    public void bindReport(Report report) {
        if (!TextUtils.isEmpty(report.getReportImage())) {
            GlideUtil.loadPic(context, report.getReportImage(), mImage);
        }
        mTitle.setText(report.getTitle());
        mTagBuyOrExpired.setVisibility(View.GONE);
        mTagUpdate.setVisibility(View.GONE);
        mProducer.setVisibility(View.VISIBLE);
        mProducer.setText(report.getProducer());
        // The produced time is in seconds like the other bind methods and is scaled to
        // milliseconds the same way.
        mTime.setText(DateUtils.formatRelativeTime(report.getTime_produced()*1000L));
    }
}
