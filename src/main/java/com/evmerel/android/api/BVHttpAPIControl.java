/*
 * Sends the older backend's requests: each public method builds a relative path and a
 * RequestParams through params(), then hands them to get, post or delete, which add the
 * access_token header and send on the one shared AsyncHttpClient. Every field is static, so all
 * instances from newInstance share that client, its thread pool and its headers. Apart from
 * uploadSubmit, no method reads a response; results reach the handler passed in, on the library's
 * schedule. uploadSubmit alone blocks, using HttpURLConnection, and returns the body's lines
 * itself.
 */
package com.evmerel.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evmerel.android.api.bean.basis.MyProfile;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.util.SharedPMananger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The older app's calls to its backend, one method a request, on android-async-http. Every path
 * lies under {@link #BASE_URL}, the legacy host, which the host setting of network.Constants
 * (app.host) points at this machine. The signed-in user's access token goes with each request.
 */
public class BVHttpAPIControl {

    /**
     * Computed once when the class loads. Each path below is appended straight after the trailing
     * slash, so paths carry no leading slash, e.g. "articles/" + guid + "/stats".
     */
    public static final String BASE_URL = Constants.resolve(Constants.SERVER_URL + "bv/");

    /**
     * One client for the whole process: the header set in get, post and delete and the pool set
     * below apply to every request that any instance sends.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    // async-http 1.4.4 hands a finished request's messages to its handler through a weak reference,
    // so a handler that only the request held could be collected before the main looper delivered
    // them: each request is held until the main looper has passed its last message.
    static {
        // Ten fixed threads with an unbounded queue, so at most ten requests run at once and later
        // ones wait in arrival order rather than being refused.
        client.setThreadPool(new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Runnable request, T value) {
                return new FutureTask<T>(request, value) {
                    @Override
                    protected void done() {
                        // The method reference binds request, which keeps it reachable until this
                        // message runs; the value hashCode returns is discarded.
                        new Handler(Looper.getMainLooper()).post(request::hashCode);
                    }
                };
            }
        });
    }

    /**
     * Private, so instances come only from newInstance, and they hold no state of their own.
     */
    private BVHttpAPIControl() {
    }

    public static BVHttpAPIControl newInstance() {
        return new BVHttpAPIControl();
    }

    /**
     * Reads the saved token on every call rather than caching it, so a sign-in or sign-out takes
     * effect on the next request. A RuntimeException while reading sends an empty header value
     * instead of stopping the request.
     */
    private static String token() {
        try {
            return SharedPMananger.getInstance().getAccessToken();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Reads kv as alternating key and value: keys are cast to String, values go through
     * String.valueOf, and a pair whose value is null is left out. For params("offset", 20,
     * "summary", true, "q", null) the result is offset=20 and summary=true. A trailing key without
     * a value is dropped, because the loop needs i + 1 < kv.length.
     */
    private static RequestParams params(Object... kv) {
        RequestParams p = new RequestParams();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                p.put((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return p;
    }

    private static void get(String path, RequestParams p, AsyncHttpResponseHandler h) {
        // Set on the shared client rather than on this one request, so it stays on the client for
        // later requests too; every send refreshes it from token().
        client.addHeader("access_token", token());
        client.get(BASE_URL + path, p, h);
    }

    private static void post(String path, RequestParams p, AsyncHttpResponseHandler h) {
        client.addHeader("access_token", token());
        client.post(BASE_URL + path, p, h);
    }

    private static void delete(String path, AsyncHttpResponseHandler h) {
        client.addHeader("access_token", token());
        client.delete(BASE_URL + path, h);
    }

    // ------------------------------------------------------------ articles, specials, comments

    public void getHomePageList(int offset, AsyncHttpResponseHandler h) {
        get("home", params("offset", offset), h);
    }

    /**
     * order must not be null, since it is trimmed before sending; summary goes as "true" or
     * "false".
     */
    public void getArticles(int offset, int limit, String order, boolean summary, AsyncHttpResponseHandler h) {
        get("articles", params("offset", offset, "limit", limit, "order", order.trim(), "summary", summary), h);
    }

    /**
     * The guid is joined into the path as given, without escaping.
     */
    public void getArticleDetails(String entry_guid, boolean summary, AsyncHttpResponseHandler h) {
        get("articles/" + entry_guid, params("summary", summary), h);
    }

    public void getArticleSTATS(String entry_guid, AsyncHttpResponseHandler h) {
        get("articles/" + entry_guid + "/stats", null, h);
    }

    public void getRelatedArticle(String entry_guid, AsyncHttpResponseHandler h) {
        get("articles/" + entry_guid + "/related", null, h);
    }

    public void getAlsoReadOther(String entry_guid, AsyncHttpResponseHandler h) {
        get("articles/" + entry_guid + "/also_read", null, h);
    }

    /**
     * score is sent as text, exactly as passed.
     */
    public void addRating(String entry_guid, String score, AsyncHttpResponseHandler h) {
        post("articles/" + entry_guid + "/rating", params("score", score), h);
    }

    /**
     * The search text goes as q; a null keyword leaves q out entirely, through params().
     */
    public void getSearch(int offset, int limit, boolean summary, String keyword, AsyncHttpResponseHandler h) {
        get("search", params("offset", offset, "limit", limit, "summary", summary, "q", keyword), h);
    }

    public void getSpecialsInfo(Context context, String special_guid, AsyncHttpResponseHandler h) {
        get("specials/" + special_guid, null, h);
    }

    /**
     * Takes limit before offset, the reverse of getArticles; each still goes out under its own
     * name.
     */
    public void getRecommendSpecials(int limit, int offset, AsyncHttpResponseHandler h) {
        get("specials", params("offset", offset, "limit", limit), h);
    }

    /**
     * byTime picks the order value: true sends order=time, false sends order=votes.
     */
    public void getCommentS(int offset, int limit, String entry_guid, boolean byTime, AsyncHttpResponseHandler h) {
        get("articles/" + entry_guid + "/comments",
                params("offset", offset, "limit", limit, "order", byTime ? "time" : "votes"), h);
    }

    public void getSingleComments(String entry_guid, String comment_guid, AsyncHttpResponseHandler h) {
        get("articles/" + entry_guid + "/comments/" + comment_guid, null, h);
    }

    /**
     * A null father_guid is left out of the form by params(); the text itself goes under the field
     * name comments.
     */
    public void addComment(String entry_guid, String father_guid, String content, AsyncHttpResponseHandler h) {
        post("articles/" + entry_guid + "/comments", params("father_guid", father_guid, "comments", content), h);
    }

    /**
     * A POST with no form fields; the target is named only by the two guids in the path.
     */
    public void upComment(String entry_guid, String comment_guid, AsyncHttpResponseHandler h) {
        post("articles/" + entry_guid + "/comments/" + comment_guid + "/vote", null, h);
    }

    public void getDiscoveryHotComment(int offset, int limit, AsyncHttpResponseHandler h) {
        get("comments/hot", params("offset", offset, "limit", limit), h);
    }

    public void getDiscoveryHotActivity(int offset, int limit, AsyncHttpResponseHandler h) {
        get("activities", params("offset", offset, "limit", limit), h);
    }

    public void getAuthorInfo(Context context, String user_id, AsyncHttpResponseHandler h) {
        get("users/" + user_id, null, h);
    }

    public void getUserpublishforletter(String user_id, int offset, int limit, AsyncHttpResponseHandler h) {
        get("users/" + user_id + "/publish", params("offset", offset, "limit", limit), h);
    }

    // ------------------------------------------------------------ account

    public void login(String username, String password, AsyncHttpResponseHandler h) {
        // The credentials go in the POST form body, not in the query string.
        post("login", params("username", username, "password", password), h);
    }

    public void checkRegister(String username, AsyncHttpResponseHandler h) {
        get("register/check", params("username", username), h);
    }

    public void register(String username, String password, String password_again, String screen_name,
            AsyncHttpResponseHandler h) {
        // All four fields go as given; any that is null is left out of the form.
        post("register", params("username", username, "password", password, "password_again", password_again,
                "screen_name", screen_name), h);
    }

    public void getAuthCode(boolean findPassword, String mobile, AsyncHttpResponseHandler h) {
        // findPassword picks type: true sends find_password, false sends register.
        post("auth_code", params("mobile", mobile, "type", findPassword ? "find_password" : "register"), h);
    }

    public void findPassword(Context context, String account, String code, boolean isPhone, AsyncHttpResponseHandler h) {
        // isPhone goes in is_phone as "true" or "false".
        post("password/find", params("account", account, "code", code, "is_phone", isPhone), h);
    }

    public void updatePassword(String old_password, String password, String password_again, AsyncHttpResponseHandler h) {
        post("me/password", params("old_password", old_password, "password", password, "password_again", password_again), h);
    }

    public void getUserMessage(AsyncHttpResponseHandler h) {
        get("me/profile", null, h);
    }

    public void updateMyProfile(MyProfile p, AsyncHttpResponseHandler h) {
        // Sends only these nine fields, with the position under job_title. Null fields are skipped
        // by params() rather than sent as the text "null".
        post("me/profile", params("screen_name", p.getScreen_name(), "full_name", p.getFull_name(), "email", p.getEmail(),
                "address", p.getaddress(), "job_title", p.getPosition(), "mobile", p.getMobile(), "company", p.getCompany(),
                "description", p.getDescription(), "avatar", p.getAvatar()), h);
    }

    /** Uploads the image file as the user's avatar; returns the response body's lines (blocking). */
    public List<String> uploadSubmit(String path) throws Exception {
        // A fresh boundary per upload, built from the current time in milliseconds; it only has to
        // be absent from the file's bytes.
        String boundary = "----bv" + System.currentTimeMillis();
        File file = new File(path);
        HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + "me/avatar").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        // The token goes as a header here too, read at call time.
        c.setRequestProperty("access_token", token());
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            // Both streams close when this block ends, and closing the output stream completes the
            // request body before the response is read below.
            try (DataOutputStream out = new DataOutputStream(c.getOutputStream());
                 InputStream in = new FileInputStream(file)) {
                // A single part named file, labelled image/jpeg whatever the file holds.
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
                byte[] buf = new byte[8192];
                // Copies the file in chunks of up to 8192 bytes; read returns -1 at the end, which
                // stops the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // The closing boundary, with two trailing dashes, marks the last part.
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            List<String> lines = new ArrayList<String>();
            // A status of 400 or above reads the error stream instead, so an error body comes back
            // the same way as a success body; a missing error stream gives an empty list.
            InputStream body = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            if (body != null) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(body, "UTF-8"))) {
                    // readLine drops the line endings, so each entry is one line of the body
                    // without its terminator.
                    for (String l; (l = r.readLine()) != null; ) {
                        lines.add(l);
                    }
                }
            }
            return lines;
        } finally {
            // Runs whether the upload returns or throws, releasing the connection.
            c.disconnect();
        }
    }

    public void getUserReadRecord(AsyncHttpResponseHandler h) {
        get("me/read_record", null, h);
    }

    /**
     * Eight counters, each sent as its own form field under the same name as its parameter.
     */
    public void syncUserDate(int read_time_0, int read_time_8, int read_time_12, int read_time_14, int read_time_18,
            int read_time_22, int open_time, int read_count, AsyncHttpResponseHandler h) {
        post("me/read_record", params("read_time_0", read_time_0, "read_time_8", read_time_8, "read_time_12", read_time_12,
                "read_time_14", read_time_14, "read_time_18", read_time_18, "read_time_22", read_time_22,
                "open_time", open_time, "read_count", read_count), h);
    }

    public void getUserpublish(int offset, int limit, AsyncHttpResponseHandler h) {
        get("me/publish", params("offset", offset, "limit", limit), h);
    }

    public void getFavorites(int offset, int limit, AsyncHttpResponseHandler h) {
        get("me/favorites", params("offset", offset, "limit", limit), h);
    }

    public void addFavorite(String entity_guid, AsyncHttpResponseHandler h) {
        post("me/favorites", params("entity_guid", entity_guid), h);
    }

    public void deleteFavorite(String entity_guid, AsyncHttpResponseHandler h) {
        // The only DELETE here: it takes no params, and the guid sits in the path.
        delete("me/favorites/" + entity_guid, h);
    }

    public void getNewNotificationsNum(Context context, AsyncHttpResponseHandler h) {
        get("me/notifications/count", null, h);
    }

    /**
     * Takes limit before offset, like getRecommendSpecials.
     */
    public void getNoticeList(Context context, int limit, int offset, AsyncHttpResponseHandler h) {
        get("me/notifications", params("offset", offset, "limit", limit), h);
    }

    public void clearNotifications(Context context, String id, boolean read, AsyncHttpResponseHandler h) {
        // Marks the notice named by id; read goes as "true" or "false".
        post("me/notifications/" + id + "/read", params("read", read), h);
    }

    /**
     * The third-party token and platform go as query parameters, apart from the access_token
     * header that get() adds.
     */
    public void getThreeAuthAccountInfo(String token, String third_platform, AsyncHttpResponseHandler h) {
        get("third_account", params("token", token, "third_platform", third_platform), h);
    }

    public void getThreeAuthAccount(String screen_name, String third_platform, String uid, String avatar, String token,
            AsyncHttpResponseHandler h) {
        post("third_account", params("screen_name", screen_name, "third_platform", third_platform, "uid", uid,
                "avatar", avatar, "token", token), h);
    }

    /**
     * Goes to this backend under sina/, with the Weibo access_token as a query parameter distinct
     * from the access_token header.
     */
    public void getSinaUserInfo(String access_token, String uid, AsyncHttpResponseHandler h) {
        get("sina/users/show", params("access_token", access_token, "uid", uid), h);
    }

    // ------------------------------------------------------------ credits shop

    public void getProduct(int offset, int limit, String group, AsyncHttpResponseHandler h) {
        get("products", params("offset", offset, "limit", limit, "group", group), h);
    }

    public void getProductMessage(Context context, String product_guid, AsyncHttpResponseHandler h) {
        get("products/" + product_guid, null, h);
    }

    /**
     * Reads the comments through the articles path using the product guid, ordered by time, with
     * no offset or limit.
     */
    public void getProductComment(Context context, String product_guid, AsyncHttpResponseHandler h) {
        get("articles/" + product_guid + "/comments", params("order", "time"), h);
    }

    public void getProductsRules(AsyncHttpResponseHandler h) {
        get("products/rules", null, h);
    }

    public void getExchangeAbleGood(int offset, int limit, AsyncHttpResponseHandler h) {
        get("products/exchangeable", params("offset", offset, "limit", limit), h);
    }

    public void getExchangesProduct(Context context, String product_guid, String name, String phone, String address,
            AsyncHttpResponseHandler h) {
        post("products/" + product_guid + "/exchange", params("name", name, "phone", phone, "address", address), h);
    }

    /**
     * The same three delivery fields as the exchange request; only the path ends in lottery.
     */
    public void BingoLottery(String product_guid, String name, String phone, String address, AsyncHttpResponseHandler h) {
        post("products/" + product_guid + "/lottery", params("name", name, "phone", phone, "address", address), h);
    }

    /**
     * Like the two methods after it, this takes only offset; the page size is left to the server.
     */
    public void getExchangeRecord(int offset, AsyncHttpResponseHandler h) {
        get("me/exchanges", params("offset", offset), h);
    }

    public void getLotteryRecord(int offset, AsyncHttpResponseHandler h) {
        get("me/lotteries", params("offset", offset), h);
    }

    public void getIntegralSubsidiary(int offset, AsyncHttpResponseHandler h) {
        get("me/credits", params("offset", offset), h);
    }

    public void getCredits_recharge(String code, AsyncHttpResponseHandler h) {
        post("me/credits/recharge", params("code", code), h);
    }

    public void lucky_Draws(AsyncHttpResponseHandler h) {
        // A POST with no form fields, so the token header alone names the user.
        post("me/lucky_draws", null, h);
    }

    // ------------------------------------------------------------ app

    /** Reports one event (daily sign-in, an ad's first click) with its value; no answer is read. */
    public void sendTweet(String event, String value) {
        // A bare AsyncHttpResponseHandler, so the response is dropped and a failure goes
        // unreported.
        post("events", params("event", event, "value", value), new AsyncHttpResponseHandler());
    }

    public void checkUpdate(Context context, AsyncHttpResponseHandler h) {
        int code = 0;
        try {
            // The installed package's versionCode; any failure while reading it sends
            // version_code=0.
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            code = 0;
        }
        get("app/update", params("version_code", code), h);
    }
}
