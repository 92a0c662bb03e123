package com.evmerel.android.app.autotype.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter whose view types come from TypeRegistry. Every registered item gets its own type number,
 * so a holder is always created by the item that first claimed that type.
 */
public class AutoTypedRecyclerAdapter extends RecyclerView.Adapter<AutoTypedRecyclerAdapter.TypedViewHolder>
        implements TypedAdapterNotifier {
    private final TypeRegistry typeRegistry;

    static class TypedViewHolder extends RecyclerView.ViewHolder {
        final TypedItem.ItemHolder itemHolder;
        public TypedViewHolder(TypedItem.ItemHolder itemHolder) {
            super(itemHolder.itemView);
            this.itemHolder = itemHolder;
        }
    }

    static class RegistryRecyclerObserver extends RecyclerView.AdapterDataObserver {
        private final TypeRegistry registry;

        public RegistryRecyclerObserver(TypeRegistry registry) {
            this.registry = registry;
        }

        @Override public void onChanged() {
            // Registers the whole list, with the last index inclusive. An empty list registers
            // nothing.
            registry.registerItems(0, registry.items.size() - 1);
        }

        @Override public void onItemRangeChanged(int positionStart, int itemCount) {
            registry.registerItems(positionStart, positionStart + itemCount - 1);
        }

        @Override public void onItemRangeInserted(int positionStart, int itemCount) {
            // Every position from the insert on now holds another item, so all of them are
            // registered again, up to the last item.
            registry.registerItems(positionStart, -1);
        }

        /**
         * Every position from the removal on now holds another item, and a type may have been
         * registered by a removed item, so the whole list is registered again, as onChanged does.
         */
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Covers the span from the lower position up to the last item moved to or from the
            // higher one.
            registry.registerItems(Math.min(fromPosition, toPosition),
                                      Math.max(fromPosition, toPosition) + itemCount - 1);
        }
    }

    public AutoTypedRecyclerAdapter(Context context, List<TypedItem> dataSet) {
        typeRegistry = new TypeRegistry(context, dataSet,this);
        // The registry already registered the initial items in its constructor. This observer
        // re-registers on later notifications.
        registerAdapterDataObserver(new RegistryRecyclerObserver(typeRegistry));
    }

    /** Returns the holder class registered for the item at the requested position */
    public Class<TypedItem.ItemHolder> getItemClass(int position) {
        return getClassForType(typeRegistry.typeIndices.get(position));
    }
    /** Returns the holder class registered for the specified type value */
    public Class<TypedItem.ItemHolder> getClassForType(int type) {
        return typeRegistry.viewClasses.get(type);
    }

    @Override
    public void onBindViewHolder(TypedViewHolder holder, int position) {
        // rebind according to the position and type of the holder
        typeRegistry.items.get(position).bindViewHolder(holder.itemHolder, position);
    }

    @Override
    public TypedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for an unknown key, so an unknown type falls back to the item
        // at index 0.
        int index = typeRegistry.typePositions.get(viewType);
        if(index < typeRegistry.items.size()) {
            return new TypedViewHolder(typeRegistry.items.get(index)
                    .createViewHolder(typeRegistry.inflater, parent));
        }
        // Reached when the item that registered this type lies beyond the current end of the list.
        return null;
    }

    @Override
    public int getItemCount() {
        return typeRegistry.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // registers the items again if the position is not known yet
        return typeRegistry.getItemType(position);
    }

    @Override
    public void notifyDataSetInvalidated() {
        // RecyclerView has no invalidation, so it is treated as a change
        notifyDataSetChanged();
    }
}
