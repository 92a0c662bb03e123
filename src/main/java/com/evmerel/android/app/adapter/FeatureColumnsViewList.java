/*
 * Builds one page view per tag for a ViewPager: each page holds a non-scrolling vertical
 * RecyclerView of that tag's posts, filled by SpecialChildAdapter, plus a see-more link. Tapping
 * the link opens SpecialFragment for that tag through the hosting BaseActivity, so the context
 * must be a BaseActivity, and records an analytics event.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.fragment.SpecialFragment;
import com.evmerel.android.app.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class FeatureColumnsViewList {

    private Context context;
    private List<Tag> list;


    /**
     * Kept across calls: getViewList appends to it and returns this same list rather than a new
     * one.
     */
    private List<View> views = new ArrayList<>();


    public FeatureColumnsViewList(Context context, List<Tag> list) {
        this.context = context;
        this.list = list;

    }

    public List<View> getViewList() {
        //ViewPager 에 넣을 View 리스트
        for (int i = 0; i < list.size(); i++) {
            // No parent is given here; the page is attached later by whoever uses the returned
            // list.
            View view = LayoutInflater.from(context).inflate(R.layout.feature_columns_recyclerview, null);

            final RecyclerView recyclerView =   view.findViewById(R.id.recyclerview);
            TextView seeMore = view.findViewById(R.id.see_more);

            // Copy of the loop index for the click listener, which reads the tag from list at
            // click time.
            final int position = i;
            recyclerView.setHasFixedSize(true);

            seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpecialFragment specialFragment = SpecialFragment.newInstance(list.get(position).getTag_guid(),
                            list.get(position).getTag());
                    ((BaseActivity)context).startFragment(specialFragment,SpecialFragment.class.getName()  );

                    ZhugeUtil.getInstance().oneElementObject("发现_特色专栏组_查看全部","特色专栏名称",list.get(position).getTag());
                }
            });


            // Vertical scrolling is turned off so the inner list never scrolls by itself;
            // auto-measure lets it take the height of all its rows instead.
            RecyclerView.LayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layout.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layout);
            RecyclerView.Adapter adapter = new SpecialChildAdapter(context, list.get(i).getPosts(), list.get(i).getTag());
            recyclerView.setAdapter(adapter);

            views.add(view);

        }

        return views;
    }
}
