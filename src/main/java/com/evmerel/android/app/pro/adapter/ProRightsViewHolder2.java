/*
 * Shows a rights section made of a header row and a four-column grid of cells, each with an icon
 * and a title. The constructor looks up the views, installs a four-span GridLayoutManager and one
 * inner ProRightsAdapter that lasts as long as the holder, and fixes the header texts.
 * updateRights replaces the inner adapter's list and redraws the grid. Cells here get no click
 * listener.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.pro.ProRight2;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProRightsViewHolder2 extends RecyclerView.ViewHolder {
    final Context context;
    final LinearLayout titleLayout;
    final RecyclerView recyclerView;
    final ProRightsAdapter adapter;

    final TextView title;
    final TextView seeMore;

    /**
     * Non-static inner class so that binding can use the outer holder's context when loading
     * icons.
     */
    class ProRightsAdapter extends RecyclerView.Adapter<ProRightsAdapter.ViewHolder> {
        List<ProRight2> rights = new ArrayList<>();
        String url;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_right2, parent, false);
            url = Constants.getWebSiteUrl() + "pro";
            // Each cell is a quarter of the screen width, matching the grid's four spans; e.g. a
            // width of 1080 gives 270 per cell. Integer division drops the remainder, so a width
            // of 1082 also gives 270.
            int width = DensityUtil.screenWidth() / 4;
            view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            ProRightsAdapter.ViewHolder viewHolder = new ProRightsAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Icon and title are both set on every bind because cells are reused across positions
            // and would otherwise keep the previous right's content.
            GlideUtil.loadPicWithOutPlaceHolder(context, rights.get(position).getImage(), holder.icon);
            holder.title.setText(rights.get(position).getTitle());
        }

        @Override
        public int getItemCount() {

            return rights.size();
        }

        public void setList(List<ProRight2> rights) {
            this.rights = rights;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title;

            /**
             * Views are found once per cell here and cached, so binding does not search the cell
             * layout again.
             */
            ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
            }
        }
    }

    public ProRightsViewHolder2(View itemView) {
        super(itemView);
        // Taking the context from the item view ties icon loading to the context that inflated the
        // section.
        context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.recyclerview);
        titleLayout = itemView.findViewById(R.id.title_layout);
        // With four spans and one right per cell, the grid starts a new row after every fourth
        // right.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ProRightsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        title = itemView.findViewById(R.id.title);
        seeMore = itemView.findViewById(R.id.see_more);
        // The header texts are set once at construction; updateRights never changes them.
        title.setText("会员权益");
        seeMore.setText("权益详情");
    }

    public void updateRights(List<ProRight2> rights) {
        adapter.setList(rights);
        // A full redraw is needed because setList only swaps the reference.
        adapter.notifyDataSetChanged();
    }
}
