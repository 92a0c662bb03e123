/*
 * Shows one question group as a titled horizontal card strip inside an outer list row. The
 * constructor binds the views, gives the inner list a horizontal layout manager and a
 * QuestionHorizontalAdapter, and hides the yearly-purchase label. Each bindGroup call then fills
 * the title and the adapter and points the see-more label at that group's full topic page, so it
 * must run on every rebind. The constructor's context must be a BaseActivity, because the see-more
 * tap casts it to one.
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
import com.evmerel.android.app.adapter.question.QuestionHorizontalAdapter;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.fragment.question.TopicAllFragment;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

/**
 * 横向卡片列表,"查看全部"跳转专题列表页(TopicAllFragment)
 */
public class QuestionHorizontalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.see_more)
    TextView seeMore;
    @BindView(R.id.buy_one_year)
    TextView buyOneYear;

    final Context context;
    final QuestionHorizontalAdapter adapter;

    public QuestionHorizontalViewHolder(final Context context, final View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The label is hidden only here, and bindGroup never shows it again, so it stays hidden
        // across rebinds.
        buyOneYear.setVisibility(View.GONE);
        adapter = new QuestionHorizontalAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    //打开"查看全部"专题列表
    private void openTopicAll(final QuestionGroup group, final View _view){
        // The page gets the literal "horizontal" plus the whole group, and the fragment's class
        // name is used as its tag.
        TopicAllFragment topicAllFragment = TopicAllFragment.newInstance("horizontal",group);
        ((BaseActivity)context).startFragment(topicAllFragment,TopicAllFragment.class.getName());
    }
    public void bindGroup(final QuestionGroup group) {
        title.setText(group.getItem_title());
        adapter.setData(group, group.getItems());
        seeMore.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind, so a recycled holder opens the group it shows
        // now rather than an earlier one.
        seeMore.setOnClickListener(view -> openTopicAll(group,view));
    }
}
