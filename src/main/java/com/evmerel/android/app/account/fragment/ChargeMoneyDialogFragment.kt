/*
 * Shows a top-up dialog that loads chargeable goods from the payment service into a three-column
 * grid. The user picks one item and Alipay or WeChat, and submitting hands the chosen goods to an
 * order payment and closes the dialog. The load callback, the grid click callback and the submit
 * handler share goodsList, selectedIndex, amount and paymentMethod. onCreateView builds the grid,
 * starts the load, preselects Alipay and wires the buttons. The Factory stores "from" in the
 * arguments, and onCreate reads it back.
 */
package com.evmerel.android.app.account.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.ChargeMoneyAdapter
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.pro.GoodsInfo
import com.evmerel.android.app.databinding.FragmentChargeMoneyBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.PaymentService
import com.evmerel.android.app.payment.OrderPayment
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.rxjava.rxlife.RxLife
import java.util.HashMap

class ChargeMoneyDialogFragment : BaseDialogFragment() {
    private var binding: FragmentChargeMoneyBinding? = null
    private val mAdapter by lazy { ChargeMoneyAdapter() }
    
    /**
     * Replaced by each load result. selectedIndex points into this list.
     */
    private var goodsList: MutableList<GoodsInfo> = mutableListOf()
    /**
     * Stays null until a non-empty list loads or a cell is tapped. submitPayment does nothing
     * while it is empty.
     */
    private var amount: String? = null
    private var from: String? = ""
    private var paymentMethod: String = "alipay"
    /**
     * Starts at 0, so the first loaded item supplies the default amount.
     */
    private var selectedIndex = 0

    private fun initListeners() {
        binding?.charge?.setOnClickListener { this.submitPayment(it) }
        binding?.close?.setOnClickListener { this.close(it) }
        binding?.alipayLayout?.setOnClickListener { this.selectAlipay(it) }
        binding?.wechatLayout?.setOnClickListener { this.selectWechat(it) }
        binding?.chargeFinish?.setOnClickListener { this.cancel(it) }
    }

    private fun loadGoods() {
        val params: MutableMap<String, String> = HashMap(0)
        val paymentService: PaymentService =
            Api.createRX(PaymentService::class.java)
        // The RxLife binding ties the request to this fragment's lifecycle.
        paymentService.getPaymentChargeItems(params)
            .to(RxLife.to(this))
            .subscribe(
                object : BaseSubscriber<TResultList<GoodsInfo>>() {
                    override fun onNext(payOrderInfoResult: TResultList<GoodsInfo>) {
                        super.onNext(payOrderInfoResult)
                        goodsList = payOrderInfoResult.resultData
                        mAdapter.setList(goodsList)
                        mAdapter.notifyDataSetChanged()
                        // On an empty result the grid is cleared, but the amount label stays as it
                        // was and amount keeps its previous value.
                        if (goodsList.isEmpty()) return
                        binding?.chargeMoney?.visibility = View.VISIBLE
                        // Uses selectedIndex, which is still 0 unless a cell was tapped before the
                        // response arrived.
                        amount = goodsList[selectedIndex].actual_price
                        binding?.chargeMoney?.text = "充值金额：￥$amount"
                    }
                }
            )
    }

    private fun submitPayment(view: View?) {
        // Only runs after an amount has been shown, which needs a loaded item.
        if (!TextUtils.isEmpty(amount)) {
            val selectedGoods: GoodsInfo = goodsList[selectedIndex]
            val params: MutableMap<String, String> = HashMap<String, String>(4)
            params["goods_guid"] = selectedGoods.goods_guid
            // Each top-up buys exactly one unit of the chosen goods.
            params["goods_num"] = "1"
            params["params"] = selectedGoods.params
            val payment = OrderPayment(this.activity, "charge")
            payment.addParams(params)
            // Any other method value starts no payment, yet the dialog is still dismissed below.
            if ("wechat" == paymentMethod) {
                payment.payByWeChat()
            } else if ("alipay" == paymentMethod) {
                payment.payByAlipay()
            }
            this.dismiss()
        }
    }

    private fun close(view: View?) {
        this.dismiss()
    }

    private fun selectAlipay(view: View?) {
        this.resetPaymentSelection()
        binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
        paymentMethod = "alipay"
    }

    private fun selectWechat(view: View?) {
        this.resetPaymentSelection()
        binding?.wechatSelect?.setImageResource(R.drawable.ic_selected)
        paymentMethod = "wechat"
    }

    private fun cancel(view: View?) {
        this.dismiss()
    }

    /**
     * Clears both icons so that selectAlipay and selectWechat can then mark exactly one as
     * selected.
     */
    private fun resetPaymentSelection() {
        binding?.apply {
            wechatSelect.setImageResource(R.drawable.ic_unselected_20)
            alipaySelect.setImageResource(R.drawable.ic_unselected_20)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog is built with it.
        setStyle(STYLE_NO_TITLE, R.style.ChargeDialog)
        super.onCreate(savedInstanceState)
        from = arguments?.getString("from")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = LayoutInflater.from(context).inflate(R.layout.fragment_charge_money, container, false)
        binding = FragmentChargeMoneyBinding.bind(rootView)
        binding?.recyclerview?.apply {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(DividerGridItemDecoration(context, DensityUtil.dpToPxWithContext(context, 20f), DensityUtil.dpToPxWithContext(context, 15f), R.color.white))
            // A tapped position becomes the selection that submitPayment reads, and the shown
            // amount updates at once.
            mAdapter.clickListener = (object : ChargeMoneyAdapter.ClickListener {
                override fun clickListener(selected: Int) {
                    binding?.chargeMoney?.visibility = View.VISIBLE
                    amount = goodsList[selected].actual_price
                    binding?.chargeMoney?.text = "充值金额：￥$amount"
                    selectedIndex = selected
                }
            })
            adapter = mAdapter
        }
        loadGoods()
        // Makes Alipay the default and marks its icon, matching the field's initial value.
        paymentMethod = "alipay"
        binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
        initListeners()
        return rootView
    }

    companion object Factory {
        @JvmStatic
        fun create(from: String?): ChargeMoneyDialogFragment {
            val dialogFragment = ChargeMoneyDialogFragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
