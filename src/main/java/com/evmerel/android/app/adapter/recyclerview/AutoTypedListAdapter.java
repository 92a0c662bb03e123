/*
 * Adapts a list of ViewModel items to a ListView, letting each item build and fill its own row. A
 * TypedAdapterDataHolder, shared with an observer, assigns one view type per holder class and
 * records each position's type. getView creates a holder only when no recycled view is offered,
 * then binds the model to it. Every notify call collapses to notifyDataSetChanged, which reaches
 * the observer and re-registers types across the whole list.
 */
package com.evmerel.android.app.adapter.recyclerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AutoTypedListAdapter extends BaseAdapter implements TypedAdapterNotifier {
    private TypedAdapterDataHolder mDataHolder;

    /**
     * The data holder registers types for the initial list before the observer exists. Later
     * changes reach the holder only through notifyDataSetChanged.
     */
    public AutoTypedListAdapter(Context context, List<ViewModel> dataList) {
        mDataHolder = new TypedAdapterDataHolder(context, dataList, this);
        registerDataSetObserver(new AutoTypedListObserver(mDataHolder));
    }

    @Override
    public int getCount() {
        return mDataHolder.mDataList == null ? 0 : mDataHolder.mDataList.size();
    }

    @Override
    public ViewModel getItem(int position) {
        return mDataHolder.mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position){
        return  mDataHolder.getViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads this once, when the adapter is set: one per registered holder class, at
        // least 1.
        return Math.max(1, mDataHolder.mViewTypeToViewHolder.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewModel model = getItem(position);
        View view = convertView;
        // A recycled convertView comes from a row of the same view type, so its tag holds a holder
        // of the class this model creates.
        if (convertView == null) {
            ViewModel.ViewHolder holder = model.createHolder(mDataHolder.mInflater, parent);
            view = holder.mItemView;
            view.setTag(holder);
        }
        ViewModel.ViewHolder holder = (ViewModel.ViewHolder) view.getTag();
        if (holder != null) {
            model.bind(holder, position);
        }
        return view;
    }

    @Override
    public void notifyItemChanged(int position)
    {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount)
    {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemInserted(int position)
    {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount)
    {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition)
    {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRemoved(int position)
    {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount)
    {
        notifyDataSetChanged();
    }

    static class AutoTypedListObserver extends DataSetObserver {

        TypedAdapterDataHolder mDataHolder;

        public AutoTypedListObserver(TypedAdapterDataHolder dataHolder) {
            mDataHolder = dataHolder;
        }

        @Override
        public void onChanged() {
            if (mDataHolder.mDataList != null) {
                mDataHolder.checkAndAddNewType(0, mDataHolder.mDataList.size() - 1);
            }
        }

        @Override
        public void onInvalidated() {
        }
    }

}
