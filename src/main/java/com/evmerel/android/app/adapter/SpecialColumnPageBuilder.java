/*
 * Builds one page view per tag for the featured-column pager, in tag order. Each page holds a
 * vertical RecyclerView filled by a SpecialChildAdapter with that tag's posts and name. Each page
 * also has a "more" view that opens the tag's full list and reports a statistics event. The pages
 * are collected into a list owned by the builder.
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
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：特色专栏 分页构造器
 */
public class SpecialColumnPageBuilder {
	private List<Tag> tags;//标签集合

	private Context context;
	/**
	 * Each buildPageViews call appends to this same list, so calling it twice returns every page
	 * twice.
	 */
	private List<View> pageViews = new ArrayList<>();

	public SpecialColumnPageBuilder(Context context, List<Tag> tags) {
		this.context = context;
		this.tags = tags;
	}

	public List<View> buildPageViews() {
		for (int i = 0; i < tags.size(); i++) {
			View pageView = LayoutInflater.from(context).inflate(R.layout.main_special_mtem, null);
			//初始化内容recyclerview
			final RecyclerView recyclerView = (RecyclerView) pageView.findViewById(R.id.recyclerView);
			//查看全部标签
			final int position = i;
			((TextView) pageView.findViewById(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(tags.get(position).getTag_guid()), "", "specialColumn");
					((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
					StatisticsReporter.getInstance().reportEvent("发现_特色专栏组_查看全部", "特色专栏名称", tags.get(position).getTag());
				}
			});
			//设置内容recyclerview
			LinearLayoutManager tagLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			tagLayoutManager.setAutoMeasureEnabled(true);
			recyclerView.setLayoutManager(tagLayoutManager);
			SpecialChildAdapter adapter = new SpecialChildAdapter(context, tags.get(i).getPosts(), tags.get(i).getTag());
			recyclerView.setAdapter(adapter);

			pageViews.add(pageView);
		}
		return pageViews;
	}

}
