// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils;

import android.content.Context;

import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.model.FinAppUnzippedInfo;
import com.syvonix.lib.applet.rest.model.Package;

import java.io.File;

/**
 * Where the runtime keeps its files (under the app's files folder): per applet store the framework, each
 * applet's archives and unzipped sources, and what was unzipped from which package.
 */
public class StorageUtil {
    private static final String STORAGE_NAME = "finapplet";
    public static final String PACKAGE_SUFFIX = ".zip";
    public static final String PACKAGE_FILE_SUFFIX = ".ftpkg";
    public static final String STREAMPACKAGE_FILE_SUFFIX = ".stream";
    private static final String UNZIP_FLAG = ".unzipped";

    public static String getStorageName() {
        return STORAGE_NAME;
    }

    public static String getStorageRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + STORAGE_NAME;
    }

    private static String path(Context context, String... parts) {
        StringBuilder sb = new StringBuilder(getStorageRootPath(context));
        for (String part : parts) {
            sb.append('/').append(part == null || part.isEmpty() ? "_" : part);
        }
        return sb.append('/').toString();
    }

    private static File dir(String path) {
        File file = new File(path);
        file.mkdirs();
        return file;
    }

    /** Makes the applet's folders. */
    public static void init(Context context, String storeName, String appId) {
        dir(getAppletDir(context, storeName, appId));
    }

    public static String getUnzipFlagName() {
        return UNZIP_FLAG;
    }

    public static String soFile(Context context, String libraryName) {
        return context.getApplicationInfo().nativeLibraryDir + "/" + libraryName;
    }

    public static String getFrameworkDir(Context context, String storeName) {
        return path(context, storeName, "framework");
    }

    public static File getFrameworkDir(Context context, String storeName, String frameworkVersion) {
        return new File(path(context, storeName, "framework", frameworkVersion));
    }

    public static File getFrameworkFile(Context context, String storeName, String version) {
        return dir(getFrameworkDir(context, storeName, version).getPath());
    }

    public static File getFrameworkFileForDelete(Context context, String storeName, String version) {
        return getFrameworkDir(context, storeName, version);
    }

    public static File getFrameworkInfoFile(Context context, String storeName) {
        return new File(getFrameworkDir(context, storeName), "framework.json");
    }

    public static File getFtpkgFile(Context context, String storeName) {
        return new File(getFrameworkDir(context, storeName), "framework" + PACKAGE_FILE_SUFFIX + ".json");
    }

    public static File getStreamFrameworkFile(Context context, String storeName, String version) {
        return new File(getFrameworkDir(context, storeName, version), "framework" + STREAMPACKAGE_FILE_SUFFIX);
    }

    public static File getStreamFrameworkDownloadingFile(Context context, String storeName, String version) {
        return new File(getFrameworkDir(context, storeName, version), "framework" + STREAMPACKAGE_FILE_SUFFIX + ".tmp");
    }

    public static File getServiceHtmlFile(Context context, String storeName, String frameworkVersion) {
        return new File(getFrameworkDir(context, storeName, frameworkVersion), "service.html");
    }

    public static boolean isFrameworkUnzipped(Context context, String storeName, String version) {
        return new File(getFrameworkDir(context, storeName, version), UNZIP_FLAG).exists();
    }

    public static boolean isFrameworkDownloaded(Context context, String storeName, String version) {
        return isFrameworkUnzipped(context, storeName, version);
    }

    public static boolean isFrameworkExist(Context context, String storeName, String version) {
        return new File(getFrameworkDir(context, storeName, version), "service.html").exists();
    }

    /** The framework and the applet are both on disk. */
    public static boolean isFrameworkReady(Context context, String frameworkPath, String appletPath) {
        return new File(frameworkPath).exists() && new File(appletPath).exists();
    }

    public static String getAppletDir(Context context, String storeName, String appId) {
        return path(context, storeName, "applet", appId);
    }

    public static File getAppletDir(Context context, String storeName, String frameworkVersion, String appId) {
        return dir(path(context, storeName, "applet", appId, frameworkVersion));
    }

    public static String getFrameworkAppletDir(Context context, String storeName, String frameworkVersion, String appId) {
        return path(context, storeName, "framework", frameworkVersion, appId);
    }

    public static File getAppArchiveDir(Context context, String storeName, String appId) {
        return new File(path(context, storeName, "archive", appId));
    }

    public static String getArchivePath(Context context, String storeName, String appId, String appType,
                                        String appVersion, String fileMd5) {
        return getAppArchiveDir(context, storeName, appId).getPath() + "/" + appType + "-" + appVersion + "-" + fileMd5 + PACKAGE_SUFFIX;
    }

    public static String getAppletArchiveDirPath(Context context, FinAppInfo appInfo) {
        return getAppArchiveDir(context, appInfo.getFinStoreConfig().getStoreName(), appInfo.getAppId()).getPath() + "/";
    }

    public static File getDestPath(Context context, String storeName, String frameworkVersion, String appId) {
        return getMiniAppSourceDir(context, storeName, frameworkVersion, appId);
    }

    public static File getMiniAppSourceDir(Context context, String storeName, String frameworkVersion, String appId) {
        return new File(path(context, storeName, "applet", appId, frameworkVersion, "source"));
    }

    public static File getMiniAppSourceDirectory(Context context, String storeName, String frameworkVersion, String appId) {
        return dir(getMiniAppSourceDir(context, storeName, frameworkVersion, appId).getPath());
    }

    public static File getMiniAppDownloadDirectory(Context context, String storeName, String frameworkVersion,
                                                   String appId, String packName) {
        return dir(path(context, storeName, "applet", appId, frameworkVersion, "download", packName));
    }

    public static File getMiniAppStreamUnzipDirectory(Context context, String storeName, String frameworkVersion,
                                                      String appId, String packName) {
        return dir(path(context, storeName, "applet", appId, frameworkVersion, "stream", packName));
    }

    public static File getStreamLoadedDirectory(Context context, String storeName, String frameworkVersion, String appId) {
        return dir(path(context, storeName, "applet", appId, frameworkVersion, "stream"));
    }

    public static File getStreamLoadPath(Context context, String storeName, String version, String appId) {
        return new File(path(context, storeName, "applet", appId, version, "stream") + appId + STREAMPACKAGE_FILE_SUFFIX);
    }

    public static File getStreamPackageFile(Context context, String storeName, String version, String appId) {
        return getStreamLoadPath(context, storeName, version, appId);
    }

    public static FinAppUnzippedInfo getStreamLoadedInfo(Context context, String storeName, String frameworkVersion,
                                                         String packName, String appId) {
        return read(new File(getStreamLoadedDirectory(context, storeName, frameworkVersion, appId), packName + ".json"));
    }

    public static File getPackageDirectory(Context context, FinAppInfo appInfo) {
        return getMiniAppSourceDirectory(context, appInfo.getFinStoreConfig().getStoreName(),
                appInfo.getFrameworkVersion(), appInfo.getAppId());
    }

    public static File getPackageFile(Context context, FinAppInfo appInfo, Package pack) {
        return new File(getPackageDirectory(context, appInfo), pack.getName() + PACKAGE_SUFFIX);
    }

    public static String getZipFileName(Package pack) {
        return pack.getName() + UNZIP_FLAG;
    }

    public static boolean isPackageUnzipped(Context context, FinAppInfo appInfo, Package pack) {
        return new File(getPackageDirectory(context, appInfo), getZipFileName(pack)).exists();
    }

    public static File getSubpackageFile(Context context, String storeName, String frameworkVersion, String appId, Package pack) {
        return getSubpackageFileByName(context, storeName, frameworkVersion, appId, pack.getName());
    }

    public static File getSubpackageFileByName(Context context, String storeName, String frameworkVersion, String appId, String name) {
        return new File(dir(path(context, storeName, "applet", appId, frameworkVersion, "subpackage")), name + PACKAGE_SUFFIX);
    }

    public static File getAppInfoSubpackageFile(Context context, String storeName, String frameworkVersion, String appId, String name) {
        return new File(getSubpackageFileByName(context, storeName, frameworkVersion, appId, name).getPath() + ".json");
    }

    private static File unzippedInfoFile(Context context, String storeName, String frameworkVersion, String appId) {
        return new File(path(context, storeName, "applet", appId, frameworkVersion), "unzipped.json");
    }

    private static FinAppUnzippedInfo read(File file) {
        if (!file.exists()) return null;
        try {
            return com.syvonix.lib.applet.modules.common.GSonKt.gSon().fromJson(FileUtil.readContent(file), FinAppUnzippedInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void write(File file, Object info) {
        file.getParentFile().mkdirs();
        FileUtil.writeString(file, com.syvonix.lib.applet.modules.common.GSonKt.gSon().toJson(info));
    }

    public static FinAppUnzippedInfo getUnzippedInfo(Context context, String storeName, String frameworkVersion, String appId) {
        return read(unzippedInfoFile(context, storeName, frameworkVersion, appId));
    }

    public static FinAppUnzippedInfo getFinAppUnzippedInfo(Context context, String storeName, String frameworkVersion, String appId) {
        return getUnzippedInfo(context, storeName, frameworkVersion, appId);
    }

    public static void saveFinAppUnzippedInfo(Context context, String storeName, String frameworkVersion, String appId,
                                              FinAppUnzippedInfo info) {
        write(unzippedInfoFile(context, storeName, frameworkVersion, appId), info);
    }

    public static void saveUnzippedInfo(Context context, String storeName, String frameworkVersion, String appId,
                                        String packName, Object info) {
        write(new File(getStreamLoadedDirectory(context, storeName, frameworkVersion, appId), packName + ".json"), info);
    }

    public static File getTbsCoreDir(Context context) {
        return dir(path(context, "tbs"));
    }

    public static File getTbsCoreDownloadInfoCacheFile(Context context) {
        return new File(getTbsCoreDir(context), "tbs_core_download_info.json");
    }

    /** Where the image loader keeps its files. */
    public static String getImageLoaderPath(Context context) {
        return path(context, "imageloader");
    }
}
