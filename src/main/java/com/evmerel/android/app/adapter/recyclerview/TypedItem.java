/*
 * Base for one list entry: createBinding inflates a view wrapper, bind fills it for a position,
 * and attachNotifier, empty by default, receives the adapter's notifier whenever the entry is
 * registered.
 */
package com.evmerel.android.app.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TypedItem<T extends TypedItem.ItemBinding> {
  public static class ItemBinding{
    public View rootView;

    public ItemBinding(View rootView) {
      this.rootView = rootView;
    }
  }
  public abstract T createBinding(LayoutInflater inflater, ViewGroup container);
  public abstract void bind(T binding, int position);

  void attachNotifier(TypedAdapterNotifier notifier) {};

}
