/*
 * Supplies a fixed list of five report rows to a RecyclerView. Each row shows an icon, a title and
 * a description taken by position from parallel arrays. A tap opens a tag screen for the first
 * four positions and a web page for the last one. Rows are inflated from pro_item and bound
 * through ViewHolder with Butter Knife. The context passed to the constructor is used for
 * inflation and, cast to BaseActivity, for starting the next fragment.
 */
package com.evmerel.android.app.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.tag.AllTagFragment;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder>{

    /**
     * icons, titles and descriptions are read at the same index, so all three must be as long as
     * titles, whose length sets getItemCount.
     */
    final int[] icons = {R.drawable.icon_day,R.drawable.icon_week,R.drawable.icon_month, R.drawable.icon_season, R.drawable.icon_year};
    final String[] titles = {"日报","周报","月报","季报", "年报"};
    final String[] descriptions = {"示例博士机器人记录并分析每日投融资事件","汇总每周企业投融详情，综合每周投融概况","收录并分析每月投融数据，解剖资本操作动态", "总结每季投资简况，研判投融资走势", "示例媒体研究院经过多年研究所得到的数据报告"};
    final String[] urls = {"http://www.newsmedia.example/user/2611967", "http://m.newsmedia.example/search?q=%E6%BD%9C%E5%9C%A8%E5%91%A8%E6%8A%A5", "http://m.newsmedia.example/search?q=%E6%BD%9C%E5%9C%A8%E6%9C%88%E6%8A%A5", "http://m.newsmedia.example/search?q=%E6%BD%9C%E5%9C%A8%E5%AD%A3%E6%8A%A5", "http://www.newsmedia.example/base/data/report"};

    final Context context;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        holder.description.setText(descriptions[position]);
        // The click handler needs context to be a BaseActivity; if it is not, the cast throws
        // ClassCastException when a row is tapped.
        holder.itemView.setOnClickListener(v -> {
            if(position  == 0){
                AllTagFragment fragment = AllTagFragment.createForGuid("2613157", "", "tag");
                ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
            } else if (position == 1){
                AllTagFragment fragment = AllTagFragment.createForGuid("299045", "", "specialTag");
                ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
            } else if (position == 2){
                AllTagFragment fragment = AllTagFragment.createForGuid("2678145", "", "tag");
                ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
            } else if (position == 3){
                AllTagFragment fragment = AllTagFragment.createForGuid("2678158", "", "tag");
                ((BaseActivity)context).startFragment(fragment, AllTagFragment.class.getName());
            } else {
                // With five rows, only position 4 reaches this branch, so the web page opened here
                // is always the last entry of urls.
                WebViewFragmentNew.newInstance(urls[position], true).start(context);
            }
        });
        // The more label is emptied on every bind, so a recycled row never keeps text there.
        holder.more.setText("");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pro_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.more)
        TextView more;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The four @BindView fields stay null until this call fills them from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
