/*
 * Backs a list that starts with an album header image, continues with one row per course and ends
 * with a loading footer. Position 0 is the header, positions 1 to courses.size() map to
 * courses.get(position - 1), and the position after the last course is the footer. The footer's
 * loading state comes from the shared RecyclerViewUtil. Courses whose topic type is "72_question"
 * use one row layout and all other courses use another. The context used for binding is captured
 * in onCreateViewHolder.
 */
package com.evmerel.android.app.adapter;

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
import com.evmerel.android.app.adapter.viewholder.CourseHorizontalViewHolder;
import com.evmerel.android.app.adapter.viewholder.CourseVerticalViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Albumlist;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumlistAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored as given, so item counts follow whatever the list's owner adds to it or removes from
     * it.
     */
    private List<Course> courses;
    private final RecyclerViewUtil recyclerViewUtil;
    private static final int TYPE_HORIZONTAL_COURSE = 0;
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_VERTICAL_COURSE = 3;
    private Albumlist albumlist;
    
    public AlbumlistAdapter(List<Course> courses, Albumlist albumlist, RecyclerViewUtil recyclerViewUtil) {
        this.courses = courses;
        this.recyclerViewUtil = recyclerViewUtil;
        this.albumlist = albumlist;
    }
    
    public void setAlbumlist(Albumlist albumlist) {
        this.albumlist = albumlist;
    }
    
    @Override
    public int getItemCount() {
        // header + courses + progress footer
        if (courses.size() > 0) {
            // With 3 courses the count is 5: the header at 0, courses at 1 to 3 and the footer at
            // 4.
            return courses.size() + 2;
        } else if (albumlist != null) {
            // With no courses but an album, only the header row shows, so an empty list never
            // shows the footer.
            return 1;
        } else {
            return 0;
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == courses.size() + 1) {
            return TYPE_PROGRESS;
        } else {
            // Course rows are shifted by one for the header, so position 1 reads courses.get(0).
            if ("72_question".equals(courses.get(position - 1).getTopic_type())) {
                return TYPE_HORIZONTAL_COURSE;
            } else {
                return TYPE_VERTICAL_COURSE;
            }
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_VERTICAL_COURSE) {
            CourseVerticalViewHolder viewHolder = (CourseVerticalViewHolder) holder;
            Course course = courses.get(position - 1);
            viewHolder.bindCourse(context, course);
        } else if (getItemViewType(position) == TYPE_HORIZONTAL_COURSE) {
            CourseHorizontalViewHolder viewHolder = (CourseHorizontalViewHolder) holder;
            Course course = courses.get(position - 1);
            viewHolder.bindCourse(context, course);
        } else if (getItemViewType(position) == TYPE_HEADER) {
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            // The header image loads only when both the album and its image URL are present;
            // otherwise nothing is loaded into mImg.
            if (albumlist != null && !TextUtils.isEmpty(albumlist.getAudio_special_image())) {
                GlideUtil.loadPic(context, albumlist.getAudio_special_image(), viewHolderOne.mImg);
            }
        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer's loading state is read from RecyclerViewUtil on every bind.
            progressBarViewHolder.setLoading(recyclerViewUtil.getLoadComplete());
        }
    }
    
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding reads this context, which is set once any holder has been created.
        context = parent.getContext();
        if (viewType == TYPE_PROGRESS) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_list_section_audio_all_item_one, parent, false);
            return new ViewHolderOne(view);
        } else if (viewType == TYPE_HORIZONTAL_COURSE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_72_question_vertical, parent, false);
            return new CourseHorizontalViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mini_course_vertical, parent, false);
            return new CourseVerticalViewHolder(view);
        }
    }
    
    static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImg;
        @BindView(R.id.id_summary)
        TextView mSummary;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.auto_play)
        ImageView mAutoPlay;
        
        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            
            // The header shows only its image: title, summary and autoplay views are hidden once,
            // when the holder is created.
            mTitle.setVisibility(View.GONE);
            mSummary.setVisibility(View.GONE);
            mAutoPlay.setVisibility(View.GONE);
        }
    }
}
