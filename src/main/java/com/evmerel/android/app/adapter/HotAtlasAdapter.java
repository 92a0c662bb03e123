/*
 * Shows a list of Atlas items in a RecyclerView, one row per atlas, filled with its cover image
 * and title through HotAtlasViewHolder. Tapping a row builds an AtlasDetailParentFragment from
 * that atlas's guid and title and asks the hosting activity to show it. Because of that, the
 * context given to the constructor must be a BaseActivity.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.HotAtlasViewHolder;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;

import java.util.ArrayList;
import java.util.List;

public class HotAtlasAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<Atlas> atlases = new ArrayList<>();

    /**
     * The caller's list is kept by reference and replaces the initial empty list, so a null
     * argument would make getItemCount throw.
     */
    public HotAtlasAdapter(Context context, List<Atlas> atlases) {
        this.atlases = atlases;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_atlas, parent, false);
        return new HotAtlasViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return atlases.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotAtlasViewHolder viewHolder = (HotAtlasViewHolder) holder;
        // Nothing is read out of the atlas yet at this point.
        Atlas atlas = atlases.get(position);
        viewHolder.bind(atlas.getAtlasCoverImage(), atlas.getTitle());
        // The listener is set again on every bind because holders are recycled. The lambda
        // captures this position's atlas, so a reused row opens the atlas it currently shows.
        viewHolder.itemView.setOnClickListener(v -> {
            openAtlasDetail(atlas, v);
        });
    }

    private void openAtlasDetail(Atlas atlas, View v) {
        // The context cast throws ClassCastException unless the adapter was built with a
        // BaseActivity. The fragment's class name is passed as the tag for startFragment.
        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
    }
}
