/*
 * Static helpers shared by the screens, built on Utils. Most members forward to a Utils method
 * under a newer name. Login and phone-binding checks, list comparison, masking, random codes and
 * the agreement text are worked out here. checkBindPhone both answers and, when AppPreferences
 * holds no phone number, opens AccountPhoneActivity, so callers just stop on false.
 * loadAbTestConfig fetches strategies asynchronously and writes each one into both HotLoader's and
 * AppDisplayStyle's maps. Random strings draw from one shared SecureRandom.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.icu.text.Transliterator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.android.app.activities.CopyWritingActivity;
import com.evmerel.android.app.bean.ABTestBean;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.fragment.mine.AccountPhoneActivity;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.widget.ToastUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The app's common helpers: those of {@link Utils} (versions, avatars, files, random strings,
 * server time) under the names the newer code calls, and the login, phone-binding, masking and
 * list checks the screens share.
 */
public class AppCommonUtils extends Utils {

    /**
     * One SecureRandom shared by generatePassword and generateDigitCode.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The 62 characters generatePassword picks from, each equally likely because nextInt is given
     * the full length.
     */
    private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    // Login and account.

    public static boolean isLoggedIn() {
        // Forwards to Utils.isLogin; isLoginIn below is the same check under another name.
        return isLogin();
    }

    public static boolean isLoginIn() {
        return isLogin();
    }

    public static boolean isPhoneBound() {
        // Bound means a non-empty mobile number is stored; null and "" both count as unbound, and
        // the server is not asked.
        return !TextUtils.isEmpty(AppPreferences.getInstance().getMobile());
    }

    /** True when a phone is bound; otherwise the bind-phone screen opens. */
    public static boolean checkBindPhone(Context context) {
        // Opening the bind screen is a side effect of a false result, so a caller that only wants
        // the answer should use isPhoneBound instead.
        if (isPhoneBound()) {
            return true;
        }
        startBindPhone(context);
        return false;
    }

    public static void startBindPhone(Context context) {
        // A null context opens nothing, and checkBindPhone still returns false.
        if (context != null) {
            context.startActivity(new Intent(context, AccountPhoneActivity.class));
        }
    }

    /** Tells a banned account that it can't post (true) or can't sign in (false). */
    public static void showAccountSuspendedPopup(Context context, boolean loggedIn) {
        // Nothing is shown for a null context; the dialog has a single button with no listener, so
        // it only dismisses.
        if (context == null) {
            return;
        }
        String message = loggedIn ? "您的账号已被限制发布内容" : "您的账号已被封禁，暂时无法登录";
        new AlertDialog.Builder(context)
                .setTitle("账号受限")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    // Versions, avatars, system.

    public static String getVersionName() {
        return getAppVersionName();
    }

    public static String getOsVersion() {
        return getSystemVersion();
    }

    /** True when version is strictly newer than current ("1.10" is newer than "1.9"). */
    public static boolean isVersionNewer(String version, String current) {
        // A null or empty candidate is never newer; otherwise the answer comes from
        // Utils.compareVersion with the candidate first.
        return !TextUtils.isEmpty(version) && compareVersion(version, current);
    }

    public static int getAvatarResId(String userGuid) {
        return getAvatar(userGuid);
    }

    public static long getServerTime() {
        return getCurrentServerTime();
    }

    public static String buildUserAgent(WebView webView, Context context) {
        return getUserAgent(webView, context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isPkgInstalled(context, packageName);
    }

    public static boolean isSystemPushOpen(Context context) {
        // Reads the app-level notification switch from the system settings; a null context reports
        // it as closed.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // Texts and lists.

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return checkStrNull(text);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Same size and equal items; in the same order when ordered. */
    public static boolean compareLists(List<?> first, List<?> second, boolean ordered) {
        // Two nulls count as equal and one null as different, since first == second is true here
        // only when both are null.
        if (first == null || second == null) {
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        if (ordered) {
            // The ordered case uses List.equals, which compares the items pairwise with equals.
            return first.equals(second);
        }
        // Unordered: each list must contain every item of the other, but duplicate counts are not
        // compared, so [a, a, b] and [a, b, b] match because their sizes agree and each item is
        // found.
        return first.containsAll(second) && second.containsAll(first);
    }

    /** Same categories (guid and title) in the same order. */
    public static boolean isCategoryListSame(List<Category> first, List<Category> second) {
        // Any null or a size mismatch falls back to reference equality: two nulls give true,
        // anything else false, since non-null lists of different sizes are never the same object.
        if (first == null || second == null || first.size() != second.size()) {
            return first == second;
        }
        for (int i = 0; i < first.size(); i++) {
            Category a = first.get(i);
            Category b = second.get(i);
            // Only guid and title are compared, with Objects.equals so a null field matches a null
            // field; other Category fields may differ.
            if (!Objects.equals(a.getGuid(), b.getGuid()) || !Objects.equals(a.getTitle(), b.getTitle())) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsInvalidChar(String text) {
        return containsEmoji(text);
    }

    /** At most maxBytes bytes of text in the given charset, cut at a whole character; the callers handle an unsupported charset. */
    public static String truncateByBytes(String text, int maxBytes, String charset) throws UnsupportedEncodingException {
        return substring(text, maxBytes, charset);
    }

    /** The upper-case first letter of a Chinese name's pinyin ("北京" gives "B"), else "#". */
    public static String getPinyinInitial(String text) {
        // Null or empty text has no initial and is filed under "#".
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        // Only the first character is transliterated: Han-Latin turns a Chinese character into
        // toned pinyin and Latin-ASCII strips the tone marks, so "北" becomes "bei"; Latin text
        // passes through.
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text.substring(0, 1));
        // An empty transliteration maps to '#'; otherwise the first letter is upper-cased, so
        // "bei" gives 'B'.
        char first = latin.isEmpty() ? '#' : Character.toUpperCase(latin.charAt(0));
        // Digits, punctuation and anything else outside A–Z fall back to "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** An amount in 万/亿 units for display. */
    public static String formatInvestment(double amount) {
        return getTopData(amount);
    }

    public static float convertAmountUnit(String unit, double amount) {
        return getNumber(unit, amount);
    }

    /** A phone number with its middle four digits hidden: 138****5678. */
    public static String maskSegment(String phone) {
        // Null or fewer than seven characters comes back unchanged; otherwise the first three and
        // last four are kept around exactly four asterisks, so "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** A number (phone, id card) with all but its first and last four characters hidden. */
    public static String maskPhone(String number) {
        // Eight characters or fewer come back unchanged. An 18-character id keeps 4 + 4 characters
        // and gets 10 asterisks; "13812345678" becomes "1381***5678".
        if (number == null || number.length() <= 8) {
            return number;
        }
        StringBuilder builder = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(number.substring(number.length() - 4)).toString();
    }

    /** A name with all but its first character hidden: 张**. */
    public static String maskAllButFirst(String name) {
        // Null or one-character names are returned as they are; otherwise the length is kept, so
        // "张三丰" gives "张**".
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    // Random strings.

    public static String generatePassword(int length) {
        // Length 0 yields an empty string; a negative length makes the StringBuilder constructor
        // throw NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS_AND_DIGITS.charAt(RANDOM.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return builder.toString();
    }

    /** A short random id for a generated user name. */
    public static String generateShortId() {
        return getRandomPassword();
    }

    /** A 12-character random string. */
    public static String generateLongId() {
        return getRandomStampString();
    }

    /** Six random digits. */
    public static String generateDigitCode() {
        // nextInt(1000000) gives 0 to 999999 and %06d pads with leading zeros, so 42 becomes
        // "000042"; Locale.ROOT keeps the digits ASCII whatever the device language.
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    // Files and pictures.

    public static void deleteRecursively(File file) {
        // A null file is dropped here instead of being passed to Utils.deleteFile.
        if (file != null) {
            deleteFile(file);
        }
    }

    /** Saves a picture to the gallery once the storage permission is granted. */
    public static void saveBitmapWithPermission(FragmentActivity activity, Bitmap bitmap,
                                                PermissionUtil.OnRequestPermissionListener listener) {
        // The caller's listener is wrapped so the picture is saved before the caller hears of
        // success; every callback allows a null listener.
        PermissionUtil.requestPermission(activity, PermissionUtil.WRITE_EXTERNAL_STORAGE_PERMISSION,
                new PermissionUtil.OnRequestPermissionListener() {
                    @Override
                    public void onRequestSuccess() {
                        // Saving comes first, so the listener's onRequestSuccess runs after
                        // saveImageToGallery returns.
                        saveImageToGallery(activity, bitmap);
                        if (listener != null) {
                            listener.onRequestSuccess();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (listener != null) {
                            listener.onRequestError(e);
                        }
                    }

                    @Override
                    public void onRefuseBefore(@NonNull String permission) {
                        if (listener != null) {
                            listener.onRefuseBefore(permission);
                        }
                    }

                    @Override
                    public void onRequestFailed() {
                        if (listener != null) {
                            listener.onRequestFailed();
                        } else {
                            // Without a listener a final refusal still gets feedback as a short
                            // toast with the save-image rationale; the other failure callbacks
                            // stay silent then.
                            ToastUtils2.showShortText2(PermissionUtil.SAVE_IMAGE_RATIONALE);
                        }
                    }
                });
    }

    public static void saveBitmap(FragmentActivity activity, Bitmap bitmap,
                                  PermissionUtil.OnRequestPermissionListener listener) {
        saveBitmapWithPermission(activity, bitmap, listener);
    }

    // Server-side settings.

    /** The copy text of a key from the local cache or the bundled list; empty when unknown. */
    public static CopyWriting loadCopyWriting(Context context, String key) {
        // Only an Activity is passed on; any other context, such as the application, reaches
        // readCopyWritingFromLocal as null.
        CopyWriting copyWriting = readCopyWritingFromLocal(context instanceof Activity ? (Activity) context : null, key);
        // A missing key yields an object with the key set and empty title and main, so callers can
        // read it without a null check.
        if (copyWriting == null) {
            copyWriting = new CopyWriting();
            copyWriting.setKey(key);
            copyWriting.setTitle("");
            copyWriting.setMain("");
        }
        return copyWriting;
    }

    /** Loads the A/B test strategies (name to strategy) into HotLoader's and AppDisplayStyle's maps. */
    public static void loadAbTestConfig() {
        // The request is asynchronous: the maps fill only when onNext arrives, and existing
        // strategies are overwritten name by name but never removed.
        Api.createRX(UsuallyService.class).getAbTest().subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> result) {
                super.onNext(result);
                // The result data is untyped; anything other than a Map, null included, is
                // ignored.
                if (!(result.getResultData() instanceof Map)) {
                    return;
                }
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) result.getResultData()).entrySet()) {
                    Object value = entry.getValue();
                    // Each value is either a map holding a "strategy" entry or the strategy
                    // itself, so {"home": {"strategy": "B"}} and {"home": "B"} both store strategy
                    // "B" under "home".
                    Object strategy = value instanceof Map ? ((Map<?, ?>) value).get("strategy") : value;
                    // A null strategy skips the entry and leaves any earlier bean for that name in
                    // place.
                    if (strategy != null) {
                        // One bean is shared by both maps, keyed by the test name turned into a
                        // string.
                        ABTestBean bean = new ABTestBean(String.valueOf(strategy));
                        HotLoader.INSTANCE.getABTests().put(String.valueOf(entry.getKey()), bean);
                        AppDisplayStyle.INSTANCE.getMap().put(String.valueOf(entry.getKey()), bean);
                    }
                }
            }
        });
    }

    /** "同意《用户协议》和《隐私政策》", each title opening its text. */
    public static SpannableStringBuilder buildAgreementText(Context context, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        appendLink(builder, context, colorRes, "《用户协议》", "user_agreement");
        builder.append("和");
        appendLink(builder, context, colorRes, "《隐私政策》", "user_privacy_policy");
        return builder;
    }

    private static void appendLink(SpannableStringBuilder builder, Context context, int colorRes,
                                   String title, String key) {
        // The start is taken before the title is appended, so the span covers exactly the title;
        // after the 7-character lead-in the first link spans 7 to 13.
        int start = builder.length();
        builder.append(title);
        // The color is resolved once from the resource and captured by the span.
        final int color = ContextCompat.getColor(context, colorRes);
        // Clicks reach the span only when the TextView has a movement method such as
        // LinkMovementMethod; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as "和",
        // outside the link.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The key picks the text CopyWritingActivity shows; the clicked view's context
                // opens it, not the one passed in.
                CopyWritingActivity.startCopyWritingActivity(widget.getContext(), key);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(color);
                // The underline is turned off, so color is the only link cue.
                paint.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
