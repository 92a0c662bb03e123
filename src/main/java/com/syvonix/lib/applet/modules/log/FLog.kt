/*
 * Routes all app logging through one object. init copies settings from FinAppConfig into the
 * shared fLogConfig and picks a delegate: it prefers an implementation loaded by reflection and
 * falls back to FLogImpl. Each of d, v, i, w and e checks the enable flag and level in that config
 * and builds the message with an optional stack trace. It then offers the message to
 * LogDispatcher.logger, and passes it to the delegate under a prefixed tag only if the dispatcher
 * does not consume it. The same config's logPath drives file lookup, zipping and export, and log
 * calls reach no delegate until init has run.
 */
package com.syvonix.lib.applet.modules.log

import android.content.Context
import android.widget.Toast

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.modules.log_delegate.LogDispatcher
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.xlog.XLogLevel

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description: 提供app log封装
 */
object FLog {

    /**
     * Prepended as "miniprogram:" to every tag sent to the delegate, so tag "download" becomes
     * "miniprogram:download"; LogDispatcher receives the bare tag.
     */
    private const val TAG_PREFIX = "miniprogram"
    /**
     * Name prefix of log files that belong to no applet; file lookups fall back to it when appId
     * is null or empty.
     */
    private const val MAIN_PROCESS_PREFIX = "mainProcess"

    private const val LOG_DIR = "fino_log"

    /**
     * Single mutable config shared by init, updateLogConfig, the level checks and the file
     * helpers; the delegate receives this same instance.
     */
    private val fLogConfig: FLogConfig = FLogConfig()

    /**
     * Stays null until init, so any message sent earlier that the dispatcher does not consume is
     * dropped.
     */
    private var delegate: IFLog? = null

    internal fun init(
        context: Context,
        appId: String?,
        finAppConfig: FinAppConfig
    ) {

        fLogConfig.appId = appId

        fLogConfig.enableLog = finAppConfig.isEnableLog
        fLogConfig.enableXLogConsole = finAppConfig.isEnableXLogConsole
        fLogConfig.logLevel = finAppConfig.logLevel

        // A null or empty xLogDir falls back to the fino_log folder under the app's internal files
        // directory.
        val xLogDir = finAppConfig.xLogDir
        fLogConfig.logPath = if (!xLogDir.isNullOrEmpty()) xLogDir else {
            File(context.filesDir, LOG_DIR).absolutePath
        }
        fLogConfig.logMaxAliveSec = finAppConfig.logMaxAliveSec

        // The delegate is created only on the first init; later calls reuse it and only re-run its
        // init with the new config.
        if (delegate == null) {
            delegate = try {
                // Any exception here, such as the class being absent or not implementing IFLog,
                // selects FLogImpl instead.
                Class.forName("com.syvonix.mop.xlog.FLogXLogImpl").newInstance() as IFLog
            } catch (e: Exception) {
                FLogImpl()
            }
        }
        var success = false
        delegate?.apply {
            success = init(context.applicationContext, fLogConfig)
        }
        // FLogImpl.init always returns true, so only a failed init of the reflected implementation
        // triggers this switch to FLogImpl.
        if (delegate !is FLogImpl && !success) {
            delegate = FLogImpl().apply {
                init(context.applicationContext, fLogConfig)
            }
            // Sent through the newly installed FLogImpl, and still subject to the enable and level
            // checks in w.
            w("Flog", context.getString(R.string.fin_xlog_downgrade))
        }
    }

    internal fun updateLogConfig(
        context: Context,
        enableLog: Boolean,
        enableXLogConsole: Boolean,
        logLevel: XLogLevel,
        logDir: File,
        logMaxAliveSec: Long
    ) {
        fLogConfig.enableLog = enableLog
        fLogConfig.enableXLogConsole = enableXLogConsole
        fLogConfig.logLevel = logLevel
        fLogConfig.logPath = logDir.absolutePath
        fLogConfig.logMaxAliveSec = logMaxAliveSec
        // Pushes the same mutated config object to the delegate; FLogImpl ignores it, so there
        // only the gating done in this object changes.
        delegate?.updateConfig(context, fLogConfig)
    }

    fun getLogLevel(): XLogLevel {
        return fLogConfig.logLevel
    }

    fun isEnableLog(): Boolean {
        return fLogConfig.enableLog
    }

    /**
     * Returns files whose names start with appId (when given) or with mainProcess, so main-process
     * logs are always included. Returns null when logPath is unset, is not a directory, or any
     * exception occurs.
     */
    internal fun getLogFiles(appId: String? = null): Array<out File>? {
        try {
            val logPath = fLogConfig.logPath
            if (logPath.isNullOrEmpty()) {
                return null
            }
            val logDir = File(logPath)
            if (!logDir.exists() || logDir.isFile) {
                return null
            }
            return logDir.listFiles { childFile ->
                val fileName = childFile.name
                return@listFiles (!appId.isNullOrEmpty() && fileName.startsWith(appId)) || fileName.startsWith(
                    MAIN_PROCESS_PREFIX
                )
            }
        } catch (e: Exception) {
            return null
        }
    }

    internal fun zipCurrentAppLogFile(
        appId: String? = null,
        uploadZipFile: File
    ): Boolean {
        try {
            val logFiles = getLogFiles(appId)
            if (logFiles == null || logFiles.isEmpty()) {
                return false;
            }

            // Returns false when nothing matches; otherwise the result of FileUtil.zipFiles.
            return FileUtil.zipFiles(uploadZipFile, *logFiles)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Copies logs into exportDir and returns true only if every copy succeeded. Files copied
     * before a failure stay in exportDir even though the result is false.
     */
    internal fun exportLogFile(context: Context, appId: String? = null, date: Date? = null, exportDir: File): Boolean {
        try {
            val logPath = fLogConfig.logPath
            if (logPath.isNullOrEmpty()) {
                Toast.makeText(context, context.getString(R.string.fin_applet_log_dir_err), Toast.LENGTH_SHORT).show()
                return false
            }
            val logDir = File(logPath)
            if (!logDir.exists() || logDir.isFile) {
                Toast.makeText(context, context.getString(R.string.fin_applet_log_dir_err), Toast.LENGTH_SHORT).show()
                return false
            }

            // The result of mkdirs is not checked; a path that exists as a file is caught by the
            // isFile test below.
            if (!exportDir.exists()) {
                exportDir.mkdirs()
            }
            if (exportDir.isFile) {
                Toast.makeText(context, context.getString(R.string.fin_applet_output_dir_err), Toast.LENGTH_SHORT)
                    .show()
                return false
            }

            val fileNamePrefix = if (appId.isNullOrEmpty()) {
                MAIN_PROCESS_PREFIX;
            } else {
                appId;
            }

            // With a date, exactly one file is wanted: prefix, underscore, eight-digit yyyyMMdd,
            // and ".xlog". For example, a null appId gives mainProcess_ followed by those digits.
            if (date != null) {
                // 获取相应文件名
                val model: String = "yyyyMMdd"
                val format: DateFormat = SimpleDateFormat(model, Locale.CHINA)
                val fileName = fileNamePrefix + "_" + format.format(date) + ".xlog"
                val dateLogFile = File(logDir, fileName)
                if (!dateLogFile.exists()) {
                    return false;
                }
                val logFileName = dateLogFile.name
                val outPutFile = File(exportDir, logFileName)
                // copyTo with overwrite false throws if the target exists, so the old copy is
                // deleted first; if that delete fails, the exception makes the method return
                // false.
                if (outPutFile.exists()) {
                    outPutFile.delete();
                }
                dateLogFile.copyTo(outPutFile, false);
            } else {
                // Unlike getLogFiles, a non-empty appId here matches only that prefix, not the
                // main-process files.
                val logFiles = logDir.listFiles { file ->
                    return@listFiles file.name.startsWith(fileNamePrefix);
                } ?: emptyArray()

                if (logFiles.isNullOrEmpty()) {
                    return false
                }

                logFiles.forEach { logFile ->
                    val logFileName = logFile.name
                    val outPutFile = File(exportDir, logFileName)
                    if (outPutFile.exists()) {
                        outPutFile.delete();
                    }
                    logFile.copyTo(outPutFile, false);
                }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String?, e: Throwable? = null) {
        if (!isEnableLog()) {
            return
        }
        // A call passes only when the configured level is not above this method's own level; each
        // method below repeats the pattern with its level.
        if (getLogLevel() > XLogLevel.LEVEL_DEBUG) {
            return
        }
        val msg = getMsg(message, e)
        // A true result means the dispatcher consumed the message, so the delegate is skipped.
        if (LogDispatcher.logger.dispatch("D", tag, msg)) {
            return
        }
        delegate?.d("$TAG_PREFIX:$tag", msg)
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String?, e: Throwable? = null) {
        if (!isEnableLog()) {
            return
        }
        if (getLogLevel() > XLogLevel.LEVEL_VERBOSE) {
            return
        }
        val msg = getMsg(message, e)
        if (LogDispatcher.logger.dispatch("V", tag, msg)) {
            return
        }
        delegate?.v("$TAG_PREFIX:$tag", msg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String?, e: Throwable? = null) {
        if (!isEnableLog()) {
            return
        }
        if (getLogLevel() > XLogLevel.LEVEL_WARNING) {
            return
        }
        val msg = getMsg(message, e)
        if (LogDispatcher.logger.dispatch("W", tag, msg)) {
            return
        }
        delegate?.w("$TAG_PREFIX:$tag", msg)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String?, e: Throwable? = null) {
        if (!isEnableLog()) {
            return
        }
        if (getLogLevel() > XLogLevel.LEVEL_INFO) {
            return
        }
        val msg = getMsg(message, e)
        if (LogDispatcher.logger.dispatch("I", tag, msg)) {
            return
        }
        delegate?.i("$TAG_PREFIX:$tag", msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String?, e: Throwable? = null) {
        if (!isEnableLog()) {
            return
        }
        if (getLogLevel() > XLogLevel.LEVEL_ERROR) {
            return
        }
        val msg = getMsg(message, e)
        if (LogDispatcher.logger.dispatch("E", tag, msg)) {
            return
        }
        delegate?.e("$TAG_PREFIX:$tag", msg)
    }

    /**
     * A null content becomes an empty string. A throwable adds a newline and its trace, so a null
     * message whose trace is suppressed yields just "\n".
     */
    private fun getMsg(content: String?, e: Throwable? = null): String {
        var msg: String = ""
        content?.let {
            msg = content
        }
        if (e != null) {
            val stackTrace: String = getStackTraceString(e)
            msg = "$msg\n$stackTrace"
        }
        return msg;
    }

    private fun getStackTraceString(tr: Throwable?): String {
        if (tr == null) {
            return "";
        }
        var t: Throwable? = tr;
        // Walks the whole cause chain: if any cause is an UnknownHostException, the trace is
        // dropped entirely.
        while (t != null) {
            if (t is UnknownHostException) {
                return "";
            }
            t = t.cause;
        }
        val sw = StringWriter();
        val pw = PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
