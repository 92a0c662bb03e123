/*
 * Shows up to three mixed search results (users, tags and products) in one grid and opens the
 * matching page on tap. Each holder binds by runtime type and saves the bound object as a view tag
 * under R.id.root. The click listener set once in init reads that tag back, so navigation and
 * click tracking follow the item last bound. All three types share one layout, with visibility
 * toggles choosing between a photo, a first-letter placeholder and a badge.
 */
package com.evmerel.android.app.search.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.BtListSearchGridChildItemBinding
import com.evmerel.android.app.fragment.ProductFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.zhuge.trackSearchResultClick
import com.solrito.skin.SkinManager

class SearchAllKindGridAdapter: RecyclerView.Adapter<SearchAllKindGridAdapter.ViewHolder>() {
    class ViewHolder(private val binding: BtListSearchGridChildItemBinding): RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context
        companion object {
            /**
             * Reads the object stored by bind under R.id.root: a user opens the author page, a tag
             * the tag page and a product the product page. Anything else is ignored without
             * tracking.
             */
            private fun handleItemClick(holder: ViewHolder, view: View) {
                val data = holder.itemView.getTag(R.id.root)
                if (data is User) {
                    AuthorFragment.openAuthorUserWithSource(view.context, data)
                    trackSearchResultClick(data)
                }else if (data is Tag) {
                    AllTagFragment.createForGuid(data.tag_guid, "","tag").start(view.context)
                    trackSearchResultClick(data)
                }
                else if (data is Product) {
                    ProductFragment.newInstance(data).start(view.context)
                    trackSearchResultClick(data)
                }
            }

            fun create(parent: ViewGroup): ViewHolder {
                // Passing attachToRoot as false lets RecyclerView add the view itself.
                val b = BtListSearchGridChildItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.bt_list_search_grid_child_item, parent, false))
                return ViewHolder(b)
            }
        }
        init {
            // Runs once per holder, not per bind, so the name takes the skin colour current when
            // the holder is created.
            binding.idName.setImageEndTextColor(SkinManager.getInstance().getColor(R.color.black))
            itemView.setOnClickListener{
                handleItemClick(this, it)
            }
        }

        private fun bindProduct(it: Product) {
            binding.iconV.visibility = View.GONE
            // 20f gives product logos rounded squares, while tags and users use 200f for a circle.
            binding.idPhoto.setCornerRadius(20f)
            // Without a logo, the first character of the title stands in, e.g. "Apple" shows "A".
            if(TextUtils.isEmpty(it.logo)) {
                binding.idPhoto.visibility = View.GONE
                binding.idTxt.visibility = View.VISIBLE
                if(it.title != null && it.title.isNotEmpty()) {
                    binding.idTxt.text = it.title[0].toString()
                }
            } else {
                binding.idPhoto.visibility = View.VISIBLE
                binding.idTxt.visibility = View.GONE
                GlideUtil.loadPic(
                    GlideOptions()
                        .context(context)
                        .url(it.logo)
                        .imageView(binding.idPhoto)
                )
            }
            binding.idName.setProduct(it)
            itemView.setTag(R.id.root, it)
        }

        private fun bindTag(data: Tag) {
            binding.iconV.visibility = View.GONE
            if(TextUtils.isEmpty(data.tagImageUrlStr)) {
                binding.idPhoto.visibility = View.GONE
                binding.idTxt.visibility = View.VISIBLE
                if(data.tag != null && data.tag.isNotEmpty()) {
                    binding.idTxt.text = data.tag[0].toString()
                }
            } else {
                binding.idPhoto.visibility = View.VISIBLE
                binding.idTxt.visibility = View.GONE
                binding.idPhoto.setCornerRadius(200f)
                GlideUtil.loadCirclePic(context, data.tagImageUrlStr, binding.idPhoto)
            }
            binding.idName.setCommonTag(data)
            itemView.setTag(R.id.root, data)
        }

        private fun bindUser(it: User) {
            binding.idTxt.visibility = View.GONE
            binding.idPhoto.setCornerRadius(200f)
            AvatarLoader.loadUserAvatar(binding.idPhoto, it, context)
            // A resource id of 0 means the user has no badge, so the icon is hidden.
            if(VerifiedBadgeUtil.getBadgeResId(it) != 0) {
                binding.iconV.visibility = View.VISIBLE
                binding.iconV.setImageResource(VerifiedBadgeUtil.getBadgeResId(it))
            }  else {
                binding.iconV.visibility = View.GONE
            }
            binding.idName.setUser(it)
            itemView.setTag(R.id.root, it)
        }

        /**
         * An item of any other type binds nothing and leaves the recycled views and tag as they
         * were.
         */
        fun bind(data: Any) {
            if(data is User) {
                bindUser(data)
            }else if(data is Tag) {
                bindTag(data)
            }
            else if(data is Product) {
                bindProduct(data)
            }
        }
    }


    /**
     * These values are returned by getItemViewType, but onCreateViewHolder builds the same holder
     * for all of them.
     */
    private var productViewType = 0
    private val tagViewType = 1
    private val userViewType = 2
    private var items: List<Any> = mutableListOf()


    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        return if (data is Product) {
            productViewType
        } else if (data is Tag) {
            tagViewType
        } else if (data is User) {
            userViewType
        } else {
            -1
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds everything.
     */
    fun setList(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        // Caps the grid at three cells: five results show three, two show two.
        return if (items.size > 3) 3 else items.size
    }


   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

}
