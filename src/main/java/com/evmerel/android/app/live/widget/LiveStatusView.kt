/*
 * Renders a horizontal badge for a Live item with a coloured status label, an optional animated
 * icon, a paid tag and a view count. Inflation happens in init, and the child view properties are
 * looked up from that inflated layout. setLive picks the label text, background colour and icon
 * for the status string, then shows either the paid tag or the view count. onSizeChanged rebuilds
 * a clip path that dispatchDraw applies to every child, so only the bottom-right corner is drawn
 * rounded.
 */
package com.evmerel.android.app.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.util.GifUtil
import com.evmerel.android.app.util.NumberUtil

class LiveStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
    private val clipPath = Path()

    /**
     * The init block must stay above the view properties, because Kotlin runs initializers in
     * declaration order. If it moved below them, findViewById would run before inflation and fail.
     */
    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
        LayoutInflater.from(context).inflate(R.layout.view_live_status, this, true)
    }

    // Looked up right after the layout is inflated above
    private val statusContainer: LinearLayout = findViewById(R.id.status_container)
    private val statusIcon: ImageView = findViewById(R.id.status_icon)
    private val statusText: TextView = findViewById(R.id.status_text)
    private val paymentText: TextView = findViewById(R.id.payment_text)
    private val scanText: TextView = findViewById(R.id.scan_text)

    /**
     * Save and restore keep the clip confined to drawing the children, so it does not leak into
     * later drawing on the same canvas.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // The array holds x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the bottom-right corner is rounded.
        val radii = floatArrayOf(
            0f, 0f,  // Top-left
            0f, 0f,  // Top-right
            cornerRadius, cornerRadius, // Bottom-right
            0f, 0f   // Bottom-left
        )
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
    }

    fun setLive(live: Live) {
        // "end" and "generate_replay" share the same label and colour. Any unrecognised status
        // clears the text and sets a transparent background.
        when (live.live_status) {
            "living" -> {
                statusText.text = context.getString(R.string.living)
                statusContainer.setBackgroundColor(Color.parseColor("#F95355"))
                // The icon is made visible and animated only in the living state. Every other
                // branch hides it.
                statusIcon.visibility = VISIBLE
                GifUtil.loadGif(statusIcon, R.drawable.living, true, context)
            }

            "live_teaser" -> {
                statusText.text = context.getString(R.string.live_teaser)
                statusContainer.setBackgroundColor(Color.parseColor("#C5002B"))
                statusIcon.visibility = GONE
            }

            "live_replay" -> {
                statusText.text = context.getString(R.string.live_reply)
                statusContainer.setBackgroundColor(Color.parseColor("#017AFF"))
                statusIcon.visibility = GONE
            }

            "coming_soon" -> {
                statusText.text = context.getString(R.string.coming_soon)
                statusContainer.setBackgroundColor(Color.parseColor("#FF9230"))
                statusIcon.visibility = GONE
            }

            "end" -> {
                statusText.text = context.getString(R.string.live_end)
                statusContainer.setBackgroundColor(Color.parseColor("#B3000000"))
                statusIcon.visibility = GONE
            }

            "generate_replay" -> {
                statusText.text = context.getString(R.string.live_end)
                statusContainer.setBackgroundColor(Color.parseColor("#B3000000"))
                statusIcon.visibility = GONE
            }

            else -> {
                statusText.text = ""
                statusContainer.setBackgroundColor(0)
                statusIcon.visibility = GONE
            }
        }

        // A paid live always hides the view count, whatever its status or read count.
        if (live.isPaidLive()) {
            paymentText.visibility = VISIBLE
            paymentText.text = "付费"
            paymentText.setBackgroundColor(Color.parseColor("#EBA54D"))
            scanText.visibility = GONE
        } else {
            paymentText.visibility = GONE
            updateReadCount(live)
        }
    }

    private fun updateReadCount(live: Live) {
        // The count shows only for living, replay, end or generate_replay with a non-zero read
        // count. For example, a living item with 0 reads, or a coming_soon item with 500 reads,
        // keeps the count hidden.
        if ((live.live_status != "living") && (live.live_status != "live_replay")
            && (live.live_status != "end") && (live.live_status != "generate_replay")
        ) {
            scanText.visibility = GONE
        } else if (live.number_of_reads == 0) {
            scanText.visibility = GONE
        } else {
            scanText.visibility = VISIBLE
            scanText.text = NumberUtil.getNumber(live.number_of_reads.toLong()) + "观看"
            scanText.setBackgroundColor(Color.parseColor("#7F000000"))
        }
    }
}
