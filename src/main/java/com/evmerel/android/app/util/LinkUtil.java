/*
 * Copies a link or text to the clipboard with a success toast, opens a URL through a chooser, and
 * sends text or a content URI to the system share sheet. Every chooser is started with
 * FLAG_ACTIVITY_NEW_TASK, which lets the application context start it as well as an activity. Most
 * of the one-line methods are other names that forward to copyToClipboard, openInBrowser or
 * shareText.
 */
package com.evmerel.android.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.evmerel.android.app.widget.ToastUtils2;

/**
 * What the share panels do with a link besides the share platforms: copy it, open it in a
 * browser, or hand it (or a picture) to the system share sheet. The panel closes first.
 */
public class LinkUtil {

    // Copying.

    public static void copyToClipboard(Context context, String label, String text) {
        // With no context there is no clipboard service to reach, so nothing is copied and no
        // toast appears.
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast shows only when the clipboard service was found and the clip was set.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            ToastUtils2.showShortText2("复制成功");
        }
    }

    public static void copyLink(Context context, String label, String link) {
        copyToClipboard(context, label, link);
    }

    public static void copyText(Context context, String label, String text) {
        copyToClipboard(context, label, text);
    }

    // Browser.

    public static void openInBrowser(PopupWindow window, Context context, String url) {
        // Dismissed before the null checks, so a null context or url still closes the panel.
        dismiss(window);
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser lists the apps that can view the parsed URI instead of opening a default one
        // directly.
        context.startActivity(Intent.createChooser(intent, "打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openBrowser(PopupWindow window, Context context, String url) {
        openInBrowser(window, context, url);
    }

    // System share sheet.

    /** Shares "title link" as text. */
    public static void shareText(PopupWindow window, Context context, String title, String link) {
        dismiss(window);
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null or empty title leaves just the link; title "Daily report" with link L gives
        // "Daily report L".
        intent.putExtra(Intent.EXTRA_TEXT, title == null || title.isEmpty() ? link : title + " " + link);
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void share(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }

    public static void shareMore(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }

    public static void showMoreShare(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }

    public static void shareWithSystem(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }

    public static void shareBySystem(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }

    public static void shareLink(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }

    public static void shareImage(Context context, Uri uri) {
        shareStream(context, uri, "image/*");
    }

    public static void shareFile(Context context, Uri uri) {
        shareStream(context, uri, "*/*");
    }

    /**
     * Shared by shareImage and shareFile, which differ only in the MIME type; the uri goes out as
     * EXTRA_STREAM.
     */
    private static void shareStream(Context context, Uri uri, String type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A null or already closed window is left alone, so callers may pass null.
     */
    private static void dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
