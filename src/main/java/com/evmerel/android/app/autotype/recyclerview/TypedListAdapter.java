/*
 * Serves a list of TypedItems to a ListView through BaseAdapter. A TypeRegistry shared with the
 * items gives each holder class a view type number. The observer registered in the constructor
 * rebuilds that registry after each notifyDataSetChanged. Per-item notifications all collapse into
 * that same full change.
 */
package com.evmerel.android.app.autotype.recyclerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class TypedListAdapter extends BaseAdapter implements TypedAdapterNotifier {
    private final TypeRegistry typeRegistry;

    /**
     * Because it is registered in the constructor, each notifyDataSetChanged re-registers every
     * item from 0 to the last. On an empty list toIndex becomes -1, and the size check in
     * registerItems skips the loop.
     */
    static class RegistryDataObserver extends DataSetObserver {
        final TypeRegistry typeRegistry;

        public RegistryDataObserver(TypeRegistry typeRegistry) {
            this.typeRegistry = typeRegistry;
        }

        @Override
        public void onChanged() {
            typeRegistry.registerItems(0, typeRegistry.items.size() - 1);
        }

        /**
         * Invalidation leaves the registry as it is.
         */
        @Override
        public void onInvalidated() {

        }
    }

    public TypedListAdapter(Context context, List<TypedItem> dataSet) {
        typeRegistry = new TypeRegistry(context, dataSet,this);
        registerDataSetObserver(new RegistryDataObserver(typeRegistry));
    }

    @Override
    public TypedItem getItem(int position) {
        return typeRegistry.items.get(position);
    }

    @Override
    public int getCount() {
        return typeRegistry.items == null ? 0 : typeRegistry.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type is the index of the item's holder class in viewClasses. A position beyond
     * typeIndices makes getItemType register all items first.
     */
    @Override
    public int getItemViewType(int position) {
        return typeRegistry.getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads this once, when the adapter is set: one per registered holder class, at
        // least 1.
        return Math.max(1, typeRegistry.viewClasses.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypedItem item = getItem(position);
        if(convertView == null) {
            // no view to recycle: create one and keep its holder as tag
            TypedItem.ItemHolder holder = item.createViewHolder(typeRegistry.inflater, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        }
        // A recycled view carries the holder set as its tag when this method created it. A view
        // without a tag is returned unbound.
        TypedItem.ItemHolder holder = (TypedItem.ItemHolder) convertView.getTag();
        if(holder != null) {
            item.bindViewHolder(holder, position);
        }
        return convertView;
    }

    /**
     * BaseAdapter has no per-item notifications, so this method and every other notifyItem method
     * below fall back to a full change, which the observer answers by re-registering all items.
     */
    @Override
    public void notifyItemChanged(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemInserted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemMoved(int sourcePosition, int targetPosition) {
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
