/*
 * Shows report items as a titled horizontal strip with a see-all link. The constructor sets up a
 * horizontal list backed by Question72GroupAdapter and hides the yearly-purchase label. bindGroup
 * gives the adapter the group and its items, refreshes it, and sets the title and the see-more
 * tap. A tap starts ReportAllFragment on the host BaseActivity and sends a tracking event.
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
import com.evmerel.android.app.adapter.question.Question72GroupAdapter;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.fragment.question.ReportAllFragment;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.json.JSONObject;

public class QuestionReportViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.recyclerview)
  public RecyclerView recyclerView;
  @BindView(R.id.see_more)
  public TextView seeMore;
  @BindView(R.id.buy_one_year)
  public TextView buyOneYear;

  final Context context;
  public final Question72GroupAdapter adapter;

  public QuestionReportViewHolder(final Context context, final View view) {
    super(view);
    ButterKnife.bind(this, view);
    this.context = context;
    MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context,
        RecyclerView.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    buyOneYear.setVisibility(View.GONE);
    // The adapter takes the view's own context, while the tap path depends on the constructor's
    // context being a BaseActivity.
    adapter = new Question72GroupAdapter(view.getContext());
    recyclerView.setAdapter(adapter);

  }

  private void openReportAll(final View view) {
    ReportAllFragment reportAllFragment = new ReportAllFragment();
    ((BaseActivity)context).startFragment(reportAllFragment, "");
    // The event is sent with an empty JSONObject as its attributes.
    ZhugeUtil.getInstance5().sendEvent("Pro会员-行研报告查看全部",new JSONObject());

  }
  public void bindGroup(final QuestionGroup group) {
    adapter.setData(group, group.getItems());
    // A full refresh after the new data is set redraws every card, so a recycled row shows none of
    // the previous group's cards.
    adapter.notifyDataSetChanged();
    title.setText(group.getItem_title());
    seeMore.setVisibility(View.VISIBLE);
    // The group is not passed on, so every group opens the same all-reports page.
    seeMore.setOnClickListener( view -> openReportAll(view));
  }
}
