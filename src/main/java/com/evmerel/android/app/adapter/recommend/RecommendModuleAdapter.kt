/*
 * Feeds the row of top menu entries on the recommend page. setList supplies RecommendModule
 * entries, each bound row shows a cover icon and a name, and onCreateViewHolder attaches a click
 * listener to every row. A click goes to onMenuClick, which routes on pageType and entityType.
 * Depending on the type, it either starts a screen on the host activity or posts a
 * CategoryJumpEvent on EventBus, and then records a tracking event. The whiteTitle flag is read by
 * both bind paths and decides the title color and icon background. updateTitleColor changes the
 * flag and sends a payload so rows repaint without a full rebind.
 */
package com.evmerel.android.app.adapter.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.recommend.RecommendModule
import com.evmerel.android.app.databinding.ItemRecommendMenuModuleBinding
import com.evmerel.android.app.event.CategoryJumpEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.live.fragment.LiveHomeFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.pro.fragment.ProTabFragment
import com.evmerel.android.app.stock.fragment.StockNewTabFragment
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus

class RecommendModuleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, titles are white and the icon background is transparent. Otherwise titles are
     * gray over the day_30_transparent background.
     */
    private var whiteTitle = false
    /**
     * Holds the caller's list by reference. Only the first five entries are bound, because
     * getItemCount caps the row count.
     */
    private var moduleList = arrayListOf<RecommendModule>()

    companion object {
        // It lives in the companion, so the listener passes the holder and adapter explicitly. The
        // position is read when the click happens, not when the holder is created.
        private fun onMenuClick(
            holder: RecommendModuleViewHolder,
            adapter: RecommendModuleAdapter,
            parent: ViewGroup,
            view: View
        ) {
            val position = holder.bindingAdapterPosition
            // bindingAdapterPosition is NO_POSITION (-1) while a row is being removed or the data
            // changed before a new layout, so such clicks fall outside the range and are ignored.
            if (position in 0 until adapter.moduleList.size) {
                val module = adapter.moduleList[position]

                // An unmatched pageType or entityType opens nothing but still reaches the tracking
                // call below.
                when (module.pageType) {
                    "native" -> when (module.entityType) {
                        "kegu" -> {
                            // The kegu, special_report and tag branches cast the parent's context
                            // to BaseActivity, so the list has to be hosted in one.
                            val fragment = StockNewTabFragment()
                            (parent.context as BaseActivity).startFragment(
                                fragment, StockNewTabFragment::class.java.name
                            )
                        }
                        "words" -> EventBus.getDefault()
                            .post(CategoryJumpEvent("first_jump_to_category", "shunyan"))
                        "special_report" -> {
                            // For special reports and tags, entityGuid is asserted non-null. The
                            // guid selects the tag page, and the third argument sets its mode.
                            val fragment = AllTagFragment.createForGuid(
                                module.entityGuid!!, "", "specialTag"
                            )
                            (parent.context as BaseActivity).startFragment(
                                fragment, AllTagFragment::class.java.name
                            )
                        }
                        "live_stream" -> LiveHomeFragment.newInstance(true).start(parent.context)
                        "pro" -> ProTabFragment.start(parent.context, true, "PRO")
                        "category" -> {
                            // Category modules carry JSON itemData. Its is_special_feed flag is
                            // forwarded together with the guid and module name.
                            val obj = JsonUtil.toJsonObject(module.itemData)
                            EventBus.getDefault()
                                .post(
                                    CategoryJumpEvent(
                                        "first_jump_to_category", module.entityGuid, module.moduleName,
                                        obj.getBoolean("is_special_feed")
                                    )
                                )
                        }
                        "tag" -> {
                            val fragment = AllTagFragment.createForGuid(
                                module.entityGuid!!, "", "tag"
                            )
                            (parent.context as BaseActivity).startFragment(
                                fragment, AllTagFragment::class.java.name
                            )
                        }
                        "fm" -> EventBus.getDefault()
                            .post(CategoryJumpEvent("first_jump_to_category", "fm"))
                    }
                    "H5" -> {
                        // When moduleUrl is null, an H5 module opens nothing.
                        module.moduleUrl?.apply {
                            WebViewFragmentNew.newInstanceFull(this).start(parent.context)
                        }
                    }
                }
                // Runs after every in-range click, whichever branch was taken, and logs the module
                // name as the menu name.
                ZhugeUtil.getInstance().track(
                    "首页-查看顶部菜单", "菜单名称", module.moduleName
                )
            }
        }
    }

    /**
     * A full bind loads the icon and name and then applies the current whiteTitle state. This way
     * a row created after a color switch matches the rows already on screen.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val castHolder = (holder as RecommendModuleViewHolder)
        val module = moduleList[position]
        if (whiteTitle) {
            castHolder.bind(module, R.color.white_always)
        } else {
            castHolder.bind(module, R.color.tab_text_gray)
        }
        castHolder.updateBackground(whiteTitle)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is examined. A non-empty list whose first element is anything
        // other than changeMenuTitle updates nothing at all.
        if (payloads.isNotEmpty()) {
            // This path skips the Glide reload in bind and only changes the title color and the
            // icon background.
            if (payloads[0] == "changeMenuTitle") {
                if (whiteTitle) {
                    (holder as? RecommendModuleViewHolder)?.updateTitleColor(
                        R.color.white_always
                    )
                } else {
                    (holder as? RecommendModuleViewHolder)?.updateTitleColor(
                        R.color.tab_text_gray
                    )
                }
                (holder as? RecommendModuleViewHolder)?.updateBackground(whiteTitle)

            }
        } else {
            // With no payloads, the base class falls back to the two-argument onBindViewHolder,
            // which is the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The flag is stored first because both bind paths read it. Each position up to itemCount is
     * then notified with the changeMenuTitle payload.
     */
    fun updateTitleColor(_whiteTitle: Boolean) {
        whiteTitle = _whiteTitle
        for (i in 0 until itemCount) {
            notifyItemChanged(i, "changeMenuTitle")
        }
    }

    // At most five menu entries are shown.
    override fun getItemCount(): Int {
        // Example: four modules give four rows, five give five, and seven give five. The list
        // itself is not trimmed.
        return if (moduleList.size <= 4) {
            moduleList.size
        } else {
            5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The listener captures the holder rather than a fixed position, so it still resolves the
        // right module after rows move.
        return RecommendModuleViewHolder(
            ItemRecommendMenuModuleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).also { holder ->
            holder.itemView.setOnClickListener { onMenuClick(holder, this, parent, it) }
        }
    }

    /**
     * Replaces the reference without notifying the adapter, so the caller has to trigger a
     * refresh.
     */
    fun setList(_moduleList: ArrayList<RecommendModule>) {
        moduleList = _moduleList
    }

    class RecommendModuleViewHolder(private val binding: ItemRecommendMenuModuleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context

        fun bind(recommendModule: RecommendModule, titleColor: Int) {
            // Loads the cover into menuIcon as a circular image.
            GlideUtil.loadCirclePic(
                binding.root.context, recommendModule.moduleCoverImage, binding.menuIcon
            )
            binding.menuTitle.text = recommendModule.moduleName
            // The color resource is resolved through SkinManager rather than through the context.
            binding.menuTitle.setTextColor(
                SkinManager.getInstance().getColor(titleColor)
            )
        }

        /**
         * b mirrors the adapter's whiteTitle flag: true gives a transparent background, false
         * gives day_30_transparent.
         */
        fun updateBackground(b: Boolean) {
            if (b) {
                binding.menuIcon.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
            } else {
                binding.menuIcon.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.day_30_transparent
                    )
                )
            }
        }

        /**
         * Changes only the title color, for the payload path, and leaves the icon and text as they
         * are.
         */
        fun updateTitleColor(titleColor: Int) {
            binding.menuTitle.setTextColor(
                SkinManager.getInstance().getColor(titleColor)
            )
        }

    }
}
