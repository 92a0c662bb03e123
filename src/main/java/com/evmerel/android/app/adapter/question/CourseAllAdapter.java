/*
 * Shows a list of courses as RecyclerView rows, followed by one footer row that holds a
 * ProgressBarViewHolder. setList and setRecyclerViewUtil supply the data and the load-state helper
 * before binding. getItemCount and getItemViewType together reserve the position just past the
 * last course for the footer. onBindViewHolder fills a course row from its Course and opens
 * CourseDetailFragment through MainActivity when the row is tapped. For the footer it passes a
 * loading flag that depends on the list size and on the helper.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.util.NumberUtil;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的适配器
 */

public class CourseAllAdapter extends RecyclerView.Adapter{
    /**
     * Replaced wholesale by setList; every position below its size maps to a course row.
     */
    private List<Course> mList=new ArrayList<>();
    private boolean isShowMore=true;
    /**
     * The footer's view type; 0 marks course rows.
     */
    private static final int TYPE_PROGRESSBAR = 1;
    private static final int TYPE_LIST = 0;
    private Context mContext;
    /**
     * Read only when a footer is bound while the list size is a multiple of 10, so it must be set
     * before then.
     */
    private RecyclerViewUtil mRecyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil bottomRefreshUtils) {
        this.mRecyclerViewUtil = bottomRefreshUtils;
    }

    /**
     * Stores the caller's list without copying or notifying, so the caller must trigger the
     * RecyclerView refresh itself.
     */
    public void setList(List<Course> list) {
        mList=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for Glide and for the click handler, which casts it to MainActivity, so the list
        // must sit inside that activity.
        mContext=parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if(viewType==TYPE_LIST) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.bt_list_course_all_item, parent, false);
            viewHolder=new ViewHolder(v) ;
        }else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            viewHolder=new ProgressBarViewHolder(v) ;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position)==TYPE_LIST) {
            final ViewHolder viewHolder=(ViewHolder)holder;
            final Course mCourse=mList.get(position);
            // Glide is only asked to load when a topic image URL is present.
            if (!TextUtils.isEmpty(mCourse.getTopicImageUrl())) {
                Glide.with(mContext).load(mCourse.getTopicImageUrl()).into(((ViewHolder) holder).mImg);
            }
            viewHolder.mTitle.setText(mCourse.getTitle());
            viewHolder.mNumScan.setText(NumberUtil.getNumber(mCourse.getPlay_num()));
            // The publish time is in seconds; multiplying by 1000L gives long milliseconds without
            // int overflow, e.g. 1500000000 becomes 1500000000000.
            viewHolder.mTime.setText(TimeUtil.newTimeDisparity(mCourse.getTime_published()*1000L)+"更新");
            // The pro price view is hidden on every row of this list.
            viewHolder.mProPrice.setVisibility(View.GONE);
            // Purchased courses show the bought badge in place of the general price, and the
            // reverse for others.
            if(mCourse.isIs_buy()){
                viewHolder.mBought.setVisibility(View.VISIBLE);
                viewHolder.mGeneralPrice.setVisibility(View.GONE);
            }else{
                viewHolder.mBought.setVisibility(View.GONE);
                viewHolder.mGeneralPrice.setVisibility(View.VISIBLE);
                viewHolder.mGeneralPrice.setText(mCourse.getGeneral_price());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the detail page for this course's guid, with the fragment's
                    // class name passed as its tag.
                    CourseDetailFragment courseDetailFragment=CourseDetailFragment.newInstance(mCourse.getGuid());
                    ((MainActivity)mContext).startFragment(courseDetailFragment,CourseDetailFragment.class.getName());
                }
            });
        }else {
            // With 23 courses, 23 % 10 is 3, so true is passed without asking the helper; with 20
            // courses, the helper's getLoadComplete decides.
            if ((mList.size() % 10 != 0)||mRecyclerViewUtil.getLoadComplete()) {
                ((ProgressBarViewHolder) holder).setLoading(true);
            } else {
                ((ProgressBarViewHolder) holder).setLoading(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer is counted only for a non-empty list: 0 courses give 0 items, 5 give 6.
        return  mList.size()>0?mList.size()+1:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position mList.size(), one past the last course, is the footer.
        if(position==mList.size()){
            return TYPE_PROGRESSBAR;
        }else {
            return TYPE_LIST;
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * CourseAllAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_img)
        ImageView mImg;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_num_scan)
        TextView mNumScan;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_buy)
        ImageView mBought;
        @BindView(R.id.pro_price)
        TextView mProPrice;
        @BindView(R.id.id_general_price)
        TextView mGeneralPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
