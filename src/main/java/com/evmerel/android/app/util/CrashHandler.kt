/*
 * Installs a single handler as the process-wide default for uncaught exceptions and handles each
 * crash in a fixed order. First it decides whether the app keeps running, freeing storage when the
 * device is full. Then it writes a text report to external storage, sends the exception to the
 * Umeng SDKs, and uploads a map of device, page, memory, user and stack details through Api.
 * Finally it either re-enters the crashed thread's Looper or passes the exception to the handler
 * that was installed before it. The companion's crashProtected flag is set at the start of each
 * crash and read while the upload map is built, and init must run first so the handler has a
 * context.
 */
package com.evmerel.android.app.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.PageTitleResolver
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.PageUtil
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.sqlitehelper.DBManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.internal.crash.UMCrashManager
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.lang.Thread.UncaughtExceptionHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Private constructor, so the eagerly built sharedInstance in the companion is the only instance.
 */
class CrashHandler private constructor() : UncaughtExceptionHandler {

    /**
     * Used as the log tag only when saveCrashLog finds no mounted storage.
     */
    val tag: String = "CrashHandler"

    companion object CrashInfoHelper {
        private val crashFilePrefix = "crash"
        private val fileSuffix = ".txt"
        /**
         * Resolved once, when the companion is initialised, against the external storage root.
         * Every crash file is written here.
         */
        private val crashDir = "${Environment.getExternalStorageDirectory()}/btmedia/crashInfo/"
        /**
         * Written by uncaughtException before any reporting starts, so the uploaded
         * is_crash_protected field describes the crash being reported.
         */
        private var crashProtected = false

        private val sharedInstance = CrashHandler()

        @JvmStatic
        fun getInstance(): CrashHandler {
            return sharedInstance
        }

        fun isCrashProtected(): Boolean {
            return crashProtected
        }

        fun setCrashProtected(crashProtected: Boolean) {
            this.crashProtected = crashProtected
        }
        /**
         * Writes the same figures as buildMemoryInfoString, one per line. The context must be
         * non-null, because a null turns the safe call into null and the cast to ActivityManager
         * then throws.
         */
        fun writeMemoryInfo(context: Context?, pw: PrintWriter) {
            val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // The shift by 10 turns bytes into kilobytes, for example an availMem of 2,097,152
            // bytes prints as 2048k.
            pw.println("系统剩余内存:" + (memoryInfo.availMem shr 10) + "k")
            pw.println("系统是否处于低内存运行：" + memoryInfo.lowMemory)
            pw.println("当系统剩余内存低于" + (memoryInfo.threshold shr 10) + "时就看成低内存运行")
            pw.println("NativeHeapSizeTotal:" + (Debug.getNativeHeapSize() shr 10))
            pw.println("NativeAllocatedHeapSize:" + (Debug.getNativeHeapAllocatedSize() shr 10))
            pw.println("NativeAllocatedFree:" + (Debug.getNativeHeapFreeSize() shr 10))

            // The Debug.MemoryInfo fields are printed unshifted because that API already reports
            // them in kilobytes.
            val debugMemoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(debugMemoryInfo)
            pw.println("memoryInfo.dalvikPrivateDirty:" + debugMemoryInfo.dalvikPrivateDirty)
            pw.println("memoryInfo.dalvikPss:" + debugMemoryInfo.dalvikPss)
            pw.println("memoryInfo.dalvikSharedDirty:" + debugMemoryInfo.dalvikSharedDirty)
            pw.println("memoryInfo.nativePrivateDirty:" + debugMemoryInfo.nativePrivateDirty)
            pw.println("memoryInfo.nativePss:" + debugMemoryInfo.nativePss)
            pw.println("memoryInfo.nativeSharedDirty:" + debugMemoryInfo.nativeSharedDirty)
            pw.println("memoryInfo.otherPrivateDirty:" + debugMemoryInfo.otherPrivateDirty)
            pw.println("memoryInfo.otherPss:" + debugMemoryInfo.otherPss)
            pw.println("memoryInfo.otherSharedDirty:" + debugMemoryInfo.otherSharedDirty)
        }

        /**
         * Builds the memory_info upload field with "<br>\n" between entries so it renders in HTML
         * and in plain text. There is no separator before the first entry, and the same non-null
         * context rule as writeMemoryInfo applies.
         */
        fun buildMemoryInfoString(context: Context?): String {
            val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val stringBuilder = StringBuilder()
            stringBuilder.append("系统剩余内存:" + (memoryInfo.availMem shr 10) + "k")
            stringBuilder.append("<br>\n").append("系统是否处于低内存运行：" + memoryInfo.lowMemory)
            stringBuilder.append("<br>\n").append("当系统剩余内存低于" + (memoryInfo.threshold shr 10) + "时就看成低内存运行")
            stringBuilder.append("<br>\n").append("NativeHeapSizeTotal:" + (Debug.getNativeHeapSize() shr 10))
            stringBuilder.append("<br>\n").append("NativeAllocatedHeapSize:" + (Debug.getNativeHeapAllocatedSize() shr 10))
            stringBuilder.append("<br>\n").append("NativeAllocatedFree:" + (Debug.getNativeHeapFreeSize() shr 10))

            val debugMemoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(debugMemoryInfo)
            stringBuilder.append("<br>\n").append("memoryInfo.dalvikPrivateDirty:" + debugMemoryInfo.dalvikPrivateDirty)
            stringBuilder.append("<br>\n").append("memoryInfo.dalvikPss:" + debugMemoryInfo.dalvikPss)
            stringBuilder.append("<br>\n").append("memoryInfo.dalvikSharedDirty:" + debugMemoryInfo.dalvikSharedDirty)
            stringBuilder.append("<br>\n").append("memoryInfo.nativePrivateDirty:" + debugMemoryInfo.nativePrivateDirty)
            stringBuilder.append("<br>\n").append("memoryInfo.nativePss:" + debugMemoryInfo.nativePss)
            stringBuilder.append("<br>\n").append("memoryInfo.nativeSharedDirty:" + debugMemoryInfo.nativeSharedDirty)
            stringBuilder.append("<br>\n").append("memoryInfo.otherPrivateDirty:" + debugMemoryInfo.otherPrivateDirty)
            stringBuilder.append("<br>\n").append("memoryInfo.otherPss:" + debugMemoryInfo.otherPss)
            stringBuilder.append("<br>\n").append("memoryInfo.otherSharedDirty:" + debugMemoryInfo.otherSharedDirty)
            return stringBuilder.toString()
        }

        /**
         * Picks a readable page name for the upload. With no top activity the result is
         * "MainActivity", and for a non-BaseActivity it is that activity's class title. A
         * BaseActivity with no current fragment gives null.
         */
        fun getCurrentPageName(): String? {
            var name: String? = null
            val topActivity = AppMonitor.instance.topActivity
            if (topActivity != null) {
                if (topActivity is BaseActivity) {
                    val baseActivity = AppMonitor.instance.topActivity as BaseActivity?
                    val fragment: BaseFragment? = baseActivity?.currentFragment?.get() as BaseFragment?
                    if (fragment != null) {
                        // The fragment's own mName wins only when it is non-empty and is not just
                        // the class's simple name.
                        if (!TextUtils.isEmpty(fragment.mName)  && fragment.mName != fragment.javaClass.simpleName) {
                            name = fragment.mName
                        } else {
                            // A class title that equals the simple or full class name counts as
                            // "no title", so the parent fragment's class is tried instead.
                            val classTitle = PageTitleResolver.getClassTitle(fragment.javaClass)
                            if (classTitle != fragment.javaClass.simpleName
                                && classTitle != fragment.javaClass.name) {
                                name = PageTitleResolver.getClassTitle(fragment.javaClass)
                            } else {
                                name = PageTitleResolver.getClassTitle(fragment.parentFragment?.javaClass)
                            }
                        }
                    }
                } else {
                    name = PageTitleResolver.getClassTitle(topActivity.javaClass)
                }
            } else {
                name = "MainActivity"
            }
            return name
        }

        /**
         * Returns "MainActivity" unless a page supplies parameters. A top activity that is not a
         * BaseActivity, including none at all, goes through getActivityParams, and a BaseActivity
         * without a current fragment keeps the default.
         */
        fun getPageParams(context: Context?): String {
            var params = "MainActivity"
            if (AppMonitor.instance != null) {
                if (AppMonitor.instance.topActivity !is BaseActivity) {
                    params = PageUtil.getActivityParams(AppMonitor.instance.topActivity).toString()
                } else {
                    val baseActivity = AppMonitor.instance.topActivity as BaseActivity?
                    val fragment: BaseFragment? = baseActivity?.currentFragment?.get() as BaseFragment?
                    if (fragment != null) {
                        params = PageUtil.getFragmentParams(fragment).toString()
                    }
                }
            }
            return params
        }

        /**
         * Looks up the GUID in this order: the current fragment's arguments, then the main
         * fragment's arguments, then the top activity's intent extras. Only a non-BaseActivity
         * goes straight to the extras.
         */
        fun getPageArguments(): String? {
            return if (AppMonitor.instance.topActivity is BaseActivity) {
                val baseActivity = AppMonitor.instance.topActivity as BaseActivity?
                val fragment: Fragment? = baseActivity?.currentFragment?.get() as BaseFragment?
                if (fragment != null) {
                    PageUtil.findGuid(fragment.arguments)
                } else {
                    val baseActivity = AppMonitor.instance.topActivity as BaseActivity?
                    if (baseActivity?.getMainFragment() != null) {
                        val baseActivity = AppMonitor.instance.topActivity as BaseActivity?
                        PageUtil.findGuid(baseActivity?.getMainFragment()?.arguments)
                    } else {
                        PageUtil.findGuid(AppMonitor.instance.topActivity?.intent?.extras)
                    }
                }
            } else {
                PageUtil.findGuid(AppMonitor.instance.topActivity?.intent?.extras)
            }
        }

        /**
         * Gathers every field into one map, logs the whole map, and starts the upload. The result
         * arrives only through CrashReportSubscriber, which logs it.
         */
        @JvmStatic
        fun sendCrashReport(context: Context?, thread: Thread?, errorTitle: String, e: Throwable) {
            val crashMap = HashMap<String, Any?>()
            crashMap.put("app_version", AppContextHolder.getVersionName())
            crashMap.put("version_code", AppContextHolder.getVersionCode().toString() + "")
            crashMap.put("os_version", Build.VERSION.SDK_INT.toString() + "")
            crashMap.put("vendor", Build.MANUFACTURER)
            crashMap.put("model", Build.MODEL)
            // Records the device's first, most preferred ABI.
            crashMap.put("cpu_abi", Build.SUPPORTED_ABIS[0])
            crashMap.put("channel", AnalyticsTracker.getInstance().getChannel())
            // Any connection that is not Wi-Fi, including none, is reported as mobile.
            if (NetworkUtil2.getInstance().isWifi()) crashMap.put("network", "wifi") else crashMap.put("network", "mobile")
            crashMap.put("user_guid", UserSettings.getInstance().getLastUserGuid())
            crashMap.put("page", getCurrentPageName())
            crashMap.put("time", "" + System.currentTimeMillis())
            crashMap.put("page_info", "当前页面参数信息：" + getPageParams(context))
            crashMap.put("memory_info", "内存信息：" + buildMemoryInfoString(context))
            crashMap.put("action_log", "用户行为：" + ActionLogger.dump())
            crashMap.put("is_app_foreground", if (AppMonitor.instance.hasActiveActivity()) "前台" else "后台")
            // Reads the flag that uncaughtException set just before this report was built.
            crashMap.put("is_crash_protected", if (CrashHandler.isCrashProtected()) "是" else "否")
            crashMap.put("error_type", e.javaClass.name + "")
            crashMap.put("error_message", e.message)
            // Joins the title, the exception's toString and its full stack trace with HTML line
            // breaks.
            crashMap.put("error", "错误信息：$errorTitle" + "<br>\n" + e.toString() + "<br>\n" + StackTraceUtils.getStackTraceString(e))
            Logger.logError("CrashHandler", crashMap.toString())
            Api.createRX(CrashUploadService::class.java).uploadErrorLog(crashMap).subscribe(CrashReportSubscriber())
        }

        /**
         * Same report with no title text.
         */
        fun sendCrashReportDefault(context: Context?, thread: Thread?, e: Throwable) {
            sendCrashReport(context, thread, "", e)
        }

        // Thread name and id, followed by the first ten stack frames when the stack is deep enough
        private fun collectThreadStack( thread: Thread): String {
            var threadString = thread.name.orEmpty() + ":" + thread.id + " "
            val sts = thread.stackTrace
            // Frames are copied only when the stack has more than ten entries. Otherwise just the
            // name-and-id prefix is returned.
            if (sts.size > 10 && sts[10] != null) {
                val stringBuilder = StringBuilder()
                for (i in 0..9) {
                    val trace = sts[i]
                    // Each of the ten frames gets the prefix, for example "main:1 ", and the
                    // frames are joined with no separator between them.
                    stringBuilder.append(threadString).append(trace.toString())
                }
                Logger.logError("CrashHandler", "collectThreadStackTrace1:" + stringBuilder)
                threadString = stringBuilder.toString()
            } else {
                Logger.logError("CrashHandler", "collectThreadStackTrace:" + threadString)
            }
            return threadString
        }

        /**
         * Only logs whether the upload succeeded or failed, after the base class has handled it.
         * Nothing is retried.
         */
        class CrashReportSubscriber : BaseSubscriber<TResult<Any>>() {
            override fun onNext(t: TResult<Any>) {
                super.onNext(t)
                Logger.logError("CrashHandler", "onNext()")
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                Logger.logError("CrashHandler", "onError()")
            }
        }
    }

    /**
     * The handler found at init, kept so that crashes which are not protected still reach it.
     */
    private var defaultHandler: UncaughtExceptionHandler? = null

    private var context: Context? = null

    /**
     * Must run before any crash is handled. Otherwise context stays null, handleStorageError's !!
     * throws on a no-space error, and writeAppInfo writes nothing.
     */
    fun init(context: Context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        // The application context is stored so this long-lived singleton does not keep an activity
        // alive.
        this.context = context.applicationContext
    }

    /**
     * Re-enters the message loop on the crashed thread so it keeps processing messages after a
     * protected crash.
     */
    private fun runLooper() {
        try {
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            Looper.loop()
        } catch (throwable: Exception) {
            // A later Exception thrown out of the loop goes through the whole crash sequence
            // again, nesting a new loop inside this call. Errors are not caught here.
            uncaughtException(Thread.currentThread(), throwable)
        }

    }

    // Frees storage when the device is full; returns whether the app should keep running
    private fun handleStorageError(ex: Throwable): Boolean {
        if (isNoSpaceError(ex)) {
            val context = this.context!!
            AppCommonUtils.deleteRecursively(context.cacheDir)
            AppCommonUtils.deleteRecursively(context.getExternalFilesDir("text"))
            DBManager.getInstance(context).clearDownloads()
            return true
        } else {
            // Apart from no-space errors, any RuntimeException also counts as one the app
            // survives.
            return ex is RuntimeException
        }
    }

    /**
     * Matches by substring of the message, so a null or empty message gives false.
     */
    private fun isNoSpaceError(throwable: Throwable): Boolean {
        val msg = throwable.message
        return if (TextUtils.isEmpty(msg)) {
            false
        } else msg!!.contains("No space left on device")
    }

    /**
     * Sends the same figures as writeMemoryInfo to the debug log instead of a writer.
     */
    fun logMemoryInfo(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        Logger.logDebug("CrashHandler","系统剩余内存:" + (memoryInfo.availMem shr 10) + "k")
        Logger.logDebug("CrashHandler","系统是否处于低内存运行：" + memoryInfo.lowMemory)
        Logger.logDebug("CrashHandler","当系统剩余内存低于" + (memoryInfo.threshold shr 10) + "时就看成低内存运行")
        Logger.logDebug("CrashHandler","NativeHeapSizeTotal:" + (Debug.getNativeHeapSize() shr 10))
        Logger.logDebug("CrashHandler","NativeAllocatedHeapSize:" + (Debug.getNativeHeapAllocatedSize() shr 10))
        Logger.logDebug("CrashHandler","NativeAllocatedFree:" + (Debug.getNativeHeapFreeSize() shr 10))

        val info = Debug.MemoryInfo()
        Debug.getMemoryInfo(info)
        Logger.logDebug("CrashHandler","memoryInfo.dalvikPrivateDirty:" + info.dalvikPrivateDirty)
        Logger.logDebug("CrashHandler","memoryInfo.dalvikPss:" + info.dalvikPss)
        Logger.logDebug("CrashHandler","memoryInfo.dalvikSharedDirty:" + info.dalvikSharedDirty)
        Logger.logDebug("CrashHandler","memoryInfo.nativePrivateDirty:" + info.nativePrivateDirty)
        Logger.logDebug("CrashHandler","memoryInfo.nativePss:" + info.nativePss)
        Logger.logDebug("CrashHandler","memoryInfo.nativeSharedDirty:" + info.nativeSharedDirty)
        Logger.logDebug("CrashHandler","memoryInfo.otherPrivateDirty:" + info.otherPrivateDirty)
        Logger.logDebug("CrashHandler","memoryInfo.otherPss:" + info.otherPss)
        Logger.logDebug("CrashHandler","memoryInfo.otherSharedDirty:" + info.otherSharedDirty)
    }

    /**
     * The thread must be non-null. The local file is written before anything is sent, so it exists
     * even if reporting fails.
     */
    fun handleException(thread: Thread?, ex: Throwable) {
        saveCrashLog(thread!!, ex)
        reportCrash(thread, ex)
        ex.printStackTrace()
        try {
            // Blocks the crashing thread for two seconds before uncaughtException decides what
            // happens next. An interrupt only logs and ends the wait early.
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            Logger.logError("CrashHandler", e.message)
        }

    }

    /**
     * Sends the exception through three channels in turn: Mobclick, the Umeng crash manager, then
     * the app's own upload.
     */
    private fun reportCrash(thread: Thread, ex: Throwable) {
        MobclickAgent.reportError(context, ex)
        UMCrashManager.reportCrash(context, ex)
        sendCrashReportDefault(context, thread, ex)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Must come before handleException so that the upload sees this crash's protection state.
        crashProtected = handleStorageError(ex)
        handleException(thread, ex)
        // A protected crash on a thread without a Looper lets the thread end without calling the
        // default handler.
        if (crashProtected) {
            // keep the current thread's loop running instead of handing over to the default handler
            if (Looper.myLooper() != null) {
                runLooper()
            }
        } else if (defaultHandler != null) {
            // When not protected and no earlier handler existed, nothing runs after logging and
            // reporting.
            defaultHandler!!.uncaughtException(thread, ex)
        }
    }

    /**
     * Does nothing without mounted external storage. The report has these sections, separated by
     * blank lines: time, app info, user info, memory, thread stack, then the exception's stack
     * trace.
     */
    fun saveCrashLog(thread: Thread, ex: Throwable) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.logDebug(tag, "no sdcard")
            return
        }
        val dir = File(crashDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        //用于格式化日期,作为日志文件名的一部分
        val formatter = SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
        // The time pattern uses hyphens, so the file name has no colons. Two crashes in the same
        // second map to the same file, and the later write replaces the earlier one.
        val time = formatter.format(Date(System.currentTimeMillis()))
        val crashFile = File("$crashDir$crashFilePrefix$time$fileSuffix")
        try {
            // Any failure while writing, including NameNotFoundException from writeAppInfo, is
            // caught below and logged.
            val pw = PrintWriter(BufferedWriter(FileWriter(crashFile)))
            pw.println(time)
            writeAppInfo(pw)
            pw.println()
            writeUserInfo(pw)
            pw.println()
            writeMemoryInfo(context, pw)
            pw.println()
            pw.print(collectThreadStack(thread))
            pw.println()
            ex.printStackTrace(pw)
            pw.close()
        } catch (e: Exception) {
            Logger.logError("CrashHandler", e.message)
        }

    }

    private fun writeUserInfo(pw: PrintWriter) {
        pw.print("user_unique_key:")
        pw.println(UserSettings.getInstance().getUserUniqueKey())
        // When no token is stored, the let yields null and the line reads "null".
        pw.print("access_token:")
        // the token itself is kept out of the crash file on shared storage
        pw.println(UserSettings.getInstance().getAccessToken()?.let { "***" })
        pw.print("用户id:")
        pw.println(UserSettings.getInstance().getLastUserGuid())
        pw.print("用户名:")
        pw.println(UserSettings.getInstance().getUserName())
        pw.print("用户名组Id:")
        pw.println(UserSettings.getInstance().getGroupId())
    }

    /**
     * Nothing is written when init has not stored a context. The package lookup can throw, and
     * saveCrashLog catches it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun writeAppInfo(pw: PrintWriter) {
        if (context != null) {
            val packageManager = context!!.packageManager
            var pi: PackageInfo? = null
            if (packageManager != null) {
                pi = packageManager.getPackageInfo(context!!.packageName, PackageManager.GET_ACTIVITIES)
            }
            pw.print("APP Version")
            pw.print(pi?.versionName)
            pw.print('_')
            pw.println(pi?.versionCode)
            pw.print("OS Version:")
            pw.print(Build.VERSION.RELEASE)
            pw.print("_")
            pw.println(Build.VERSION.SDK_INT)
            pw.print("Vendor:")
            pw.println(Build.MANUFACTURER)
            pw.print("Model:")
            pw.println(Build.MODEL)
            pw.print("CPU ABI:")
            pw.println(Build.CPU_ABI)
        }
    }
}
