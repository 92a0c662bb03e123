/*
 * Lists the change notifications an item can send to its adapter; the names match those of
 * RecyclerView.Adapter, so an adapter subclass inherits the first eight and must write only
 * notifyDataSetInvalidated.
 */
package com.evmerel.android.app.adapter.recyclerview;

public interface TypedAdapterNotifier {
  public void notifyDataSetChanged();
  public void notifyItemChanged(int position);
  public void notifyItemInserted(int position);
  public void notifyItemMoved(int fromPosition, int toPosition);
  public void notifyItemRangeChanged(int positionStart, int itemCount);
  public void notifyItemRangeInserted(int positionStart, int itemCount);
  public void notifyItemRangeRemoved(int positionStart, int itemCount);
  public void notifyItemRemoved(int position);
  public void notifyDataSetInvalidated();
}
