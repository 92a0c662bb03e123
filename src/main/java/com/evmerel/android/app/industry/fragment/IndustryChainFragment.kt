/*
 * Shows the stock groups of one industry chain, limited to the up, mid or down segment or covering
 * all of them, in a refreshable list with a sticky header. onCreate reads guid, up_mid_down and
 * showTitle from the arguments that newInstance writes, and createDataObservable builds the
 * request from them. onDataLoaded replaces items and passes them to IndustryChainAdapter. The
 * header (group_name and expand) follows the chain at the top of the list: scrolling updates its
 * title and arrow and slides it upward, and the expand button toggles that top chain. Through
 * EventBus, a refresh message reloads the list while the fragment is resumed, and every finished
 * load posts a completion message.
 */
package com.evmerel.android.app.industry.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.industry.IndustryChain
import com.evmerel.android.app.industry.adapter.IndustryChainAdapter
import com.evmerel.android.app.industry.network.IndustryService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.EventBusHelper
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndustryChainFragment : BaseSmartRefreshNoContentTitleBarFragment<IndustryChain>() {
    private var group_name: TextView? = null
    private var expand: TextView? = null
    private var header_view: RelativeLayout? = null
    private var showTitle: Boolean = false
    private var industryGuid: String? = null
    /**
     * Defaults to "all" when no segment is given; it is sent unchanged as up_mid_down.
     */
    private var upMidDown: String = "all"

    private val adapter: IndustryChainAdapter by lazy { IndustryChainAdapter() }

    override fun onDataLoaded(t: TResultList<IndustryChain>) {
        items.clear()
        items.addAll(t.getResultData())
        // items is both the adapter's data and the list that onExpandClick and onListScrolled
        // index with adapter positions, so the two must stay in step.
        adapter.submitList(items)
        if (items.size > 0) {
            val chain: IndustryChain = items[0]
            // Right after a load, the header shows the first chain before any scroll; for example,
            // industry_title "Battery" with stocks_num 12 shows "Battery(12)".
            group_name?.setText(chain.industry_title + "(" + chain.stocks_num + ")")
            updateExpandState(chain)
        }
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        EventBusHelper.registerSafely(this)
        group_name = view.findViewById<TextView>(R.id.group_name)
        expand = view.findViewById<TextView>(R.id.expand)
        header_view = view.findViewById<RelativeLayout>(R.id.header_view)
        val refreshLayout = this.refreshLayout
        if (refreshLayout != null) {
            // Pull-to-refresh is enabled only when showTitle is true; otherwise reloads come only
            // from RefreshPageEvent.
            refreshLayout.setEnableRefresh(showTitle)
        }
        expand?.setOnClickListener({ onExpandClick() })
    }

    private fun onExpandClick() {
        val recyclerView = this.recyclerView
        if (recyclerView == null) {
            return
        }
        // The toggle acts on the chain at the first visible child, which is the chain the header
        // currently names, not a row the user tapped.
        val topChild = recyclerView.getChildAt(0)
        if (topChild == null) {
            return
        }

        val adapterPosition = recyclerView.getChildAdapterPosition(topChild)
        // getChildAdapterPosition returns NO_POSITION (-1) for a child that is being removed, so
        // the index is checked before items is read.
        if (adapterPosition < 0 || adapterPosition >= items.size) {
            return
        }

        val chain = items.get(adapterPosition)
        // The flag is flipped on the data object itself, so notifyItemChanged redraws that row
        // from it, and the header arrow is updated at once.
        chain.isExpand = !chain.isExpand
        updateExpandState(chain)
        this.recyclerView?.getAdapter()?.notifyItemChanged(adapterPosition)

        // Scrolls to the toggled chain so that it stays in view after its row changes height.
        this.recyclerView?.scrollToPosition(adapterPosition)
    }

    private fun updateExpandState(chain: IndustryChain) {
        val context = this.context
        // Once the fragment is detached, context is null and the header is left as it is.
        if (context == null) {
            return
        }
        if (chain.isExpand) {
            expand?.setText(context.getResources().getString(R.string.fold))
            expand?.setCompoundDrawablesWithIntrinsicBounds(
                null, null, SkinManager.getInstance()
                    .getDrawable(R.drawable.arrow_up_333), null
            )
        } else {
            expand?.setText(context.getResources().getString(R.string.unfold))
            expand?.setCompoundDrawablesWithIntrinsicBounds(
                null, null, SkinManager.getInstance()
                    .getDrawable(R.drawable.arrow_down_333), null
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_industry_chain

    override fun createDataObservable(): Observable<TResultList<IndustryChain>>? {
        // When the guid is null or empty, null is returned instead of a request.
        if (TextUtils.isEmpty(industryGuid)) {
            return null
        }
        val props = HashMap<String, String>()
        props.put("industry_guid", industryGuid!!)
        // The field names are separated by semicolons; the first two match the Stock properties
        // that IndustryStockAdapter shows as price and change.
        props.put("fields", "hexmFloatRate;hexmCurprice;tvalue")
        props.put("up_mid_down", upMidDown)
        return Api.createRX<IndustryService>(IndustryService::class.java)
            .getIndustryChainStocks(props)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        industryGuid = getArguments()?.getString("guid")
        getArguments()?.let { args ->
            upMidDown = args.getString("up_mid_down", "all")
            // mName gets a segment label only for "up", "mid" or "down"; any other value keeps the
            // current mName.
            mName = when {
                "up" == upMidDown -> "产业详情页-产业链-上游"
                "mid" == upMidDown -> "产业详情页-产业链-中游"
                "down" == upMidDown -> "产业详情页-产业链-下游"
                else -> mName
            }
            showTitle = args.getBoolean("showTitle")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Only a resumed instance reloads, so other instances subscribed to the same event ignore
        // it.
        if (isResumed()) {
            if ("refreshIndustryDetailChildPage" == event.msg) {
                refresh()
            }
        }
    }

    override fun onListScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onListScrolled(recyclerView, dx, dy)
        val topChild = recyclerView.getChildAt(0)
        if (topChild == null) {
            return
        }

        val adapterPosition = recyclerView.getChildAdapterPosition(topChild)
        if (adapterPosition < 0 || adapterPosition >= items.size) {
            return
        }
        val stock: IndustryChain = items.get(adapterPosition)
        group_name?.setText(stock.industry_title + "(" + stock.stocks_num + ")")
        updateExpandState(stock)
        val layout = header_view
        if (layout != null) {
            // For example, with a header 120 px tall and the top child's bottom at 80 px,
            // translationY is -40, so the next section pushes the header up by 40 px; once the
            // bottom reaches 120 px or more, the translation goes back to 0.
            if (topChild.getBottom() < layout.getMeasuredHeight()) { //此处为显示view的height
                layout.setTranslationY(
                    topChild.getBottom().toFloat() - layout.getMeasuredHeight()
                )
            } else {
                layout.setTranslationY(0f)
            }
        }
    }


    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun setStatusBar() {
        // The status bar is set up only when showTitle is true.
        if (showTitle) {
            super.setStatusBar()
        }
    }

    override fun loadComplete() {
        super.loadComplete()

        /**
         * 产业链页数据加载完毕
         */
        EventBus.getDefault()
            .post(RefreshPageEvent("refreshIndustryDetailChildPageComplete"))
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(industryGuid: String?, upMidDown: String?, showTitle: Boolean = false): IndustryChainFragment {
            val bundle = Bundle()
            bundle.putString("guid", industryGuid)
            bundle.putBoolean("showTitle", showTitle)
            bundle.putString("up_mid_down", upMidDown)
            val fragment = IndustryChainFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
