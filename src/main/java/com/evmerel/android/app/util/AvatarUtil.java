/*
 * Subclass of AppCommonUtils that adds older method names, each forwarding to a Utils or
 * AppCommonUtils helper; every inherited helper can also be reached through it.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.evmerel.android.app.bean.CopyWriting;

import java.io.File;
import java.util.List;

/**
 * The older screens' name for the common helpers ({@link AppCommonUtils}): default avatars,
 * login state, cache size, copy texts, versions.
 */
public class AvatarUtil extends AppCommonUtils {

    public static boolean checkLogin() {
        return isLogin();
    }

    /** The bundled default avatar picked from the user guid. */
    public static int getDefaultAvatar(String userGuid) {
        return getAvatar(userGuid);
    }

    public static String getDefaultAvatarUrl(String userGuid) {
        // getDefaultAvatarUrl and getAvatarPath make the same call.
        return getAvatarUrl(userGuid);
    }

    public static String getAvatarPath(String userGuid) {
        return getAvatarUrl(userGuid);
    }

    public static String formatKeyword(String keyword) {
        return encodeCH(keyword);
    }

    public static String formatPhoneNumber(String phone) {
        // Masks with maskSegment, so "13812345678" gives "138****5678".
        return maskSegment(phone);
    }

    public static String generateRandomString() {
        return getRandomStampString();
    }

    public static long getCurrentTime() {
        return getCurrentServerTime();
    }

    public static String getChannel(Context context, String metaDataName) {
        return getAppMetaData(context, metaDataName);
    }

    public static boolean isEmpty(List<?> list) {
        // Overloads the inherited isEmpty(String); null and empty lists both count as empty.
        return isListEmpty(list);
    }

    public static boolean isNewerVersion(String version, String current) {
        return isVersionNewer(version, current);
    }

    /** True when the system version is at least the minimum. */
    public static boolean isVersionSupported(String minimum, String version) {
        // The negation of compareVersion(minimum, version): supported whenever the minimum is not
        // reported as newer than the version.
        return !compareVersion(minimum, version);
    }

    public static CopyWriting getLocalCopyWriting(Activity activity, String key) {
        // Both copy-writing names go through loadCopyWriting, so an unknown key gives an empty
        // object, never null.
        return loadCopyWriting(activity, key);
    }

    public static CopyWriting getCachedCopyWriting(Activity activity, String key) {
        return loadCopyWriting(activity, key);
    }

    public static long getDirSize(File dir) {
        return getFileSize(dir);
    }

    public static void deleteDir(File dir) {
        // deleteRecursively ignores a null dir.
        deleteRecursively(dir);
    }

    public static void saveToGallery(Context context, Bitmap bitmap) {
        // saveToGallery and saveBitmapToAlbum save at once, without the permission request of
        // saveBitmapWithPermission.
        saveImageToGallery(context, bitmap);
    }

    public static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        saveImageToGallery(context, bitmap);
    }
}
