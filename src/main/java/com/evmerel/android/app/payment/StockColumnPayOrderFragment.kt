/*
 * Shows a full-screen purchase sheet for either one paid article or a paid special column's VIP
 * plans, then starts payment with the chosen item and method. onCreateView reads the Bundle built
 * by the companion factories, and initView picks the default item, price and payment method. The
 * click handlers then update the shared fields price, goodsGuid, isPostGoods, paymentMethod and
 * agreementChecked, and onPayClick reads them to build the order. Payment and recharge results
 * come back as ResultEvent through EventBus into receiveChargeResult, which reports them and
 * either closes the sheet or refreshes the wallet.
 */
package com.evmerel.android.app.payment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.fragment.ChargeMoneyDialogFragment
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.NewActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentStockColumnPayOrderBinding
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.BuyUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.PriceStyler
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.nineoldandroids.animation.ObjectAnimator
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registers itself on EventBus in onCreateView and unregisters in onDestroy, so result events only
 * arrive while the fragment exists.
 */
class StockColumnPayOrderFragment : BaseFullScreenDialogFragment() {

    /**
     * Assigned in onCreateView from the inflated layout; every view access goes through ?. so
     * calls made before that point do nothing.
     */
    private var binding: FragmentStockColumnPayOrderBinding? = null

    private var article: Article? = null
    private var paySpecialColumn: PaySpecialColumn? = null

    //    动态信息，方便调取支付接口的时候传递不同的参数
    private var price: String? = null
    /**
     * Holds the article's postGuid when the single article is chosen, or the column's guid when a
     * VIP plan is chosen; onPayClick sends it as goods_guid.
     */
    private var goodsGuid: String? = null
    /**
     * Starts false on every new instance, so the user must tick the agreement before onPayClick
     * goes past its first check.
     */
    private var agreementChecked = false
    /**
     * Holds "balance", "wechat" or "alipay", or null until something picks one; set by
     * updatePaymentMethod and the method click handlers, read by onPayClick and
     * buildPaymentTrackingInfo.
     */
    private var paymentMethod: String? = null

    //    用于统计购买特殊专栏的点击事件
    private var zhugeListener: ZhugeInfoListener? = null

    /**
     * Set only through setPayResultListener; receiveChargeResult calls it for payment outcomes but
     * not for recharge outcomes.
     */
    private var payResultListener: PayResultListener? = null
    /**
     * Read from the "is_selected_article_default" argument and used only in article mode; when
     * false, the column's default VIP plan starts selected instead of the article.
     */
    private var selectArticleByDefault = true

    //是点击的文章，还是点击的专栏
    private var isArticle = true

    //    是否是点击的文章中购买按钮
    private var isPostGoods = true

    /**
     * Every method has an empty default body, so an implementer overrides only the outcomes it
     * cares about; each receives the tracking JSON built by buildPaymentTrackingInfo plus a status
     * key.
     */
    interface PayResultListener {
        fun paySuccess(any: JSONObject) {}

        fun payError(any: JSONObject) {}

        fun payCancel(any: JSONObject) {}
    }

    /**
     * Called from onPayClick only after a payment has actually been dispatched, with the JSON
     * holding the chosen payment method.
     */
    interface ZhugeInfoListener {
        fun clickPayNow(any: JSONObject)
    }

    /**
     * Clears only the three method icons; it does not touch paymentMethod or the visibility of
     * balanceSelect.
     */
    private fun resetPaymentIcons() {
        binding?.balanceSelect?.setImageResource(R.drawable.ic_unselected_20)
        binding?.wechatSelect?.setImageResource(R.drawable.ic_unselected_20)
        binding?.alipaySelect?.setImageResource(R.drawable.ic_unselected_20)
    }

    /**
     * The large price always comes from the price field, not from the arguments, so callers must
     * assign price before calling. The crossed-out general price shows only when a preferential
     * price exists, e.g. preferential "39" with general "59" shows ¥59 struck through beside the
     * current price.
     */
    private fun showPrices(mPreferentialPrice: String?, mGeneralPrice: String?) {
        //        显示价格
        binding?.finalPrice?.setText("¥" + price)
        if (TextUtils.isEmpty(mPreferentialPrice)) {
            binding?.finalGeneralPrice?.visibility = View.GONE
        } else {
            binding?.finalGeneralPrice?.visibility = View.VISIBLE
            binding?.finalGeneralPrice?.setText("¥" + mGeneralPrice)
            PriceStyler.setStrikeThrough(binding?.finalGeneralPrice)
        }
    }

    /**
     * Must run after binding is set; it wires the dismiss-on-outside behaviour, the agreement
     * toggle, the item choice and the payment buttons.
     */
    private fun initListeners() {
        binding?.also {
            // Tapping the dimmed area around the sheet closes it.
            it.root.setOnClickListener {
                dismissAllowingStateLoss()
            }

            // An empty handler consumes taps inside the sheet so they do not reach the root
            // listener and close the dialog.
            it.containerLayout.setOnClickListener {
//                do nothing
            }

            // Only flips the flag and icon; onPayClick reads agreementChecked when the user pays.
            it.subscriptionAgreementSrc.setOnClickListener { _ ->
                agreementChecked = !agreementChecked
                if (agreementChecked) {
                    it.subscriptionAgreementSrc.setImageResource(R.drawable.ic_selected_20)
                } else {
                    it.subscriptionAgreementSrc.setImageResource(R.drawable.ic_unselected_20)
                }
            }

            //            选择文章的付费
            it.articlePriceLayout.setOnClickListener { _ ->
                resetVipSelection()
                // Marks the purchase as the single post, so buildPayParams sends goods_type
                // "paid_special_column_post" and no VIP id.
                isPostGoods = true
                it.articleBuySelected.setImageResource(R.drawable.ic_selected_20)
                it.articlePriceLayout.background =
                    SkinManager.getInstance().getDrawable(R.drawable.rec_red_corner_5_bg_selected)

                // Price and guid come from the article's own column data, matching the values
                // initView sets when the article is the default.
                price = article?.paid_special_column?.postShowPrice
                article?.let { goodsGuid = it.postGuid.toString() }

                val mPreferentialPrice = article?.paid_special_column?.post_price?.preferential_price
                val mGeneralPrice = article?.paid_special_column?.post_price?.general_price
                showPrices(mPreferentialPrice, mGeneralPrice)

                // The new price may change whether the wallet balance covers it, so the default
                // payment method is chosen again.
                updatePaymentMethod()
            }

//            余额
            it.walletLayout.setOnClickListener { onChargeOrBalanceClick(it) }
            it.wechatLayout.setOnClickListener { onWechatClick(it) }
            it.alipayLayout.setOnClickListener { onAlipayClick(it) }
            it.close.setOnClickListener { onCloseClick(it) }
            it.payNow.setOnClickListener { onPayClick(it) }
        }
    }

    /**
     * The charge view is visible only when updatePaymentMethod found the wallet below the price;
     * in that case a recharge dialog opens instead of selecting balance, and its result comes back
     * as ResultEvent code 1, 3 or 5.
     */
    private fun onChargeOrBalanceClick(view: View) {
        resetPaymentIcons()
//        余额不足
        if (binding?.charge?.visibility == View.VISIBLE) {
//            使用充值的dialog
            ChargeMoneyDialogFragment.create("charge")
                    .show(childFragmentManager, ChargeMoneyDialogFragment::class.java.name)
        } else {
            // Reached only when the balance covers the price, so balance becomes the active
            // method.
            binding?.balanceSelect?.setImageResource(R.drawable.ic_selected)
            paymentMethod = "balance"
        }
    }

    private fun onWechatClick(view: View) {
        resetPaymentIcons()
        binding?.wechatSelect?.setImageResource(R.drawable.ic_selected)
        paymentMethod = "wechat"
    }

    private fun onAlipayClick(view: View) {
        resetPaymentIcons()
        binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
        paymentMethod = "alipay"
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Runs only after the agreement check passes, and only when goodsGuid, price and paymentMethod
     * are all non-empty; the tracking callback fires only in that case.
     */
    private fun onPayClick(view: View) {
        if (!agreementChecked) {
//            未勾选协议时，左右轻微晃动
            binding?.subscriptionLayout?.also {
                // Shakes the agreement row: 0 to 15 to -15 to 0 pixels in 150 ms, with repeatCount
                // 3 giving four runs, about 600 ms in all.
                ObjectAnimator.ofFloat(it, "translationX", 0F, 15F, -15F, 0F).apply {
                    repeatCount = 3
                    duration = 150
                    setInterpolator(LinearInterpolator())
                }.also { anim ->
                    anim.start()
                }
            }
            // Stops here, so neither a payment nor a tracking event happens without the agreement.
            return
        }
        if (!TextUtils.isEmpty(goodsGuid) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(paymentMethod)) {
            //                        点击立即付款后进行相应的跳转
            when (paymentMethod) {
                "wechat" -> {
                    // The "wechat" and "alipay" branches build the same three entries: the guid, a
                    // fixed quantity of 1 and the JSON from buildPayParams as a string.
                    val params: MutableMap<String, String> = HashMap(4)
                    params["goods_guid"] = goodsGuid!!
                    params["goods_num"] = "1"
                    params["params"] = buildPayParams().toString()
                    OrderPayment(activity, "").apply {
                        addParams(params)
                    }.also {
                        it.payByWeChat()
                    }
                }
                "alipay" -> {
                    val params: MutableMap<String, String> = HashMap(4)
                    params["goods_guid"] = goodsGuid!!
                    params["goods_num"] = "1"
                    params["params"] = buildPayParams().toString()
                    OrderPayment(activity, "").apply {
                        addParams(params)
                    }.also {
                        it.payByAlipay()
                    }
                }
                "balance" -> {
                    // Balance payment goes through BuyUtil with the price and the same JSON
                    // params; no quantity is passed here.
                    BuyUtil.buyCourse(context, goodsGuid, null, price, buildPayParams().toString())
                }
            }
            // Tracking fires as soon as the payment is dispatched, before any result; the outcome
            // is reported later by receiveChargeResult.
            zhugeListener?.clickPayNow(buildPaymentTrackingInfo())
        }
    }

    /**
     * Can run more than once: onCreateView calls it first, and a recharge success calls it again
     * after refreshing the wallet. Each run clears the VIP selection and re-applies the default
     * item, price and payment method.
     */
    private fun initView() {
        // 根据是文章还是专栏切换显示内容，并确定默认选中的价格和商品
        resetVipSelection()
        resetPaymentIcons()
        binding?.also {
            it.purchaseAndPaymentText.setText(paySpecialColumn?.purchase_and_payment)
            it.postButtonCopy.setText(paySpecialColumn?.post_button_copy)
            // The agreement text is built from a plain prefix and a clickable title; the span
            // covers only the title, from start to the end of the builder.
            val text = SpannableStringBuilder()
            text.append("我已阅读并同意")
            val start: Int = text.length
            text.append("《样例VIP服务协议》")
            text.setSpan(
                    object : ColorClickableSpan(context, R.color.colorAccent) {
                        override fun onClick(widget: View) {
                            super.onClick(widget)
                            // Opens the payment agreement page in the in-app web screen, using the
                            // site URL from Constants plus "about/payment".
                            NewActivity.startActivity(this@StockColumnPayOrderFragment.context, "web", Constants.getWebSiteUrl() + "about/payment")
                        }
                    },
                    start,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.subscriptionAgreementLabel.setText(text)
            // Without a LinkMovementMethod the TextView would not pass taps to the ClickableSpan,
            // so the agreement link would not open.
            it.subscriptionAgreementLabel.movementMethod = LinkMovementMethod()

            if (isArticle) {
                //                点击文章，才会显示article视图，否则将paySpecialColumn视图显示出来=>点击文章
                it.articleLayout.visibility = View.VISIBLE
                it.paySpecialColumnLayout.visibility = View.GONE
                it.articleTitle.setText(article?.title)
                it.articlePrice.setText("¥" + paySpecialColumn?.postShowPrice)
                // When the article is the default, the buy is the single post and the VIP list is
                // hidden for a shelved column; otherwise the column's default VIP plan is marked
                // selected and becomes the price and guid.
                if (selectArticleByDefault) {
                    it.articleBuySelected.setImageResource(R.drawable.ic_selected_20)
                    it.articlePriceLayout.background =
                        SkinManager.getInstance().getDrawable(R.drawable.rec_red_corner_5_bg_selected)
                    price = paySpecialColumn?.postShowPrice
                    goodsGuid = article?.postGuid.toString()
                    isPostGoods = true
//                对于shelve的状态，隐藏专栏列表
                    if (paySpecialColumn != null && paySpecialColumn!!.isShelve()) {
                        it.articlePaySpecialColumnLayout.visibility = View.GONE
                        it.stockColumnList.visibility = View.GONE
                    } else {
                        it.articlePaySpecialColumnLayout.visibility = View.VISIBLE
                        it.stockColumnList.visibility = View.VISIBLE
                    }
                } else {
                    it.articleBuySelected.setImageResource(R.drawable.ic_unselected_20)
                    it.articlePriceLayout.background =
                        SkinManager.getInstance().getDrawable(R.drawable.rec_red_corner_5_bg_unselected)
                    // Looks up the entry whose id equals default_vip.id; if none matches, price
                    // and goodsGuid keep their earlier values.
                    paySpecialColumn?.vip?.find { vipInfo: PaySpecialColumn.PaySpecialColumnVip ->
                        vipInfo.id == paySpecialColumn?.default_vip?.id
                    }?.let { vipInfo ->
                        vipInfo.isSelected = true
                        price = vipInfo.showPrice
                        goodsGuid = paySpecialColumn?.guid
                    }
                    isPostGoods = false
                }
            } else {
                //                点击文章，才会显示article视图，否则将paySpecialColumn视图显示出来=>点击专栏
                it.articleLayout.visibility = View.GONE
                // Column mode never shows the single article, so only the column's VIP plans can
                // be bought and isPostGoods is false.
                it.paySpecialColumnLayout.visibility = View.VISIBLE
                //专栏选中
                it.paySpecialColumnTitle.setText(paySpecialColumn?.title)
                GlideUtil.loadPic(context, paySpecialColumn?.coverImageUrl, it.paySpecialColumnImg)
                it.paySpecialColumnDes.setText(paySpecialColumn?.description)
                paySpecialColumn?.vip?.find { vipInfo: PaySpecialColumn.PaySpecialColumnVip ->
                    vipInfo.id == paySpecialColumn?.default_vip?.id
                }?.let { vipInfo ->
                    vipInfo.isSelected = true
                    price = vipInfo.showPrice
                    goodsGuid = paySpecialColumn?.guid
                    //                        显示价格
                    showPrices(vipInfo.preferential_price, vipInfo.general_price)
                }
                isPostGoods = false
            }
            //            展示列表信息
            if (it.stockColumnList?.visibility == View.VISIBLE) {
                it.stockColumnList?.layoutManager = LinearLayoutManager(context)
                // A new adapter is built on every initView run and fed the same VIP objects, so
                // the isSelected flags set above show in the rows.
                val mStockColumnPayListAdapter = StockColumnPayListAdapter()
                //                共用VIP选项
                mStockColumnPayListAdapter?.setOnItemClickListener(
                    object : StockColumnPayListAdapter.ItemClickListener {
                        // Clears every flag first so that only one plan is selected;
                        // buildPayParams later finds that plan with find { isSelected }.
                        override fun click(position: Int) {
                            //                            首先需要重置选择，也就是所有人都要变为没选中，这样才能够找到当前已经选择的项目
                            resetVipSelection()
                            paySpecialColumn?.vip?.let { vipInfo ->
                                //                                此时变为了选择专栏VIP项目，所以此时设置postGoods为false
                                isPostGoods = false
                                //                                先访问list，找到该选项，标记为选中，然后刷新，随后依次显示信息
                                vipInfo[position].isSelected = true
                                // Notifies the adapter through the RecyclerView, which holds the
                                // adapter created in this run, so the new selection redraws.
                                binding?.stockColumnList?.adapter?.notifyDataSetChanged()
                                price = vipInfo[position].showPrice
                                goodsGuid = paySpecialColumn?.guid
                                showPrices(vipInfo[position].preferential_price, vipInfo[position].general_price)
                                updatePaymentMethod()
                            }
                        }
                    })
                paySpecialColumn?.vip?.let { vipInfo ->
                    mStockColumnPayListAdapter.setList(vipInfo.toMutableList())
                }
                it.stockColumnList?.adapter = mStockColumnPayListAdapter
                // initView can run again after a recharge; this check keeps the divider from being
                // added a second time.
                if (it.stockColumnList?.itemDecorationCount == 0) {
                    it.stockColumnList?.addItemDecoration(DividerItemDecorationTwo(1, 0.5f, R.color.shape_out, false, 15f))
                }
            }
        }
        // Shows whatever price the branches above settled on, including when no default VIP entry
        // matched.
        binding?.finalPrice?.setText("¥" + price)
        val wallet = AppPreferences.getInstance().wallet
        // Shows the cached wallet from AppPreferences, which receiveChargeResult refreshes after a
        // successful recharge.
        binding?.balance?.setText("（剩余" + wallet + "币）")

        //        根据余额与价格确定默认支付方式
        updatePaymentMethod()
    }

    /**
     * Compares the cached wallet with the current price to choose balance or "alipay" as the
     * default method. A leading ¥ is stripped first, e.g. wallet 30 and price "¥49.9" give 30 <
     * 49.9, so the charge view shows, balanceSelect hides and "alipay" is chosen. If price is
     * null, nothing changes after the icons reset.
     */
    private fun updatePaymentMethod() {
        resetPaymentIcons()
        val wallet = AppPreferences.getInstance().wallet.toFloat()
        var priceString = price
        if (priceString?.startsWith("¥") == true) {
            priceString = priceString.replace("¥", "")
        }
        if (priceString != null) {
            try {
                if (wallet < priceString.toFloat()) {
                    binding?.charge?.visibility = View.VISIBLE
                    binding?.balanceSelect?.visibility = View.GONE
                    paymentMethod = "alipay"
                } else {
                    binding?.charge?.visibility = View.GONE
                    binding?.balanceSelect?.visibility = View.VISIBLE
                    paymentMethod = "balance"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any value other than "alipay", including "wechat" or null after a parse failure,
            // lights the balance icon.
            if ("alipay" == paymentMethod) {
                binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
            } else {
                binding?.balanceSelect?.setImageResource(R.drawable.ic_selected)
            }
        }
    }

    /**
     * Maps the method code to the label sent with tracking events; with no method set the object
     * is empty. receiveChargeResult adds a status key to the same object.
     */
    private fun buildPaymentTrackingInfo(): JSONObject {
        return JSONObject().apply {
            when (paymentMethod) {
                "balance" -> put("支付方式", "余额支付")
                "alipay" -> put("支付方式", "支付宝支付")
                "wechat" -> put("支付方式", "微信支付")
            }
        }
    }

    /**
     * Builds the JSON sent as params for every payment path. A post purchase sends only
     * goods_type; a VIP purchase sends the selected plan's id and type. If no plan has isSelected
     * set, the object stays empty.
     */
    private fun buildPayParams(): JSONObject {
        return JSONObject().apply {
            if (isPostGoods) {
                put("goods_type", "paid_special_column_post")
            } else {
                paySpecialColumn?.vip?.find { vip -> vip.isSelected }?.let { vip ->
                    put("paid_special_column_vip_id", vip.id)
                    put("goods_type", "paid_special_column_vip")
                }
            }
        }
    }

    /**
     * In article mode this also switches the article row to its unselected look. It then clears
     * isSelected on every VIP entry and redraws the list, so callers re-select afterwards.
     */
    private fun resetVipSelection() {
        if (isArticle) {
            binding?.articleBuySelected?.setImageResource(R.drawable.ic_unselected_20)
            binding?.articlePriceLayout?.background =
                SkinManager.getInstance().getDrawable(R.drawable.rec_red_corner_5_bg_unselected)
            article?.paid_special_column?.vip?.let { vipList ->
                vipList.forEach { vip ->
                    vip.isSelected = false
                }
                binding?.stockColumnList?.adapter?.notifyDataSetChanged()
            }
        } else {
            paySpecialColumn?.vip?.let { vipList ->
                vipList.forEach { vip ->
                    vip.isSelected = false
                }
                binding?.stockColumnList?.adapter?.notifyDataSetChanged()
            }
        }
    }

    fun setPayResultListener(listener: PayResultListener?) {
        payResultListener = listener
    }

    fun setZhugeInfoListener(listener: ZhugeInfoListener?) {
        zhugeListener = listener
    }

    /**
     * The order matters: the binding must exist before initView and initListeners touch views, and
     * the arguments must be read before initView picks the defaults. A missing "is_article" flag
     * is treated as article mode.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_stock_column_pay_order, container, false)
        EventBusHelper.registerSafely(this)
        binding = FragmentStockColumnPayOrderBinding.bind(view)
        isArticle = arguments?.getBoolean("is_article") ?: true
        if (isArticle) {
            article = arguments?.getSerializable("article") as Article?
            selectArticleByDefault = arguments?.getBoolean("is_selected_article_default") ?: true
            // In article mode the column data comes from the article itself, so both modes read
            // VIP plans and prices from paySpecialColumn.
            paySpecialColumn = article?.paid_special_column
        } else {
            paySpecialColumn = arguments?.getSerializable("paySpecialColumn") as PaySpecialColumn?
        }
        initView()
        initListeners()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerSafely in onCreateView so the destroyed fragment stops receiving
        // ResultEvent.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 整个支付过程中可能出现的支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChargeResult(event: ResultEvent) {
        // Codes 0, 2 and 4 are payment success, cancel and failure: each sends a "支付操作" tracking
        // event, tells payResultListener and closes the sheet. Codes 1, 3 and 5 are recharge
        // success, cancel and failure: they send "充值操作" and leave the sheet open. Any other code
        // is ignored.
        when (event.getCode()) {
            0 -> {
                val btr = buildPaymentTrackingInfo()
                btr.put("支付状态", "成功")
                ZhugeUtil.getInstance().sendEvent("支付操作", btr)
                payResultListener?.paySuccess(btr)
                dismissAllowingStateLoss()
            }
            1 -> {
                val btr = buildPaymentTrackingInfo()

                btr.put("充值状态", "成功")
                ZhugeUtil.getInstance().sendEvent("充值操作", btr)
                //        这里要对账户的金额进行刷新
                val params: MutableMap<String, String> = HashMap()
                params["fields"] = "wallet"
                // Asks the server for the wallet field only; the request is tied to this
                // fragment's lifecycle through RxLife, so it is disposed with the fragment.
                ApiTwo.createRX(LoginService::class.java).getPrivateInfo(params)
                        .to(RxLife.to(this))
                        .subscribe(object : BaseSubscriber<TResult<User>>() {
                            override fun onNext(t: TResult<User>) {
                                super.onNext(t)
                                val wallet = t.getResultData().wallet
                                AppPreferences.getInstance().wallet = wallet
                                // Rebuilding the view with the new wallet re-runs the balance
                                // check, so a recharge that now covers the price makes balance the
                                // default; it also resets the item to the default choice.
                                initView()
                            }
                        })
            }
            2 -> {
                val btr = buildPaymentTrackingInfo()
                btr.put("支付状态", "取消")
                ZhugeUtil.getInstance().sendEvent("支付操作", btr)
                payResultListener?.payCancel(btr)
                dismissAllowingStateLoss()
            }
            3 -> {
                val btr = buildPaymentTrackingInfo()

                btr.put("充值状态", "取消")
                ZhugeUtil.getInstance().sendEvent("充值操作", btr)
            }
            4 -> {
                val btr = buildPaymentTrackingInfo()
                btr.put("支付状态", "失败")
                ZhugeUtil.getInstance().sendEvent("支付操作", btr)
                payResultListener?.payError(btr)
                dismissAllowingStateLoss()
            }
            5 -> {
                val btr = buildPaymentTrackingInfo()

                btr.put("充值状态", "失败")
                ZhugeUtil.getInstance().sendEvent("充值操作", btr)
            }
            else -> {}
        }
    }

    companion object {

        /**
         * The listeners are kept in fields rather than in the Bundle, so only the instance
         * returned here carries them.
         */
        @JvmStatic
        @JvmOverloads
        fun newArticleInstance(article: Article,
                               isSelectedArticleDefault: Boolean,
                               listener: ZhugeInfoListener? = null,
                               payListener: PayResultListener? = null): StockColumnPayOrderFragment {
            val arguments = Bundle().apply {
                putSerializable("article", article)
                putBoolean("is_article", true)
                putBoolean("is_selected_article_default", isSelectedArticleDefault)
            }
            return StockColumnPayOrderFragment().apply {
                this.arguments = arguments
                setZhugeInfoListener(listener)
                setPayResultListener(payListener)
            }
        }

        /**
         * The column variant stores is_article false, so onCreateView reads "paySpecialColumn" and
         * ignores the article-only defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun newColumnInstance(paySpecialColumn: PaySpecialColumn,
                              listener: ZhugeInfoListener? = null,
                              payListener: PayResultListener? = null): StockColumnPayOrderFragment {
            val arguments = Bundle().apply {
                putSerializable("paySpecialColumn", paySpecialColumn)
                putBoolean("is_article", false)
            }
            return StockColumnPayOrderFragment().apply {
                this.arguments = arguments
                setZhugeInfoListener(listener)
                setPayResultListener(payListener)
            }
        }
    }
}
