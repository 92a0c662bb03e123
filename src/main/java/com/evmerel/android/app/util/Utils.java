/*
 * Static helpers used across the app, with no instance state. They cover app and device facts read
 * through PackageManager and Build, string masking, truncation and URL encoding, and version
 * comparison. They also do recursive file sizing and deletion, view-to-bitmap rendering and saving
 * to the gallery, amount formatting in 万, 亿 and 万亿 units, random strings, and loading copy-writing
 * entries from a cache or a bundled JSON asset. Most methods stand alone: convertViewToBitmap lays
 * a view out before getScrollViewBitmap draws it, and containsEmoji tests each char through
 * isEmojiCharacter. The compiled pattern used by encodeCH is the only shared field.
 */
package com.evmerel.android.app.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.CopyWriting;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.open.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils
{
    /**
     * Matches one char in the CJK ideograph range U+4E00 to U+9FA5; encodeCH makes a single find()
     * on it to decide whether a URL needs encoding.
     */
    private static Pattern  URL_PATTERN = Pattern.compile("[\u4e00-\u9fa5]");


    /**
     * 获取App版本号
     * 
     * @return App版本号 int类型
     */
	public static int getAppVersionCode()
	{
		// Stays 0 when the package lookup throws NameNotFoundException, so callers get 0 rather
		// than an exception.
		int versionCode = 0;
		try
		{
			Application context = ApplicationUtil.getApplication();
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (NameNotFoundException e)
		{}
		return versionCode;
	}


    /**
     * Maps the extension that MimeTypeMap finds at the end of the URL, so a URL ending in .png
     * gives image/png; an unknown or missing extension gives null.
     */
    public static String getMimeType(String url)
    {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null)
        {
            mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }


    /**
     * Replaces the chars at indices 3 to 6 with '*' and keeps the rest, so "13812345678" becomes
     * "138****5678". Input of three chars or fewer comes back unchanged, and null content throws
     * NullPointerException.
     */
    public static String getPhoneNumber(String content)
    {
        char[] ch = content.toCharArray();
        for (int i = 0; i < ch.length; i++)
        {
            if (i >= 3 && i <= 6)
            {
                ch[i] = '*';
            }
        }
        String str = new String(ch);
        return str;
    }


    /**
     * 获取Android版本
     * 
     * @return
     */
    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取AndroidManifest.xml中元数据<br>
     * <meta-data android:name="UmengAppKey" android:value="YOUR_APP_KEY" /> <br>
     * 这个UmengAppKey来作为key!!!
     * 
     * @param context applicationContext
     * @param name 元数据名称
     * @return
     */
    public static String getAppMetaData(Context context, String name)
    {
        String value = null;
        // A null context or an empty name returns null before any PackageManager call.
        if (context == null || TextUtils.isEmpty(name))
        {
            return value;
        }

        try
        {
            PackageManager pm = context.getPackageManager();

            if (null != pm)
            {
                ApplicationInfo appInfo =
                    pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (null != appInfo && null != appInfo.metaData)
                {
                    // Null when the key is absent or its value is not a string, since
                    // Bundle.getString gives null in both cases.
                    value = appInfo.metaData.getString(name);
                }
            }
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return value;
    }


    public static String getUserAgent(WebView webView, Context context)
    {
        String systemUA = webView.getSettings().getUserAgentString();
        // Keeps the WebView's default user agent and appends a fixed app token followed by the
        // value of Util.getAppVersion(context) in parentheses.
        return systemUA + " tmtapp (android;" + Util.getAppVersion(context)
            + ")";
    }


    /* 获取手机型号 */
    public static String getSystemModel()
    {
        return Build.MODEL;
    }


    public static String getDeviceBrand()
    {
        return Build.BRAND;
    }


    public static String getAppVersionName()
    {
        String versionName = null;
        try
        {
            Application context = ApplicationUtil.getApplication();
            versionName =
                context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (NameNotFoundException e)
        {
            // versionName stays null when the lookup fails; the exception is only printed.
            e.printStackTrace();
        }
        return versionName;
    }


    public static boolean isLogin()
    {
        // Login state comes only from the stored user key: any non-empty key counts as logged in,
        // and null or "" counts as logged out.
        String userUniqueKey =
            SharedPMananger.getInstance().getUserUniqueKey();
        if (!TextUtils.isEmpty(userUniqueKey))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Sums file lengths recursively through subdirectories. For a plain file or an unreadable
     * directory listFiles() is null, so the result is 0, not the file's own length.
     */
    public static long getFileSize(File f)// 取得文件夹大小
    {
        long size = 0;
        File flist[] = f.listFiles();
        if (flist != null)
        {
            for (File file : flist)
            {
                size += file.isDirectory() ? getFileSize(file) : file.length();
            }
        }
        return size;
    }


    public static void deleteFile(File file)
    {
        // Deletes depth-first, removing children before their directory, because File.delete()
        // fails on a non-empty directory. The results of delete() are ignored.
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            if (files == null || files.length == 0)
            {
                file.delete();
                return;
            }
            for (File child : files)
                deleteFile(child);
            file.delete();
        }
        // A directory never reaches this branch because isFile() is false for it; only regular
        // files do.
        if (file.isFile())
        {
            file.delete();
        }
    }


    /**
     * Returns true only when sourceVersion is strictly newer. Dot-separated parts are compared as
     * integers, and the shorter version is padded with zeros. So "1.10" vs "1.9" is true, "1.2" vs
     * "1.2.0" is false (equal), and "1.2" vs "1.3" is false. An empty target gives true even when
     * the source is empty too. An empty source with a non-empty target gives false, and a
     * non-numeric part throws NumberFormatException.
     */
    public static boolean compareVersion(String sourceVersion,
        String targetVersion)
    {
        if (TextUtils.isEmpty(targetVersion))
        {
            return true;
        }
        if (TextUtils.isEmpty(sourceVersion))
        {
            return false;
        }
        String[] sourceArray = sourceVersion.split("\\.");
        String[] targetArray = targetVersion.split("\\.");
        int maxLength = Math.max(sourceArray.length, targetArray.length);
        for (int i = 0; i < maxLength; i++)
        {
            int sourcePart = 0;
            int targetPart = 0;
            if (i < sourceArray.length)
            {
                sourcePart = Integer.parseInt(sourceArray[i]);
            }
            else
            {
                sourcePart = 0;
            }
            if (i < targetArray.length)
            {
                targetPart = Integer.parseInt(targetArray[i]);
            }
            else
            {
                targetPart = 0;
            }
            if (sourcePart > targetPart)
            {
                return true;
            }
            if (sourcePart < targetPart)
            {
                return false;
            }
        }
        // Every part was equal, so the source is not newer.
        return false;
    }


    public static Bitmap convertViewToBitmap(View view)
    {
        // UNSPECIFIED specs let the view take its own desired size, and the layout pass gives it
        // real bounds, so its width and height are set before the bitmap is sized.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The cast requires a ViewGroup; passing any other View throws ClassCastException.
        Bitmap bitmap = getScrollViewBitmap((ViewGroup)view);

        return bitmap;
    }


    /**
     * Sizes the bitmap to the group's current width and to the summed height of its direct
     * children plus top and bottom padding, so content scrolled out of view is included. Children
     * of 300 and 500 px with 10 px padding on each side give 820 px. Margins are not counted, and
     * a zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap getScrollViewBitmap(ViewGroup scrollView)
    {
        int h = 0;
        Bitmap bitmap = null;
        // 获取实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++)
        {
            h += scrollView.getChildAt(i).getHeight();
        }
        h += scrollView.getPaddingTop() + scrollView.getPaddingBottom();

        // 创建对应大小的bitmap
        bitmap =
            Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * The parameters come as height then width, while createBitmap takes width first; the view
     * draws from its origin and anything beyond that size is cut off.
     */
    public static Bitmap getViewBitmap(View v, int h, int w)
    {
        Bitmap bitmap = null;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Writes the bitmap as a PNG into a subfolder of the public DCIM directory through MediaStore.
     * A row is inserted first, the stream for that row is filled, and the file size is patched in
     * afterwards.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp)
    {
        // 首先保存图片
        String path =
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString()
                + File.separator + "TMT";
        File appDir = new File(path);
        if (!appDir.exists())
        {
            // mkdir creates only the last folder level, so the DCIM directory itself must already
            // exist.
            appDir.mkdir();
        }
        long time = System.currentTimeMillis();
        long timeStamp = time / 1000;
        // The name is the current time in whole seconds, so two saves within the same second get
        // the same name.
        String fileName = timeStamp + ".png";
        String fullName = path + File.separator + fileName;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        values.put(Images.Media.DATA, fullName);
        values.put(Images.Media.DISPLAY_NAME, fileName);
        values.put(Images.Media.TITLE, fileName);
        // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds,
        // as those MediaStore columns expect.
        values.put(Images.Media.DATE_TAKEN, time);
        values.put(Images.Media.DATE_ADDED, timeStamp);
        values.put(Images.Media.DATE_MODIFIED, timeStamp);
        values.put(Images.Media.MIME_TYPE, "image/png");
        values.put(Images.Media.WIDTH, width);
        values.put(Images.Media.HEIGHT, height);
        Uri uri =
            resolver.insert(Images.Media.EXTERNAL_CONTENT_URI,
                values);
        // A null Uri means the provider refused the insert; nothing has been written, so there is
        // nothing to undo.
        if (uri == null)
        {
            return;
        }
        try
        {
            OutputStream out = resolver.openOutputStream(uri);
            try
            {
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            finally
            {
                out.close();
            }
        }
        catch (final FileNotFoundException e1)
        {
            e1.printStackTrace();
            // Removing the row when writing fails keeps an empty entry out of the gallery.
            resolver.delete(uri, null, null);
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return;
        }
        // 再度更新这张图片的文件大小
        values.clear();
        values.put(Images.Media.SIZE,
            new File(path + File.separator + fileName).length());
        resolver.update(uri, values, null, null);

    }


    /**
     * Percent-encodes only the segment after the last '/', and only when URL_PATTERN finds a
     * match; other URLs and null come back as given. URLEncoder writes spaces as '+' and a literal
     * '+' as %2B, so the replace turns only spaces into %20. "img/图 1.png" keeps "img/", and its
     * name becomes the UTF-8 %XX bytes of 图 followed by %201.png. With no '/', lastIndexOf gives
     * -1 and the whole string is encoded.
     */
    public static String encodeCH(String url)
    {
        if (url == null)
        {
            return url;
        }
        Matcher m = URL_PATTERN.matcher(url);
        if (m.find())
        {
            int imageNameStartIndex = url.lastIndexOf("/") + 1;
            String imageName_part = url.substring(imageNameStartIndex);
            String url_part = url.substring(0, imageNameStartIndex);
            try
            {
                return url_part
                    + URLEncoder.encode(imageName_part, "utf-8").replace("+",
                        "%20");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return url;
    }


    public static int getAvatar(String userGuid)
    {
        int[] avatars =
            { R.drawable.avatar_one, R.drawable.avatar_two,
                R.drawable.avatar_three, R.drawable.avatar_four };
        int index = 0;

        // Empty guids and the literal text "null" get the first avatar.
        if (TextUtils.isEmpty(userGuid) || "null".equals(userGuid))
        {
            return avatars[index];
        }

        try
        {
            // The last two chars are parsed and reduced modulo 4, so "...1237" gives 37 and 37 % 4
            // = 1, the second drawable. A guid shorter than two chars, or one with non-digits
            // there, throws inside the try and leaves index at 0.
            String last = userGuid.substring(userGuid.length() - 2);
            index = Integer.valueOf(last);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        index = index % avatars.length;
        return avatars[index];
    }


    /**
     * 根据后台返回的用户id来获得对应的头像
     * 
     * @param userGuid
     * @return
     */
    public static String getAvatarUrl(String userGuid)
    {
        String[] avatars =
            { "http://www.newsportal.example/public/css/img/avatar/avatar_0.png",
                "http://www.newsportal.example/public/css/img/avatar/avatar_1.png",
                "http://www.newsportal.example/public/css/img/avatar/avatar_2.png",
                "http://www.newsportal.example/public/css/img/avatar/avatar_3.png" };

        if (TextUtils.isEmpty(userGuid) || "null".equals(userGuid))
        {
            return avatars[0];
        }
        // Unlike getAvatar, the whole guid is parsed, so "10" gives 10 % 4 = 2, the third URL. A
        // non-numeric guid throws NumberFormatException to the caller.
        int num = Integer.parseInt(userGuid) % avatars.length;
        return avatars[num];
    }


    public static boolean isScreenOrientationPortrait(Context context)
    {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * 判断字符串中是否有包含emoji表情
     * 
     * @param source 字符串
     * @return 一旦含有就返回true
     */
    public static boolean containsEmoji(String source)
    {
        // A null source throws NullPointerException. Returns true at the first char outside the
        // ranges isEmojiCharacter accepts. Chars are UTF-16 units, so both halves of a surrogate
        // pair (0xD800 to 0xDFFF) fall outside, and any supplementary char, as most emoji are,
        // makes the result true. Control chars other than tab, LF and CR do the same.
        int len = source.length();
        for (int i = 0; i < len; i++)
        {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint))
            { // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否是非Emoji的普通字符
     * 
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint)
    {
        // True for the chars counted as ordinary: NUL, tab, LF, CR, space up to just below the
        // surrogates, and 0xE000 to 0xFFFD.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
            || (codePoint == 0xD)
            || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
            || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
            || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    /**
     * Keeps whole chars while their summed byte count in encodingName stays within toCount, never
     * splitting one char's bytes. In UTF-8, "ab图" with toCount 4 sums to 1, 2, then 5, so it
     * returns "ab". An unknown encoding name throws UnsupportedEncodingException.
     */
    public static String substring(String str, int toCount,
        String encodingName) throws UnsupportedEncodingException
    {
        if (str == null)
            return null;
        int reInt = 0;
        StringBuilder reStrSB = new StringBuilder();
        char[] tempChar = str.toCharArray();
        for (char temp : tempChar)
        {
            String s1 = String.valueOf(temp);
            byte[] b = s1.getBytes(encodingName);
            reInt += b.length;
            // Stops at the first char that overflows, even if later, shorter chars would still
            // fit.
            if (reInt > toCount)
            {
                break;
            }
            reStrSB.append(temp);
        }

        return reStrSB.toString();
    }


    public static ObjectAnimator tada(View view)
    {
        // Builds a 1000 ms horizontal shake but does not start it; the caller must call start().
        // translationX swings between -20 and +20 px at each tenth of the run and returns to 0 at
        // the end.
        return ObjectAnimator
            .ofPropertyValuesHolder(
                view,
                PropertyValuesHolder
                    .ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat(.1f, -20.0f),
                        Keyframe.ofFloat(.2f, 20.0f),
                        Keyframe.ofFloat(.3f, -20.0f),
                        Keyframe.ofFloat(.4f, 20.0f),
                        Keyframe.ofFloat(.5f, -20.0f),
                        Keyframe.ofFloat(.6f, 20.0f),
                        Keyframe.ofFloat(.7f, -20.0f),
                        Keyframe.ofFloat(.8f, 20.0f),
                        Keyframe.ofFloat(.9f, -20.0f),
                        Keyframe.ofFloat(1.0f, 0.0f))).setDuration(1000);
    }


    public static String getTopData(double originNum)
    {
        String topData = "";
        // Thresholds in ascending order. The loop counts how many of them originNum reaches, and
        // that count selects the case below.
        double[] positions =
            { 0.01, 1e4d, 9999e4d, 9.9995e7d, 1e8d, 100e8d, 1000e8d, 1e12d,
                100e12d, 1e15d };
        StringBuilder sb = new StringBuilder();
        int caseIndex = 0;
        int positionIndex = 0;

        while (positionIndex < positions.length && !(originNum < positions[positionIndex]))
        {
            positionIndex++;
            caseIndex = positionIndex;
        }

        // Ranges per case: 0 is below 0.01; 1 runs up to 1e4; 2 runs up to 99,990,000 and shows
        // rounded 万. Case 3 runs up to 99,995,000 and shows 9999 万; case 4 runs up to 1e8, so
        // amounts that would round to 10000 万 show as 1 亿. Cases 5 to 7 cover 1e8 to 1e12 with
        // two, one and zero decimals of 亿, and cases 8 to 10 repeat that in 万亿. For example,
        // 2,345,678 gives 235 万元 and 1.5e9 gives 15.00 亿元.
        switch (caseIndex)
        {
            case 0: // 暂无数据
                sb.append("暂无收录");
                break;
            case 1:
                sb.append("1 万元");
                break;
            case 2:
                sb.append((int)Math.round(originNum / 1e4));
                sb.append(" 万元");
                break;
            case 3: // 上限值1亿元为单位
                sb.append("9999 万元");
                break;
            case 4: // 以亿元为单位
                sb.append("1 亿元");
                break;
            case 5:
                // String.format without a Locale uses the default locale, so the decimal separator
                // can vary by device.
                sb.append(String.format("%.2f", originNum / 1e8));
                sb.append(" 亿元");
                break;
            case 6:
                sb.append(String.format("%.1f", originNum / 1e8));
                sb.append(" 亿元");
                break;
            case 7:
                sb.append((int)Math.round(originNum / 1e8));
                sb.append(" 亿元");
                break;
            case 8:
                sb.append(String.format("%.2f", originNum / 1e12));
                sb.append(" 万亿元");
                break;
            case 9:
                sb.append(String.format("%.1f", originNum / 1e12));
                sb.append(" 万亿元");
                break;
            case 10:
                // Casting back to double prints a trailing .0, so 2e15 gives "2000.0 万亿元".
                sb.append((double)(int)Math.round(originNum / 1e12));
                sb.append(" 万亿元");
            default:
                break;
        }
        topData = sb.toString();
        return topData;
    }


    /**
     * 传入原始数据对应的单位，返回对应具体数字用来排序
     * 
     * @param originUnit 单位
     * @return 返回对应的具体数字
     */
    public static float getNumber(String originUnit, double topData)
    {
        // Divides the raw amount by the size of the unit, so ("亿元", 2.5e9) gives 25.0. Any other
        // unit gives 0, and a null unit throws NullPointerException from the string switch.
        float result = 0.00f;
        switch (originUnit)
        {
            case "万元":
                result = (float)(topData / 1e4d);
                break;
            case "亿元":
                result = (float)(topData / 1e8d);
                break;
            case "万亿元":
                result = (float)(topData / 1e12f);
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * 传入原始数据，返回以亿、万、万亿为单位的显示值
     * @param originNum
     * @return
     */
    public static String getTopData2(float originNum)
    {
        String topData = "";
        // Same scheme as getTopData shifted down one case. There is no 0.01 threshold, so anything
        // below 1e4, zero and negatives included, shows as "1 万", and the unit text drops 元. The
        // last four thresholds are float literals widened to double, so each holds the nearest
        // float value.
        double[] positions = {1e4d, 9999e4d, 9.9995e7d, 1e8d, 100e8d, 1000e8f, 1e12f, 100e12f, 1e15f};
        StringBuilder sb = new StringBuilder();
        int caseIndex = 0;
        int positionIndex = 0;

        while (positionIndex < positions.length && !(originNum < positions[positionIndex]))
        {
            positionIndex++;
            caseIndex = positionIndex;
        }

        switch (caseIndex)
        {
            case 0: // 以万元为单位
                sb.append("1 万");
                break;
            case 1:
                // Math.round on a float returns an int, so 234567.8f gives 23 万.
                sb.append(Math.round(originNum / 1e4f));
                sb.append(" 万");
                break;
            case 2: // 上限值1亿元为单位
                sb.append("9999 万");
                break;
            case 3: // 以亿元为单位
                sb.append("1 亿");
                break;
            case 4:
                sb.append(String.format("%.2f", originNum / 1e8f));
                sb.append(" 亿");
                break;
            case 5:
                sb.append(String.format("%.1f", originNum / 1e8f));
                sb.append(" 亿");
                break;
            case 6:
                sb.append(Math.round(originNum / 1e8f));
                sb.append(" 亿");
                break;
            case 7:
                sb.append(String.format("%.2f", originNum / 1e12));
                sb.append(" 万亿");
                break;
            case 8:
                sb.append(String.format("%.1f", originNum / 1e12));
                sb.append(" 万亿");
                break;
            case 9:
                sb.append((double)(int)Math.round(originNum / 1e12));
                sb.append(" 万亿");
            default:
                break;
        }
        topData = sb.toString();
        return topData;
    }


    /**
     * 随机生成6位随机数字和字母组合
     * 
     * @return 返回随机的字符串，6位
     */
    public static String getRandomPassword()
    {
        StringBuilder str = new StringBuilder();// 定义变长字符串
        Random random = new SecureRandom();
        // 随机生成数字，并添加到字符串
        for (int i = 0; i < 5; i++)
        {

            String charOrNum =
                random.nextInt(2) % 2 == 0 ? "char" : "num";

            if ("char".equals(charOrNum))
            {
                int choice =
                    random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母  
                str.append((char)(choice + random.nextInt(26)));
            }
            else
            {
                str.append(String.valueOf(random.nextInt(10))); // 数字  
            }

        }
        return "a" + str;
    }


    public static String getRandomStampString()
    {
        StringBuilder str = new StringBuilder();// 定义变长字符串
        // Twelve chars, each a lowercase letter or a digit with even odds, drawn from a plain
        // java.util.Random.
        Random random = new Random();
        // 随机生成数字，并添加到字符串
        for (int i = 0; i < 12; i++)
        {

            String charOrNum =
                random.nextInt(2) % 2 == 0 ? "char" : "num";

            if ("char".equals(charOrNum))
            {
                int choice = 97; // 小写字母  
                str.append((char)(choice + random.nextInt(26)));
            }
            else
            {
                str.append(String.valueOf(random.nextInt(10))); // 数字  
            }

        }
        return str.toString();
    }


    public static boolean checkStrNull(String email)
    {
        // True for null and for the empty string only; a string of spaces counts as non-empty.
        if (TextUtils.isEmpty(email) || "".equals(email))
        {
            return true;
        }
        return false;
    }


    public static boolean checkListNull(List<?> data)
    {
        if (data == null)
        {
            return true;
        }

        if (data.isEmpty())
        {
            return true;
        }

        return false;
    }


    public static long getCurrentServerTime()
    {
        // Shifts local time by the stored offset and truncates to seconds: 10,000 ms local time
        // plus an offset of 2,500 gives 12,500 ms, returned as 12.
        long timeDifference = SharedPMananger.getInstance().getTimeDifference();
        long serverTime = (System.currentTimeMillis() + timeDifference);
        return serverTime / 1000;
    }


    /**
     * 检测当前app是否有底部导航栏
     * 
     * @return
     */
    public static boolean isNavigationBarShow(Activity act)
    {
        if (act == null)
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // From API 17, the real display height is compared with the height left to the app,
            // and any difference counts as a bar. Only heights are compared, so a bar on the side
            // in landscape gives false.
            Display display = act.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();

            display.getSize(size);
            display.getRealSize(realSize);

            boolean show = realSize.y != size.y;

            return show;
        }
        else
        {
            // On older devices, no on-screen bar is assumed whenever a hardware menu key or back
            // key exists.
            boolean hasMenuKey =
                ViewConfiguration.get(act).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (hasMenuKey || hasBackKey)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }


    public static int getNavigationBarHeight(Context ctx)
    {
        Resources resources = ctx.getResources();
        // Reads the platform dimen by name. If it is missing, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException. The size is returned whether
        // or not a bar is shown.
        int resourceId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }


    public static boolean isPkgInstalled(Context ctx, String pkgName)
    {
        PackageInfo packageInfo = null;
        try
        {
            // A missing package throws NameNotFoundException, which leaves packageInfo null, so
            // the method returns false.
            packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (packageInfo == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }


    public static CopyWriting readCopyWritingFromLocal(Activity activity, String key)
    {
        // A cached object for this key comes first. The bundled asset is parsed only when nothing
        // is cached and an activity is available to open it.
        CopyWriting copyWriting = (CopyWriting) IOManager.getManager().readObject(key);
        if(copyWriting == null && activity != null)
        {
            InputStream inputStream = null;
            String json = null;
            try
            {
                inputStream = activity.getAssets().open("copyWritings.txt");
                // available() sizes the buffer and a single read fills it, so the whole asset is
                // expected in that one read.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                json = new String(buffer, "utf8");
                List<CopyWriting> list =
                    new Gson().fromJson(json,
                        new TypeToken<List<CopyWriting>>()
                        {}.getType());
                // The loop does not stop at a match, so when several entries share the key the
                // last one is returned.
                for (int i = 0; i < list.size(); i++)
                {
                    CopyWriting tempObj = list.get(i);
                    if (key.equals(tempObj.getKey())) {
                        copyWriting = tempObj;
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure here, such as a missing asset, malformed JSON, a null list or a null
                // key, is printed and leaves the result null.
                e.printStackTrace();
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return copyWriting;
    }
}
