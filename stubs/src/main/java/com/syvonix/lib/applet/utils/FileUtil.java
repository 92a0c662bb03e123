// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** File helpers of the runtime. */
public class FileUtil {
    /** Zips the files (by their names) into zipFile; false when it fails. */
    public static boolean zipFiles(File zipFile, File... files) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    public static String byteArrayToHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String digest(java.io.File file, String algorithm) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) md.update(buffer, 0, n);
            return byteArrayToHexStr(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMd5(java.io.File file) {
        return digest(file, "MD5");
    }

    public static String getMD5(java.io.File file) {
        return getFileMd5(file);
    }

    public static byte[] readBytes(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static String readContent(java.io.File file) {
        return new String(readBytes(file), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static void writeString(java.io.File file, String content) {
        try {
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    public static boolean copyStreamToFile(java.io.InputStream in, String path) {
        try (java.io.InputStream input = in) {
            java.io.File file = new java.io.File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            java.nio.file.Files.copy(input, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeToFile(java.io.InputStream in, String path) {
        return copyStreamToFile(in, path);
    }

    public static boolean copyFile(String from, String to) {
        try {
            return copyStreamToFile(new java.io.FileInputStream(from), to);
        } catch (Exception e) {
            return false;
        }
    }

    /** A GIF starts with "GIF8". */
    public static boolean isGif(byte[] bytes) {
        return bytes != null && bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == '8';
    }

    public static String toFileUrl(java.io.File file) {
        return "file://" + file.getAbsolutePath();
    }

    public static String pathToFileUrl(String path) {
        return toFileUrl(new java.io.File(path));
    }

    /** Writes [data] as [name] into the folder [dirPath]; its path, or "" when it can't be written. */
    public static String saveFile(byte[] data, String dirPath, String name, String mimeType) {
        if (data == null) return "";
        java.io.File dir = new java.io.File(dirPath);
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            return "";
        }
    }

    public static long getFileSize(String path) {
        java.io.File file = new java.io.File(path);
        return file.isFile() ? file.length() : 0L;
    }

    /** The file's bytes in Base64, or null when it can't be read. */
    public static String readAsBase64(java.io.File file) {
        if (!file.isFile()) return null;
        return android.util.Base64.encodeToString(readBytes(file), android.util.Base64.NO_WRAP);
    }

    /** An address other apps can open the file by (a file address: the app declares no file provider). */
    public static android.net.Uri getUriForFile(android.content.Context context, java.io.File file) {
        return android.net.Uri.fromFile(file);
    }

    /** The file's MD5 in hex, which names saved files. */
    public static String getFileHash(java.io.File file) {
        return getFileMd5(file);
    }

    /** The path's extension with its dot (".png"), or "" when it has none. */
    public static String getFileExtension(String path) {
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The path of a picked file: a file address's path, or the media store's path column; null when unknown. */
    public static String getFilePath(android.content.Context context, android.net.Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The path's extension with its dot (".png"), or "" when it has none. */
    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    public static boolean copyStream(java.io.InputStream in, String path) {
        return copyStreamToFile(in, path);
    }

    /** The picked file's path, else its address's last segment (its name). */
    public static String getFileName(android.content.Context context, android.net.Uri uri) {
        String path = getFilePath(context, uri);
        return path != null ? path : (uri == null ? null : uri.getLastPathSegment());
    }

    /** The path's extension with its dot (".png"), or "" when it has none. */
    public static String getFileSuffix(String path) {
        return getFileExtension(path);
    }

    /** The file's MIME type, from its content provider or its extension; null when unknown. */
    public static String getMimeType(android.content.Context context, android.net.Uri uri) {
        String type = "content".equals(uri.getScheme()) ? context.getContentResolver().getType(uri) : null;
        if (type != null) return type;
        String ext = getFileExtension(uri.getPath() == null ? "" : uri.getPath());
        return com.syvonix.lib.applet.modules.ext.FileExtKt.getMimeTypeFromExtension(ext);
    }

    /** The path's extension with its dot (".png"), or "" when it has none. */
    public static String getDotExtension(String path) {
        return getFileExtension(path);
    }

    /** The path's extension with its dot (".png"), or "" when it has none. */
    public static String getSuffix(String path) {
        return getFileExtension(path);
    }

    /** The picked file's path, else its address's last segment; "" when there is neither. */
    public static String getUriPath(android.content.Context context, android.net.Uri uri) {
        String path = getFileName(context, uri);
        return path != null ? path : "";
    }

    public static String getPath(android.content.Context context, android.net.Uri uri) {
        return getUriPath(context, uri);
    }

    /** The extension (without a dot) that the picked file's MIME type stands for; null when unknown. */
    public static String getMimeExtension(android.content.Context context, android.net.Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return type == null ? null : android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    }

    public static String getExtension(android.content.Context context, android.net.Uri uri) {
        return getMimeExtension(context, uri);
    }

    public static boolean copyFile(java.io.InputStream in, String to) {
        return copyStreamToFile(in, to);
    }

    /** Writes the bitmap to file; false when there is none or it can't be written. */
    public static boolean saveBitmap(java.io.File file, android.graphics.Bitmap bitmap, android.graphics.Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) return false;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Copies file into the public folder dir as name; the copy, or null when it can't be written. */
    public static java.io.File saveToPublicDirectory(android.content.Context context, java.io.File file, java.io.File dir, String name, String mimeType) {
        java.io.File dest = new java.io.File(dir, name);
        try {
            return copyStreamToFile(new java.io.FileInputStream(file), dest.getAbsolutePath()) ? dest : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The folder a path names: the path itself when it is a folder (or ends with a separator), else its parent. */
    public static String getDirPath(String path) {
        java.io.File file = new java.io.File(path);
        return file.isDirectory() || path.endsWith(java.io.File.separator) ? file.getPath() : file.getParent();
    }
}
