/*
 * Lists courses vertically and picks a layout per course. Topic type "classic_course" gets
 * CourseVerticalViewHolder, and every other type gets CourseHorizontalViewHolder inflated from
 * item_72_question_vertical. Each holder binds itself through bindCourse using the adapter's
 * context.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.CourseHorizontalViewHolder;
import com.evmerel.android.app.adapter.viewholder.CourseVerticalViewHolder;
import com.evmerel.android.app.bean.question.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseVerticalAdapter extends RecyclerView.Adapter {

    /**
     * 1 marks classic courses; every other course uses view type 0.
     */
    private static final int TYPE_CLASSIC = 1;

    final Context context;

    List<Course> courses = new ArrayList<>();


    public CourseVerticalAdapter(Context context, List<Course> courses) {
        this.context = context;
        // Keeps the caller's list in place of the initial ArrayList, so later changes to it show
        // only after a notify call.
        this.courses = courses;


    }


    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        Course course = courses.get(position);
        // Calling equals on the literal lets a null topic type fall through to 0 instead of
        // throwing.
        if ("classic_course".equals(course.getTopic_type())) return TYPE_CLASSIC;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Course course = courses.get(position);
        // The holder cast must match the layout chosen in onCreateViewHolder for the same view
        // type.
        if (getItemViewType(position) == TYPE_CLASSIC)
            ((CourseVerticalViewHolder) holder).bindCourse(context, course);
        else
            ((CourseHorizontalViewHolder) holder).bindCourse(context, course);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CLASSIC) {
            View view = LayoutInflater
                    .from(this.context).inflate(R.layout.item_mini_course_vertical, parent, false);
            return new CourseVerticalViewHolder(view);
        }
        View view = LayoutInflater
                .from(this.context).inflate(R.layout.item_72_question_vertical, parent, false);
        return new CourseHorizontalViewHolder(view);
    }
}
