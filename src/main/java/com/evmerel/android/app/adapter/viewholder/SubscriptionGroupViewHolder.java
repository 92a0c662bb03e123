/*
 * Shows the user's subscribed courses as a titled vertical list with a see-more link to the
 * subscription page. Unlike the question holders, this one wires the see-more tap once in the
 * constructor, because the target page does not depend on the bound data. bindCourses only
 * replaces the title and the course list. The tap casts the constructor's context to BaseActivity,
 * starts SubscribeFragment and sends a tracking event.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.question.SubscriptionGroupAdapter;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.question.SubscribeFragment;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.List;

import org.json.JSONObject;

public class SubscriptionGroupViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.recyclerview)
  public RecyclerView recyclerView;
  @BindView(R.id.see_more)
  public TextView seeMore;
  public final TextView buyOneYear;

  public final SubscriptionGroupAdapter adapter;

  public SubscriptionGroupViewHolder(final Context context, final View view) {
    super(view);
    ButterKnife.bind(this, view);

    // The lookup is done by hand because the layout may lack this view; a null result is allowed.
    buyOneYear = view.findViewById(R.id.buy_one_year);
    if (buyOneYear != null) {
      buyOneYear.setVisibility(View.GONE);
    }

    MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context,
        RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new SubscriptionGroupAdapter();
    recyclerView.setAdapter(adapter);
    seeMore.setVisibility(View.VISIBLE);
    // The lambda captures the constructor's context directly, since this class keeps no context
    // field.
    seeMore.setOnClickListener(v -> openSubscribe(context, v));
    recyclerView.setNestedScrollingEnabled(false);
  }
  /**
   * The method is static because it needs only its arguments; it passes the fixed tag
   * "SubscriptionFragment2" rather than a class name.
   */
  private static void openSubscribe(final Context context, final View v) {
    SubscribeFragment subscribeFragment = SubscribeFragment.newInstance(true);
    ((BaseActivity)context).startFragment(subscribeFragment, "SubscriptionFragment2");
    ZhugeUtil.getInstance5().sendEvent("Pro会员-已订阅查看全部",new JSONObject());
  }
  public void bindCourses(final String titleStr, final List<Course> courses) {
    title.setText(titleStr);
    // The second argument is always true from this holder.
    adapter.setCourseData(courses, true);
  }
}
