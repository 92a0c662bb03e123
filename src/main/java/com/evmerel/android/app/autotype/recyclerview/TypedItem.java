package com.evmerel.android.app.autotype.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// type parameter ItemHolder is useful for restricting possible types
public abstract class TypedItem<T extends TypedItem.ItemHolder> {

    /**
     * Wraps the view one item is shown in. Subclasses add their own view references.
     */
    static public class ItemHolder {
        public final View itemView;

        public ItemHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Null until the item is registered in a TypeRegistry.
     */
    private TypedAdapterNotifier notifier;

    /** Binds this item to the given holder at the given position. */
    public abstract void bindViewHolder(T holder, int position);

    /** Override this method to get a new holder whose {@link View}
     * represents your item */
    public abstract T createViewHolder(LayoutInflater inflater, ViewGroup parent);

    /** Returns the notifier that has to be used for sending messages back to list adapter */
    protected TypedAdapterNotifier getNotifier() {
        // Returns null if this item has not been registered yet.
        return notifier;
    }

    /** Notifier set during registration of the item in the correlated TypeRegistry */
    void setNotifier(TypedAdapterNotifier notifier) {
        // Package-private, so only the registry assigns it. A later registration overwrites the
        // earlier notifier.
        this.notifier = notifier;
    }
}
