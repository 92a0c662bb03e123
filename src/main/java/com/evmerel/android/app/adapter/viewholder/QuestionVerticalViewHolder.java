/*
 * Shows one question group as a titled vertical list with a see-more link to the full topic page.
 * The constructor looks up the optional yearly-purchase label by hand, sets up a vertical list
 * with QuestionVerticalAdapter and nested scrolling off, and shows see-more. bindGroup sets the
 * title, hands the group to the adapter and rewires the tap. The tap opens TopicAllFragment and
 * records a tracking event only when the group has item data.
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
import com.evmerel.android.app.adapter.question.QuestionVerticalAdapter;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.fragment.question.TopicAllFragment;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

/**
 * 竖向列表，"查看全部"跳转专题列表页(TopicAllFragment)
 */
public class QuestionVerticalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.see_more)
    TextView seeMore;
    /**
     * This view is not annotated; it is looked up by hand because the layout may not contain it,
     * so it can be null.
     */
    final TextView buyOneYear;

    final Context context;
    final QuestionVerticalAdapter adapter;

    public QuestionVerticalViewHolder(final Context context, final View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
        buyOneYear = view.findViewById(R.id.buy_one_year);
        // The null check covers a layout that has no view with this id.
        if (buyOneYear != null) {
            buyOneYear.setVisibility(View.GONE);
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionVerticalAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
        seeMore.setVisibility(View.VISIBLE);
        // Turning nested scrolling off keeps this inner list from joining nested scrolling with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void openTopicAll(final QuestionGroup group,final View _view) {
        //有数据时才跳转
        if (group.getItem_data()!=null){
            // The page gets the literal "vertical" plus the group, and the fragment's class name
            // is used as its tag.
            TopicAllFragment topicAllFragment = TopicAllFragment.newInstance("vertical",group);
            ((BaseActivity)context).startFragment(topicAllFragment,TopicAllFragment.class.getName());
            // The event fires only on the path that opens the page, so a tap on a group with no
            // item data records nothing.
            ZhugeUtil.getInstance5().trackWithAttrs("Pro会员-主题列表查看全部","主题名称",group.getItem_title(),"主题类型",group.getTopicType());

        }
    }

    public void bindGroup(final QuestionGroup group) {
        title.setText(group.getItem_title());
        adapter.setQuestionGroup(group);
        seeMore.setOnClickListener(view -> openTopicAll(group,view));
    }
}
