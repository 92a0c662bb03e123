/*
 * Shows a recharge panel that loads chargeable goods from PaymentService into a three-column grid
 * and lets the user pick one item and a payment channel before starting an OrderPayment. The load
 * callback, the grid click listener and the pay button share selectedIndex and chargeAmount, and
 * pay does nothing until chargeAmount is set. The fragment registers on EventBus when its view is
 * built and unregisters in onDestroy; a ResultEvent with code 1 closes the activity's last
 * fragment and shows a success toast. Each dismiss also notifies an optional listener.
 */
package com.evmerel.android.app.account.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ChargeMoneyAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.pro.GoodsInfo
import com.evmerel.android.app.databinding.FragmentChargeMoneyBinding
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.PaymentService
import com.evmerel.android.app.payment.OrderPayment
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChargeMoneyFragment : BaseFragment() {

    /**
     * Notified after every dismiss(), including the one triggered by the close button.
     */
    private var dismissListener: OnChargeMoneyFragmentDismissListener? = null
    private var binding: FragmentChargeMoneyBinding? = null

    private val mAdapter by lazy { ChargeMoneyAdapter() }
    /**
     * Replaced wholesale by the server result, so grid positions and selectedIndex index into
     * whatever list arrived last.
     */
    private var goodsList: List<GoodsInfo> = mutableListOf<GoodsInfo>()
    /**
     * Starts at 0 so the first item is preselected as soon as goods load, then follows grid taps.
     */
    private var selectedIndex = 0
    /**
     * Null until goods load or an item is tapped; onPayClick treats null or empty as nothing
     * selected.
     */
    private var chargeAmount: String? = null
    /**
     * Filled from the "from" argument in onCreate.
     */
    private var chargefrom: String? = ""
    /**
     * onPayClick matches these exact strings, so only "alipay" and "wechat" start a payment.
     */
    private var paymentType = "alipay"


    companion object {

        /**
         * Stores from under the key "from", which onCreate reads back into chargefrom.
         */
        @JvmStatic
        fun newInstance(from: String?): ChargeMoneyFragment {
            return ChargeMoneyFragment().apply {
                arguments = Bundle().apply {
                    putString("from", from)
                }
            }
        }
    }

    /**
     * Called at the end of onChildCreateView, after binding has been assigned, so the safe calls
     * reach real views.
     */
    private fun initListeners() {
        binding?.charge?.setOnClickListener { onPayClick(it) }
        binding?.close?.setOnClickListener { onCloseClick(it) }
        binding?.alipayLayout?.setOnClickListener { onAlipayClick(it) }
        binding?.wechatLayout?.setOnClickListener { onWechatClick(it) }
    }

    private fun loadGoods() {
        var params = HashMap<String, String>(0)
        Api.createRX(PaymentService::class.java)
                .getPaymentChargeItems(params)
                .to(RxLife.to<TResultList<GoodsInfo>>(this))
                .subscribe(object : BaseSubscriber<TResultList<GoodsInfo>>() {
                    override fun onNext(payOrderInfoResult: TResultList<GoodsInfo>) {
                        super.onNext(payOrderInfoResult)
                        goodsList = payOrderInfoResult.resultData
                        mAdapter.setList(goodsList)
                        mAdapter.notifyDataSetChanged()
                        // getOrNull covers an empty or short result: an empty list leaves
                        // chargeAmount null and the amount label keeps its previous state.
                        chargeAmount = goodsList.getOrNull(selectedIndex)?.actual_price
                        if (chargeAmount != null) {
                            binding?.chargeMoney?.visibility = View.VISIBLE
                            binding?.chargeMoney?.text = "充值金额：￥" + chargeAmount
                        }
                    }
                })
    }

    private fun onPayClick(view: View) {
        // Without a loaded or tapped item there is no price, so no order is built.
        if(!TextUtils.isEmpty(chargeAmount)){
            var goods : GoodsInfo = goodsList[selectedIndex]
            var params: MutableMap<String, String> = HashMap(4)
            params["goods_guid"] = goods.goods_guid
            // Each charge always buys exactly one unit of the selected goods.
            params["goods_num"] = "1"
            params["params"] = goods.params
            val orderPayment = OrderPayment(activity, "charge")
            orderPayment.addParams(params)
            // Any other paymentType value builds the order but starts no payment.
            if ("wechat" == paymentType) {
                orderPayment.payByWeChat()
            } else if ("alipay" == paymentType) {
                orderPayment.payByAlipay()
            }

        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAlipayClick(view: View) {
        resetPaymentIcons()
        binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
        paymentType = "alipay"
    }

    private fun onWechatClick(view: View) {
        resetPaymentIcons()
        binding?.wechatSelect?.setImageResource(R.drawable.ic_selected)
        paymentType = "wechat"
    }

    private fun resetPaymentIcons() {
        binding?.wechatSelect?.setImageResource(R.drawable.ic_unselected_20)
        binding?.alipaySelect?.setImageResource(R.drawable.ic_unselected_20)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chargeSuccess(event: ResultEvent) {
        // Only code 1 counts as a successful charge; all other codes are ignored.
        if (1 == event.code) {
            (context as? BaseActivity)?.lastFragment?.dismiss()
            ToastUtils2.showShortText2("充值成功")
        }
    }


    /**
     * super.dismiss() runs first, so the listener is told after the fragment has been dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener?.onChargeMoneyFragmentDismiss()
    }

    @OnClick(R.id.close)
    public fun finish() {
        dismiss()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_charge_money, container, false)
        binding = FragmentChargeMoneyBinding.bind(root)
        // Paired with the unregister in onDestroy.
        EventBusHelper.registerSafely(this@ChargeMoneyFragment)
        // 数据展示模块
        binding?.recyclerview?.run {
            // Three columns, spaced 20dp and 15dp by the divider decoration in white.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(DividerGridItemDecoration(context,
                    DensityUtil.dpToPxWithContext(context, 20f),
                    DensityUtil.dpToPxWithContext(context, 15f),
                    R.color.white))
            mAdapter.clickListener = (object : ChargeMoneyAdapter.ClickListener {
                override fun clickListener(position: Int) {
                    binding?.chargeMoney?.visibility = View.VISIBLE
                    // Saves the tapped price and index together so onPayClick orders the same item
                    // that the label shows.
                    chargeAmount = goodsList[position].actual_price
                    binding?.chargeMoney?.text = "充值金额：￥" + chargeAmount
                    selectedIndex = position
                }

            })
            adapter = mAdapter
        }
        loadGoods()

        // Resets the channel to Alipay each time the view is built, matching the icon set on the
        // next line.
        paymentType = "alipay"
        binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
        initListeners()
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chargefrom = arguments?.getString("from")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onChildCreateView so no further ResultEvents reach this
        // fragment.
        EventBus.getDefault().unregister(this)
    }

    fun setOnChargeMoneyFragmentDismissListener(listener: OnChargeMoneyFragmentDismissListener?) {
        dismissListener = listener
    }

    interface OnChargeMoneyFragmentDismissListener {
        fun onChargeMoneyFragmentDismiss()
    }
}
