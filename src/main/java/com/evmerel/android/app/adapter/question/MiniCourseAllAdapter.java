/*
 * Shows courses as RecyclerView rows with cover, title, play count, respondent names, publish time
 * and price, plus one footer row after the last course. setList supplies the courses, and
 * setRecyclerViewUtil supplies the helper whose getLoadComplete result is passed straight to the
 * footer. getItemCount and getItemViewType reserve position mList.size() for the footer whenever
 * the list is non-empty. Tapping a course row opens CourseDetailFragment through MainActivity.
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
import com.evmerel.android.app.bean.question.Respondent;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.util.NumberUtil;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MiniCourseAllAdapter extends RecyclerView.Adapter
{
    /**
     * Footer type is 0 here and course rows are 1 (TYPE_LIST below), the reverse of
     * CourseAllAdapter; the values only need to differ within this adapter.
     */
    private static final int TYPE_PROGRESSBAR = 0;
    private List<Course> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps the caller's list reference as is, so the caller must notify the adapter after
     * changing it.
     */
    public void setList(List<Course> list)
    {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stored for Glide and for the click handler's cast to MainActivity.
        mContext = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_LIST)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_list_section_audio_all_item_two, parent, false);
            viewHolder = new ViewHolder(v);
        } else
        {
            View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            viewHolder = new ProgressBarViewHolder(v);
        }
        return viewHolder;
    }


    /**
     * Unlike CourseAllAdapter, the footer relies only on mRecyclerViewUtil.getLoadComplete(), so it must
     * be set before any footer is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (getItemViewType(position) == TYPE_LIST)
        {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Course course = mList.get(position);
            // Without a cover URL, Glide still gets a request with a null model rather than being
            // skipped, so the previous request on this reused view is replaced.
            if (!TextUtils.isEmpty(course.getTopicCoverImageUrl()))
            {
                Glide.with(mContext).load(course.getTopicCoverImageUrl()).into(viewHolder.mImg);
            } else
            {
                Glide.with(mContext).load((String) null).into(viewHolder.mImg);
            }
            viewHolder.mTitle.setText(course.getTitle());
            viewHolder.mNumPlay.setText(NumberUtil.getNumber(course.getPlay_num()));
            // Joins respondent usernames with "、": names A, B, C give "A、B、C", one name gives just
            // that name, and an empty list gives "".
            StringBuilder mBuilder=new StringBuilder();
            for(int i=0;i<course.getRespondent().size();i++){
                mBuilder.append(((Respondent) course.getRespondent().get(i)).getUsername());
                if(i!=course.getRespondent().size()-1){
                    mBuilder.append("、");
                }
            }
            viewHolder.mAuthorName.setText(mBuilder.toString());
            // Long name lists are cut to one line and end in an ellipsis.
            viewHolder.mAuthorName.setMaxLines(1);
            viewHolder.mAuthorName.setEllipsize(TextUtils.TruncateAt.END);
            // Seconds are turned into milliseconds as a long, e.g. 1600000000 becomes
            // 1600000000000, with no suffix added to the text.
            viewHolder.mTime.setText(TimeUtil.newTimeDisparity(course.getTime_published()*1000L));
            // Bought courses show only the badge; others show the general price and the pro price
            // prefixed with "PRO：", and hide the badge.
            if(course.isIs_buy()){
                viewHolder.mBought.setVisibility(View.VISIBLE);
                viewHolder.mProPrice.setVisibility(View.GONE);
                viewHolder.mGeneralPrice.setVisibility(View.GONE);
            }else {
                viewHolder.mGeneralPrice.setText(course.getGeneral_price());
                viewHolder.mProPrice.setText("PRO："+course.getPro_price());
                viewHolder.mBought.setVisibility(View.GONE);
                viewHolder.mGeneralPrice.setVisibility(View.VISIBLE);
                viewHolder.mProPrice.setVisibility(View.VISIBLE);
            }
            // Opens the detail page for this course's guid, with the fragment class name as its
            // tag.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseDetailFragment courseDetailFragment=CourseDetailFragment.newInstance(course.getGuid());
                    ((MainActivity)mContext).startFragment(courseDetailFragment,CourseDetailFragment.class.getName());
                }
            });
        } else
        {
            ((ProgressBarViewHolder) holder).setLoading(mRecyclerViewUtil.getLoadComplete());
        }
    }


    @Override
    public int getItemCount()
    {
        // Adds one footer slot only when there are courses: 0 stay 0, 12 become 13.
        return mList.size() > 0 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The slot just past the last course is the footer.
        if (position == mList.size())
        {
            return TYPE_PROGRESSBAR;
        } else
        {
            return TYPE_LIST;
        }
    }

    private static final int TYPE_LIST = 1;
    /**
     * Dereferenced on every footer bind, so it must be set before a non-empty list is shown.
     */
    private RecyclerViewUtil mRecyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil)
    {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * ButterKnife.bind fills these fields through MiniCourseAllAdapter$ViewHolder$$ViewBinder when
     * the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.id_img)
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

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
