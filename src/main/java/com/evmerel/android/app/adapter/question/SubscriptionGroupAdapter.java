/*
 * Shows subscribed courses in a RecyclerView, using the 72-question row layout or the mini-course
 * row layout depending on each item's topic type. A row shows a section header whenever its topic
 * type differs from the row above it, so the list should arrive grouped by topic type.
 * setCourseData replaces the list and redraws everything. The click handlers look up the row
 * position at click time and open the course detail fragment. For 72-question rows they first
 * check whether the course is shelved and, if it is not, send an analytics event.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.BoughtCourseViewHolder;
import com.evmerel.android.app.adapter.viewholder.BoughtMiniCourseViewHolder;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionGroupAdapter extends RecyclerView.Adapter {
    /**
     * onCreateViewHolder treats TYPE_TOPIC the same as TYPE_COURSE and inflates the 72-question
     * layout for it.
     */
    private static final int TYPE_COURSE = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_MINI_COURSE = 2;

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     * The click handlers cast it to BaseActivity.
     */
    private Context context;
    private List<Course> courses = new ArrayList<>();
    /**
     * Passed to each holder's bindCourse so it can decide whether to show the topic title.
     */
    private boolean showTopicTitle;

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only items whose topic type is exactly "72_question" get the course layout. Every other
        // item, including one with a null topic type, falls through to the mini-course layout.
        if (courses.get(position) instanceof Course && "72_question".equals(courses.get(position).getTopic_type())) {
            return TYPE_COURSE;
        } else {
            return TYPE_MINI_COURSE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == TYPE_COURSE) {
            BoughtCourseViewHolder courseViewHolder = (BoughtCourseViewHolder)viewHolder;
            Course course = courses.get(i);
            courseViewHolder.bindCourse(course, showTopicTitle);

            // The header shows when this row's topic type differs from the previous row's, and the
            // first row always gets one. For example, types [72_question, 72_question, mini] give
            // headers at rows 0 and 2 only.
            Course topic = i > 0 ? courses.get(i - 1) : null;
            if (topic instanceof Course) {
                if (Objects.equals(topic.getTopic_type(), course.getTopic_type())) {
                    courseViewHolder.setHeaderVisible(false);
                } else {
                    courseViewHolder.setHeaderVisible(true);
                    courseViewHolder.setHeaderTitle(course.getTopicTitle());
                }
            } else {
                courseViewHolder.setHeaderVisible(true);
                courseViewHolder.setHeaderTitle(course.getTopicTitle());
            }
        } else if (getItemViewType(i) == TYPE_MINI_COURSE) {
            BoughtMiniCourseViewHolder courseViewHolder = (BoughtMiniCourseViewHolder)viewHolder;
            Course course = courses.get(i);
            courseViewHolder.bindCourse(course, showTopicTitle);

            // Uses the same header rule as the course branch, so headers are also placed correctly
            // when the row type changes.
            Course topic = i > 0 ? courses.get(i - 1) : null;
            if (topic instanceof Course) {
                if (Objects.equals(topic.getTopic_type(), course.getTopic_type())) {
                    courseViewHolder.setHeaderVisible(false);
                } else {
                    courseViewHolder.setHeaderVisible(true);
                    courseViewHolder.setHeaderTitle(course.getTopicTitle());
                }
            } else {
                courseViewHolder.setHeaderVisible(true);
                courseViewHolder.setHeaderTitle(course.getTopicTitle());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Caches the context for later use by the click handlers.
        context = parent.getContext();
        if (viewType == TYPE_TOPIC || viewType == TYPE_COURSE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bought_72_question, parent, false);
            BoughtCourseViewHolder boughtCourseViewHolder = new BoughtCourseViewHolder(view);
            // The listener is attached once per holder. It reads the position when clicked, so a
            // recycled holder always acts on the row it currently shows.
            boughtCourseViewHolder.itemView.setOnClickListener(v -> onCourseClick(boughtCourseViewHolder, v));
            return boughtCourseViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bought_mini_course, parent, false);
            BoughtMiniCourseViewHolder boughtCourseViewHolder = new BoughtMiniCourseViewHolder(view);
            boughtCourseViewHolder.itemView.setOnClickListener(v -> onMiniCourseClick(boughtCourseViewHolder, v));
            return boughtCourseViewHolder;
        }
    }

    /**
     * Keeps the caller's list reference as is and redraws every row, because view types and
     * headers depend on neighbouring items.
     */
    public void setCourseData(List<Course> courses, boolean showTopicTitle) {
        this.courses = courses;
        this.showTopicTitle = showTopicTitle;
        notifyDataSetChanged();
    }

    private void onCourseClick(BoughtCourseViewHolder boughtCourseViewHolder, View view) {
        int position = boughtCourseViewHolder.getAdapterPosition();
        // getAdapterPosition returns -1 while a layout is pending, and the list may have shrunk
        // since the view was bound. The range check skips both cases.
        if (position >= 0 && position < courses.size()) {
            Object object = courses.get(position);
            if (object instanceof Course) {
                Course course = (Course) object;
                //判断课程是否下架
                if ("shelve".equals(course.getStatus())) {
                    // For a shelved course, a short toast replaces navigation and no analytics
                    // event is sent.
                    ToastUtils2.showShortText2("该课程已下架");
                } else { // 详情
                    CourseDetailFragment fragment = CourseDetailFragment.newInstance(course.getGuid());
                    ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());

                    // The event payload carries the guid and title. A JSONException is only
                    // logged, and the event is still sent with whatever fields were put.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("guid", course.getGuid());
                        jsonObject.put("标题", course.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeUtil.getInstance5().sendEvent("Pro会员-已订阅点击", jsonObject);
                }
            } else if (object instanceof Report) {
                Report report = (Report) object;
                // Opens a web page whose URL is the site base URL plus the research-report path
                // and the report's guid.
                WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "pro/report/research/" + report.getGuid()).start(context);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("guid", report.getGuid());
                    jsonObject.put("标题", report.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeUtil.getInstance5().sendEvent("Pro会员-已订阅点击", jsonObject);
            }

        }
    }

    /**
     * Mini-course rows skip the shelved check and send no analytics event. They open the detail
     * fragment directly.
     */
    private void onMiniCourseClick(BoughtMiniCourseViewHolder boughtCourseViewHolder, View view) {
        int position = boughtCourseViewHolder.getAdapterPosition();
        if (position >= 0 && position < courses.size()) {
            Object object = courses.get(position);
            if (object instanceof Course) {
                Course course = (Course) object;
                CourseDetailFragment fragment = CourseDetailFragment.newInstance(course.getGuid());
                ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());
            }
        }
    }
}
