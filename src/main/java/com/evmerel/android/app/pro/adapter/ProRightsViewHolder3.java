/*
 * Shows a rights section made of a header row and a four-column grid of cells, each with an icon
 * and a title. Tapping any cell opens the purchase page. The constructor looks up the views,
 * installs a four-span grid and one inner adapter for the holder's lifetime, and fixes the header
 * texts. updateRights replaces the inner list and redraws. ProRightAdapter creates these holders
 * and then hides their header row.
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
import com.evmerel.android.app.pro.fragment.ProBuyFragment;
import com.evmerel.android.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProRightsViewHolder3 extends RecyclerView.ViewHolder {
    final Context context;
    final LinearLayout titleLayout;
    final RecyclerView recyclerView;
    final ProRightsAdapter adapter;

    final TextView title;
    final TextView seeMore;

    /**
     * Non-static inner class so that icon loading and the purchase page can use the outer holder's
     * context.
     */
    class ProRightsAdapter extends RecyclerView.Adapter<ProRightsAdapter.ViewHolder> {
        List<ProRight2> rights = new ArrayList<>();
        String url;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_right3, parent, false);
            url = Constants.getWebSiteUrl() + "pro";
            // Each cell is a quarter of the screen width, matching the four grid spans; e.g. a
            // width of 1080 gives 270 per cell. Integer division drops any remainder.
            int width = DensityUtil.screenWidth() / 4;
            view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            ProRightsAdapter.ViewHolder viewHolder = new ProRightsAdapter.ViewHolder(view);
            // The listener is attached once, at creation, because it does not depend on position;
            // reused cells keep a correct listener and binding allocates none.
            viewHolder.itemView.setOnClickListener(v -> openBuyPage(v));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Both views are set on every bind so that a reused cell never shows a previous
            // right's icon or title.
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

            ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
            }
        }

        /**
         * Ignores the tapped view, so every cell leads to the same page. Each tap creates a new
         * ProBuyFragment and starts it with the outer holder's context.
         */
        private void openBuyPage(View v) {
            new ProBuyFragment().start(context);
        }
    }

    public ProRightsViewHolder3(View itemView) {
        super(itemView);
        // Taking the context from the item view ties icon loading and the purchase page to the
        // context that inflated the section.
        context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.recyclerview);
        titleLayout = itemView.findViewById(R.id.title_layout);
        // ProRightAdapter later replaces this layout manager with another four-span grid; both
        // give four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ProRightsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        title = itemView.findViewById(R.id.title);
        seeMore = itemView.findViewById(R.id.see_more);
        // The header texts are set even when the title row is hidden, as ProRightAdapter does.
        title.setText("会员权益");
        seeMore.setText("权益详情");
    }

    public void updateRights(List<ProRight2> rights) {
        adapter.setList(rights);
        // A full redraw is needed because setList only swaps the reference.
        adapter.notifyDataSetChanged();
    }
}
