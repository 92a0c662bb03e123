/*
 * Shows a full-screen dialog for paying for one product from the wallet balance, Alipay or WeChat.
 * The companion factories put the product id, title, price and optional params in the arguments
 * bundle. onCreateView reads them back, then initView picks a default method from the stored
 * wallet balance, and initListeners wires the rows and the pay button. Pay-now hands off to
 * BuyUtil or OrderPayment, and outcomes arriving later as ResultEvent are reported through
 * ZhugeUtil and PayResultListener. payMethod is the state shared by selection, payment dispatch
 * and the tracking payload.
 */
package com.evmerel.android.app.payment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.fragment.ChargeMoneyDialogFragment
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentPayOrderBinding
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.BuyUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 支付订单界面
 */
class PayOrderFragment : BaseFullScreenDialogFragment() {
    /**
     * Set in onCreateView; all view access uses ?. so calls made before binding, or without it, do
     * nothing.
     */
    private var binding: FragmentPayOrderBinding? = null
    private var goodsGuid: String? = null
    private var goodsTitle: String? = null
    private var goodsPrice: String? = null
    /**
     * Optional string from the createWithParams factories, passed unchanged to BuyUtil and, when
     * non-empty, as the "params" entry of the OrderPayment map.
     */
    private var params: String? = null

    /**
     * 当前选中的支付方式：balance、wechat 或 alipay
     */
    private var payMethod: String? = null
    /**
     * The factories set both listeners on the instance, not in the arguments bundle, so an
     * instance the framework rebuilds from its arguments has neither.
     */
    private var zhugeListener: ZhugeInfoListener? = null
    private var payResultListener: PayResultListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pay_order, container, false)
        // Lets receiveChargeResult get ResultEvents while this dialog exists; the matching
        // unregister is in onDestroy.
        EventBusHelper.registerSafely(this)
        binding = FragmentPayOrderBinding.bind(view)
        goodsGuid = arguments?.getString("goodsGuid")
        goodsTitle = arguments?.getString("goodsTitle")
        goodsPrice = arguments?.getString("goodsPrice")
        params = arguments?.getString("params")
        // initView sets the default payMethod and icons from the balance; the listeners only
        // change them when the user taps.
        initView()
        initListeners()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initListeners() {
        binding?.let { binding ->
            binding.root.setOnClickListener { dismissAllowingStateLoss() }
            // 拦截内容区域的点击，避免触发外层的关闭
            binding.containerLayout.setOnClickListener { }
            // When charge is visible (initView found the balance below the price), tapping opens
            // the recharge dialog instead of selecting balance; all icons are cleared but
            // payMethod keeps its previous value.
            binding.walletLayout.setOnClickListener {
                resetSelection()
                if (binding.charge.visibility == View.VISIBLE) {
                    val fragment = ChargeMoneyDialogFragment.create("charge")
                    fragment.show(
                        childFragmentManager,
                        ChargeMoneyDialogFragment::class.java.name
                    )
                } else {
                    binding.balanceSelect.setImageResource(R.drawable.ic_selected)
                    payMethod = "balance"
                }
            }
            binding.wechatLayout.setOnClickListener {
                resetSelection()
                binding.wechatSelect.setImageResource(R.drawable.ic_selected)
                payMethod = "wechat"
            }
            binding.alipayLayout.setOnClickListener {
                resetSelection()
                binding.alipaySelect.setImageResource(R.drawable.ic_selected)
                payMethod = "alipay"
            }
            binding.close.setOnClickListener { dismissAllowingStateLoss() }
            // Nothing happens unless id, price, title and a method are all non-empty; params may
            // be empty.
            binding.payNow.setOnClickListener {
                if (!TextUtils.isEmpty(goodsGuid) && !TextUtils.isEmpty(goodsPrice) && !TextUtils.isEmpty(
                        goodsTitle
                    ) && !TextUtils.isEmpty(payMethod)
                ) {
                    when (payMethod) {
                        "balance" -> {
                            BuyUtil.buyCourse(context, goodsGuid, goodsTitle, goodsPrice, params)
                        }
                        "alipay" -> {
                            // Product id, a fixed quantity of 1 and params only when non-empty;
                            // the !! are guarded by the isEmpty checks above, and the WeChat
                            // branch builds the same map.
                            val paramMap: MutableMap<String, String> =
                                HashMap<String, String>(4).apply {
                                    this["goods_guid"] = goodsGuid!!
                                    this["goods_num"] = "1"
                                    if (!TextUtils.isEmpty(params)) {
                                        this["params"] = params!!
                                    }
                                }
                            // addParams must run before payByAlipay so the map is attached when
                            // the payment starts.
                            val alipayPayment = OrderPayment(activity, "")
                            alipayPayment.addParams(paramMap)
                            alipayPayment.payByAlipay()
                        }
                        "wechat" -> {
                            val paramMap: MutableMap<String, String> =
                                HashMap<String, String>(4).apply {
                                    this["goods_guid"] = goodsGuid!!
                                    this["goods_num"] = "1"
                                    if (!TextUtils.isEmpty(params)) {
                                        this["params"] = params!!
                                    }
                                }
                            val alipayPayment = OrderPayment(activity, "")
                            alipayPayment.addParams(paramMap)
                            alipayPayment.payByWeChat()
                        }
                    }
                    // Fires right after the payment is started, not when it finishes, so it
                    // records the attempt with the chosen method.
                    zhugeListener?.clickPayNow(buildPayInfo())
                }
            }
        }
    }

    /**
     * Strips "¥" only from a local copy for display, e.g. "¥12.5" shows as "12.5币". It then
     * compares the stored balance with the numeric price: balance 10.0 against 12.5 shows charge,
     * hides the balance icon and picks "alipay"; balance 20.0 hides charge and picks "balance".
     */
    private fun initView() {
        resetSelection()
        binding?.goodsName?.text = goodsTitle
        var price = goodsPrice
        if (price?.contains("¥") == true) {
            price = price.replace("¥", "")
        }
        binding?.paymentAmount?.text = "${price}币"
        val balance: Float = AppPreferences.getInstance().wallet
        binding?.balance?.text = "（剩余${balance}币）"
        // A null price skips everything below, so payMethod stays null and pay-now does nothing
        // until a row is tapped.
        price?.let {
            try {
                if (balance < it.toFloat()) {
                    binding?.charge?.visibility = View.VISIBLE
                    binding?.balanceSelect?.visibility = View.GONE
                    payMethod = "alipay"
                } else {
                    binding?.charge?.visibility = View.GONE
                    binding?.balanceSelect?.visibility = View.VISIBLE
                    payMethod = "balance"
                }
            } catch (e: Exception) {
                // A price that toFloat rejects (empty or non-numeric) lands here, leaving
                // payMethod and charge visibility unchanged; on the first call payMethod is null,
                // so the check below marks the balance icon while payMethod stays null.
                e.printStackTrace()
            }

            //默认选中 支付宝支付
            if ("alipay" == payMethod) {
                binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
            } else {//账户余额支付
                binding?.balanceSelect?.setImageResource(R.drawable.ic_selected)
            }
        }
    }

    /**
     * Builds the tracking payload from current state. It adds a method label only for the three
     * known values, and tags the product type only for goods ids "2" and "4". It adds the title
     * when non-empty, and always adds the id and the raw price, with any "¥" still in it. With
     * org.json, putting a null value removes the key, so a null id or price leaves no entry.
     */
    private fun buildPayInfo(): JSONObject {
        val payInfo = JSONObject()
        when (payMethod) {
            "alipay" -> payInfo.put("支付方式", "支付宝支付")
            "balance" -> payInfo.put("支付方式", "余额支付")
            "wechat" -> payInfo.put("支付方式", "微信支付")
        }
        if ("2" == goodsGuid || "4" == goodsGuid) {
            payInfo.put("商品类型", "PRO会员")
        }
        if (!TextUtils.isEmpty(goodsTitle)) {
            payInfo.put("商品名称", goodsTitle)
        }
        payInfo.put("商品ID", goodsGuid)
        payInfo.put("支付价格", goodsPrice)
        return payInfo
    }

    /**
     * Codes 1, 3 and 5 send a "充值操作" event with a recharge status and keep the dialog open. Codes
     * 0, 2 and 4 send a "支付操作" event, call the matching PayResultListener method with the same
     * payload and dismiss. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChargeResult(event: ResultEvent) {
        val code = event.code
        when (code) {
            3 -> {
                val payInfo = buildPayInfo()
                payInfo.put("充值状态", "取消")
                ZhugeUtil.getInstance().sendEvent("充值操作", payInfo)
            }
            5 -> {
                val payInfo = buildPayInfo()
                payInfo.put("充值状态", "失败")
                ZhugeUtil.getInstance().sendEvent("充值操作", payInfo)
            }
            0 -> {
                val payInfo = buildPayInfo()
                payInfo.put("支付状态", "成功")
                ZhugeUtil.getInstance().sendEvent("支付操作", payInfo)
                payResultListener?.paySuccess(payInfo)
                // dismissAllowingStateLoss does not throw if the event arrives after the host
                // saved its state.
                dismissAllowingStateLoss()
            }
            2 -> {
                val payInfo = buildPayInfo()
                payInfo.put("支付状态", "取消")
                ZhugeUtil.getInstance().sendEvent("支付操作", payInfo)
                payResultListener?.payCancel(payInfo)
                dismissAllowingStateLoss()
            }
            4 -> {
                val payInfo = buildPayInfo()
                payInfo.put("支付状态", "失败")
                ZhugeUtil.getInstance().sendEvent("支付操作", payInfo)
                payResultListener?.payError(payInfo)
                dismissAllowingStateLoss()
            }
            1 -> {
                val payInfo = buildPayInfo()
                payInfo.put("充值状态", "成功")
                ZhugeUtil.getInstance().sendEvent("充值操作", payInfo)

                //充值成功后，更新账户余额
                val param = HashMap<String, String>()
                param["fields"] = "wallet"
                // RxLife binds the request to this fragment's lifecycle; only onNext is
                // overridden, so nothing here updates the view when the request fails.
                ApiTwo.createRX(LoginService::class.java).getPrivateInfo(param)
                    .to(RxLife.to<TResult<User>>(this@PayOrderFragment))
                    .subscribe(object : BaseSubscriber<TResult<User>>() {
                        override fun onNext(t: TResult<User>) {
                            super.onNext(t)
                            val wallet = t.resultData.wallet
                            AppPreferences.getInstance().wallet = wallet
                            initView()
                        }
                    })
            }
        }
    }

    /**
     * Clears all three icons; callers then set at most one, so no more than one row looks
     * selected.
     */
    private fun resetSelection() {
        binding?.balanceSelect?.setImageResource(R.drawable.ic_unselected_20)
        binding?.wechatSelect?.setImageResource(R.drawable.ic_unselected_20)
        binding?.alipaySelect?.setImageResource(R.drawable.ic_unselected_20)
    }

    /**
     * 设置支付结果监听器
     *
     * @param payResultListener 支付监听器
     */
    fun setPayResultListener(payResultListener: PayResultListener?) {
        this.payResultListener = payResultListener
    }

    /**
     * 设置埋点事件Info的监听器,主要是支付方式和商品类型
     *
     * @param listener 监听器
     */
    fun setZhugeInfoListener(listener: ZhugeInfoListener?) {
        zhugeListener = listener
    }

    /**
     * 埋点事件
     */
    interface ZhugeInfoListener {
        fun clickPayNow(info: JSONObject)
    }

    /**
     * 监听支付状态
     */
    interface PayResultListener {
        /**
         * Empty default bodies let a caller implement only the outcomes it needs.
         */
        fun paySuccess(any: JSONObject) {
        }

        fun payError(any: JSONObject) {
        }

        fun payCancel(any: JSONObject) {
        }
    }

    /**
     * Every factory ends in createWithListeners or createWithParamsAndListeners; the two differ
     * only in adding "params" to the bundle.
     */
    companion object {
        /**
         * 展示支付界面
         *
         * @param goodsGuid  商品guid
         * @param goodsTitle 商品名称
         * @param goodsPrice 商品价格 0.0
         */
        @JvmStatic
        fun create(
            goodsGuid: String,
            goodsTitle: String,
            goodsPrice: String,
        ) = createWithListeners(goodsGuid, goodsTitle, goodsPrice)

        @JvmStatic
        fun createWithListener(
            goodsGuid: String,
            goodsTitle: String,
            goodsPrice: String,
            listener: ZhugeInfoListener?,
        ) = createWithListeners(goodsGuid, goodsTitle, goodsPrice, listener)

        @JvmStatic
        fun createWithListeners(
            goodsGuid: String,
            goodsTitle: String,
            goodsPrice: String,
            listener: ZhugeInfoListener? = null,
            payListener: PayResultListener? = null,
        ): PayOrderFragment {
            val bundle = Bundle()
            bundle.putString("goodsGuid", goodsGuid)
            bundle.putString("goodsTitle", goodsTitle)
            bundle.putString("goodsPrice", goodsPrice)
            return PayOrderFragment().apply {
                // Bundle keys must match the ones read in onCreateView, or the fields stay null
                // and pay-now does nothing.
                arguments = bundle
                setZhugeInfoListener(listener)
                setPayResultListener(payListener)
            }
        }

        /**
         * 展示支付界面，包含支付参数
         *
         * @param goodsGuid  商品guid
         * @param goodsTitle 商品名称
         * @param goodsPrice 商品价格 0.0
         * @param params     支付参数
         */
        @JvmStatic
        fun createWithParams(
            goodsGuid: String,
            goodsTitle: String,
            goodsPrice: String,
            params: String,
        ) = createWithParamsAndListeners(goodsGuid, goodsTitle, goodsPrice, params)

        @JvmStatic
        fun createWithParamsAndListener(
            goodsGuid: String,
            goodsTitle: String,
            goodsPrice: String,
            params: String,
            listener: ZhugeInfoListener?,
        ) = createWithParamsAndListeners(goodsGuid, goodsTitle, goodsPrice, params, listener)

        @JvmStatic
        fun createWithParamsAndListeners(
            goodsGuid: String,
            goodsTitle: String,
            goodsPrice: String,
            params: String,
            listener: ZhugeInfoListener? = null,
            payListener: PayResultListener? = null,
        ): PayOrderFragment {
            val bundle = Bundle()
            bundle.putString("goodsGuid", goodsGuid)
            bundle.putString("goodsTitle", goodsTitle)
            bundle.putString("goodsPrice", goodsPrice)
            // Only this path sets params; the other factories leave it null, so no "params" entry
            // is sent.
            bundle.putString("params", params)
            return PayOrderFragment().apply {
                arguments = bundle
                setZhugeInfoListener(listener)
                setPayResultListener(payListener)
            }
        }
    }
}
