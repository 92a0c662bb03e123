/*
 * Lists courses in a single row type, showing each course's first audio title and publish date and
 * opening the course detail screen when a row is tapped. setCourses supplies the data and a flag
 * that switches each row's label between the recommend and update texts. The context saved in
 * onCreateViewHolder is reused by the tap handler to start the detail fragment and send an
 * analytics event.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstCourseItemAdapter extends RecyclerView.Adapter {
    private List<Course> courses = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and later cast to BaseActivity when a row is
     * tapped.
     */
    private Context context;
    private boolean isRecommend;

    private void openCourseDetail(Course course, View v) {
        CourseDetailFragment fragment = CourseDetailFragment.newInstance(course.getGuid());
        ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());
        // The event carries an empty JSON object as its properties.
        ZhugeUtil.getInstance().sendEvent("首页72问——点击", new JSONObject());
    }

    /**
     * Keeps the given list object and sets the flag, but issues no notify call, so rows refresh
     * only when a notify comes from elsewhere.
     */
    public void setCourses(List<Course> courses, boolean isRecommend) {
        this.courses = courses;
        this.isRecommend = isRecommend;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Course course = courses.get(position);
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        // Every course must have at least one audio; an empty audio list makes get(0) throw here.
        audioHolder.mSection.setText(course.getAudios().get(0).getTitle());

        // The publish time is in seconds, so it is multiplied by 1000 before formatting as a
        // month-day string.
        String date = DateUtils.formatMonthDayCn(course.getAudios()
                .get(0).getTime_published() * 1000L);
        String courseTitle = course.getTitle();

        audioHolder.mCourse.setText(date + " • " + courseTitle);
        audioHolder.itemView.setOnClickListener(v -> openCourseDetail(course, v));
        audioHolder.isAudioRecommend.setText(isRecommend ? R.string.recommend : R.string.update_to);
        // Only the last row hides its separator line; with four courses, position 3 hides it and
        // positions 0 to 2 show it.
        if (position == getItemCount() - 1) {
            audioHolder.mLine.setVisibility(View.GONE);
        } else {
            audioHolder.mLine.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.bt_recommend_course_item, parent, false);
        return new AudioViewHolder(view);
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_header)
        LinearLayout mHeader;
        @BindView(R.id.id_course)
        TextView mCourse;
        @BindView(R.id.id_section)
        TextView mSection;
        @BindView(R.id.see_more)
        TextView mMore;
        @BindView(R.id.line)
        ImageView mLine;
        @BindView(R.id.id_audio_play)
        TextView isAudioRecommend;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
