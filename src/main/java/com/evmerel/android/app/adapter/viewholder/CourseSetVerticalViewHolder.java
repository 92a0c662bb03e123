/*
 * Shows a titled section holding a vertical list of courses and a "see more" view. The constructor
 * builds the inner RecyclerView once, with its own layout manager and a CourseListAdapter2.
 * bindCourses then only changes the title and swaps the adapter's list. Each inner row is inflated
 * from item_mini_course_vertical and bound through CourseVerticalViewHolder.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CourseSetVerticalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)                   public TextView        title;
    @BindView(R.id.recyclerview)            public RecyclerView    recyclerView;
    @BindView(R.id.see_more)                public TextView        seeMore;
                                            public final TextView  buyOneYear;
                                            /**
                                             * Created once per holder and reused by every
                                             * bindCourses call.
                                             */
                                            public final CourseListAdapter2 adapter;

    public CourseSetVerticalViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        buyOneYear = itemView.findViewById(R.id.buy_one_year);
        if (buyOneYear != null) {
            buyOneYear.setVisibility(View.GONE);
        }
        // Vertical orientation, not reversed.
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CourseListAdapter2(context);
        recyclerView.setAdapter(adapter);
        seeMore.setVisibility(View.VISIBLE);
        // Turns off nested scrolling so the outer scrolling container takes the gestures instead
        // of the inner list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void bindCourses(String string, List<Course> courses) {
        title.setText(string);
        adapter.setList(courses);
    }

    static class CourseListAdapter2 extends RecyclerView.Adapter<CourseVerticalViewHolder>{
        /**
         * Starts empty, so the inner list shows no rows until setList runs.
         */
        List<Course> courses = new ArrayList<>();
        final Context context;

        public CourseListAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull CourseVerticalViewHolder holder, int position) {
            Course course = courses.get(position);
            holder.bindCourse(context, course);
        }

        @NonNull
        @Override
        public CourseVerticalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_mini_course_vertical, parent, false);
            return new CourseVerticalViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        /**
         * The given list is held by reference rather than copied, and notifyDataSetChanged redraws
         * every row.
         */
        public void setList(List<Course> courses) {
            this.courses = courses;
            notifyDataSetChanged();
        }
    }
}
