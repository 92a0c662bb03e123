/*
 * Shows a pull-to-refresh list of coupons, either those offered for one goods item or the user's
 * own, and lets a payment flow pick one of them. The extras read in dealWithBundle set the type,
 * which chooses the request in getObservable, decides whether the title bar shows a confirm
 * button, and decides whether leaving posts an event. Results arrive in next, are appended to the
 * item list and redrawn through the lazily built adapter. A choice leaves the screen as a
 * CouponEvent on the default EventBus, after which the activity finishes.
 */
package com.evmerel.android.app.book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarActivity
import com.evmerel.android.app.book.adapter.coupon.CouponAdapter
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.book.network.CouponService
import com.evmerel.android.app.kotlin.booleanToInt
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import app.navigation.CouponEvent

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus

class CouponsForGoodsActivity : BaseSwipeRefreshNoContentTitleBarActivity<Coupon>() {
    private var goodsGuid: String? = null
    private var coupon: Coupon? = null
    /**
     * Built on first access with the type and coupon held at that moment, so it must not be read
     * before dealWithBundle has filled them from the intent, or it keeps the default type and a
     * null coupon.
     */
    private val adapter: CouponAdapter by lazy {
        CouponAdapter(type, coupon)
    }
    /**
     * Sent with the goods request as is_output_classic_reading_vip, converted to an int; it stays
     * true when the extra is missing.
     */
    private var outputVipCoupons = true
    @CouponAdapter.TYPE
    private var type = "goods_coupons_for_detail"

    override fun dealWithBundle(bundle: Bundle?) {
        super.dealWithBundle(bundle)
        goodsGuid = intent.getStringExtra("goodsGuid")
        outputVipCoupons = intent.getBooleanExtra("outputVipCoupons", true)
        // A missing extra, or one that is not a Coupon, leaves coupon null.
        coupon = intent.getSerializableExtra("coupon") as? Coupon?
        type = intent.getStringExtra("type") ?: "goods_coupons_for_detail"
    }

    override fun getObservable(): Observable<TResultList<Coupon>>? {
        // The "mine" type ignores goodsGuid and asks for the user's own coupons with an empty
        // parameter map.
        if (CouponAdapter.typeMine == type) {
            return Api.createRX(CouponService::class.java).getMyCouponList(HashMap())
        }
        // With no goodsGuid this returns null, so no goods coupon request is built.
        return goodsGuid?.let { goodsGuid ->
            val map = HashMap<String, Any>()
            map["goods_guid"] = goodsGuid
            map["is_output_classic_reading_vip"] = outputVipCoupons.booleanToInt()
            Api.createRX(CouponService::class.java).getCouponsForGoods(map)
        }
    }

    override fun initTitleBar() {
        getBinding().titleBar.title.text = resources.getString(R.string.mine_coupon)
        getBinding().titleBar.back.setOnClickListener {
            back()
        }
        // Only the pay type shows the confirm text, but the click listener below is attached for
        // every type.
        if ("goods_coupons_for_pay" == type) {
            getBinding().titleBar.idRightText.visibility = View.VISIBLE
            getBinding().titleBar.idRightText.text = resources?.getString(R.string.confirm)
            getBinding().titleBar.idRightText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
        }
        getBinding().titleBar.idRightText.setOnClickListener {
            submit()
        }
    }

    /**
     * Sends whatever the adapter reports as selected, which may be null, under
     * "afterSelectCoupon", then closes the screen.
     */
    fun submit() {
        val coupon = adapter.getSelectedCoupon()
        EventBus.getDefault().post(CouponEvent("afterSelectCoupon", coupon))
        finish()
    }

    override fun getNoContentDrawable(): Int {
        return R.drawable.no_coupon
    }

    override fun getNoContentText(): String {
        return "暂无相关优惠券"
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun otherConfig() {
        adapter.recyclerViewUtil = getRecyclerViewUtil()
        adapter.setList(getItems())
        val dividerItemDecoration = DividerItemDecorationTwo(
            1,
            10f,
            R.color.white,
            true,
            0f
        )
        getBinding().recyclerview.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Appends to the current items rather than replacing them, then tells the list helper that
     * this load has finished.
     */
    override fun next(t: TResultList<Coupon>) {
        (getItems() as MutableList<Coupon>).addAll(t.resultData)
        adapter.notifyDataSetChanged()
        getRecyclerViewUtil()?.onLoadComplete()
    }

    override fun noContentSetUp() {
        super.noContentSetUp()
        // When there are no coupons, the confirm button is hidden because there is nothing to
        // choose.
        getBinding().titleBar.idRightText.visibility = View.GONE
    }

    /**
     * In pay mode this posts the coupon passed in at start, not the adapter's selection, under
     * "backSelectCouponPage".
     */
    fun back() {
        if ("goods_coupons_for_pay" == type) {
            EventBus.getDefault().post(CouponEvent("backSelectCouponPage", coupon))
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The hardware back key is consumed and routed through back(), so both the title-bar
            // arrow and the key post the same pay-mode event.
            KeyEvent.KEYCODE_BACK -> {
                back()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        @JvmOverloads
        fun start(context: Context?, goodsGuid: String?, outputVipCoupons: Boolean = true, coupon: Coupon? = null) {
            // Always opens the detail type; callers that need the pay or mine type use
            // startWithType.
            startWithType(context, goodsGuid, outputVipCoupons, coupon, "goods_coupons_for_detail")
        }

        @JvmOverloads
        fun startWithType(context: Context?, goodsGuid: String?, outputVipCoupons: Boolean, coupon: Coupon?, @CouponAdapter.TYPE type: String) {
            val intent = Intent(context, CouponsForGoodsActivity::class.java)
            intent.putExtra("goodsGuid", goodsGuid)
            intent.putExtra("outputVipCoupons", outputVipCoupons)
            intent.putExtra("coupon", coupon)
            intent.putExtra("type", type)
            context?.startActivity(intent)
        }
    }
}
