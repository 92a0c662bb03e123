/*
 * Shows a horizontally scrolling strip of ad cards inside one row of an outer list. newInstance
 * inflates the horizontal-recycler layout. init then hides its indicator, pads the inner list
 * without clipping, paints it white from the skin manager, and attaches a horizontal layout
 * manager, the adapter and a spacing decoration. bindData gives the ads to the adapter, which also
 * picks one card width shared by all items, and then rebinds everything. Each card cycles through
 * three backgrounds, shows the ad's image and title, and keeps the ad as a view tag so its click
 * opens the detail of whichever ad is currently bound.
 */
package com.evmerel.android.app.read.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.ItemHorizontalRecyclerBinding
import com.evmerel.android.app.databinding.ItemRecommendAppRedirectWxcharBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.solrito.skin.SkinManager
import org.jetbrains.anko.backgroundColor

/**
 * 列表推荐的广告，横向滑动
 */
class RecommendAppRedirectWxcharViewHolder(
  val binding: ItemHorizontalRecyclerBinding
) : LifecycleViewHolder(binding.root) {
  private val adapter: AppRedirectWxcharAdapter by lazy(::AppRedirectWxcharAdapter)

  init {
    binding.apply {
      val paddingLeftRight = ScreenSizeUtil.DP_15
      val paddingTopBottom = ScreenSizeUtil.DP_10
      indicator.visibility = View.GONE
      recyclerView.apply {
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom)
        // With clipping off, cards stay drawn while scrolling through the padded edges.
        clipToPadding = false
        backgroundColor = SkinManager.getInstance().getColor(R.color.white)
      }
      recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      recyclerView.adapter = adapter

      recyclerView.addItemDecoration(DividerItemDecorationTwo(0, 10f, R.color.transparent, false, 0f))
    }
  }

  /**
   * setAdList also works out the item width, so it has to run before the notify that rebinds.
   */
  fun bindData(adList: MutableList<Ad>) {
    adapter.setAdList(adList)
    adapter.notifyDataSetChanged()
  }

  class AppRedirectWxcharAdapter : BaseRecyclerAdapterWithoutProgress<Ad, AppRedirectWxcharChildViewHolder>() {
    /**
     * Stays 0 until setAdList runs, and is applied to every card on bind.
     */
    private var itemWidth = 0
    /**
     * There are three backgrounds, matching the position % 3 lookup in onBindViewHolder.
     */
    private val backgrounds = arrayOf(
      R.drawable.bg_corner_foure_solid_f7fffc_stroke_828282,
      R.drawable.bg_corner_foure_solid_fffcf7_stroke_828282,
      R.drawable.bg_corner_foure_solid_f6fbff_stroke_828282
    )

    override fun onBindViewHolder(holder: AppRedirectWxcharChildViewHolder, position: Int) {
      holder.bindData(list[position])
      // For example, position 4 gives 4 % 3 = 1, so it takes the second background.
      holder.binding.root.background = SkinManager.getInstance().getDrawable(backgrounds[position % 3])
      // The existing params are changed and then assigned back, so the view lays out again with
      // the new width.
      holder.itemView.layoutParams = holder.itemView.layoutParams.also {
        it.width = itemWidth
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppRedirectWxcharChildViewHolder {
      return AppRedirectWxcharChildViewHolder.newInstance(parent)
    }

    fun setAdList(list: MutableList<Ad>) {
      this.list = list
      // With two or fewer ads, each card gets half of the screen width after subtracting 30dp and
      // 10dp. At 3px per dp on a 1080px screen, that is (1080 − 90 − 30) / 2 = 480px. A single ad
      // also gets this half width. With three or more, each card is a fixed 140dp and the strip
      // scrolls.
      itemWidth = if (list.size <= 2) {//2个或者更少，放满
        (ScreenSizeUtil.SCREEN_WIDTH - ScreenSizeUtil.Dp2Px(30f) - ScreenSizeUtil.Dp2Px(10)) / 2
      } else {//更多，单个固定大小
        ScreenSizeUtil.Dp2Px(140f)
      }
    }
  }

  class AppRedirectWxcharChildViewHolder(val binding: ItemRecommendAppRedirectWxcharBinding) : LifecycleViewHolder(binding.root) {
    init {
      itemView.setOnClickListener { view ->
        val adData = view.getTag(R.id.root)
        // If the tag is missing or is not an Ad, the click does nothing.
        if (adData is Ad) {
          AdToDetail.toAdDetail(view.context, adData)
        }
      }
    }

    fun bindData(ad: Ad) {
      binding.apply {
        val imageUrl = ad.adImageUrl
        GlideUtil.loadPic(itemView.context, imageUrl, image)
        title.text = ad.title
        // The ad is stored under a keyed tag, which the click listener set in init reads back.
        itemView.setTag(R.id.root, ad)
      }
    }

    companion object {
      fun newInstance(parent: ViewGroup): AppRedirectWxcharChildViewHolder {
        return AppRedirectWxcharChildViewHolder(
          ItemRecommendAppRedirectWxcharBinding.bind(
            LayoutInflater
              .from(parent.context)
              .inflate(
                R.layout.item_recommend_app_redirect_wxchar,
                parent,
                false
              )
          ))
      }
    }
  }

  companion object {
    fun newInstance(parent: ViewGroup): RecommendAppRedirectWxcharViewHolder {
      // The row is inflated against the parent for its layout params but not attached, since
      // RecyclerView attaches it itself.
      return RecommendAppRedirectWxcharViewHolder(
        ItemHorizontalRecyclerBinding.bind(
          LayoutInflater
            .from(parent.context)
            .inflate(
              R.layout.item_horizontal_recycler,
              parent,
              false
            )
        ))
    }
  }
}
