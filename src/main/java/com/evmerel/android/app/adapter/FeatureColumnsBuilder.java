/*
 * Builds one view per tag, each holding a non-scrolling vertical RecyclerView of that tag's posts
 * and a "see more" button that opens the tag's full list. Views are collected in a field list, so
 * a second call to createViews appends another full set to the same list it returned before. The
 * context must be a BaseActivity, because the click handler casts it to start the fragment.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FeatureColumnsBuilder {
    private final Context context;
    private final List<Tag> tags;
    private final List<View> views = new ArrayList<>();

    public FeatureColumnsBuilder(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Opens AllTagFragment for the tag at this position, keyed by the tag guid as a string; throws
     * ClassCastException if the context is not a BaseActivity.
     */
    private void openTagFragment(int position, View view) {
        AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(tags.get(position).getTag_guid()), "", "specialColumn");
        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
    }

    public List<View> createViews() {
        for (int i = 0; i < tags.size(); i++) {
            // Inflated with no parent, so the root gets no layout params until the caller adds it
            // to a container.
            View view = LayoutInflater.from(context).inflate(R.layout.feature_columns_recyclerview, null);
            RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
            TextView seeMore = view.findViewById(R.id.see_more);
            // Copies the loop index into a local so the click lambda can capture it.
            int position = i;
            seeMore.setOnClickListener(v -> openTagFragment(position, v));

            // Vertical scrolling is turned off and auto-measure on, so the inner list sizes itself
            // to all its rows and the outer container does the scrolling.
            RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(context, RecyclerView
                    .VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setAutoMeasureEnabled(true);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setAdapter(new SpecialChildAdapter(context, tags.get(i).getPosts(), tags.get(i).getTag()));

            views.add(view);

        }
        // Returns the field list itself, not a copy.
        return views;
    }

}
