/*
 * Shows the detail page of a paid column identified by the guid argument: it fetches the column,
 * then fills the header, share button, renew row and bottom buy bar from the result. A two-tab
 * pager holds summary and catalog child fragments and opens on the catalog tab. Pull-to-refresh, a
 * successful payment, a login_success ActionEvent and the net-error retry all lead back into
 * loadDetail, which replaces the shared column field and rebinds the views from it. EventBus links
 * it to its children: it posts a detail-complete event after each load and stops the refresh
 * spinner when the catalog-complete event arrives.
 */
package com.evmerel.android.app.payspecialcolumn.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.FragmentPaySpecialColumnDetailBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.PageBottomEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.payment.StockColumnPayOrderFragment
import com.evmerel.android.app.payspecialcolumn.event.LoadPaySpecialColumnEvent
import com.evmerel.android.app.payspecialcolumn.network.PaySpecialColumnService
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.PriceStyler
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.evmerel.android.app.zhuge.PaySpecialColumnTracker
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import android.os.Bundle
import java.util.HashMap
import kotlin.jvm.JvmStatic

class PaySpecialColumnDetailFragment : BaseFragment() {

    /**
     * Set in onChildCreateView; every UI method reaches views through this nullable reference, so
     * calls made while it is null do nothing.
     */
    private var binding: FragmentPaySpecialColumnDetailBinding? = null
    /**
     * Read from the "guid" argument before the first loadDetail call; while null, loadDetail
     * returns without a request.
     */
    private var guid: String? = null
    /**
     * Holds the last loaded column; purchase, share and tracking all act only once it is non-null.
     */
    private var column: PaySpecialColumn? = null

    private val tabs = listOf("简介", "目录")

    /**
     * newInstance stores the guid under the same "guid" key that onChildCreateView reads back.
     */
    companion object {
        @JvmStatic
        fun newInstance(guid: String?): PaySpecialColumnDetailFragment {
            val bundle = Bundle()
            bundle.putString("guid", guid)
            val fragment = PaySpecialColumnDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoadCatalogComplete(event: LoadPaySpecialColumnEvent) {
        // Only the catalog-complete message stops the spinner here; loadDetail leaves it running
        // when the catalog tab is shown, so this event ends that refresh.
        if ("loadPaySpecialColumnCatalogComplete" == event.msg) {
            binding?.let { it ->
                if (it.swipeRefresh.isRefreshing) {
                    it.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoadCatalogComplete(event: ActionEvent) {
        if ("login_success" == event.action) {
            // Reloads after login so the buy and renew views reflect the logged-in user's VIP
            // status; skipped if the view was never created.
            binding?.let { loadDetail() }
        }
    }

    private fun purchaseColumn() {
        column?.also {
            // Logged-in users go straight to the pay dialog; others get the quick-login flow, and
            // a later login_success event triggers a reload.
            if (AppCommonUtils.isLoggedIn()) {//已登录
                showPayOrderDialog(it)
            } else {//未登录
                context?.also { VerifyLoginUtil.quickLogin(it, "") }
            }
        }
    }

    private fun trackEvent(eventName: String, jsonObject: JSONObject) {
        column?.also {
            try {
                // A product type set by the caller is kept, but column name and ID are always
                // overwritten from the loaded column; a JSONException is printed and the event is
                // not sent.
                if (!jsonObject.has("商品类型")) {
                    jsonObject.put("商品类型", "付费专栏")
                }
                jsonObject.put("专栏名称", it.title)
                jsonObject.put("专栏ID", it.guid)
                ZhugeUtil.getInstance().sendEvent(eventName, jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun initListeners() {
        binding?.let { it ->
            it.titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                override fun clickLeft() {
                    (context as? BaseActivity)?.getLastFragment()?.dismiss()
                }
            })

            it.titlebar.setRightClickListener(object : TitleBarCommon.RightClickListener {
                override fun clickRight() {
                    // Inside run, guid and the share* values resolve to the column's own
                    // properties, not the fragment's guid field, so nothing is shared before a
                    // column has loaded.
                    column?.run {
                        BtShareLinkPopWindow.Builder()
                            .setContext(context)
                            .setEntityGuid(guid)
                            .setShareEntity(this)
                            .setShareTitle(shareTitle)
                            .setShareDescription(shareSummary)
                            .setShareImgUrl(shareImgUrl)
                            .setShareLink(shareLink)
                            .build().showAtLocation(it.root, Gravity.BOTTOM, 0, 0)
                    }
                }
            })

            it.shelve.setOnClickListener(this::onEmptyClick)
            it.buyLayout.setOnClickListener(this::onBottomBuyClick)
            it.topInfo.renew.setOnClickListener(this::onTopBuyClick)
        }
    }

    private fun showPayOrderDialog(column: PaySpecialColumn) {
        val fragment = StockColumnPayOrderFragment.newColumnInstance(
            column,
            object : StockColumnPayOrderFragment.ZhugeInfoListener {
                override fun clickPayNow(jsonObject: JSONObject) {
                    trackEvent("【付费专栏】专栏详情页-支付弹窗-点击立即支付", jsonObject)
                }
            },
            object : StockColumnPayOrderFragment.PayResultListener {
                override fun payCancel(jsonObject: JSONObject) {
                    trackEvent("【付费专栏】专栏详情页-支付弹窗-支付状态", jsonObject)
                }

                override fun payError(jsonObject: JSONObject) {
                    trackEvent("【付费专栏】专栏详情页-支付弹窗-支付状态", jsonObject)
                }

                override fun paySuccess(jsonObject: JSONObject) {
                    // Reloads before tracking so the buy bar and renew row update from the new
                    // subscription state.
                    loadDetail()
                    trackEvent("【付费专栏】专栏详情页-支付弹窗-支付状态", jsonObject)
                }
            })
        // Shown through childFragmentManager, so the dialog is tied to this fragment's lifecycle.
        fragment.show(childFragmentManager, StockColumnPayOrderFragment::class.java.name)
    }

    private fun updateBuyButton(column: PaySpecialColumn) {
        binding?.also {
            // For a column where isShelve() is true the buy bar is always hidden; only non-VIP
            // users see the shelve view. Example: isShelve() true with isVip true hides both and
            // posts PageBottomEvent(30).
            if (column.isShelve()) {
                it.buyLayout.visibility = View.GONE
                if (column.user_vip_status?.isVip == true) {
                    it.shelve.visibility = View.GONE
                    EventBus.getDefault().post(PageBottomEvent(30))
                } else {
                    it.shelve.visibility = View.VISIBLE
                    EventBus.getDefault().post(PageBottomEvent(100))
                }
            } else {
                it.shelve.visibility = View.GONE
                // A null user_vip_status is handled like a VIP here and hides the buy bar, while
                // updateRenewView handles null like a non-VIP and hides the renew row.
                if (column.user_vip_status == null || column.user_vip_status?.isVip == true) {
                    it.buyLayout.visibility = View.GONE
                    EventBus.getDefault().post(PageBottomEvent(30))
                } else {// 非VIP，显示购买栏
                    EventBus.getDefault().post(PageBottomEvent(100))
                    it.buyLayout.visibility = View.VISIBLE
                    it.top.text = column.special_column_button_copy
                    val vip = column.default_vip
                    // Example: an empty preferential title with a general title shows the general
                    // title in the preferential slot and hides the general field; when both exist,
                    // the general price is shown struck through beside it.
                    if (TextUtils.isEmpty(vip?.preferential_price_title)) {//没有优惠价格，显示原价
                        it.generalPrice.visibility = View.GONE
                        it.preferentialPrice.text = vip?.general_price_title
                    } else {
                        it.preferentialPrice.text = vip?.preferential_price_title
                        it.generalPrice.visibility = View.VISIBLE
                        it.generalPrice.text = vip?.general_price_title
                        PriceStyler.setStrikeThrough(it.generalPrice)
                    }
                }
            }
        }
    }

    /**
     * Clicks on the shelve view are consumed with no action.
     */
    private fun onEmptyClick(view: View) {}
    /**
     * Bottom bar and top renew button run the same purchase and tracking path.
     */
    private fun onBottomBuyClick(view: View) {
        purchaseColumn()
        column?.run { PaySpecialColumnTracker.trackBuyColumnClick(this) }
    }

    private fun onTopBuyClick(view: View) {
        purchaseColumn()
        column?.run { PaySpecialColumnTracker.trackBuyColumnClick(this) }
    }

    private fun updateRenewView(column: PaySpecialColumn) {
        val item = binding?.topInfo
        // In the shelve case VIPs see the end time but never the renew button.
        if (column.isShelve()) {//下架
            //VIP可以查看，非VIP隐藏
            if (column.user_vip_status?.isVip == true) {
                item?.timeLayout?.visibility = View.VISIBLE
                item?.timeEnd?.text = column.renewTimeString
                item?.renew?.visibility = View.GONE
            } else {
                item?.timeLayout?.visibility = View.GONE
            }
        } else { //未下架
            // Non-VIPs and a missing status hide the renew row. A VIP status with an empty
            // renewTimeString changes nothing, so the row keeps its previous state.
            if (column.user_vip_status == null
                || column.user_vip_status?.isNotVip == true
            ) {
                item?.timeLayout?.visibility = View.GONE
            } else if (!TextUtils.isEmpty(column.renewTimeString)) {
                item?.timeLayout?.visibility = View.VISIBLE
                item?.timeEnd?.text = column.renewTimeString
                if (column.isShowRenewButton()) {
                    item?.renew?.visibility = View.VISIBLE
                    // The same button reads as renew for current VIPs and as order-now otherwise.
                    item?.renew?.text = if (column.user_vip_status?.isVip == true) "续费"
                    else "立即订购"
                } else {
                    item?.renew?.visibility = View.GONE
                }
            }
        }
    }

    private fun initViewPager(column: PaySpecialColumn?) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // other page stays at most STARTED.
        val fragmentPagerAdapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getItem(position: Int): Fragment {
                // Pages are picked by tab label: index 0 gives the summary fragment and index 1
                // the catalog fragment, both built with the column passed to initViewPager.
                return if (tabs[position] == "简介") {
                    PaySpecialColumnSummaryFragment.newInstance(column)
                } else PaySpecialColumnCatalogFragment.newInstance(column) // 目录
            }
        }
        binding?.also {
            it.viewPager.adapter = fragmentPagerAdapter
            // The indicator is wired only when a context is available; the adapter is set either
            // way.
            context?.let { ctx ->
                IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
                    context { ctx }
                    titles { tabs }
                    magicIndicator { it.magicIndicator }
                    viewPager { it.viewPager }
                    isAdjustMode { true }
                    normalColor { R.color.text_black_light }
                    selectedColor { R.color.black }
                    indicatorVisible { true }
                    indicatorDrawableRes { R.drawable.indicator }
                    yOffsetIndicator { 6 }
                    normalTextSize { 14f }
                    selectedTextSize { 14f }
                    normalTypeface { ResourcesCompat.getFont(ctx, R.font.tmt_r) }
                    selectedTypeface { ResourcesCompat.getFont(ctx, R.font.tmt_m) }
                })
            }

            // Opens on the second tab, the catalog, so the first refresh spinner is stopped by the
            // catalog-complete event, not by loadDetail.
            it.viewPager.currentItem = 1
        }
    }

    private fun loadDetail() {
        val guid = guid ?: return
        // The 96x128 dp cover box is converted to pixels and passed as cover_image_size, so the
        // server sizes the image for this layout.
        val coverImageWidth = ScreenUtils2.dpToPx(96f)
        val coverImageHeight = ScreenUtils2.dpToPx(128f)
        val options: HashMap<String, Any> = HashMap(3)
        // Semicolon-separated list of the fields the detail request asks for; the binding code
        // reads cover, update, share, VIP and button-copy values from them.
        options["fields"] =
            "cover_image;number_of_posts;number_of_update_posts;status;main;update_frequency;update_status;share_image;share_title;share_description;share_link;user_vip_status;purchase_and_payment;default_vip;vip;special_column_button_copy;"
        options["cover_image_size"] = ScreenSizeUtil.getImageSize(coverImageWidth, coverImageHeight)
        // RxLife ties the subscription to this fragment, so results are not delivered after it is
        // gone.
        Api.createRX(PaySpecialColumnService::class.java)
            .getDetailOfPaySpecialColumn(guid, options)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResult<PaySpecialColumn>>() {
                override fun onNext(resultHttp: TResult<PaySpecialColumn>) {
                    super.onNext(resultHttp)
                    // Hides a net-error view left by an earlier failed load.
                    binding?.emptyLayout?.visibility = View.GONE
                    column = resultHttp.resultData
                    bindColumnInfo()
                    EventBus.getDefault()
                        .post(LoadPaySpecialColumnEvent("loadPaySpecialColumnDetailComplete", column))
                    // The share icon is shown only for columns where isShelve() is false, matching
                    // the share click, which needs a loaded column.
                    if (!column!!.isShelve()) {
                        binding?.titlebar?.rightImg?.visibility = View.VISIBLE
                        binding?.titlebar?.rightImg?.setImageResource(R.drawable.share_black)
                    } else {
                        binding?.titlebar?.rightImg?.visibility = View.GONE
                    }
                    binding?.let {
                        // On the summary tab the detail load is the whole refresh, so the spinner
                        // stops here; on the catalog tab it keeps running until the catalog event.
                        if (it.viewPager.currentItem == 0) {
                            it.swipeRefresh.isRefreshing = false
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding?.let {
                        // Any error ends a pending refresh; the net-error case also shows the full
                        // error view below.
                        if (it.swipeRefresh.isRefreshing) {
                            it.swipeRefresh.isRefreshing = false
                        }
                    }
                }

                override fun onNetError() {
                    super.onNetError()
                    binding?.emptyLayout?.visibility = View.VISIBLE
                    // Retry calls loadDetail again; the dismiss action closes this fragment.
                    binding?.emptyLayout?.showNetErrorFull(
                        0,
                        EmptyOrNetErrorView.ReloadListener { loadDetail() },
                        EmptyOrNetErrorView.DismissListener { dismiss() }
                    )
                }
            })
    }

    private fun bindColumnInfo() {
        val ui = binding
        val column = column
        // Binding needs both the view and a loaded column; if either is missing, nothing is
        // updated.
        if (ui != null && column != null) {
            ui.titlebar.setHeaderTitleContent("科股宝VIP")
            val coverImageUrl = column.coverImageUrl
            GlideUtil.loadPic(context, coverImageUrl, ui.topInfo.image)
            ui.topInfo.paySpecialColumnTag.text = "科股宝VIP"
            ui.topInfo.description.text = column.description
            ui.topInfo.title.text = column.title

            // An empty update text hides both the frequency label and its divider so no stray
            // separator shows.
            if (TextUtils.isEmpty(column.updateStatusWithUpdateFrequency)) {
                ui.topInfo.updateFrequency.visibility = View.GONE
                ui.topInfo.updateDivider.visibility = View.GONE
            } else {
                ui.topInfo.updateFrequency.visibility = View.VISIBLE
                ui.topInfo.updateDivider.visibility = View.VISIBLE
                ui.topInfo.updateFrequency.text = column.updateStatusWithUpdateFrequency
            }
            ui.topInfo.updateNum.text = column.updateNums

            // The buy bar and renew row are derived together from the same column and VIP status
            // on every load.
            updateBuyButton(column)
            updateRenewView(column)
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_special_column_detail, container, false)
        this.binding = FragmentPaySpecialColumnDetailBinding.bind(view)
        // Registered before the first load so the detail and catalog events from this load can
        // reach the subscribers above.
        EventBusHelper.registerSafely(this)

        guid = arguments?.getString("guid")
        // The pager is set up before loadDetail has run, so the child fragments receive the column
        // as it stands then.
        initViewPager(column)
        loadDetail()
        binding?.also { ui ->
            ui.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                //Y轴偏移小于零时,禁止刷新
                ui.swipeRefresh.isEnabled = verticalOffset >= 0
            })
            ui.swipeRefresh.setOnRefreshListener { loadDetail() }
        }

        // Listeners are attached after binding is set; before that initListeners would do nothing.
        initListeners()
        return view
    }
}
