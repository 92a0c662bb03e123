package com.evmerel.android.app.adapter.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the model list and assigns view-type ids by creating a throwaway holder for each model and
 * recording its class.
 */
public class TypedAdapterDataHolder {
    List<ViewModel> mDataList;
    /**
     * map of viewTypeId to ViewHolder, used for auto registering type
     */
    List<Class<ViewModel.ViewHolder>> mViewTypeToViewHolder;
    /**
     * Index is the adapter position; the value is the type id for that position.
     */
    List<Integer> mPositionToItemViewType;
    /**
     * for auto registering type
     */
    SparseIntArray mViewTypeToPosition;
    LayoutInflater mInflater;
    private TypedAdapterNotifier mNotifier;
    Context mContext;

    public TypedAdapterDataHolder(Context context, List<ViewModel> list, TypedAdapterNotifier notifier) {
        mDataList = list;
        mContext = context;
        mNotifier = notifier;
        mPositionToItemViewType = new ArrayList<>();
        mViewTypeToPosition = new SparseIntArray();
        mViewTypeToViewHolder = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        if (mDataList != null) {
            // Registers types for the initial contents, so getViewType works before any change
            // notification.
            checkAndAddNewType(0, mDataList.size() - 1);
        }
    }

    /**
     * invoked when data changed
     * @param startPosition inclusive
     * @param endPosition inclusive
     */
    void checkAndAddNewType(int startPosition, int endPosition) {
        // An end of -1 means "through the last item". For an empty list it stays -1, and the size
        // check below returns.
        if (endPosition == -1) {
            endPosition = mDataList.size() - 1;
        }
        if (mDataList == null || mDataList.size() <= startPosition || mDataList.size() <= endPosition) {
            return ;
        }
        for (int i = startPosition; i <= endPosition; i ++) {
            ViewModel model = mDataList.get(i);
            // Each scanned model is given the notifier. Until its position is scanned,
            // getBoundAdapter returns null.
            model.setBoundAdapter(mNotifier);
            // auto register viewModel
            ViewModel.ViewHolder holder = model.createHolder(mInflater, null);
            Class viewHolderCls = holder.getClass();
            // A holder class already registered keeps its id; a new class gets the count of types
            // already registered.
            int typeId = mViewTypeToViewHolder.indexOf(viewHolderCls);
            if (typeId == -1) {
                typeId = mViewTypeToViewHolder.size();
                mViewTypeToViewHolder.add(typeId, viewHolderCls);
            }
            mViewTypeToPosition.put(typeId, i);
            // A position already recorded is replaced; a new position is appended.
            if (i < mPositionToItemViewType.size()) {
                mPositionToItemViewType.set(i, typeId);
            } else {
                mPositionToItemViewType.add(i, typeId);
            }
        }
    }

    int getViewType(int position) {
        // A position past the recorded types triggers a full rescan before the lookup.
        if (mPositionToItemViewType.size() <= position) {
            checkAndAddNewType(0, -1);
        }
        return mPositionToItemViewType.get(position);
    }
}
