/*
 * Makes sure the packages an applet page needs are ready on disk before they are loaded, based on
 * the package list in the activity's app info. Entry points such as initPackages,
 * getPackagesForPage, preDownloadSubpackages and loadGameSubpackage first pick the packages. Then
 * loadPackage, getGameEntryPackage or the local-assets and offline paths choose between reusing
 * unzipped files, unzipping a local zip, downloading through the container's package downloader,
 * or asking a host factory. Each unzip ends in unzipPackage, which writes a marker file, and
 * progress states 101 to 104 flow back through FinCallback.onProgress. Shared state is a
 * page-to-package index that is built once, two sets of JS paths reported by callers, and the
 * per-app stream-loading flag kept in AppIdChecker.
 */
package com.syvonix.lib.applet.subpackage

import android.text.TextUtils
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.FinAppletContainer
import com.syvonix.lib.applet.main.load.report.reportLoadEvent
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.ext.doAsync
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.stripHtmlSuffix
import com.syvonix.lib.applet.modules.ext.hasText
import com.syvonix.lib.applet.modules.ext.isFalse
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log.logOfflinePackage
import com.syvonix.lib.applet.modules.offline_package.AbsOfflinePackageFactory
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.UnzipListener
import com.syvonix.lib.applet.utils.ZipUtil
import java.io.File
import kotlin.collections.HashSet
import kotlin.io.copyTo
import kotlin.io.deleteRecursively

/**
 * Every getter reads the activity's current app info, config and container at call time. Only the
 * page index and the two JS path sets are cached inside this instance.
 */
class PackageManager2(
        private val activity: FinAppHomeActivity
) {
    private fun getAppContext(): FinAppContext {
        return activity.appContext
    }

    private fun getAppInfo(): com.syvonix.lib.applet.client.FinAppInfo {
        return activity.mFinAppInfo
    }

    private fun getAppConfig(): AppConfig {
        return activity.mAppConfig
    }

    private fun getAppletContainer(): FinAppletContainer {
        return activity.finAppletContainer
    }

    /**
     * Resolved through the container and its loader on every call, so it follows whatever
     * container the activity holds at that moment.
     */
    private fun getDownloader() = getAppletContainer().getAppletLoader().getPackageDownloader()

    /**
     * Created at most once, on first use, from the factory class named in the app config. It is
     * null when no class is configured, which loadOfflinePackage reports as error 13018.
     */
    private val localPackageFactory: com.syvonix.lib.applet.modules.offline_package.AbsOfflinePackageFactory? by lazy {
        getAppContext().finAppConfig.offlinePackageFactoryClass?.let {
            com.syvonix.lib.applet.modules.offline_package.AbsOfflinePackageFactory.create(it)
        }
    }

    /**
     * JS paths reported by onPackageLoad and onPackageLoadList and queried by isPackageLoaded.
     * Entries are only added, never removed, during this instance's life.
     */
    private val loadedPackageJss: HashSet<String> by lazy { HashSet<String>() }

    /**
     * A separate set of JS paths whose loading has completed, filled by onPackageJsLoadCompleted
     * and checked by isPackageJsLoaded.
     */
    private val loadCompletedPackageJss: HashSet<String> by lazy { HashSet<String>() }

    private fun getPackageList(): List<Package?>? {
        return getAppInfo().packages
    }

    fun getAppPackage(): Package? {
        // Returns the first non-null entry named with the reserved __APP__ marker, or null when
        // the list is missing or has no such entry.
        return getPackageList()?.find { it != null && isAppPackage(it) }
    }

    fun isAppPackage(pack: Package): Boolean {
        return pack.name == "__APP__"
    }

    fun hasPackages(): Boolean {
        // Gives false for both a null and an empty package list.
        return getPackageList()?.isNotEmpty() == true
    }

    fun isPackageLoaded(jsPath: String?): Boolean {
        // Null or blank paths are never treated as loaded.
        if (jsPath.isNullOrBlank()) return false
        return loadedPackageJss.contains(jsPath)
    }

    /**
     * Blank paths are ignored, and a repeated path is stored only once because the set drops
     * duplicates.
     */
    fun onPackageLoad(jsPath: String?) {
        if (jsPath.isNullOrBlank()) {
            return
        }
        loadedPackageJss.add(jsPath)
        FLog.d(TAG, "onPackageLoad $loadedPackageJss")
    }

    fun onPackageLoadList(jsPathList: List<String>?) {
        if (jsPathList.isNullOrEmpty()) {
            return
        }
        loadedPackageJss.addAll(jsPathList)
        FLog.d(TAG, "onPackageLoad $loadedPackageJss")
    }

    fun onPackageJsLoadCompleted(jsPaths: List<String>?) {
        if (jsPaths.isNullOrEmpty()) {
            return
        }
        loadCompletedPackageJss.addAll(jsPaths)
        FLog.d(TAG, "onPackageJsLoadCompleted $loadCompletedPackageJss")
    }

    /**
     * Accepts either a package name or a root. A trailing '/' also produces a second candidate
     * ending in '_', so 'sub/' is tried as both 'sub/' and 'sub_' against each package's name and
     * root. The first match in list order wins.
     */
    fun findPackageByNameOrRoot(nameOrRoot: String?): Package? {
        if (nameOrRoot.isNullOrBlank()) {
            return null
        }
        val nameOrRootFind = if (nameOrRoot.endsWith("/")) nameOrRoot.removeSuffix("/") + "_" else nameOrRoot
        FLog.d(TAG, "checkPreDownloadSubpackages nameOrRoot : $nameOrRoot ; nameOrRootFind : $nameOrRootFind")
        return getPackageList()?.find { it?.name == nameOrRoot || it?.root == nameOrRoot || it?.name == nameOrRootFind || it?.root == nameOrRootFind }
    }

    /**
     * Maps each package name to its page paths with the suffix removed. It is filled by
     * buildPageIndex and read by findPackageByPage.
     */
    private val pagesByPackage = hashMapOf<String, HashSet<String>>()
    /**
     * Set after the first build even when the list was null or empty, so the index is never
     * rebuilt later in this instance's life.
     */
    private var pagesInitialized = false
    /**
     * Passes every page of every package through replacePluginUrl, then strips one of .html,
     * .webview.js or .appservice.js, checked in that order. For example,
     * 'pages/a/index.webview.js' is indexed as 'pages/a/index'. Packages without a name are
     * skipped, and for two packages with the same name only the later one's pages remain.
     */
    private fun buildPageIndex() {
        val list = getPackageList()
        if (list != null && list.isNotEmpty()) {
            for (pkg in list) {
                val pkgPages = pkg?.pages
                if (pkgPages != null) {
                    val pages = hashSetOf<String>()
                    for (page in pkgPages) {
                        val finalPage = activity.mAppConfig.replacePluginUrl(page)
                        if (finalPage.endsWith(".html")) {
                            pages.add(finalPage.removeSuffix(".html"))
                        } else if (finalPage.endsWith(".webview.js")) {
                            pages.add(finalPage.removeSuffix(".webview.js"))
                        } else if (finalPage.endsWith(".appservice.js")) {
                            pages.add(finalPage.removeSuffix(".appservice.js"))
                        } else {
                            pages.add(finalPage)
                        }
                    }
                    pkg.name?.let {
                        pagesByPackage[it] = pages
                    }
                }
            }
        }
        pagesInitialized = true
    }

    /**
     * Strips the path with stripHtmlSuffix and looks for an indexed package whose pages contain
     * it. The map holds only names, so the matching Package is found by scanning the list again
     * for that name.
     */
    fun findPackageByPage(path: String?): Package? {
        val pagePath = path.stripHtmlSuffix()
        if (pagePath.isBlank()) {
            return null
        }
        if (!pagesInitialized) {
            buildPageIndex()
        }
        for ((pkgName, pages) in pagesByPackage) {
            if (pages.contains(pagePath)) {
                // The index only gets entries from a list that was non-null when it was built.
                for (pkg in getPackageList()!!) {
                    if (pkg?.name == pkgName) {
                        return pkg
                    }
                }
            }
        }
        return null
    }

    /**
     * Chooses the start page and loads its packages off the calling thread. Local applets return
     * at once without touching the callback. The same happens when neither a page package nor the
     * __APP__ package is found.
     */
    fun initPackages(callback: FinCallback<List<Package>>?) {
        if (getAppContext().isLocalApplet) {
            return
        }
        // Start page order: a non-blank pageURL from the start params wins, otherwise the
        // configured root path is used. For example, pageURL '/pages/home' becomes 'pages/home'
        // once the leading slash is removed.
        var path: String = getAppConfig().rootPath
        val startParams = getAppContext().startParams
        FLog.d(TAG, "initPackages startParams : $startParams")
        if (startParams != null) {
            val pageURL = startParams.pageURL
            if (!pageURL.isNullOrBlank()) {
                path = pageURL
            }
        }
        path = path.removePrefix("/")
        // When both are blank, the first page of the __APP__ package is used, so an app with pages
        // ['pages/index'] starts at 'pages/index'.
        if (path.isBlank()) {
            val appPackage = getAppPackage()
            if (appPackage != null) {
                val pages = appPackage.pages
                if (!pages.isNullOrEmpty()) {
                    path = pages[0] ?: ""
                }
            }
        }
        FLog.d(TAG, "initPackages path : $path")
        // pack only decides whether loading starts at all. getPackagesForPage finds the packages
        // again from the path.
        var pack = getAppPackage()
        if (!path.isBlank()) {
            val pagePackage = findPackageByPage(path)
            if (pagePackage != null) {
                pack = pagePackage
            }
        }
        FLog.d(TAG, "initPackages pack : $pack")
        if (pack == null) {
            return
        }
        doAsync {
            getPackagesForPage(path, object : FinCallback<List<Package>> {
                override fun onSuccess(result: List<Package>) {
                    callback?.onSuccess(result)
                    FLog.d(TAG, "initPackages getPackages onSuccess")
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    callback?.onError(errCode, errMsg)
                }

                override fun onProgress(state: Int, info: String?) {
                    callback?.onProgress(state, info)
                    // Each progress state goes to the caller and is also turned into a load event
                    // by reportSubpackageEvent.
                    reportSubpackageEvent(state, info)
                }
            })
        }
    }

    /**
     * The per-package directory that stream loading checks for unzipped content, keyed by store
     * name, framework version, app id and package name.
     */
    fun getUnzippedDirectory(packName: String?): File {
        return StorageUtil.getMiniAppStreamUnzipDirectory(activity, getAppInfo().finStoreConfig.storeName,
                getAppInfo().frameworkVersion, getAppInfo().appId, packName)
    }

    /**
     * The download staging directory for the same key. loadPackage and getGameEntryPackage rename
     * it onto the unzipped directory when its recorded SHA-256 matches the package's hash.
     */
    fun getDownloadDirectory(packName: String?): File {
        return StorageUtil.getMiniAppDownloadDirectory(activity, getAppInfo().finStoreConfig.storeName,
                getAppInfo().frameworkVersion, getAppInfo().appId, packName)
    }

    /**
     * Unlike the other directory helpers, this one replaces an empty framework version with
     * '0.0.0'.
     */
    fun getStreamLoadedDirectory(): File {
        return StorageUtil.getStreamLoadedDirectory(activity, getAppInfo().finStoreConfig.storeName,
                if (TextUtils.isEmpty(getAppInfo().frameworkVersion)) "0.0.0"
                else getAppInfo().frameworkVersion, getAppInfo().appId)
    }

    fun getMiniAppSourceDirectory(): File {
        return StorageUtil.getMiniAppSourceDirectory(activity,
                getAppInfo().finStoreConfig.storeName,
                getAppInfo().frameworkVersion,
                getAppInfo().appId)
    }

    /**
     * The zip sits in the package directory of app, or of the current app when app is null. Its
     * name is pack.filename, or '<name>.zip' when that is blank; for example, name 'sub1' with no
     * filename gives 'sub1.zip'.
     */
    fun getPackageFile(pack: Package,
                       app: FinAppInfo? = null): File {
        val packageDirectory = StorageUtil.getPackageDirectory(activity, app ?: getAppInfo())
        val fileName = pack.filename.let { if (it.isNullOrBlank()) pack.name + ".zip" else it }
        return File(packageDirectory, fileName)
    }

    fun hasUnzippedPackage(pack: Package): Boolean {
        return StorageUtil.isPackageUnzipped(activity, getAppInfo(), pack)
    }

    /**
     * Turns download and unzip progress states into load events: 101 is download start, 102
     * download done, 103 unzip start and 104 unzip done. Any other state, such as the 1 sent by
     * unzipAndLoadPackage, reports nothing.
     */
    private fun reportSubpackageEvent(state: Int, info: String?) {
        fun report(eventName: String, packageName: String, packageSize: Long? = null) {
            getAppletContainer().getAppletLoader().reportLoadEvent(eventName, packageName,
                    isSubpackage = true, extra = mapOf("packageSize" to packageSize))
        }
        when (state) {
            101 -> report("download_sub_package_start", info ?: "")
            102 -> {
                // Done states carry 'name&size', so 'sub1&20480' reports package 'sub1' with a
                // size of 20480 bytes.
                val packageName = info?.substringBefore("&") ?: ""
                val packageSize = info?.substringAfter("&")?.toLong()
                report("download_sub_package_done", packageName, packageSize)
            }
            103 -> report("unzip_sub_package_start", info ?: "")
            104 -> {
                val packageName = info?.substringBefore("&") ?: ""
                val packageSize = info?.substringAfter("&")?.toLong()
                report("unzip_sub_package_done", packageName, packageSize)
            }
        }
    }

    /**
     * Makes one package ready on disk and signals onSuccess with it. It is synchronized on this
     * instance, so callers such as the async work in initPackages and preDownloadSubpackages enter
     * it one at a time.
     */
    @Synchronized
    private fun loadPackage(
            pack: Package,
            callback: FinCallback<Package>
    ) {
        // Local-assets applets copy from the APK assets and local applets ask the host factory.
        // Neither path uses the downloader.
        if (getAppContext().isLocalAssetsApplet) {
            loadLocalAssetsPackage(pack, callback)
            return
        }
        if (getAppContext().isLocalApplet) {
            loadOfflinePackage(pack, callback)
            return
        }
        val packageFile = getPackageFile(pack)
        // Fast path: a zip on disk, no stream URL and an unzipped state mean nothing more is
        // needed. The MD5 is not checked here.
        if (packageFile.exists() && pack.ftpkgUrl.isNullOrEmpty() && hasUnzippedPackage(pack)) {
            callback.onSuccess(pack)
            return
        }

        // A stream URL with text flags the app as stream-loaded. This switches the download
        // decision below from MD5 checks to SHA-256 and directory checks.
        if (hasText(pack.ftpkgUrl)) {
            AppIdChecker.setStreamLoad(getAppInfo().appId, true)
        }
        var needDownloadPackage: Boolean

        val packageMd5 = pack.fileMd5
        val localFileMd5 = FileUtil.getFileMd5(packageFile)

        // hasPackageUnzip records whether stream content for this package is already in place.
        // appFtpkgSha256 is the hash recorded at the last stream load, and stays empty when there
        // is no record.
        var hasPackageUnzip = false
        var appFtpkgSha256: String? = ""
        // Stream content is only inspected when the package carries a SHA-256.
        if (pack.ftpkgSha256 != null) {
            val streamLoadedUnzippedInfo = StorageUtil.getStreamLoadedInfo(activity, getAppInfo().finStoreConfig.storeName, getAppInfo().frameworkVersion, pack.name ?: "", getAppInfo().appId)
            if (streamLoadedUnzippedInfo != null) {
                appFtpkgSha256 = streamLoadedUnzippedInfo.appFtpkgSha256
            }
            val packageDownload = getDownloadDirectory(pack.name)
            val packageUnzip = getUnzippedDirectory(pack.name)
            // A non-empty download directory is promoted to the unzip directory when the recorded
            // hash matches, and deleted when it does not. Without one, an existing unzip directory
            // counts as ready.
            if (packageDownload.exists() && packageDownload.length() > 0) {
                if (pack.ftpkgSha256 != appFtpkgSha256) {
                    packageDownload.delete()
                } else {
                    packageDownload.renameTo(packageUnzip)
                    hasPackageUnzip = true
                }
            } else if (packageUnzip.exists() && packageUnzip.length() > 0) {
                hasPackageUnzip = true
            }
            if (hasPackageUnzip) {
                // Tells AppIdChecker that stream content is ready as soon as it is found locally.
                AppIdChecker.onStreamPackageReady()
            }
        }

        // In stream mode, a download happens when nothing is unzipped, or when a non-blank
        // recorded hash differs from the package's; a blank record alone does not force one.
        // Otherwise the zip is fetched when it is missing, its MD5 is blank, or the MD5 differs,
        // for example expected 'a1' against local 'b2'.
        needDownloadPackage = if (AppIdChecker.isStreamLoad(getAppInfo().appId)) {
            (!hasPackageUnzip
                || pack.ftpkgSha256 != appFtpkgSha256 && !appFtpkgSha256.isNullOrBlank())
        }
        else {
            (!packageFile.exists()
                || localFileMd5.isNullOrBlank()
                || packageMd5 != localFileMd5)
        }
        FLog.d(TAG, "getPackage pack : $pack, needDownloadPackage : $needDownloadPackage")

        if (needDownloadPackage) {
            // Any zip already at the target path is removed before the downloader writes a new
            // one.
            val downDir = StorageUtil.getPackageFile(activity, getAppInfo(), pack)

            if (downDir != null && downDir.exists()) {
                downDir.delete() // 下载前把文件删了 符合预期
            }

            val mPackageName = pack.name ?: ""
            // Progress 101 carries only the package name. Progress 102 after the download adds '&'
            // and the downloaded file's length.
            callback.onProgress(101, mPackageName)

            getDownloader().downloadAppInfo(getAppInfo(), pack, object : FinSimpleCallback<File>() {
                override fun onSuccess(result: File) {
                    callback.onProgress(102, "$mPackageName&${result.length()}")

                    val file = getPackageFile(pack)
                    // In stream mode success is reported only when the unzipped directory already
                    // exists, an error otherwise. onStreamPackageReady is signalled either way.
                    if (AppIdChecker.isStreamLoad(getAppInfo().appId)) {
                        if (getUnzippedDirectory(pack.name).exists()) {
                            callback.onSuccess(pack)
                        } else {
                            callback.onError(9000, activity.getString(R.string.fin_applet_error_code_subpackage_file_not_exist))
                        }
                        AppIdChecker.onStreamPackageReady()
                    } else {
                        // Outside stream mode, the downloaded zip must be at getPackageFile's
                        // path. It is unzipped unless the package already counts as unzipped.
                        if (file.exists()) {
                            if (hasUnzippedPackage(pack)) {
                                callback.onSuccess(pack)
                            } else {
                                unzipAndLoadPackage(pack, file, callback)
                            }
                        } else {
                            callback.onError(9000, activity.getString(R.string.fin_applet_error_code_subpackage_file_not_exist))
                        }
                    }
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    callback.onError(errCode, errMsg)
                }
            })
        } else {
            // When no download is needed, success comes from existing stream content or an
            // unzipped package. Otherwise the valid local zip is unzipped.
            if (hasPackageUnzip) {
                callback.onSuccess(pack)
            } else if (hasUnzippedPackage(pack)) {
                callback.onSuccess(pack)
            } else {
                unzipAndLoadPackage(pack, packageFile, callback)
            }
        }
    }

    /**
     * Returns through the callback the packages a page needs, in load order. Games go through
     * getGameEntryPackage whatever the path is. A blank path, or a page found in no package's page
     * list, fails with 13001.
     */
    @Synchronized
    fun getPackagesForPage(path: String?, callback: FinCallback<List<Package>>) {
        FLog.d(TAG, "getPackages path : $path isGame=${getAppletContainer().isGame}")
        if (getAppletContainer().isGame) {
            getGameEntryPackage(callback)
            return
        }
        if (path.isNullOrBlank()) {
            callback.onError(13001, activity.getString(R.string.fin_applet_page_not_found_notice).orDefault())
            return
        }
        val sourceDir = getMiniAppSourceDirectory()
        if (hasPackages()) {
            val startPagePackage = findPackageByPage(path)
            if (startPagePackage == null) {
                callback.onError(13001, activity.getString(R.string.fin_applet_page_not_found_notice).orDefault())
                return
            }
            val isAppPackage = isAppPackage(startPagePackage)
            val isIndependentPackage = startPagePackage.independent ?: false
            FLog.d(TAG, "getPackages isAppPackage=$isAppPackage independent=$isIndependentPackage")
            // The __APP__ package and independent packages load on their own, giving a one-element
            // list.
            if (isAppPackage || isIndependentPackage) {
                loadPackage(startPagePackage, object : FinCallback<Package> {
                    override fun onSuccess(result: Package?) {
                        callback.onSuccess(listOf(startPagePackage))
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        callback.onError(errCode, errMsg)
                    }

                    override fun onProgress(state: Int, info: String?) {
                        callback.onProgress(state, info)
                    }
                })
            } else {
                // A normal subpackage needs __APP__ first. __APP__ is loaded, then the page's
                // package, and the result is the list [__APP__, page package]. An error in either
                // step ends the chain with that error.
                val appPackage = getAppPackage()
                if (appPackage == null) {
                    callback.onError(13001, activity.getString(R.string.fin_applet_page_not_found_notice).orDefault())
                    return
                }
                loadPackage(appPackage, object : FinCallback<Package> {
                    override fun onSuccess(result: Package?) {
                        loadPackage(startPagePackage, object : FinCallback<Package> {
                            override fun onSuccess(result: Package?) {
                                val list = mutableListOf<Package>()
                                list.add(appPackage)
                                list.add(startPagePackage)
                                callback.onSuccess(list)
                            }

                            override fun onError(errCode: Int, errMsg: String?) {
                                callback.onError(errCode, errMsg)
                            }

                            override fun onProgress(state: Int, info: String?) {
                                callback.onProgress(state, info)
                            }
                        })
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        callback.onError(errCode, errMsg)
                    }

                    override fun onProgress(state: Int, info: String?) {
                        callback.onProgress(state, info)
                    }
                })
            }
        } else {
            // Without a package list the applet is a single source tree. The page only has to
            // exist as a file under the source directory, and success carries an empty list.
            val startPageFile = File(sourceDir, path)
            if (!startPageFile.exists()) {
                callback.onError(13001, activity.getString(R.string.fin_applet_page_not_found_notice).orDefault())
            } else {
                callback.onSuccess(emptyList())
            }
        }
    }

    /**
     * Takes the first __APP__ package as the game's entry. Start params only change what is
     * logged, since both branches pick the same package. A missing package list fails with -1 and
     * a missing __APP__ fails with -3.
     */
    private fun getGameEntryPackage(callback: FinCallback<List<Package>>) {
        if (!getAppletContainer().isGame) {
            return
        }

        val packages = getPackageList()
        if (packages.isNullOrEmpty()) {
            callback.onError(-1, activity.getString(R.string.fin_game_no_packages))
            return
        }
        var mainPkg: Package? = null
        val startParams = getAppContext().startParams
        FLog.d(TAG, "getGameEntryPackage startParams=$startParams")
        if (startParams != null) {
            FLog.d(TAG, "getGameEntryPackage path=${startParams.pageURL} packages.size=${getPackageList()!!.size}")
            for (pkg in getPackageList()!!) {
                if (pkg == null) {
                    continue
                }
                FLog.d(TAG, "getGameEntryPackage pkg=$pkg")
                if (pkg.name == "__APP__") {
                    mainPkg = pkg
                    break
                }
            }
        } else {
            mainPkg = getPackageList()!!.firstOrNull { it?.name == "__APP__" }
        }
        FLog.d(TAG, "getGameEntryPackage mainPkg=$mainPkg")
        if (mainPkg == null) {
            callback.onError(-3, activity.getString(R.string.fin_game_no_entry_package))
            return
        }
        mainPkg?.let { pkg ->
            val unzippedDirectory = getUnzippedDirectory(pkg.name)
            // Stream shortcut: an existing unzipped directory plus a stream URL is accepted at
            // once. A pending download directory is first promoted when its recorded SHA-256
            // matches, or deleted when it differs; with no record, nothing is touched.
            if (unzippedDirectory.exists() && hasText(pkg.ftpkgUrl)) {
                val streamLoadedUnzippedInfo = StorageUtil.getStreamLoadedInfo(activity, getAppInfo().finStoreConfig.storeName, getAppInfo().frameworkVersion, pkg.name ?: "", getAppInfo().appId)
                val packageDownload = getDownloadDirectory(pkg.name)
                val aintFileExist = streamLoadedUnzippedInfo != null
                if (aintFileExist && packageDownload.exists() && packageDownload.length() > 0) {
                    if (pkg.ftpkgSha256 == streamLoadedUnzippedInfo!!.appFtpkgSha256) {
                        packageDownload.renameTo(unzippedDirectory)
                    }
                    else {
                        packageDownload.delete()
                    }
                }
                AppIdChecker.onStreamPackageReady()
                AppIdChecker.setStreamLoad(getAppInfo().appId, true)
                callback.onSuccess(listOf(pkg))
                return
            }
            val packageDirectory = StorageUtil.getPackageDirectory(activity, getAppInfo())
            // The non-stream path needs pack.filename, and the !! throws when it is null.
            val packageFile = File(packageDirectory, pkg.filename!!)
            val miniAppSourceDir = File(getAppConfig().getMiniAppSourcePath(activity))
            // The source directory is deleted recursively before either unzip below writes into
            // it.
            miniAppSourceDir.deleteRecursively()
            // A local zip is reused only when its MD5 matches and there is no stream URL.
            // Otherwise it is deleted and downloaded again.
            if (packageFile.exists() && pkg.fileMd5 == FileUtil.getFileMd5(packageFile)
                    && (pkg.ftpkgUrl == null || pkg.ftpkgUrl!!.isEmpty())) {
                unzipPackage(pkg, packageFile, miniAppSourceDir, null, null, object : FinCallback<Any> {
                    override fun onSuccess(result: Any?) {
                        FLog.d(TAG, "getGameEntryPackage unzip onSuccess result=$result")
                        callback.onSuccess(listOf(pkg))
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        FLog.d(TAG, "getGameEntryPackage unzip onError($errCode, $errMsg)")
                        callback.onError(errCode, errMsg)
                    }

                    override fun onProgress(state: Int, info: String?) {
                        callback.onProgress(state, info)
                    }
                })
            } else {
                if (packageFile.exists()) {
                    packageFile.delete()
                }
                getDownloader().downloadAppInfo(getAppInfo(), pkg, object : FinSimpleCallback<File>() {
                    override fun onSuccess(result: File) {
                        FLog.d(TAG, "getGameEntryPackage download onSuccess result=$result")
                        // After a download, stream mode expects the unzipped directory to exist
                        // already. Otherwise the downloaded file is unzipped into the emptied
                        // source directory.
                        if (AppIdChecker.isStreamLoad(getAppInfo().appId)) {
                            if (getUnzippedDirectory(pkg.name).exists()) {
                                callback.onSuccess(listOf(pkg))
                            } else {
                                callback.onError(9000, activity.getString(R.string.fin_applet_error_code_subpackage_file_not_exist))
                            }
                        }
                        else {
                            unzipPackage(pkg, result, miniAppSourceDir, null, null, object : FinCallback<Any> {
                                override fun onSuccess(result: Any?) {
                                    FLog.d(TAG, "getGameEntryPackage download unzip onSuccess result=$result")
                                    callback.onSuccess(listOf(pkg))
                                }

                                override fun onError(errCode: Int, errMsg: String?) {
                                    FLog.d(TAG, "getGameEntryPackage download unzip onError($errCode, $errMsg)")
                                    callback.onError(errCode, errMsg)
                                }

                                override fun onProgress(state: Int, info: String?) {
                                    callback.onProgress(state, info)
                                }
                            })
                        }
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        FLog.d(TAG, "getGameEntryPackage download onError($errCode, $errMsg)")
                        callback.onError(errCode, errMsg)
                    }

                    override fun onProgress(state: Int, info: String?) {
                        callback.onProgress(state, info)
                    }
                })
            }
        }
    }

    /**
     * True only when every path in jsPaths has been reported complete. Null or empty input gives
     * false.
     */
    fun isPackageJsLoaded(jsPaths: List<String>?): Boolean {
        if (jsPaths.isNullOrEmpty()) {
            return false
        }
        return loadCompletedPackageJss.containsAll(jsPaths)
    }

    /**
     * Pre-downloads the packages named by the preload rule that matches options, off the calling
     * thread. Nothing happens when there is no package list, no rule matches, or the rule lists no
     * packages.
     */
    fun preDownloadSubpackages(options: String?) {
        FLog.d(TAG, "checkPreDownloadSubpackages $options")
        if (!hasPackages()) {
            return
        }
        val preloadRuleItem = getAppConfig().getPreloadRuleItem(options)
        FLog.d(TAG, "checkPreDownloadSubpackages preloadRuleItem : $preloadRuleItem")
        if (preloadRuleItem == null) return
        val packages = preloadRuleItem.packages
        FLog.d(TAG, "checkPreDownloadSubpackages packages : $packages")
        if (packages.isNullOrEmpty()) return
        // Despite its name, showToast only logs the message on the UI thread.
        fun showToast(msg: String) {
            activity.runOnUiThread {
                FLog.d(TAG, msg)
            }
        }
        showToast(preloadRuleItem.packages.joinToString(", "))
        val needDownloadPackages = mutableListOf<String>()
        val preDownloadPackages = mutableListOf<Package>()
        // Each rule entry is resolved by name or root. Unresolved entries are counted as failures
        // later, and resolved ones are loaded.
        packages.forEach {
            val findPackage = findPackageByNameOrRoot(it)
            if (findPackage == null) {
                needDownloadPackages.add(it)
            }
            if (findPackage != null) {
                preDownloadPackages.add(findPackage)
            }
        }
        FLog.d(TAG, "checkPreDownloadSubpackages preDownloadPackages : $preDownloadPackages")
        // A rule that requires 'wifi' stops here when the device is not on Wi-Fi. Other network
        // values are not checked in this method.
        if (preloadRuleItem.network == "wifi" && !AndroidSystemInfo.isWifi(activity)) {
            FLog.d(TAG, "checkPreDownloadSubpackages current network is not WiFi")
            showToast("fail: network type does not match, '${AndroidSystemInfo.getNetworkType(activity) ?: "none"}' !== 'wifi'")
            return
        }
        // Completion is counted against the number of rule entries. Each unresolved entry and each
        // loadPackage result adds one.
        val totalPackageCount = packages.size
        val allSuccessDownloadList=mutableListOf<String>()
        val allErrorDownloadList=mutableListOf<String>()
        // When the count reaches the total, each rule entry is classed again: success when its
        // resolved package's name is in the success list, failure otherwise. For example, rule
        // ['a', 'b/'] where only 'a' resolves and loads logs 'a success' and 'b/ fail'.
        val notifyDownloadState:(packName:String,isSuccess:Boolean)->Unit={packName,isSuccess->
            if(isSuccess){
                allSuccessDownloadList.add(packName)
            }else {
                allErrorDownloadList.add(packName)
            }
            val totalDownloadListSize = allSuccessDownloadList.size + allErrorDownloadList.size
            if (totalDownloadListSize >= totalPackageCount) {
                val allSuccessDownloadList2=mutableListOf<String>()
                val allErrorDownloadList2=mutableListOf<String>()
                packages.forEach {
                    val findPackage = findPackageByNameOrRoot(it)
                    if (findPackage != null) {
                        if (allSuccessDownloadList.contains(findPackage.name)) {
                            allSuccessDownloadList2.add(it)
                        }
                        else {
                            allErrorDownloadList2.add(it)
                        }
                    }
                    else {
                        allErrorDownloadList2.add(it)
                    }
                }
                if (allSuccessDownloadList2.isNotEmpty()) {
                    val allSuccessDownloadText=allSuccessDownloadList2.joinToString(", ")
                    showToast("${allSuccessDownloadText} success")
                }
                if (allErrorDownloadList2.isNotEmpty()) {
                    val allErrorDownloadText=allErrorDownloadList2.joinToString(", ")
                    showToast("${allErrorDownloadText} fail")
                }
            }

        }
        // Unresolved names are counted first. Each resolved package then goes through loadPackage,
        // whose checks on existing files decide whether a download happens.
        doAsync {
            needDownloadPackages.forEach {
                notifyDownloadState(it,false)
            }
            preDownloadPackages.forEach { pack ->
                val packageName=pack.name.orEmpty()
                loadPackage(pack,object : FinSimpleCallback<Package>() {
                    override fun onSuccess(result: Package) {
                        notifyDownloadState(packageName,true)
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        notifyDownloadState(packageName,false)
                    }
                })
            }
        }
    }

    /**
     * Unzips sourceFile into targetDir and, on success, creates a marker file named by
     * StorageUtil.getZipFileName(pack). Progress 103 carries the package name and 104 carries
     * 'name&zipLength'. Any failure becomes error 13005, and the listener's message is only
     * logged.
     */
    private fun unzipPackage(
            pack: Package,
            sourceFile: File,
            targetDir: File,
            markAsUnzippedFiles: Map<String, String>?,
            retainOldFiles: List<String>?,
            callback: FinCallback<Any>
    ) {
        val packName = pack.name.orEmpty()
        callback.onProgress(103, packName)

        val sourceFileName = sourceFile.name
        // The zip password is pack.password, with a default of the MD5 of 'miniprogram' followed
        // by the app id.
        ZipUtil.unzipFile(sourceFile.absolutePath, targetDir.absolutePath, pack.password.orDefault(MD5Utils.getMD5String("miniprogram" + getAppInfo().appId)), markAsUnzippedFiles, retainOldFiles, object : UnzipListener {
            override fun onSuccess() {
                FLog.d(TAG, "unzipFile onSuccess $sourceFileName")

                // 解压已成功，生成文件标志解压已完成
                File(targetDir, StorageUtil.getZipFileName(pack)).createNewFile()

                callback.onProgress(104, "$packName&${sourceFile.length()}")
                callback.onSuccess(null)
            }

            override fun onFailure(message: String?) {
                FLog.d(TAG, "unzipFile onFailure $sourceFileName : $message")
                callback.onError(13005, activity.getString(R.string.fin_applet_error_code_subpackage_unzip_failed))
            }
        })
    }

    /**
     * Loads several bundled packages and calls onResult once every one has finished. Each package
     * counts once whether it succeeded or failed, and onResult is called with true when the count
     * reaches the list size.
     */
    fun loadLocalAssetsPackages(packages: List<Package>, onResult: (isSuccess: Boolean, errCode: Int?, errMsg: String?) -> Unit) {
        val size = packages.size
        var loadCount = 0
        val checkLoadCount = {
            loadCount++
            if (loadCount == size) {
                onResult(true, null, null)
            }
        }
        packages.forEach { pack: Package ->
            loadLocalAssetsPackage(pack, object : FinCallback<Package> {
                override fun onError(errCode: Int, errMsg: String?) {
                    FLog.e(TAG, "getLocalAssetsPackage onError $errCode, $errMsg")
                    checkLoadCount()
                }

                override fun onSuccess(result: Package?) {
                    FLog.d(TAG, "getLocalAssetsPackage onSuccess $result")
                    checkLoadCount()
                }

                override fun onProgress(state: Int, info: String?) {
                    FLog.d(TAG, "getLocalAssetsPackage onProgress $state, $info")
                }
            })
        }
    }

    /**
     * Reuses an already unzipped package. Otherwise it copies '<name>.zip' from the APK assets to
     * the package file path when no file is there yet, then unzips it. A failed copy ends with
     * error 13020.
     */
    private fun loadLocalAssetsPackage(pack: Package, callback: FinCallback<Package>) {
        if (hasUnzippedPackage(pack)) {
            callback.onSuccess(pack)
        } else {
            val downDir = getPackageFile(pack)
            if (!downDir.exists()) {
                try {
                    FileUtil.copyStreamToFile(activity.assets.open(pack.name + ".zip"), downDir.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError(13020, activity.getString(R.string.fin_applet_error_code_get_local_subpackage_file_failed))
                    return
                }
            }
            unzipAndLoadPackage(pack, downDir, callback)
        }
    }

    /**
     * Unzips a package into the shared source directory, where several packages sit side by side.
     * Progress state 1 is sent first. retainOldFiles is filled from markers of earlier unzips: any
     * marker adds the view HTML files, and a marker from __APP__ or an independent package also
     * adds common.app.js, pageframe.js and webview.app.js.
     */
    private fun unzipAndLoadPackage(pack: Package, downDir: File, callback: FinCallback<Package>) {
        callback.onProgress(1, "unzipPackageSyncWithoutDuplicate start")
        val retainOldFiles = mutableListOf<String>()
        val miniAppSourceDir = getMiniAppSourceDirectory()
        if (!isUnzipInfoAbsent(miniAppSourceDir)) {
            retainOldFiles.add("view-lazy.html")
            retainOldFiles.add("view.html")
        }
        if (!needsUnpack(miniAppSourceDir)) {
            retainOldFiles.add("common.app.js")
            retainOldFiles.add("pageframe.js")
            retainOldFiles.add("webview.app.js")
        }
        // The entry names that every package shares are paired with names carrying this package's
        // prefix, for example for package 'sub1' 'appservice.app.js' with
        // 'sub1_appservice.app.js', and passed to ZipUtil.
        val markAsUnzippedFiles = mapOf("__subPackageConfig.json" to pack.getSubPackageConfigJsonFileName(),
                "appservice.app.js" to pack.getAppServiceAppJsFileName())
        unzipPackage(pack, downDir, miniAppSourceDir, markAsUnzippedFiles, retainOldFiles, object : FinCallback<Any> {
            override fun onSuccess(result: Any?) {
                callback.onSuccess(pack)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                callback.onError(errCode, errMsg)
            }

            override fun onProgress(state: Int, info: String?) {
                callback.onProgress(state, info)
            }
        })
    }

    /**
     * Offline applets first reuse unzipped content, then unzip an existing zip, and otherwise ask
     * the host's package factory for the file. error uses a generic download-failed message when
     * none is given.
     */
    private fun loadOfflinePackage(pack: Package, callback: FinCallback<Package>) {
        val error = { errorCode: Int, errorMessage: String? ->
            val msg = errorMessage
                    ?: activity.getString(R.string.fin_applet_error_code_download_applet_subpackage_failed).orDefault()
            callback.onError(errorCode, msg)
        }
        // The factory's result is checked for null and then verified. Each failure, including the
        // factory's own onError, retries while retryIfError allows it and the factory's recorded
        // count for this package is below 3. The count is removed once the attempt ends in success
        // or a final error.
        fun getPackAndUnzipFromHost(downDir: File) {
            localPackageFactory?.apply {
                val callbackImpl = object : FinCallback<File?> {
                    override fun onSuccess(result: File?) {
                        if (result == null) {
                            logOfflinePackage("从宿主应用获取的分包文件为null")
                            if (retryIfError() && getPackageRetryCount(pack) < 3) {
                                recordPackageRetryCount(pack)
                                getPackAndUnzipFromHost(downDir)
                            } else {
                                error(13019, activity.getString(R.string.fin_applet_error_code_get_subpackage_from_host_null))
                                removePackageRetryCount(pack)
                            }
                            return
                        }
                        this@apply.verifyPackageFile(pack, result).apply {
                            if (success.isFalse()) {
                                logOfflinePackage("从宿主应用获取的分包文件验证失败")
                                if (retryIfError() && getPackageRetryCount(pack) < 3) {
                                    recordPackageRetryCount(pack)
                                    getPackAndUnzipFromHost(downDir)
                                } else {
                                    error(errCode, errMsg)
                                    removePackageRetryCount(pack)
                                }
                                return
                            }
                        }
                        logOfflinePackage( "从宿主应用获取分包文件成功，开始解压并加载")
                        // The host's file is copied over the package file path, replacing any
                        // existing file, and unzipped from there.
                        result.copyTo(downDir, true)
                        unzipAndLoadPackage(pack, downDir, callback)
                        removePackageRetryCount(pack)
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        logOfflinePackage("宿主应用执行error回调：$errMsg")
                        if (retryIfError() && getPackageRetryCount(pack) < 3) {
                            recordPackageRetryCount(pack)
                            getPackAndUnzipFromHost(downDir)
                        } else {
                            error(errCode, errMsg)
                            removePackageRetryCount(pack)
                        }
                    }

                    override fun onProgress(state: Int, info: String?) {
                    }
                }
                this.getPackageFile(activity, getAppInfo(), pack, callbackImpl)
            }
        }
        logOfflinePackage( "尝试获取分包：${pack.filename}")
        if (hasUnzippedPackage(pack)) {
            logOfflinePackage( "分包文件解压后的目录及相关文件已存在，开始加载")
            callback.onSuccess(pack)
        } else {
            logOfflinePackage( "分包文件解压后的目录及相关文件不存在，开始检查分包文件")
            val downDir = getPackageFile(pack)
            if (downDir.exists()) {
                logOfflinePackage("分包文件已存在，开始解压并加载")
                unzipAndLoadPackage(pack, downDir, callback)
            } else {
                logOfflinePackage("分包文件不存在，开始从宿主应用获取")
                if (localPackageFactory == null) {
                    logOfflinePackage("宿主应用分包工厂类实例化失败，错误")
                    error(13018, activity.getString(R.string.fin_applet_error_code_no_package_factory))
                }
                getPackAndUnzipFromHost(downDir)
            }
        }
    }

    /**
     * Prepares the game subpackage whose root equals moduleName and reports its entry through
     * callback. The entry is an existing or freshly downloaded stream directory, or the file at
     * root inside the source directory after unzipping. The returned info says how it was found;
     * with no matching root it stays (0, 0) and the callback is never called.
     */
    fun loadGameSubpackage(moduleName: String, callback: FinCallback<File>): GameSubpackageTaskInfo {
        // Unzips into the source directory and reports the file at pack.root inside it. pack.root
        // must not be null.
        val unzip = { pack: Package, downDir: File, miniAppSourceDir: File ->
            val entryFile = File(miniAppSourceDir, pack.root!!)
            FLog.d(TAG, "getGameSubpackage doUnzip entryFile=${entryFile.absolutePath}")
            unzipPackage(pack, downDir, miniAppSourceDir, null, null, object : FinCallback<Any> {
                override fun onSuccess(result: Any?) {
                    callback.onSuccess(entryFile)
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    callback.onError(errCode, errMsg)
                }

                override fun onProgress(state: Int, info: String?) {
                    callback.onProgress(state, info)
                }
            })
        }
        var taskInfo = GameSubpackageTaskInfo(0, 0)
        // When several packages share the root, each one is processed and the info of the last one
        // is returned.
        getPackageList()?.forEach { pack ->
            if (pack?.root == moduleName) {
                val packageDirectory = StorageUtil.getPackageDirectory(activity, getAppInfo())
                val packageFile = File(packageDirectory, pack.filename!!)
                val miniAppSourceDir = File(getAppConfig().getMiniAppSourcePath(activity))

                val packageUnzip = getUnzippedDirectory(pack.name)
                // Stream content that is already unzipped is used as it is, with a recorded size
                // of 0.
                if (hasText(pack.ftpkgUrl) && packageUnzip.exists()) {
                    callback.onSuccess(packageUnzip)
                    taskInfo = GameSubpackageTaskInfo(1, 0)
                }
                else
                if (packageFile.exists() && (pack.ftpkgUrl == null || pack.ftpkgUrl!!.isEmpty())) {
                    // A local zip without a stream URL is unzipped directly, and its length is
                    // recorded as an Int.
                    unzip(pack, packageFile, miniAppSourceDir)
                    taskInfo = GameSubpackageTaskInfo(1, packageFile.length().toInt())
                } else {
                    // Anything else is downloaded. The info (2, 0) is set before the download
                    // finishes.
                    getDownloader().downloadAppInfo(getAppInfo(), pack, object : FinCallback<File> {
                        override fun onSuccess(result: File?) {
                            if (AppIdChecker.isStreamLoad(getAppInfo().appId)) {
                                val unzippedDirectory = getUnzippedDirectory(pack.name)
                                if (unzippedDirectory.exists()) {
                                    callback.onSuccess(unzippedDirectory)
                                } else {
                                    callback.onError(9000, activity.getString(R.string.fin_applet_error_code_subpackage_file_not_exist))
                                }
                            }
                            else {
                                unzip(pack, result!!, miniAppSourceDir)
                            }
                        }

                        override fun onError(errCode: Int, errMsg: String?) {
                            callback.onError(errCode, errMsg)
                        }

                        override fun onProgress(state: Int, info: String?) {
                            callback.onProgress(state, info)
                        }
                    })
                    taskInfo = GameSubpackageTaskInfo(2, 0)
                }
            }
        }
        return taskInfo
    }

    /**
     * Result of loadGameSubpackage. from is 0, 1 or 2 as set there, and localZipSize is non-zero
     * only when a local zip is unzipped.
     */
    data class GameSubpackageTaskInfo(
            var from: Int, // 0 - 未找到，1 - 本地已有，2 - 下载
            var localZipSize: Int // 本地分包文件大小
    ) {
        companion object
    }

    companion object {
        private const val TAG = "PackageManager"

        /**
         * The shared config entry name, the same key that unzipAndLoadPackage pairs with a
         * per-package name.
         */
        fun getSubPackageConfigName(): String {
            return "__subPackageConfig.json"
        }

        /**
         * Returns false as soon as any entry in sourceDir has 'finUnZippedPackInfo' together with
         * '__APP__' or 'independent' in its name. A directory that cannot be listed returns null
         * from list() and gives true.
         */
        fun needsUnpack(sourceDir: File): Boolean {
            sourceDir.list()?.forEach {
                if (it.contains("finUnZippedPackInfo") && (it.contains("__APP__") ||
                        it.contains("independent"))) {
                    return false // 无需解压
                }
            }
            return true // 需要解压
        }

        /**
         * True when no entry name contains 'finUnZippedPackInfo'. A directory that cannot be
         * listed also gives true.
         */
        fun isUnzipInfoAbsent(sourceDir: File): Boolean {
            sourceDir.list()?.forEach {
                if (it.contains("finUnZippedPackInfo")) {
                    return false
                }
            }
            return true
        }

        /**
         * Both names put the package name and '_' in front of the shared file name, so each
         * package name gets its own file.
         */
        fun Package.getAppServiceAppJsFileName(): String {
            return "${name}_appservice.app.js"
        }

        fun Package.getSubPackageConfigJsonFileName(): String {
            return "${name}_subPackageConfig.json"
        }
    }
}
