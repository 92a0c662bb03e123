/*
 * Shows the membership rights section: a fixed title, a detail link and a four-column grid of
 * icon-and-label cells. ProBuyAdapter reads rightsAdapter and seeMoreView directly, passing each
 * bind's ProRight2 list to the grid and setting the link's click listener. The inner
 * ProRightsAdapter is non-static, so it uses the outer holder's context for image loading.
 */
package com.evmerel.android.app.adapter.pro;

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
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProRightsViewHolder2 extends RecyclerView.ViewHolder {
    Context context;
    ProRightsAdapter rightsAdapter;
    RecyclerView recyclerView;
    TextView titleView;
    TextView seeMoreView;

    public ProRightsViewHolder2(@NonNull View itemView) {
        super(itemView);
        // The context comes from the item view, so the holder needs no context argument.
        context = itemView.getContext();
        recyclerView = itemView.findViewById(2131363031);
        // Four columns, matching the quarter-screen cell width set in onCreateViewHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        rightsAdapter=new ProRightsAdapter();
        recyclerView.setAdapter(rightsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        titleView=itemView.findViewById(R.id.title);
        seeMoreView=itemView.findViewById(2131363104);
        // The title and link text are set once per holder here, not on each bind.
        titleView.setText("会员权益");
        seeMoreView.setText("权益详情");

    }


       class ProRightsAdapter extends RecyclerView.Adapter<ProRightsAdapter.ViewHolder> {
           String imageBaseUrl;

           List<ProRight2> rights = new ArrayList<>();


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558724, parent, false);
            if (AppPreferences.getInstance().isDebugMode()) {
                imageBaseUrl = "http://t2.staging.example/pro";
            } else {
                imageBaseUrl = "http://m.site.example/pro";
            }
            // Each cell gets a quarter of the screen width, rounded down by integer division, so
            // 1080 gives 270 and 1081 also gives 270.
            int width = ScreenUtils.getScreenWidth() / 4;
            itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Uses the outer holder's context, which this adapter can reach because it is an inner
            // class.
            GlideUtil.loadPicWithOutPlaceHolder(context, rights.get(position).getImage(), holder.iconView);
            holder.titleView.setText(rights.get(position).getTitle());

        }

        @Override
        public int getItemCount() {
            return rights.size();
        }

        /**
         * Replaces the list reference without notifying the adapter.
         */
        public void setRights(List<ProRight2> rights) {
            this.rights = rights;
        }


        /**
         * Finds its icon and title by id in each created cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;

            ViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon);
                titleView = itemView.findViewById(R.id.title);
            }
        }

    }
}
