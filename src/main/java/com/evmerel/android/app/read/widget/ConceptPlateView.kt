/*
 * Shows one concept plate as a clickable tile with its name and signed percent change on a rounded
 * colored background. The layout is inflated into the view itself, the child views are looked up
 * in onFinishInflate, and bind or bindWithListener then fill them, so binding must come after
 * inflation. The text color is looked up in colorTextMap by the background color, which lets light
 * shades get a darker text color. A click opens the plate's share_link in a web view when one is
 * set and then calls the bound listener.
 */
package com.evmerel.android.app.read.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.widget.RoundLinearLayoutTwo

class ConceptPlateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var name: TextView
    private lateinit var percent: TextView
    private lateinit var layout: RoundLinearLayoutTwo

    private var data: SmallConceptPlate? = null
    private var listener: ClickSmallConceptPlateListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_concept_plate, this, true)

        // Before the first bind data is null and clicks do nothing; the listener is called even
        // when share_link is empty.
        setOnClickListener {
            data?.let { smallConceptPlate ->
                if (!TextUtils.isEmpty(smallConceptPlate.share_link)) {
                    WebViewFragmentNew.newInstance(smallConceptPlate.share_link, true, true, smallConceptPlate.name).start(context)
                }
                listener?.click()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        name = findViewById(R.id.name) as TextView
        percent = findViewById(R.id.percent) as TextView
        layout = findViewById(R.id.layout) as RoundLinearLayoutTwo
    }

    /**
     * Clears any listener from an earlier bindWithListener, so a reused view never calls a stale
     * callback.
     */
    fun bind(data: SmallConceptPlate, color: String) {
        this.data = data

        name.text = data.name
        percent.text = StockStyleUtil.formatSignedPercentFloat(data.priceLimit)
        layout.setBgColor(color)

        // color must be a key of colorTextMap; for example "#C7E4C3" gives "#4DAA3D" text and
        // "#14BB71" gives white.
        name.setTextColor(Color.parseColor(colorTextMap[color]))
        percent.setTextColor(Color.parseColor(colorTextMap[color]))

        listener = null
    }

    /**
     * @param listener 列表中每一项点击的回调
     */
    fun bindWithListener(data: SmallConceptPlate, color: String, listener: ClickSmallConceptPlateListener? = null) {
        this.data = data

        name.text = data.name
        percent.text = StockStyleUtil.formatSignedPercentFloat(data.priceLimit)
        layout.setBgColor(color)

        name.setTextColor(Color.parseColor(colorTextMap[color]))
        percent.setTextColor(Color.parseColor(colorTextMap[color]))

        // A null listener here behaves like bind: the click opens the link only.
        this.listener = listener
    }

    companion object {
        // 绿色
        val colorGreen = "#14BB71"
        val colorGray = "#B5B5B5"

        // 红色
        val colorRed = "#F54346"

        /**
         * Ten reds ordered from deep to light; the three lightest map to "#FD5C5A" text in
         * colorTextMap and the rest to white.
         */
        val redPalette = arrayOf(
            "#FD5C5A",
            "#FF6A63",
            "#FF706E",
            "#F97473",
            "#FA7D7B",
            "#F48584",
            "#FF9896",
            "#FFB4B1",
            "#FFBDBC",
            "#FFD1CF",
        )

        /**
         * Ten greens ordered from deep to light; the three lightest map to "#4DAA3D" text in
         * colorTextMap and the rest to white.
         */
        val greenPalette = arrayOf(
            "#68B85A",
            "#7FBF71",
            "#85C07B",
            "#8AC580",
            "#94CC8B",
            "#AED8A8",
            "#BADFB4",
            "#C7E4C3",
            "#D4EAD1",
            "#E2F1DE",
        )

        // 有深有浅,浅色用#4DAA3D
        val colorTextMap = hashMapOf(
            "#14BB71" to "#FFFFFF",
            "#68B85A" to "#FFFFFF",
            "#7FBF71" to "#FFFFFF",
            "#85C07B" to "#FFFFFF",
            "#8AC580" to "#FFFFFF",
            "#94CC8B" to "#FFFFFF",
            "#AED8A8" to "#FFFFFF",
            "#BADFB4" to "#FFFFFF",
            "#C7E4C3" to "#4DAA3D",
            "#D4EAD1" to "#4DAA3D",
            "#E2F1DE" to "#4DAA3D",
            "#B5B5B5" to "#FFFFFF",
            "#F54346" to "#FFFFFF",
            "#FD5C5A" to "#FFFFFF",
            "#FF6A63" to "#FFFFFF",
            "#FF706E" to "#FFFFFF",
            "#F97473" to "#FFFFFF",
            "#FA7D7B" to "#FFFFFF",
            "#F48584" to "#FFFFFF",
            "#FF9896" to "#FFFFFF",
            "#FFB4B1" to "#FD5C5A",
            "#FFBDBC" to "#FD5C5A",
            "#FFD1CF" to "#FD5C5A",
        )
    }

    /**
     * Called after the click has opened share_link, if any.
     */
    interface ClickSmallConceptPlateListener {
        fun click()
    }
}
