/*
 * Stores and reads string caches as files in the application's cache directory, each file named by
 * the MD5 of a logical key such as the constants below. cachData overwrites the file for a key and
 * getCachData reads back only its first line, so callers must store single-line data. getAllFile
 * lists that directory, and RecursionDeleteFile removes a file or a whole tree. When the
 * application reports no cache directory, writes are skipped and reads return null or an empty
 * list.
 */
package com.evmerel.android.app.util;

import com.evmerel.android.app.BVApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaChUtil {

    public static final String HOMEPAGE = "home_page";// 首页

    public static final String HOMEPAGE_TOP = "home_page_top";// 首页话题

    public static final String DISCOVERPAGE_ACTIVITYS = "discover_activitys";// 最新活动
    public static final String DISCOVERPAGE_ARTICLES = "discover_articles";// 最新文章

    public static final String DISCOVERPAGE_COMMENTS = "discover_comments";// 最近评论

    public static final String DISCOVERPAGE_PRODUCTS = "discover_products";// 最新产品

    public static final String Article = "acticle";// 文章详情

    public static final String ACTICLE_COMMENT = "acticle_comment"; // 文章评论

    public static final String ACTICLE_RELATED = "acticle_Related"; // 相关推荐

    public static final String ACTICLE_RELATED_LIKE = "acticle_Related_Like"; // 相关推荐 喜欢

    public static final String USERPAGE_PUBLISH = "user_page_publish";// 用户发表

    public static final String USERPAGE_READ = "user_page_read";

    public static void cachData(String cachFileName, String data) {
        File cachfile;
        File cacheDir = BVApplication.getInstance().getCachDateeDir();
        if (cacheDir != null) {
            // Hashing the key gives a fixed file name, so writing the same key again replaces the
            // earlier contents.
            cachfile = new File(cacheDir, Md5Encode.getMD5(cachFileName));
            // Marks the file for deletion when the Java virtual machine terminates normally.
            cachfile.deleteOnExit();
        } else {
            return;
        }

        BufferedOutputStream out = null;
        try {

            out = new BufferedOutputStream(new FileOutputStream(cachfile));

            // getBytes uses the platform default charset, and getCachData reads through
            // FileReader, which uses the same default, so text round-trips.
            out.write(data.getBytes());
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public static String getCachData(String cachFileName) {
        File cachfile=null;
        File cacheDir = BVApplication.getInstance().getCachDateeDir();
        if (cacheDir != null) {
            cachfile = new File(cacheDir, Md5Encode.getMD5(cachFileName));
            // A key that was never written returns null rather than an empty string.
            if (!cachfile.exists()) {
                return null;
            }
        } else {
            return null;
        }
        String cachData = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(cachfile);
            bufferedReader = new BufferedReader(fileReader);
            // 只读取第一行
            String line = bufferedReader.readLine();
            // An empty file gives null, and a value that contained a line break comes back cut at
            // the first break.
            if (line != null) {

                cachData = new String(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null && bufferedReader != null) {
                try {
                    fileReader.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return cachData;
    }

    public static List<File> getAllFile() {

        List<File> files = new ArrayList<File>();

        File cacheDir = BVApplication.getInstance().getCachDateeDir();
        if (cacheDir == null) {
            return files;
        }
        // listFiles returns null on an I/O error or when the path is not a directory; both cases
        // give an empty list.
        File[] fileArray = cacheDir.listFiles();
        if (fileArray == null) {
            return files;
        }

        // Only direct children are returned; subdirectories appear as entries but are not
        // expanded.
        for (File f : fileArray) {

            files.add(f);
        }

        return files;
    }

    /**
     * Deletes depth-first, children before their directory, because a directory can only be
     * deleted once it is empty. Results of delete are ignored, so an entry that cannot be removed
     * also leaves its parent in place without any report. A path that is neither a file nor a
     * directory, such as one that does not exist, is left untouched.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

}
