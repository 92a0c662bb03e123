/*
 * Base for list items: a subclass inflates its row into a holder and fills it per position. The
 * data holder hands each model the owning adapter, which getBoundAdapter returns and which stays
 * null until then.
 */
package com.evmerel.android.app.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewModel<T extends ViewModel.ViewHolder> {
    private TypedAdapterNotifier mNotifier;

    void setBoundAdapter(TypedAdapterNotifier notifier) {
        mNotifier = notifier;
    }

    protected TypedAdapterNotifier getBoundAdapter() {
        return mNotifier;
    }

    abstract public T createHolder(LayoutInflater inflater, ViewGroup parent);

    abstract public void bind(T holder, int position);

    public static class ViewHolder {
        public View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }
    }
}
