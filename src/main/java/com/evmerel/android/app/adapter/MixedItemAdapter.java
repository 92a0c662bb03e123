/*
 * Binds a list mixing Product, Tag and User objects into one shared row layout, choosing a branch
 * for each row from the item's runtime class. A row shows either a rounded image loaded through
 * GlideUtil or, when a product or tag has no image, the first character of its name in the
 * subtitle view. Rows are recycled through a holder kept in the view's tag. Each bind attaches a
 * click listener that opens the matching product, tag or author fragment through the hosting
 * BaseActivity. setItems replaces the whole list.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AvatarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：不同对象混合适配器 样式统一布局 区别显示
 */
public class MixedItemAdapter extends AbsScrollAdapter {
	/**
	 * Caches the three child views, found once per inflated row, so later binds skip findViewById.
	 */
	static class MixedItemHolder {
		private RoundedImageView avatarView;
		private TextView titleView;
		private TextView subtitleView;

	}

	/**
	 * Starts empty so getCount is zero before setItems is called.
	 */
	private List<Object> items = new ArrayList<>();

	/**
	 * Notifying makes the list view ask again for the count and rows of the new list.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the codes 0, 1 and 2 returned below, which the list view uses to hand back only
		// rows of the same kind for reuse.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof Product) return 0;
		if (getItem(position) instanceof Tag) return 1;
		if (getItem(position) instanceof User) return 2;
		return -1;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MixedItemHolder holder = null;
		// With no recycled row, inflate one and build its holder; otherwise reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new MixedItemHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mixed, null);
			holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			//为控件设置tag
			convertView.setTag(holder);
		} else {
			holder = (MixedItemHolder) convertView.getTag();
		}
		//显示 根据不同类型数据显示
		switch (getItemViewType(position)) {
			case 0:
				final Product product = (Product) getItem(position);
				// Without a logo the image is hidden and the title's first character is shown
				// instead, so the title "Mars" displays "M"; this assumes a non-empty title.
				if (TextUtils.isEmpty(product.getLogo())) {
					// Both visibilities are set in every branch because a recycled row may still
					// carry the other branch's state.
					holder.subtitleView.setVisibility(View.VISIBLE);
					holder.avatarView.setVisibility(View.GONE);
					String titleFirst = String.valueOf(product.getTitle().charAt(0));
					holder.subtitleView.setText(titleFirst);
				} else {
					holder.subtitleView.setVisibility(View.GONE);
					holder.avatarView.setVisibility(View.VISIBLE);
					holder.avatarView.setCornerRadius(40);
					GlideUtil.loadCirclePic(parent.getContext(), product.getLogo(), holder.avatarView, 7);
				}
				holder.titleView.setText(product.getTitle());
				// A new listener is attached on every bind so that a recycled row opens the item
				// it now shows, captured through the final local.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ProductFragment fragment = ProductFragment.newInstance(product);
						((BaseActivity) parent.getContext()).startFragment(fragment, ProductFragment.class.getName());
					}
				});
				break;
			case 1:
				final Tag tag = (Tag) getItem(position);
				if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
					holder.subtitleView.setVisibility(View.VISIBLE);
					holder.avatarView.setVisibility(View.GONE);
					holder.subtitleView.setText(String.valueOf(tag.getTag().charAt(0)));
				} else {
					holder.subtitleView.setVisibility(View.GONE);
					holder.avatarView.setVisibility(View.VISIBLE);
					// Tags and users get a corner radius of 200 while products get 40, so image
					// rounding differs by type.
					holder.avatarView.setCornerRadius(200);
					GlideUtil.loadCirclePic(parent.getContext(), tag.getTagImageUrlStr(), holder.avatarView);
				}
				holder.titleView.setText(tag.getTag());
				final String tagName = tag.getTag();
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag guid is passed as text, with an empty second argument and "tag"
						// as the source; the special-column pages pass "specialColumn" instead.
						AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(tag.getTag_guid()), "", "tag");
						((BaseActivity) parent.getContext()).startFragment(fragment, AllTagFragment.class.getName());
					}
				});

				break;
			case 2:
				final User info = (User) getItem(position);
				holder.subtitleView.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.VISIBLE);
				holder.avatarView.setCornerRadius(200);
				final String userGuid = info.getUser_guid();
				// Users without an avatar get a default URL built from their guid by AvatarUtil,
				// so the image view is shown for every user row.
				if (TextUtils.isEmpty(info.getAvatarStr())) {
					GlideUtil.loadCirclePic(parent.getContext(), AvatarUtil.getDefaultAvatarUrl(userGuid), holder.avatarView);
				} else {
					GlideUtil.loadCirclePic(parent.getContext(), info.getAvatarStr(), holder.avatarView);
				}
				holder.titleView.setText(info.getUsername());
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the author page for the same guid captured above.
						AuthorFragment fragment = AuthorFragment.Companion.newInstance(userGuid);
						((BaseActivity) parent.getContext()).startFragment(
								fragment,
								AuthorFragment.class.getName()
						);
					}
				});
				break;
		}

		return convertView;
	}
}
