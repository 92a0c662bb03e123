/*
 * Shows a fixed list of five report rows, each with an icon, title and description read from
 * parallel arrays at the row's index. onCreateViewHolder inflates one row layout, and the
 * ViewHolder gets its views through ButterKnife. onBindViewHolder fills the views and sets a click
 * handler that opens the matching screen in the hosting BaseActivity and logs an analytics event
 * with the row's title. The row count comes from titles, so each other array must be at least that
 * long.
 */
package com.evmerel.android.app.adapter.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.evmerel.android.app.R;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.pro.ProWebviewFragmentWithTitle;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.util.Analytics;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    /**
     * Must be a BaseActivity, because the click handler casts it to start fragments; it is also
     * used to inflate rows.
     */
    Context context;
    /**
     * Icons, titles and descriptions are parallel arrays: index i of each belongs to row i.
     */
    int[] iconResIds = {2131231209, 2131231222, 2131231210, 2131231221, 2131231223};
    String[] titles = {"日报", "周报", "月报", "季报", "年报"};
    String[] descriptions = {
            "示例机器人记录并分析每日投融资事件",
            "汇总每周企业投融详情，综合每周投融概况",
            "收录并分析每月投融数据，解剖资本操作动态",
            "总结每季投资简况，研判投融资走势",
            "示例研究院经过多年研究所得到的数据报告"
    };

    /**
     * Read only by the fallback branch of the click handler and indexed by position, which with
     * five rows means index 4.
     */
    String[] urls = {
            "http://www.media-site.example/user/2611967",
            "http://m.media-site.example/search?q=%E6%BD%9C%E5%9C%A8%E5%91%A8%E6%8A%A5",
            "http://m.media-site.example/search?q=%E6%BD%9C%E5%9C%A8%E6%9C%88%E6%8A%A5",
            "http://m.media-site.example/search?q=%E6%BD%9C%E5%9C%A8%E5%AD%A3%E6%8A%A5",
            "http://www.media-site.example/base/data/report",
    };

    public ReportAdapter(Context context){
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558856, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.icon.setImageResource(iconResIds[position]);
        holder.title.setText(titles[position]);
        holder.description.setText(descriptions[position]);
        // The listener captures the position from bind time; that index stays valid as long as the
        // arrays are not changed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions 0 to 3 each open a tag list for a fixed id, using one of two tag
                // kinds; any other position opens a web page from urls at that index.
                if (position == 0) {
                    AllTagFragment fragment = AllTagFragment.createForGuid("2613157","", "tag");
                    ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
                } else if (position == 1) {
                    AllTagFragment fragment = AllTagFragment.createForGuid("299045","", "specialTag");
                    ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
                } else if (position == 2) {
                    AllTagFragment fragment = AllTagFragment.createForGuid("2678145","", "tag");
                    ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
                } else if (position == 3) {
                    AllTagFragment fragment = AllTagFragment.createForGuid("2678158","", "tag");
                    ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
                } else {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(urls[position],"");
                    ((BaseActivity)context).startFragment(fragment, "ProWebviewFragmentWithTitle");
                }
                // Logged after whichever screen was opened, with the row's title as the report
                // type value.
                Analytics.getInstance().trackEvent("点击一级市场投研报告详情", "报告类型", titles[position]);
            }
        });
        // The more label is emptied on every bind, so a recycled row never shows stale text there.
        holder.more.setText("");
    }

    @Override
    public int getItemCount() {
        // Five rows, one per title; each parallel array is indexed with the same positions.
        return titles.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(2131362152)
        TextView description;
        @BindView(R.id.title)
        TextView title;
        @BindView(2131362792)
        TextView more;
    }

}
