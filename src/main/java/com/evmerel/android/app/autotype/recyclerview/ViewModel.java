/*
 * Base for list items: each creates its own holder, whose class sets its view type, and binds
 * itself into one; registration sets the notifier that getBoundAdapter returns, null until then,
 * for reporting changes.
 */
package com.evmerel.android.app.autotype.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewModel<T extends ViewModel.ViewHolder> {
    public static class ViewHolder {
        public final View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }
    }

    private TypedAdapterNotifier notifier;

    void setNotifier(TypedAdapterNotifier notifier) {
        this.notifier = notifier;
    }

    public abstract void bind(T holder, int selectedItem);

    public abstract T createHolder(LayoutInflater inflater, ViewGroup parent);

    protected TypedAdapterNotifier getBoundAdapter() {
        return notifier;
    }
}
