package com.evmerel.android.app.autotype.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/** Holds a collection of TypedItems */
public class TypeRegistry {
    /**
     * May be null. The lists below are indexed by item position (typeIndices) or by type number
     * (viewClasses).
     */
    final List<TypedItem> items;
    final Context context;
    final LayoutInflater inflater;
    /**
     * Maps a type number to the index of the item that registered it.
     */
    final SparseIntArray typePositions;
    final List<Integer> typeIndices;
    final List<Class<TypedItem.ItemHolder>> viewClasses;
    private final TypedAdapterNotifier notifier;

    public TypeRegistry(Context context, List<TypedItem> items, TypedAdapterNotifier notifier) {
        this.items = items;
        this.context = context;
        this.notifier = notifier;
        this.typeIndices = new ArrayList<>();
        this.typePositions = new SparseIntArray();
        this.viewClasses = new ArrayList<>();

        inflater = LayoutInflater.from(context);
        if(items != null) {
            registerItems(0, items.size() - 1);
        }
    }

    /** Method that generates the registry, starting from the item at specified index:
     *  builds up all the correlated structures by calling createViewHolder method
     * @param fromIndex starting point
     * @param toIndex ending point
     */
    void registerItems(int fromIndex, int toIndex) {
        // -1 means up to the last item.
        if(toIndex == -1) {
            toIndex = items.size() - 1;
        }
        // Both ends are inclusive. If either end is past the last item, nothing is registered.
        if(items != null && items.size() > fromIndex && items.size() > toIndex) {
            for(int i = fromIndex; i <= toIndex; ++i) {
                TypedItem item = items.get(i);
                // lets the item send notifications back to the adapter
                item.setNotifier(notifier);

                // Builds a throwaway holder with a null parent only to learn its class, so
                // createViewHolder must accept a null parent.
                Class type = item.createViewHolder(inflater, null).getClass();
                // A holder class already registered keeps its type number; a new class gets the
                // next one. For example, registering two items of one holder class twice yields
                // type 0 for both.
                int typeCount = viewClasses.indexOf(type);
                if(typeCount == -1) {
                    typeCount = viewClasses.size();
                    viewClasses.add(typeCount, type);
                }
                typePositions.put(typeCount, i);
                // A position already registered is replaced; a new one is appended.
                if(i < typeIndices.size()) {
                    typeIndices.set(i, typeCount);
                } else {
                    typeIndices.add(i, typeCount);
                }
            }
        }
    }

    int getItemType(int position) {
        // An unregistered position triggers registration of the whole list before the lookup.
        if(typeIndices.size() <= position) {
            // register all items again
            registerItems(0, -1);
        }
        return typeIndices.get(position);
    }
}
