/*
 * Backs a search-result grid that mixes products, tags and users in one list, inflating a single
 * cell layout for all of them. getItemViewType classifies each item by its class, and getView
 * binds the cell accordingly: a logo or avatar image, or the first letter of the name when no
 * image URL exists, plus a click handler that opens the matching product, tag or author fragment.
 * The parent's context must be a BaseActivity for those clicks.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.mine.AuthorFragment;
import com.evmerel.android.app.fragment.mine.TagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchResultGridAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0 to TYPECOUNT - 1, since getViewTypeCount returns TYPECOUNT
     * and the list keeps one recycle pool per id.
     */
    private final int TYPEPRODUCT = 0;
    private final int TYPECOMMONTAG = 1;
    private final int TYPEUSER = 2;
    private final int TYPECOUNT = 3;

    /**
     * Holds Product, Tag and User objects; anything else gets type -1.
     */
    private List<Object> list = new ArrayList<>();

    public SearchResultGridAdapter() {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }


    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Product) {
            return TYPEPRODUCT;
        }
        if (getItem(position) instanceof Tag) {
            return TYPECOMMONTAG;
        }
        if (getItem(position) instanceof User) {
            return TYPEUSER;
        }
        // -1 matches AdapterView.ITEM_VIEW_TYPE_IGNORE, so such views are not recycled, and
        // getView's switch has no case for them, leaving the cell unbound.
        return -1;
    }

    public void setList(List<Object> list) {
        // Stores the given list itself, then redraws the grid.
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // Holder pattern: the three child lookups are done once per new cell and kept in the
        // view's tag for reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bt_list_search_grid_child_item, null);
            viewHolder.photo = view.findViewById(R.id.id_photo);
            viewHolder.name = view.findViewById(R.id.id_name);
            viewHolder.txt = view.findViewById(R.id.id_txt);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        int viewType = getItemViewType(i);

        switch (viewType) {
            case TYPEPRODUCT: {
                final Product product = (Product) getItem(i);

                // No logo: hide the image and show the title's first character, e.g. title "Apple"
                // shows "A"; the title must therefore be non-empty.
                if (TextUtils.isEmpty(product.getLogo())) {
                    viewHolder.txt.setVisibility(View.VISIBLE);
                    viewHolder.photo.setVisibility(View.GONE);
                    String char1 = String.valueOf(product.getTitle().charAt(0));
                    viewHolder.txt.setText(char1);
                } else {
                    viewHolder.txt.setVisibility(View.GONE);
                    viewHolder.photo.setVisibility(View.VISIBLE);
                    // Product logos get a smaller corner radius (40) than tags and users (200).
                    viewHolder.photo.setCornerRadius(40);
                    GlideUtil.loadCirclePic(viewGroup.getContext(), product.getLogo(), viewHolder.photo, 7);
                }
                viewHolder.name.setText(product.getTitle());

                // The listener is replaced on every bind, so a recycled cell always opens the item
                // it now shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProductFragment fragment = ProductFragment.newInstance(product);
                        ((BaseActivity) viewGroup.getContext()).startFragment(fragment, ProductFragment.class.getName());
                    }
                });
            }
            break;

            case TYPECOMMONTAG:
                final Tag tag = (Tag) getItem(i);

                // Same letter fallback as products, using the tag name, which must be non-empty
                // when no image URL is set.
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    viewHolder.txt.setVisibility(View.VISIBLE);
                    viewHolder.photo.setVisibility(View.GONE);
                    String char1 = String.valueOf(tag.getTag().charAt(0));
                    viewHolder.txt.setText(char1);
                } else {
                    viewHolder.txt.setVisibility(View.GONE);
                    viewHolder.photo.setVisibility(View.VISIBLE);
                    viewHolder.photo.setCornerRadius(200);
                    GlideUtil.loadCirclePic(viewGroup.getContext(), tag.getTagImageUrlStr(), viewHolder.photo);
                }
                viewHolder.name.setText(tag.getTag());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagFragment fragment = TagFragment.newInstance(String.valueOf(tag.getTag_guid()));
                        ((BaseActivity) viewGroup.getContext()).startFragment(fragment, TagFragment.class.getName());
                    }
                });



                break;

            case TYPEUSER:
                final User user = (User) getItem(i);

                // Users always show an image, never the letter placeholder.
                viewHolder.txt.setVisibility(View.GONE);
                viewHolder.photo.setVisibility(View.VISIBLE);
                viewHolder.photo.setCornerRadius(200);
                final String guid =  user.getUser_guid();
                // Without an avatar URL, an image derived from the user guid by Utils.getAvatar is
                // loaded instead.
                if (TextUtils.isEmpty(user.getAvatar())) {
                    GlideUtil.loadCirclePic(viewGroup.getContext(), Utils.getAvatar(guid), viewHolder.photo);
                } else {
                    GlideUtil.loadCirclePic(viewGroup.getContext(),  user.getAvatar(), viewHolder.photo);
                }
                viewHolder.name.setText(user.getUsername());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthorFragment fragment = new AuthorFragment();
                        fragment.setGuid(guid);
                        ((BaseActivity) viewGroup.getContext()).startFragment(fragment, AuthorFragment.class.getName());
                    }
                });

                break;
        }


        return view;
    }

    @Override
    public long getItemId(int i) {
        // Item id is the position itself.
        return i;
    }


    @Override
    public int getViewTypeCount() {
        return TYPECOUNT;
    }



    /**
     * Caches the cell's image, letter and name views.
     */
    static class ViewHolder {
        private RoundedImageView photo;
        private TextView txt;
        private TextView name;

        public ViewHolder() {
        }
    }
}
