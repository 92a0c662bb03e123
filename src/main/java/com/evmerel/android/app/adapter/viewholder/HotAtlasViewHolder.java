/*
 * Shows one hot atlas entry: a cover image loaded through GlideOptions with radius 2, and a title
 * under it.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;

public class HotAtlasViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.atlas_title)
    TextView atlasTitle;
    @BindView(R.id.atlas_cover_img)
    ImageView atlasCoverImg;

    /**
     * Taken from itemView at construction, so bind needs no context argument.
     */
    private final Context context;

    public HotAtlasViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    /**
     * An empty or null URL skips the image load, so the image view keeps its current drawable; the
     * title is set in every case. The load requests the image view's current width and height.
     */
    public void bind(String imgUrl, String title) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl != null) {
            final GlideOptions glideOptions = new GlideOptions()
                    .context(context)
                    .url(imgUrl)
                    .imageView(atlasCoverImg)
                    .width(atlasCoverImg.getWidth())
                    .height(atlasCoverImg.getHeight())
                    .radius(2);
            GlideUtil.loadPic(glideOptions);
        }
        atlasTitle.setText(title);
    }
}
