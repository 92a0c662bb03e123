/*
 * Shows a paged list of courses with an extra progress row after the last course. setCourseData
 * stores the list, the layout orientation and the paging helper but does not notify the adapter,
 * so the caller must trigger a refresh. The orientation string picks both the inflated layout and
 * the holder class. The progress row shows the paging helper's load-complete state.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.CourseHorizontalViewHolder;
import com.evmerel.android.app.adapter.viewholder.CourseVerticalViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TopicAllAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROGRESS = 1;
    private List<Course> courses = new ArrayList<>();
    private Context context;
    /**
     * Decides the holder class in onCreateViewHolder and the cast in onBindViewHolder. If it
     * changes while old holders still exist, those holders would be cast to the wrong class.
     */
    private String orientation;
    private RecyclerViewUtil pagingHelper;
    public static final String ORIENTATION_HORIZONTAL = "horizontal";
    public static final String ORIENTATION_VERTICAL = "vertical";

    /**
     * The annotation lets lint restrict orientation arguments to the two constants, with no
     * runtime check.
     */
    @StringDef(value = {
            ORIENTATION_HORIZONTAL,
            ORIENTATION_VERTICAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {

    }

    /**
     * No notify call is made here, so the RecyclerView only sees the new data after the caller
     * notifies it.
     */
    public void setCourseData(List<Course> courses, @Orientation String orientation, RecyclerViewUtil pagingHelper) {
        this.courses = courses;
        this.orientation = orientation;
        this.pagingHelper = pagingHelper;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not a lone progress row. For example, 10 courses
        // give 11 rows, and row 10 is the progress row.
        if (courses.size() == 0) {
            return courses.size();
        }
        return courses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last course is the progress row.
        if (position == courses.size()) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == TYPE_ITEM) {
            Course course = courses.get(i);
            if (ORIENTATION_HORIZONTAL.equals(orientation)) {
                ((CourseHorizontalViewHolder) viewHolder).bindCourse(context, course);
            } else {
                ((CourseVerticalViewHolder) viewHolder).bindCourse(context, course);
            }
        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) viewHolder;
            // This relies on pagingHelper having been set through setCourseData before the
            // progress row binds.
            progressBarViewHolder.setLoading(pagingHelper.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_PROGRESS) {
            View progress = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(progress);
        }
        // Horizontal orientation pairs the item_72_question_vertical layout with
        // CourseHorizontalViewHolder. Any other value uses the mini-course layout with
        // CourseVerticalViewHolder.
        if (ORIENTATION_HORIZONTAL.equals(orientation)) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_72_question_vertical, parent, false);
            return new CourseHorizontalViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mini_course_vertical, parent, false);
            return new CourseVerticalViewHolder(view);
        }
    }
}
