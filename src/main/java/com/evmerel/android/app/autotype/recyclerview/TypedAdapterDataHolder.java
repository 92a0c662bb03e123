package com.evmerel.android.app.autotype.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for both adapters. Each holder class gets one view type, numbered in registration
 * order.
 */
public class TypedAdapterDataHolder {
	final List<ViewModel> items;
	final Context context;
	private final TypedAdapterNotifier notifier;
	final List<Integer> itemViewTypes;
	final SparseIntArray typeToPosition;
	final List<Class<ViewModel.ViewHolder>> holderClasses;
	final LayoutInflater inflater;

	public TypedAdapterDataHolder(Context context, List<ViewModel> items,
	                              TypedAdapterNotifier notifier) {
		this.items = items;
		this.context = context;
		this.notifier = notifier;
		itemViewTypes = new ArrayList<Integer>();
		typeToPosition = new SparseIntArray();
		holderClasses = new ArrayList<Class<ViewModel.ViewHolder>>();
		inflater = LayoutInflater.from(context);
		if (items != null)
			registerRange(0, items.size() - 1);
	}

	void registerRange(int position, int last) {
		// -1 means "up to the last item", so registerRange(0, -1) covers the whole list.
		if (last == -1) {
			last = items.size() - 1;
		}
		// An out-of-range request registers nothing at all, not a partial range.
		if (items == null || items.size() <= position || items.size() <= last) {
			return;
		}
		for (int i = position; i <= last; i++) {
			final ViewModel model = items.get(i);
			model.setNotifier(notifier);
			// Builds a holder with no parent only to read its class.
			final Class<ViewModel.ViewHolder> holderClass = (Class<ViewModel.ViewHolder>) model.createHolder(inflater,
					null).getClass();
			// A holder class already registered keeps its type; a new class gets the next one.
			int type = holderClasses.indexOf(holderClass);
			if (type == -1) {
				type = holderClasses.size();
				holderClasses.add(type, holderClass);
			}
			typeToPosition.put(type, i);
			// A position already registered is replaced; a new one is appended.
			if (i < itemViewTypes.size()) {
				itemViewTypes.set(i, type);
			} else {
				itemViewTypes.add(i, type);
			}
		}
	}

	int getViewType(int position) {
		// A position that is not yet registered triggers a full re-registration before the lookup.
		if (itemViewTypes.size() <= position) {
			registerRange(0, -1);
		}
		return itemViewTypes.get(position);
	}

}
