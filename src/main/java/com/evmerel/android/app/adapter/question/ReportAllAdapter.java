/*
 * Shows a paged list of reports followed by a trailing progress row for loading more. getItemCount
 * adds one extra slot after a non-empty list, and getItemViewType marks that slot as the progress
 * type. The progress holder takes its loading state from the RecyclerViewUtil passed in through
 * setRecyclerViewUtil, and setList replaces the backing list without notifying.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.CourseHorizontalViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportAllAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Report> reports = new ArrayList<>();

    private RecyclerViewUtil recyclerUtil;

    private final static int viewTypeItem = 0;
    private final static int viewTypeProgress = 1;

    @Override
    public int getItemCount() {
        // With 3 reports the count is 4 and position 3 is the progress row. An empty list gives 0,
        // so no progress row is shown.
        if(reports.size()>0){
            return reports.size() + 1; //底部加入虚空的一个item用于放progress bar 也就是viewTypeProgress
        }
        return reports.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == reports.size()){
            return viewTypeProgress;
        }
        return viewTypeItem;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position)==viewTypeItem) {
            Report report = reports.get(position);
            CourseHorizontalViewHolder rawHolder = (CourseHorizontalViewHolder) holder;
            rawHolder.bindReport(context, report);
        }else{
            ProgressBarViewHolder progressHolder = (ProgressBarViewHolder) holder;
            // recyclerUtil is read on every bind of this row, so it must be set before a non-empty
            // list is shown.
            progressHolder.setLoading(recyclerUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when holders are created, which happens before
        // bindReport receives it.
        context = parent.getContext();
        if(viewType == viewTypeItem){
            View view = LayoutInflater.from(context).inflate(R.layout.item_72_question_vertical, parent, false);
            return new CourseHorizontalViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
        return new ProgressBarViewHolder(view);
    }

    public void setList(List<Report> list){
        this.reports = list;
    }


    public void setRecyclerViewUtil(RecyclerViewUtil util){
        this.recyclerUtil = util;
    }
}
