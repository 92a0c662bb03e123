/*
 * Rebuilds a list page from intent extras (a top image path, a page name, a market type and a
 * serialized list of rows) in an off-screen RecyclerView, then hands it to a share popup that
 * takes it as a long image. On devices whose manufacturer string matches a fixed substring, and
 * only when a full image path is given, a small preview appears first over an undimmed window;
 * tapping it dims the window and starts sharing, while its progress ending closes the activity. In
 * every other case sharing starts at once. sharePage picks the adapter by page name,
 * showRecyclerShare waits 500 ms, and showSharePopup builds the popup once; dismissing it finishes
 * the activity.
 */
package com.evmerel.android.app.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ActivityScreenShotShareBinding
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.stock.fragment.ContinuousLimitUpFragment
import com.evmerel.android.app.stock.market.activity.MarketChildFragment
import com.evmerel.android.app.stock.market.adapter.MarketChildAdapter
import com.evmerel.android.app.stock.market.adapter.MarketContinuousLimitUpAdapter
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ScreenShotSmallView
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.SharePopBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageWeitaiduConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ScreenCapturedLongShareModel
import com.solrito.skin.SkinActivity
import com.solrito.skin.SkinManager
import java.util.Locale
import org.jetbrains.anko.backgroundColor
import org.json.JSONObject

class ScreenLongShotShareActivity : SkinActivity() {

    /**
     * Assigned in onCreate before any other use; later code reads it with !! for setContentView
     * and as the popup anchor.
     */
    private var binding: ActivityScreenShotShareBinding? = null

    /**
     * Created on the first showSharePopup call and cleared in resetAndFinish, so repeated calls
     * reuse one popup instead of stacking new ones.
     */
    private var sharePopWindow: BtNewShareLinkImagePopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScreenShotShareBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // 设置窗口布局
        window?.setLayout(-1, -1)

        binding?.fragmentContainer?.setBackgroundColor(resources.getColor(android.R.color.transparent))

        val topBitmapPath = intent.getStringExtra("topBitmapPath")
        val pageName = intent.getStringExtra("pageName")
        val type = intent.getStringExtra("type")
        // Both branches give a Serializable or null; sharePage later ignores anything that is not
        // a MutableList.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("data", ArrayList::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("data")
        }
        val fullBitmapPath = intent.getStringExtra("fullBitmapPath")

        val manufacturer = Build.MANUFACTURER
        // The preview needs both the manufacturer match and a non-empty full image path; a
        // matching device without the path goes straight to sharing.
        if (manufacturer.lowercase(Locale.ROOT).contains("xiaomi") && !fullBitmapPath.isNullOrEmpty()) {
            binding?.screenShotSmallView?.updateImageWithPath(fullBitmapPath)
            // Dim is 0 while the small preview shows; dimWindow sets it to 0.5 once the preview is
            // tapped.
            clearWindowDim()
            binding?.screenShotSmallView?.visibility = View.VISIBLE
            binding?.screenShotSmallView?.setListener(object : ScreenShotSmallView.ScreenShotSmallViewListener {
                override fun clickView(v: View?) {
                    v?.visibility = View.GONE
                    dimWindow()
                    sharePage(
                        pageName,
                        type,
                        data,
                        topBitmapPath
                    )
                }

                // If the preview's progress ends without a tap, the activity closes without
                // sharing.
                override fun progressEnd(v: View?) {
                    v?.visibility = View.GONE
                    finish()
                }
            })
        } else {
            sharePage(
                pageName,
                type,
                data,
                topBitmapPath
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    private fun sharePage(pageName: String?, type: String?, data: Any?, topBitmapPath: String?) {
        // When data is not a list or pageName is null or empty, nothing is shown and the activity
        // stays open.
        if (data !is MutableList<*>) return
        if (TextUtils.isEmpty(pageName)) return
        // This branch also needs a non-null type. Non-Item elements are dropped, and the popup
        // only appears after the copy-writing callback returns plus the 500 ms delay.
        if (MarketChildFragment::class.java.simpleName == pageName && type != null) {
            val dataValue = ArrayList<Item>()
            data.forEach {
                if (it is Item) {
                    dataValue.add(it)
                }
            }
            val activity = this
            NetworkUtil.getCopyWriting("tmt_quotation_page_long_screenshot_config") {
                showMarketChildShare(
                    type,
                    dataValue,
                    activity,
                    topBitmapPath,
                    it
                )
            }

        } else if (ContinuousLimitUpFragment::class.java.simpleName == pageName) {
            val dataValue = ArrayList<Any>()
            // Only null elements are dropped here; the rows are not checked by type and no remote
            // config is fetched.
            data.forEach {
                if (it != null) {
                    dataValue.add(it)
                }
            }
            val adapter = MarketContinuousLimitUpAdapter()
            adapter.list = dataValue
            showRecyclerShare(createRecyclerView(this, adapter), topBitmapPath)
        }
    }

    /**
     * Parses copyWriting.main as JSON, so malformed text throws JSONException, which is not caught
     * here. Type picks the sub-object key: "H" gives "hk", "U" gives "us", and anything else gives
     * "a". For example, type "U" reads hide_recommended_position.us and passes it to
     * setShareHiddenItemTypes. If that key or the outer object is missing, the adapter keeps every
     * row.
     */
    private fun showMarketChildShare(
        type: String,
        dataValue: List<Item>,
        activity: ScreenLongShotShareActivity,
        topBitmapPath: String?,
        copyWriting: CopyWriting
    ) {
        //处理去掉隐藏的位置
        val json = JSONObject(copyWriting.main)
        val jObj = json.optJSONObject("hide_recommended_position")
        if (jObj != null) {
            val hiddenT = jObj.optJSONObject(
                when (type) {
                    "H" -> "hk"
                    "U" -> "us"
                    else -> "a"
                }
            )

            val adapter = MarketChildAdapter(type)
            adapter.list = dataValue
            if (hiddenT != null) {
                adapter.setShareHiddenItemTypes(hiddenT)
            }

            showRecyclerShare(
                createRecyclerView(activity, adapter),
                topBitmapPath
            )
        } else {
            // With no hide_recommended_position object, no item types are hidden.
            val adapter = MarketChildAdapter(type)
            adapter.list = dataValue
            showRecyclerShare(createRecyclerView(activity, adapter), topBitmapPath)
        }
    }

    /**
     * The list is not attached to the layout. Its width is fixed to the screen width and its
     * height wraps its content. Scrolling is turned off through MyLinearLayoutManager and nested
     * scrolling, and the touch listener intercepts every event so rows never react to touches.
     */
    private fun <VH, T> createRecyclerView(context: Context, adapter: T): RecyclerView
            where VH : RecyclerView.ViewHolder, T : RecyclerView.Adapter<VH> {
        return RecyclerView(context).apply {
            MyLinearLayoutManager(context).apply {
                setScrollEnabled(false)
                layoutManager = this
            }
            this.adapter = adapter
            isNestedScrollingEnabled = false
            layoutParams = ViewGroup.LayoutParams(ScreenSizeUtil.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)
            backgroundColor = SkinManager.getInstance().getColor(R.color.white)
            addItemDecoration(
                DividerItemDecorationTwo(1, 14.0f, R.color.transparent, false, 0.0f), 0
            )
            setPadding(0, 0, 0, ScreenSizeUtil.DP_20)
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })
        }
    }

    private fun showRecyclerShare(recyclerView: RecyclerView, topBitmapPath: String?) {
        // The activity may finish during the 500 ms wait, for example through progressEnd, so the
        // runnable checks isFinishing and isDestroyed before touching the popup.
        binding?.root?.postDelayed({
            if (!isFinishing && !isDestroyed) {
                showSharePopup(this, recyclerView, topBitmapPath)
            }
        }, 500)
    }


    //显示分享弹窗
    private fun showSharePopup(
        activity: ScreenLongShotShareActivity,
        it: RecyclerView,
        topBitmapPath: String?
    ) {
        // The share model wraps the off-screen list and the top image path and is created only
        // with the first popup.
        if (sharePopWindow == null) {
            sharePopWindow = BtNewShareLinkImagePopWindow(activity, true)
            val builder = SharePopBuilder(activity).apply {
                map = OnlyImageWeitaiduConfigStrategy(
                    activity,
                    sharePopWindow!!,
                    ScreenCapturedLongShareModel(activity, it, topBitmapPath)
                )
            }
            sharePopWindow!!.setBuilder(builder)
            // Any dismissal of the popup ends the activity through resetAndFinish.
            sharePopWindow!!.setOnChildDismissListener {
                resetAndFinish(activity)
            }
        }
        // The popup is not shown twice; it is anchored at the root with gravity 0 and offset 0,0.
        if (sharePopWindow?.isShowing == false)
            sharePopWindow!!.showAtLocation(binding!!.root, 0, 0, 0)
    }

    private fun resetAndFinish(activity: ScreenLongShotShareActivity) {
        sharePopWindow = null
        activity.finish()
    }

    /**
     * Changing the attributes alone has no effect; assigning them back to window applies the 0.5
     * dim.
     */
    private fun dimWindow() {
        val windowParams = window?.attributes
        windowParams?.dimAmount = 0.5f
        window?.attributes = windowParams
    }

    private fun clearWindowDim() {
        val windowParams = window?.attributes
        windowParams?.dimAmount = 0.0f
        window?.attributes = windowParams
    }
}
