package com.evmerel.android.app.adapter.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns each holder class one view type number in registration order. It keeps
 * type→position for inflation and position→type for lookups.
 */
public class ViewTypeManager {
  SparseIntArray positionByType;
  List<Class<TypedItem.ItemBinding>> holderClasses;
  List<TypedItem> items;
  List<Integer> itemTypes;
  LayoutInflater inflater;
  private TypedAdapterNotifier notifier;

  public ViewTypeManager(Context context, List<TypedItem> items, TypedAdapterNotifier notifier) {
    super();
    this.items = items;
    this.notifier = notifier;
    this.itemTypes = new ArrayList<Integer>();
    positionByType = new SparseIntArray();
    holderClasses = new ArrayList<Class<TypedItem.ItemBinding>>();
    inflater = LayoutInflater.from(context);
    // A null list leaves every table empty.
    if (this.items != null)
      registerTypes(0, this.items.size() - 1);
  }

  void registerTypes(int begin, int end) {
    // An end of -1 means "through the last item".
    if (end == -1)
      end = items.size() - 1;
    // Nothing is registered if the list is null or either bound is past the end.
    if (items == null || items.size() <=begin || items.size() <= end)
      return;
    for (int i = begin; i <= end; i++) {
      TypedItem typedItem = items.get(i);
      typedItem.attachNotifier(notifier);
      // A binding with no parent is inflated only to learn its class.
      TypedItem.ItemBinding binding = typedItem.createBinding(inflater, null);
      Class<? extends TypedItem.ItemBinding> holderClass = binding.getClass();
      // A holder class already registered keeps its type; a new class gets the count of types so
      // far.
      int type = holderClasses.indexOf(holderClass);
      if (type == -1) {
        type = holderClasses.size();
        holderClasses.add(type, (Class<TypedItem.ItemBinding>) holderClass);
      }
      positionByType.put(type, i);
      // A position already registered is replaced; a new one is appended.
      if (i < itemTypes.size())
        itemTypes.set(i, type);
      else
        itemTypes.add(i, type);
    }
  }

  int getViewType(int position) {
    // A position past the table makes the whole list register before the lookup.
    if (itemTypes.size() <= position)
      registerTypes(0, -1);
    int type = itemTypes.get(position);
    return type;
  }
}
