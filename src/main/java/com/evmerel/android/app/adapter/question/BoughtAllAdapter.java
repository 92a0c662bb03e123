/*
 * Lists bought content of three kinds (courses, reports and live sessions) in one RecyclerView and
 * starts a section heading wherever the kind changes. getItemViewType sorts each item into one of
 * four types. Reports, live sessions and courses with topic type "72_question" share one row
 * layout and holder, while other courses use a second. onBindViewHolder fills each row and decides
 * its heading by comparing with the item just above. Click handlers, set once per holder, read the
 * item at the holder's current adapter position and open a course detail, a report page or a live
 * session.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.BoughtCourseViewHolder;
import com.evmerel.android.app.adapter.viewholder.BoughtMiniCourseViewHolder;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class BoughtAllAdapter extends RecyclerView.Adapter {

    /**
     * Mixed list of Course, Report and OfficialLive objects, replaced by setItems.
     */
    private List<Object> items = new ArrayList<>();
    private boolean showProgress;

    /**
     * Replaces the list reference and progress flag without notifying, so the caller must refresh
     * the view.
     */
    public void setItems(List<Object> items, boolean showProgress) {
        this.items = items;
        this.showProgress = showProgress;
    }

    /**
     * Taken from the parent in onCreateViewHolder. onCourseClick and onMiniCourseClick cast it to
     * BaseActivity to open course details, so the host must be one.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static final int TYPE_COURSE = 0;
    private static final int TYPE_REPORT = 1;
    private static final int TYPE_MINI_COURSE = 2;
    private static final int TYPE_LIVE = 3;

    @Override
    public int getItemViewType(int position) {
        // A Course is split by topic type: only "72_question" gives TYPE_COURSE, and any other
        // value, including null, gives TYPE_MINI_COURSE. An item of any other class also falls
        // through to TYPE_MINI_COURSE.
        if (items.get(position) instanceof Course) {
            if ("72_question".equals(((Course) items.get(position)).getTopic_type())) {
                return TYPE_COURSE;
            } else {
                return TYPE_MINI_COURSE;
            }
        } else if (items.get(position) instanceof Report) {
            return TYPE_REPORT;
        } else if (items.get(position) instanceof OfficialLive) {
            return TYPE_LIVE;
        }
        return TYPE_MINI_COURSE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewPos) {
        // Heading rule for course rows: always shown at position 0, and otherwise hidden only when
        // the item above is a Course with the same topic type. For example, courses with topic
        // types [A, A, B] followed by a report show headings at 0, 2 and 3. Visibility is set in
        // every branch because holders are recycled.
        if (getItemViewType(viewPos) == TYPE_COURSE) {
            BoughtCourseViewHolder holder1 = (BoughtCourseViewHolder) holder;
            Course course = (Course) items.get(viewPos);
            holder1.bindCourse(course, showProgress);
            if (viewPos == 0) {
                holder1.setHeaderVisible(true);
                holder1.setHeaderTitle(course.getTopicTitle());
            } else {
                Object object = items.get(viewPos - 1);
                if (object instanceof Course) {
                    if (((Course) object).getTopic_type().equals(course.getTopic_type())) {
                        holder1.setHeaderVisible(false);
                    } else {
                        holder1.setHeaderVisible(true);
                        holder1.setHeaderTitle(course.getTopicTitle());
                    }
                } else {
                    holder1.setHeaderVisible(true);
                    holder1.setHeaderTitle(course.getTopicTitle());
                }
            }
        } else if (getItemViewType(viewPos) == TYPE_MINI_COURSE) {
            BoughtMiniCourseViewHolder holder1 = (BoughtMiniCourseViewHolder) holder;
            Course course = (Course) items.get(viewPos);
            holder1.bindCourse(course, showProgress);
            if (viewPos == 0) {
                holder1.setHeaderVisible(true);
                holder1.setHeaderTitle(course.getTopicTitle());
            } else {
                Object object = items.get(viewPos - 1);
                if (object instanceof Course) {
                    if (((Course) object).getTopic_type().equals(course.getTopic_type())) {
                        holder1.setHeaderVisible(false);
                    } else {
                        holder1.setHeaderVisible(true);
                        holder1.setHeaderTitle(course.getTopicTitle());
                    }
                } else {
                    holder1.setHeaderVisible(true);
                    holder1.setHeaderTitle(course.getTopicTitle());
                }
            }
        } else if (getItemViewType(viewPos) == TYPE_REPORT) {
            // Report and live rows reuse the course holder with a fixed heading, hidden only when
            // the item above is of the same class.
            BoughtCourseViewHolder holder1 = (BoughtCourseViewHolder) holder;
            Report report = (Report) items.get(viewPos);
            holder1.bindReport(report);
            if (viewPos == 0) {
                holder1.setHeaderVisible(true);
                holder1.setHeaderTitle("行研报告");
            } else {
                Object object = items.get(viewPos - 1);
                if (object instanceof Report) {
                    holder1.setHeaderVisible(false);
                } else {
                    holder1.setHeaderVisible(true);
                    holder1.setHeaderTitle("行研报告");
                }
            }
        } else if (getItemViewType(viewPos) == TYPE_LIVE) {
            BoughtCourseViewHolder holder1 = (BoughtCourseViewHolder) holder;
            OfficialLive live = (OfficialLive) items.get(viewPos);
            holder1.bindLive(live);
            if (viewPos == 0) {
                holder1.setHeaderVisible(true);
                holder1.setHeaderTitle("直播");
            } else {
                Object object = items.get(viewPos - 1);
                if (object instanceof OfficialLive) {
                    holder1.setHeaderVisible(false);
                } else {
                    holder1.setHeaderVisible(true);
                    holder1.setHeaderTitle("直播");
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed on each holder creation, so clicks use the current parent's
        // context.
        context = parent.getContext();
        if (viewType == TYPE_REPORT || viewType == TYPE_COURSE || viewType == TYPE_LIVE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bought_72_question, parent, false);
            final BoughtCourseViewHolder holder = new BoughtCourseViewHolder(view);
            // Listeners are attached once here rather than in bind, and they find the item by
            // adapter position at click time.
            holder.itemView.setOnClickListener(v -> onCourseClick(holder, v));
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bought_mini_course, parent, false);
            final BoughtMiniCourseViewHolder holder = new BoughtMiniCourseViewHolder(view);
            holder.itemView.setOnClickListener(v -> onMiniCourseClick(holder, v));
            return holder;
        }

    }

    private void onCourseClick(BoughtCourseViewHolder holder, View v) {
        int pos = holder.getAdapterPosition();
        // getAdapterPosition is negative when the holder has no bound position, for example during
        // a removal. Such clicks, and positions past the end of the list, are ignored.
        if (pos < 0 || pos >= items.size()) {
            return;
        }
        Object object = items.get(pos);
        if (object instanceof Course) {
            // handle bought course
            Course course = (Course) object;
            // A course whose status is "shelve" only shows a toast. Any other status opens its
            // detail fragment by guid.
            if ("shelve".equals(course.getStatus())) {
                ToastUtils2.showShortText2("该课程已下架");
            } else {
                CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(course.getGuid());
                ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
            }
        } else if (object instanceof Report) {
            Report report = (Report) object;
            // The page URL is the site base URL, then the research report path, then the report
            // guid.
            WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "pro/report/research/" + report.getGuid()).start(context);
        } else if (object instanceof OfficialLive) {
            OfficialLive.getDetailAndOpenOfficialByGuid(((OfficialLive) object).getGuid(), context);
        }
    }

    /**
     * Mini-course rows open the detail fragment directly, with no status check.
     */
    private void onMiniCourseClick(BoughtMiniCourseViewHolder holder, View v) {
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= items.size()) {
            return;
        }
        Object object = items.get(pos);
        if (object instanceof Course) {
            // handle bought course
            Course course = (Course) object;
            CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(course.getGuid());
            ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
        }
    }

}
