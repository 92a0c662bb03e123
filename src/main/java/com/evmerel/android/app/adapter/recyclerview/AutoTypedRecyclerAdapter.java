package com.evmerel.android.app.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter that gives every item position its own view type. Items and type tables live in
 * ViewTypeManager, and this adapter is the notifier handed to each item.
 */
public class AutoTypedRecyclerAdapter extends RecyclerView.Adapter<AutoTypedRecyclerAdapter.TypedViewHolder> implements TypedAdapterNotifier {
  private ViewTypeManager typeManager;

  public AutoTypedRecyclerAdapter(Context context, List<TypedItem> items) {
    super();
    // The manager registers types for the initial list in its constructor, so getItemViewType can
    // answer before any observer callback runs.
    typeManager = new ViewTypeManager(context, items, this);
    // Registered after the manager exists; keeps the type tables in step whenever callers notify
    // changes on this adapter.
    registerAdapterDataObserver(new AdapterDataForwarder(typeManager));
  }

  @Override
  public void onBindViewHolder(@NonNull TypedViewHolder holder, int position) {
    // The item now at this position fills the holder's binding, which may have been created by a
    // different item.
    typeManager.items.get(position).bind(holder.binding,position);
  }

  @NonNull
  @Override
  public TypedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // A view type maps back to the position of the item that registered it, and that item inflates
    // the view. SparseIntArray.get returns 0 for an unknown key, so an unregistered type falls
    // back to the item at position 0.
    int itemPosition = typeManager.positionByType.get(viewType);
    // Guards against the list having shrunk since the type was registered.
    if (itemPosition < typeManager.items.size()) {
      TypedItem typedItem = typeManager.items.get(itemPosition);
      TypedViewHolder holder = new TypedViewHolder(typedItem.createBinding(typeManager.inflater, parent));
      return holder;
    } else {
      return null;
    }
  }

  @Override
  public int getItemCount() {
    return typeManager.items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return typeManager.getViewType(position);
  }

  /**
   * Carries the binding so onBindViewHolder can hand it back to an item.
   */
  static class TypedViewHolder extends RecyclerView.ViewHolder {
    TypedItem.ItemBinding binding;

    public TypedViewHolder(TypedItem.ItemBinding binding) {
      super(binding.rootView);
      this.binding = binding;
    }
  }

  /**
   * Turns adapter change notifications into type registration on the manager.
   */
  static class AdapterDataForwarder extends RecyclerView.AdapterDataObserver {
    private ViewTypeManager typeManager;

    public AdapterDataForwarder(ViewTypeManager typeManager) {
      this.typeManager = typeManager;
    }

    @Override
    public void onChanged() {
      // Re-registers the whole list. On an empty list this registers nothing.
      typeManager.registerTypes(0, typeManager.items.size() - 1);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      typeManager.registerTypes(positionStart, itemCount + positionStart - 1);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      // Every position from the insert on now holds another item, so all of them are registered
      // again, up to the last item.
      typeManager.registerTypes(positionStart, -1);
    }

    /**
     * Every position from the removal on now holds another item, and a type may have been
     * registered by a removed item, so the whole list is registered again, as onChanged does.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      // The span covers both the source and the destination. For example, moving 1 item from 2 to
      // 5 re-registers positions 2 through 5.
      int begin = Math.min(fromPosition, toPosition);
      int end = Math.max(fromPosition, toPosition) + itemCount - 1;
      typeManager.registerTypes(begin, end);
    }
  }

  //TypedAdapterNotifier Implementation

  @Override
  public void notifyDataSetInvalidated() {
    // Invalidation is handled as a full data change.
    notifyDataSetChanged();
  }
}
