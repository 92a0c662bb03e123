/*
 * Adapts a list of ViewModel items to a BaseAdapter for list views, taking each position's view
 * type from the class of the holder its item creates. TypedAdapterDataHolder owns the list, the
 * per-position types and the inflater. getView asks the item to create a holder for each fresh
 * view, keeps it as the view's tag and binds the item into it. Every fine-grained notify call
 * collapses into notifyDataSetChanged, whose observer re-registers the whole list so types and
 * item notifiers stay current.
 */
package com.evmerel.android.app.autotype.recyclerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AutoTypedListAdapter extends BaseAdapter implements TypedAdapterNotifier {
	@Override
	public ViewModel getItem(int position) {
		return dataHolder.items.get(position);
	}

	static class AutoTypedListObserver extends DataSetObserver {
		final TypedAdapterDataHolder dataHolder;

		public AutoTypedListObserver(TypedAdapterDataHolder dataHolder) {
			this.dataHolder = dataHolder;
		}

		@Override
		public void onChanged() {
			// Re-registers the whole list after any change. An empty or null list registers nothing.
			if (dataHolder.items != null) {
				dataHolder.registerRange(0, dataHolder.items.size() - 1);
			}
		}

		@Override
		public void onInvalidated() {

		}
	}

	private final TypedAdapterDataHolder dataHolder;

	public AutoTypedListAdapter(Context context, List<ViewModel> items) {
		dataHolder = new TypedAdapterDataHolder(context, items, this);
		// Every notifyDataSetChanged, including those from the notify methods below, reaches this
		// observer and re-registers all positions.
		registerDataSetObserver(new AutoTypedListObserver(dataHolder));
	}

	@Override
	public int getCount() {
		return dataHolder.items == null ? 0 : dataHolder.items.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items are inserted, removed or moved.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return dataHolder.getViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// ListView reads this once, when the adapter is set: one per registered holder class, at
		// least 1.
		return Math.max(1, dataHolder.holderClasses.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewModel model = getItem(position);
		if (convertView == null) {
			final ViewModel.ViewHolder holder = model.createHolder(dataHolder.inflater, parent);
			convertView = holder.mItemView;
			convertView.setTag(holder);
		}
		// The tag is read back for recycled views too; a recycled view without a holder tag is
		// returned without binding.
		final ViewModel.ViewHolder holder = (ViewModel.ViewHolder) convertView.getTag();
		if (holder != null) {
			model.bind(holder, position);
		}
		return convertView;
	}

	@Override
	public void notifyItemChanged(int position) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyItemInserted(int position) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyItemMoved(int fromPosition, int toPosition) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyItemRangeChanged(int positionStart, int itemCount) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyItemRangeRemoved(int positionStart, int itemCount) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyItemRemoved(int position) {
		notifyDataSetChanged();
	}
}
