/*
 * A RelativeLayout that shows an order-book list with a bar split between buy and sell volume, and
 * below it a collapsible list of real-time trades. setBuySaleData fills the order-book adapter and
 * sets the two bar weights from the summed volumes, and setFenshiData replaces the trade list.
 * Tapping the label row, or a short tap on the trade list, runs toggleExpand. That call flips
 * isExpand, copies it into FenshiRecyclerView, resizes fenshiLayout and posts an EventBus action
 * saying whether the app bar may be dragged.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.adapter.TransactionRealTimeAdapter
import com.evmerel.android.app.stock.market.adapter.TransactionSaleBuyDataAdapter
import com.evmerel.android.app.util.AnimationHelper
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager

import org.greenrobot.eventbus.EventBus

import kotlin.math.abs
import kotlin.math.roundToInt

class TransactionDataLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var buySaleRecycler: RecyclerView
    private lateinit var fenshiRecycler: FenshiRecyclerView
    private lateinit var fenshiLabelLayout: LinearLayout// 分时图title view
    private lateinit var fenshiLayout: LinearLayout

    private lateinit var triangle: ImageView
    private lateinit var buyView: View
    private lateinit var saleView: View
    private lateinit var fenshiText: TextView

    /**
     * Starts collapsed and is mirrored into fenshiRecycler, which reads its own copy on every
     * touch event.
     */
    private var isExpand = false

    /**
     * Keys whose text contains "buy" or "sell" feed the buy and sell totals; any other key only
     * reaches the adapter.
     */
    private var buySaleData: HashMap<String, Stock.TransactionData> = HashMap()
    private val buySaleAdapter by lazy { TransactionSaleBuyDataAdapter() }
    private var buyTotal = 0.0
    private var sellTotal = 0.0

    private var fenshiData: List<Stock.TransactionData> = ArrayList()
    private val buySaleRealAdapter by lazy { TransactionRealTimeAdapter() }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_transaction_data, this)

        buySaleRecycler = findViewById(R.id.buy_sale_recycler)
        fenshiRecycler = findViewById(R.id.fenshi_recycler)
        fenshiLabelLayout = findViewById(R.id.fenshi_label_layout)
        fenshiLayout = findViewById(R.id.fenshi_layout)
        triangle = findViewById(R.id.triangle)
        buyView = findViewById(R.id.buy_view)
        saleView = findViewById(R.id.sale_view)
        fenshiText = findViewById(R.id.fenshi_text)

        buySaleRecycler.layoutManager = LinearLayoutManager(context)
        buySaleRecycler.adapter = buySaleAdapter
        // Draws a HALF_DP line under adapter position 4, separating the first five rows from the
        // rest: getItemOffsets reserves the space and onDraw paints into it.
        buySaleRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {

            private val itemBounds = Rect()
            private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only position 4 gets extra bottom space, so no other row shifts.
                if (parent.getChildAdapterPosition(view) == 4) {
                    outRect.bottom = ScreenUtils2.HALF_DP
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                c.save()
                val right: Int
                val left: Int

                // With clipToPadding the line spans only the padded content width and drawing is
                // clipped to the content area; otherwise it spans the full width.
                if (parent.clipToPadding) {
                    left = parent.paddingLeft
                    right = parent.width - parent.paddingRight
                    c.clipRect(
                        left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom
                    )
                } else {
                    right = parent.width
                    left = 0
                }
                // The colour is read on every draw, so a skin change shows on the next redraw.
                dividerPaint.color = SkinManager.getInstance().getColor(R.color.shape_out)
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    // Looks children up by adapter position 0 until childCount, so the line is
                    // drawn only while position 4 is laid out; a null result is skipped.
                    val child = (parent.layoutManager as LinearLayoutManager).findViewByPosition(i)
                    if (child != null) {
                        if (i == 4) {
                            parent.getDecoratedBoundsWithMargins(child, itemBounds)
                            // Adding translationY keeps the line under the row while it is
                            // animating; top is HALF_DP above bottom, inside the space reserved by
                            // getItemOffsets.
                            val bottom = itemBounds.bottom + child.translationY.roundToInt()
                            val top = bottom - ScreenUtils2.HALF_DP
                            c.drawRect(
                                left.toFloat(),
                                top.toFloat(),
                                right.toFloat(),
                                bottom.toFloat(),
                                dividerPaint
                            )
                        }
                    }
                }
                // Undoes the clipRect so later drawing on this canvas is not clipped.
                c.restore()
            }
        })

        fenshiRecycler.layoutManager = LinearLayoutManager(context)
        fenshiRecycler.adapter = buySaleRealAdapter
        // Passes the initial collapsed state to the list before any touch arrives.
        fenshiRecycler.setExpand(isExpand)

        // -180 is the collapsed arrow angle; toggleExpand rotates to 0 when expanding and back to
        // -180 when collapsing.
        AnimationHelper.rotateTo(triangle, -180f)
        fenshiRecycler.callback = { toggleExpand() }
        fenshiLabelLayout.setOnClickListener { toggleExpand() }
    }

    /**
     * Expanding drops the ALIGN_TOP rule and fixes the height at 15 times dpToPxInt(14), then
     * posts can_not_drag; collapsing aligns the top to bottom_layout with MATCH_PARENT height and
     * posts can_drag.
     */
    fun toggleExpand() {
        isExpand = !isExpand
        fenshiRecycler.setExpand(isExpand)
        val layoutParams = fenshiLayout.layoutParams as LayoutParams
        if (isExpand) {
            fenshiText.text = context?.resources?.getString(R.string.view_fifth)
            AnimationHelper.rotateTo(triangle, 0f)
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP)
            layoutParams.height = ScreenUtils2.dpToPxInt(14) * 15
            EventBus.getDefault().post(ActionEvent("stock_detail_app_bar_can_not_drag"))
        } else {
            fenshiText.text = context?.resources?.getString(R.string.fenshi_label)
            AnimationHelper.rotateTo(triangle, -180f)
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.bottom_layout)
            layoutParams.height = LayoutParams.MATCH_PARENT
            EventBus.getDefault().post(ActionEvent("stock_detail_app_bar_can_drag"))
        }
        // The params object is edited in place, and assigning it back is what makes the view lay
        // out again with the new rules and height.
        fenshiLayout.layoutParams = layoutParams
    }

    fun isExpanded() = isExpand

    fun setBuySaleData(buySaleData: HashMap<String, Stock.TransactionData>, stock: Stock?) {
        this.buySaleData = buySaleData
        buySaleAdapter.setData(this.buySaleData, stock)
        buySaleAdapter.notifyDataSetChanged()
        fenshiLayout.visibility = View.VISIBLE
        buyTotal = 0.0
        sellTotal = 0.0
        buySaleData.entries.forEach {
            val index = it.key
            try {
                val v = buySaleData[index]?.v?.toDouble()
                if (index.contains("buy")) {//买入
                    buyTotal += v ?: 0.toDouble()
                } else if (index.contains("sell")) {//卖出
                    sellTotal += v ?: 0.toDouble()
                }
            } catch (e: Exception) {

            }
        }

        // When both totals are 0 the bar splits evenly, which also avoids dividing by zero.
        // Example: buy 300 and sell 100 give 300 / 400 = 0.75, so saleWeight is 0.25.
        val weight = if (buyTotal == 0.toDouble() && sellTotal == 0.toDouble()) {
            0.5f
        } else {
            NumberFormatUtil.roundToTwoDecimals((buyTotal / (buyTotal + sellTotal)).toFloat())
        }
        val layoutParams = buyView.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = weight
        buyView.layoutParams = layoutParams
        buyView.visibility = View.VISIBLE
        // With only buy volume the weight is 1, saleWeight is 0 and saleView is hidden, so the buy
        // side fills the bar.
        val saleWeight = 1 - weight
        if (saleWeight > 0) {
            val saleLayoutParams = saleView.layoutParams as LinearLayout.LayoutParams
            saleLayoutParams.weight = saleWeight
            saleView.layoutParams = saleLayoutParams
            saleView.visibility = View.VISIBLE
        } else {
            saleView.visibility = View.GONE
        }
    }

    /**
     * Replaces the whole list and refreshes every row.
     */
    fun setFenshiData(fenshiData: List<Stock.TransactionData>) {
        this.fenshiData = fenshiData
        buySaleRealAdapter.setList(this.fenshiData)
        buySaleRealAdapter.notifyDataSetChanged()
    }

    /**
     * Only sets the flag; the list's copy, the layout and the arrow keep their state, and the next
     * toggleExpand flips from this value.
     */
    fun setFenshiExpand(isExpand: Boolean) {
        this.isExpand = isExpand
    }


    /**
     * A RecyclerView that reports short taps through callback and calls stopNestedScroll on each
     * touch event while expanded, leaving scrolling itself to super.
     */
    class FenshiRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) :
        RecyclerView(context, attrs, defStyleAttr) {
        /**
         * Changed only through setExpand.
         */
        private var isExpand = false

        var downX = 0f
        var downY = 0f
        var downTime: Long = 0

        /**
         * Defaults to a no-op; the outer init sets it to toggleExpand.
         */
        var callback: () -> Unit = {}

        fun isExpand() = isExpand

        fun setExpand(isExpand: Boolean) {
            this.isExpand = isExpand
        }

        override fun onTouchEvent(e: MotionEvent?): Boolean {
            if (isExpand) {
                stopNestedScroll()
            }
            when (e?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The down time and position are kept for the tap check on ACTION_UP.
                    downTime = System.currentTimeMillis()
                    downX = e.x
                    downY = e.y
                }
                MotionEvent.ACTION_UP -> {
                    // An up within 300 ms of the down, with x and y each less than 10 px away
                    // from the down, counts as a tap. super still handles the event, so
                    // scrolling works.
                    if (System.currentTimeMillis() - downTime < 300 && abs(e.x - downX) < 10 && abs(e.y - downY) < 10) {
                        callback()
                    }
                }
            }
            return super.onTouchEvent(e)
        }
    }
}
