/*
 * Binds an atlas to a recommendation card: title, atlas tag, cover image, image count, and read
 * and bookmark counts, with the play icon and time hidden. Clicking the card notifies the optional
 * listener from LifecycleViewHolder, opens the atlas detail fragment and sends an analytics event.
 * It sends one more event when the source is the home category. create inflates the card layout
 * and wraps it in a new holder.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.LifecycleViewHolder;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.widget.RoundConstraintLayout;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AtlasViewHolder extends LifecycleViewHolder {
    /**
     * The source value that triggers the extra home-category analytics event on click.
     */
    public static final String HOME_CATEGORY = "home_category";
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.play)
    public ImageView play;
    @BindView(R.id.tag)
    public ImageView tag;
    @BindView(R.id.number_of_view)
    public TextView numberOfView;
    @BindView(R.id.time)
    public TextView time;


    @BindView(R.id.atlas_side)
    public ImageView atlasSide;
    @BindView(R.id.image_layout)
    public RoundConstraintLayout imageLayout;
    @BindView(R.id.atlas_image_num)
    public TextView atlasImageNum;


    /**
     * Used for image loading and for starting fragments. It must be a BaseActivity for the click
     * cast to succeed.
     */
    final Context context;
    final int imageWidth;
    final int imageHeight;

    public AtlasViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;

        // The width is the screen width minus 20dp, and the height keeps a 630:420 ratio. For
        // example, 1020 px wide gives 1020*420/630 = 680 px; multiplying before dividing avoids
        // losing precision in integer math.
        imageWidth = DensityUtil.screenWidth() - DensityUtil.dpToPxInt(20);
        imageHeight = imageWidth * 420 / 630;
    }

    public void bindAtlas(Atlas atlas) {
        // Empty source and param mean the home-category event is never sent.
        bindAtlasWithSource(atlas, "", "");

    }

    public void bindAtlasWithSource(Atlas atlas, String source, String param) {
        title.setVisibility(View.VISIBLE);
        title.setText(atlas.getItem_title());
        tag.setVisibility(View.VISIBLE);
        tag.setImageResource(R.drawable.ic_tag_atlas);

        GlideUtil.loadPic(new GlideOptions().context(context).url(atlas.getAtlasCoverImage()).imageView(image));

        atlasImageNum.setText(Integer.toString(atlas.getNumberOfContents()));
        numberOfView.setVisibility(View.VISIBLE);
        // Both counts go through formatWanCount and are joined as reads, a separator, then
        // bookmarks.
        numberOfView.setText(NumberFormatUtil.formatWanCount(atlas.getNumberOfReads())
                + "阅读 | " + NumberFormatUtil.formatWanCount(atlas.getNumberOfBookmarks()) +
                "收藏");
        // Visibility is set on every bind because recycled views may keep state from an earlier
        // bind.
        play.setVisibility(View.GONE);

        time.setVisibility(View.GONE);
        // The listener is replaced on every bind so that it captures the atlas, source and param
        // of the current item.
        itemView.setOnClickListener(v -> onItemClick(atlas, source, param, v));
    }

    private void onItemClick(Atlas atlas, String source, String param, View v) {
        // The listener is optional, so it is called only when one has been set.
        if(getZhugeListener() != null) {
            getZhugeListener().event(atlas);
        }

        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment(fragment, "AtlasDetailParentFragment");
        ZhugeUtil.getInstance5().sendEvent("大图图集点击", new JSONObject());

        // Only the home-category source adds the column name, title and guid event.
        if(HOME_CATEGORY.equals(source)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("栏目名称", param);
                jsonObject.put("图集标题", atlas.getTitle());
                jsonObject.put("guid", atlas.getGuid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance5().sendEvent("首页-栏目查看图集", jsonObject);
        }
    }

    public static AtlasViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_atlas_item, parent, false);
        // Uses the parent's context, which also serves for the later BaseActivity cast on click.
        AtlasViewHolder videoViewHolder = new AtlasViewHolder(view, parent.getContext());
        return videoViewHolder;
    }

}
