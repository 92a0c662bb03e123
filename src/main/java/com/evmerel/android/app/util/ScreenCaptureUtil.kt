/*
 * Offers sharing of a long screenshot on Android 14 and later, where the platform reports each
 * user screenshot to a callback. screenShotInit must run first: it keeps the application context,
 * stores a remote on/off switch and hooks every new activity to one shared callback. When a
 * screenshot arrives, onScreenCaptured checks the switch, the page and the privacy agreement.
 * shareScreenCapture then picks the page's list data and header offset, and captureWindow copies
 * the window's pixels. saveAndShareLongShot writes a header image and a full image to files and
 * opens the long-shot share page with their paths.
 */
package com.evmerel.android.app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.PixelCopy
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.PermissionExplainDialogActivity
import com.evmerel.android.app.activities.ScreenLongShotShareActivity
import com.evmerel.android.app.activities.ScreenShotShareActivity
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.stock.fragment.ContinuousLimitUpFragment
import com.evmerel.android.app.stock.market.activity.MarketChildFragment
import com.evmerel.android.app.stock.market.activity.MarketChildFragmentA
import com.evmerel.android.app.stock.market.activity.MarketFragment
import com.evmerel.android.app.stock.market.activity.MarketStockRankingListFragmentNew
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.talrovex.base.util.FileProcessUtil
import io.dcloud.feature.sdk.DCUniMPSDK
import org.json.JSONException
import org.json.JSONObject

object ScreenCaptureUtil {
    /**
     * One instance is shared by all activities, so the same object registered in onActivityCreated
     * can later be passed to unregisterScreenCaptureCallback.
     */
    var screenCaptureCallback: Activity.ScreenCaptureCallback? = null
    /**
     * Set by screenShotInit and used to save the bitmaps and start the share activity; before that
     * call it is null.
     */
    private var appContext: Context? = null

    private fun shareScreenCapture(cur: Context, uri: Uri?) {
        var activity: Activity? = AppMonitor.instance.topActivity
        // Skips everything when a share page is already on top, so a screenshot of a share page
        // does not open another one.
        if (activity !is ScreenShotShareActivity && activity !is ScreenLongShotShareActivity) {
            //过滤弹窗页面
            if (activity is PermissionExplainDialogActivity) {
                // A permission-explanation dialog on top is replaced by the activity below it (the
                // next-to-last entry), so the page behind the dialog is what gets captured.
                val size = AppMonitor.instance.activities.size
                if (size > 1) {
                    activity = AppMonitor.instance.activities.get(size - 2)
                }
            }

            //区分uni页面跳原生页面
            if (UniAppUtil.getInstance(cur.applicationContext).runningApps.keys.iterator()
                    .hasNext()
            ) {
                // Only the first running mini-program's id is used; an empty id falls through to
                // the native long-shot path.
                val appId = UniAppUtil.getInstance(cur.applicationContext).runningApps.entries.iterator().next().key
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(uri.toString())) {
                    //打开原生分享页
                    val useNativeIntent = Intent(cur, ScreenShotShareActivity::class.java)
                    useNativeIntent.putExtra("contentUri", uri.toString())
                    useNativeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The share page is started in the mini-program's own task rather than the
                    // app's, with the screenshot URI passed as a string extra.
                    DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, useNativeIntent)
                    return
                }
            }

            //处理长截屏
            if (activity is BaseActivity) {
                // The current fragment may be absent, in which case nothing is captured.
                val subFragment = activity.currentFragment.get()

                if (subFragment != null) {
                    //只有满足一定类型Fragment才有资格走长截屏
                    if (subFragment is ContinuousLimitUpFragment ||
                        subFragment is MarketChildFragment ||
                        subFragment is MarketStockRankingListFragmentNew
                    ) {
                        if (subFragment is ContinuousLimitUpFragment) {//连板
                            val data = subFragment.getData()
                            val topOffset = subFragment.contentRecyclerTopOffset
                            // Null rows are dropped from the limit-up data, and the header height
                            // comes from this fragment itself.
                            captureWindow(
                                activity,
                                ArrayList<Any>(data.filterNotNull()),
                                ContinuousLimitUpFragment::class.java.simpleName,
                                null,
                                topOffset
                            )
                        } else if (subFragment is MarketChildFragment) {//沪深美港
                            // The header height lives on the parent MarketFragment; under any
                            // other parent nothing is captured.
                            val parent = subFragment.parentFragment
                            if (parent is MarketFragment) {
                                val topOffset = parent.contentRecyclerTopOffset
                                captureWindow(
                                    activity,
                                    ArrayList<Any>(subFragment.data),
                                    MarketChildFragment::class.java.simpleName,
                                    subFragment.type,
                                    topOffset
                                )
                            }
                        } else if (subFragment.parentFragment is MarketChildFragmentA) {//自定义榜单
                            // For a custom ranking list, the data and type come from its
                            // MarketChildFragmentA parent, the offset from the grandparent
                            // MarketFragment, and the page name is still MarketChildFragment's.
                            val marketChildFragmentA = subFragment.parentFragment as MarketChildFragmentA
                            val marketFragment = marketChildFragmentA.parentFragment
                            if (marketFragment is MarketFragment) {
                                val topOffset = marketFragment.contentRecyclerTopOffset
                                captureWindow(
                                    activity,
                                    ArrayList<Any>(marketChildFragmentA.data),
                                    MarketChildFragment::class.java.simpleName,
                                    marketChildFragmentA.type,
                                    topOffset
                                )
                            }
                        }
                    }
                }
            }

            //获取并上报当前页面及元素
            ZhugeUtil.getInstance().elementsObject("【截屏操作】", "页面", CrashHandler.getCurrentPageName())
        }
    }

    /**
     * Must agree with the fragment types that shareScreenCapture can capture, because
     * onScreenCaptured calls it first as a gate. It returns false while a mini-program with a
     * non-empty id is running. It looks at the top activity directly and does not skip a
     * permission dialog.
     */
    private fun isLongShotPage(cur: Context): Boolean {
        //区分uni页面跳原生页面
        if (UniAppUtil.getInstance(cur.applicationContext).runningApps.keys.iterator()
                .hasNext()) {
            val appId = UniAppUtil.getInstance(cur.applicationContext).runningApps.entries.iterator().next().key
            if (!TextUtils.isEmpty(appId)) {
                return false
            }
        }
        val activity = AppMonitor.instance.topActivity
        if (activity is BaseActivity) {
            val curFragment = activity.currentFragment.get()
            if (curFragment != null &&
                (curFragment is ContinuousLimitUpFragment || curFragment is MarketChildFragment || curFragment is MarketStockRankingListFragmentNew)
            ) {
                return true
            }
        }
        return false
    }

    private fun captureWindow(
        currentActivity: Activity,
        data: ArrayList<Any>,
        pageName: String,
        type: String?,
        topOffset: Int
    ) {
        // The bitmap is sized to the decor view. A view that has not been laid out has width or
        // height 0, which Bitmap.createBitmap rejects.
        val screenBitmap = Bitmap.createBitmap(
            currentActivity.window.decorView.width,
            currentActivity.window.decorView.height,
            Bitmap.Config.ARGB_8888
        )
        // The copy finishes asynchronously, and the result code is delivered on the main thread,
        // which is where saving and starting the activity take place.
        PixelCopy.request(
            currentActivity.window, screenBitmap, { copyResult: Int ->
                saveAndShareLongShot(
                    screenBitmap, topOffset, data, pageName, type, currentActivity, copyResult
                )
            }, Handler(
                Looper.getMainLooper()
            )
        )
    }

    private fun saveAndShareLongShot(
        screenBitmap: Bitmap,
        topOffset: Int,
        data: ArrayList<Any>,
        pageName: String,
        type: String?,
        currentActivity: Activity,
        copyResult: Int
    ) {
        if (copyResult == PixelCopy.SUCCESS) {
            // A failed copy, an empty bitmap or a missing header offset (0 or less) ends quietly
            // with no share page.
            if (screenBitmap.height > 0 && topOffset > 0) {
                // Cuts the header strip from the top-left corner: with topOffset 300 on a
                // 1080-pixel-wide screen, the strip is 1080x300.
                val topBitmap = Bitmap.createBitmap(
                    screenBitmap,
                    0,
                    0,
                    ScreenSizeUtil.getScreenWidth(),
                    topOffset
                )

                // 保存图片到指定位置
                val topBitmapName = System.currentTimeMillis().toString() + ".png"
                // 调用工具类的保存图片方法
                FileProcessUtil.saveBitmap(
                    appContext,
                    topBitmap,
                    topBitmapName,
                    false
                )
                // The path is looked up with the same name and flag used for saving, so it points
                // at the file just written.
                val topBitmapPath =
                    FileProcessUtil.getFile(appContext, topBitmapName, false)
                        .absolutePath

                // 保存图片到指定位置
                val fullBitmapName = "full" + System.currentTimeMillis().toString() + ".png"
                // 调用工具类的保存图片方法
                FileProcessUtil.saveBitmap(
                    appContext,
                    screenBitmap,
                    fullBitmapName,
                    false
                )
                val fullBitmapPath =
                    FileProcessUtil.getFile(appContext, fullBitmapName, false)
                        .absolutePath

                //打开原生分享页
                val syncIntent = Intent(appContext, ScreenLongShotShareActivity::class.java)
                syncIntent.putExtra("topBitmapPath", topBitmapPath)
                syncIntent.putExtra("fullBitmapPath", fullBitmapPath)
                // An ArrayList goes in as a Serializable extra, so every row in it must be
                // Serializable when the intent is sent.
                syncIntent.putExtra("data", data)
                syncIntent.putExtra("pageName", pageName)
                if (!TextUtils.isEmpty(type)) {
                    syncIntent.putExtra("type", type)
                }
                // Needed because appContext and the capture callback can start activities outside
                // an activity task.
                syncIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                currentActivity.startActivity(syncIntent)
            }
        }
    }


    /**
     * Call this once with the Application before any screenshot; activities created earlier never
     * receive the callback.
     */
    fun screenShotInit(application: Application) {
        this.appContext = application

        //加载对应开关
        NetworkUtil.getCopyWriting("tmt_feature_control_Android") { writing ->
            loadScreenShotSwitch(writing)
        }
        //注册截屏监听
        registerScreenCaptureCallbacks(application)
    }

    private fun loadScreenShotSwitch(writing: CopyWriting) {
        try {
            // For example, {"featureSwitch":{"screenshot_sharing_toggle":1}} stores 1. A missing
            // object or key stores 0, and malformed JSON also stores 0.
            val jsonObject = JSONObject(writing.main)
            val toggleResult = jsonObject.optJSONObject("featureSwitch")
            val toggle = toggleResult?.optInt("screenshot_sharing_toggle") ?: 0
            SharedPMananger.getInstance().putInt("screenShot", toggle)
        } catch (e: JSONException) {
            e.printStackTrace()
            SharedPMananger.getInstance().putInt("screenShot", 0)
        }

    }

    private fun registerScreenCaptureCallbacks(application: Application) {
        // The callback is built only on API 34 (UPSIDE_DOWN_CAKE) and above, and only once; on
        // older versions it stays null and the lifecycle hooks return early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (screenCaptureCallback == null) {
                screenCaptureCallback = Activity.ScreenCaptureCallback {
                    onScreenCaptured(application)
                }
            }
        }

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (screenCaptureCallback == null) return
                        val executor = application.mainExecutor
                        //注册截屏
                        activity.registerScreenCaptureCallback(executor, screenCaptureCallback!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (screenCaptureCallback == null) return
                        // Unregistering on destroy keeps activities that have finished from
                        // holding the shared callback.
                        activity.unregisterScreenCaptureCallback(screenCaptureCallback!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    private fun onScreenCaptured(application: Application) {
        // Only a stored value of exactly 1 enables sharing. The checks run from cheapest to the
        // one that needs the current page, and sharing goes ahead only after the privacy
        // agreement.
        val screenShot = SharedPMananger.getInstance().getInt("screenShot") == 1
        if (!screenShot) return
        if (!isLongShotPage(application)) return
        val privacyAccept = SharedPMananger.getInstance().isClickPrivacyAgree
        if (!privacyAccept) return
        shareScreenCapture(application, null)
    }
}
