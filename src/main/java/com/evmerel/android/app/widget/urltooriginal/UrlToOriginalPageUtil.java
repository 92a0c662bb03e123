/*
 * Maps web links onto native screens. getOriginalPage parses a URL and returns a fragment ready to
 * start, a JSONObject holding a type and id for content that is opened by other helpers, or null.
 * toOriginalPage first handles mail, VIP, PDF and scheme links itself, then starts whatever
 * getOriginalPage yields, and reports whether it handled the URL. handleOriginalForMain falls back
 * to an in-app web view when nothing matched. handleOriginalForOther starts nothing and hands the
 * outcome to a listener. All members are static and the class keeps no state.
 */
package com.evmerel.android.app.widget.urltooriginal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment;
import com.evmerel.android.app.finclip.FinClipUtilKt;
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment;
import com.evmerel.android.app.fm.view.FmAudioDetailFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.glance.detail.GlanceDetailFragment;
import com.evmerel.android.app.glance.list.GlanceListFragment;
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment;
import com.evmerel.android.app.pdfviewer.PDFViewActivity;
import com.evmerel.android.app.pro.fragment.ProTabFragment;
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment;
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment;
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment;
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment;
import com.evmerel.android.app.uniapp.UniAppUtil;
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.util.UrlUtil;
import com.evmerel.android.app.video.fragment.VideoTopicFragment;
import com.evmerel.android.app.video.util.VideoUtil;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.word.fragment.WordAllFragment;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlToOriginalPageUtil {
    /**
     * 获取 APP 内原生页面
     *
     * @param url url
     * @return BaseFragment 或 JSONObject 对象
     */
    public static Object getOriginalPage(String url) {
        // Parse and number errors inside are caught at the end and give null, the same as an
        // unrecognised URL. This includes a URI with no path failing the requireNonNull below.
        try {
            Uri originalUri = Uri.parse(url);
            // A path containing ".." is read as a relative article link, and its host is not
            // checked. For example, x/../123.html splits on "./" into "x/." and "123.html". The
            // text before the first dot of the last piece, 123, becomes the integer id.
            if (Objects.requireNonNull(originalUri.getPath()).contains("..")) {
                String[] s = url.split("\\./");
                if (s.length >= 2) {
                    String[] split = s[s.length - 1].split("\\.");
                    if (split.length >= 1) {
                        String url_id = s[s.length - 1].split("\\.")[0];
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "article");
                        // A non-numeric id makes parseInt throw, and the outer catch turns that
                        // into null.
                        jsonObject.put("id", Integer.parseInt(url_id));
                        return jsonObject;
                    }
                }
                // A ".." path whose URL holds no "./" yields no page.
                return null;
            } else {
                Uri uri = Uri.parse(url);
                // Absolute links map to native pages only when UrlUtil.isWebSiteHost accepts the
                // host. Otherwise the result is null so the caller can fall back.
                if (!UrlUtil.isWebSiteHost(uri.getHost())) {
                    return null;
                }
                // When present, the redirect parameter's value replaces the URI. Every later path
                // and query check then reads the redirect target, not the outer link.
                if (uri.getQueryParameterNames().contains("redirect")) {
                    uri = Uri.parse(uri.getQueryParameter("redirect"));
                }
                String path = uri.getPath();
                // Exact paths are tried first. The rest branches on the number of path segments,
                // so an extra segment leads to a different branch or to null.
                if ("/pro".equals(path)) {
                    return ProTabFragment.newInstance(true, "PRO");
                }
                if ("/72whys".equals(path)) {
                    return QuestionListFragment.newInstance(true);
                }
                if ("/kegu/view/price".equals(path)) {
                    // Here the identifier comes from the code and keguType query parameters.
                    // Without code, this path falls through to the final null.
                    if (uri.getQueryParameterNames().contains("code")) {
                        return StockDetailFragment.newInstance(uri.getQueryParameter("code"), uri.getQueryParameter("keguType"));
                    }
                } else {
                    String lastPathSegment = uri.getLastPathSegment();
                    List<String> pathSegments = uri.getPathSegments();
                    // Each branch below returns early, and any combination it does not list falls
                    // through to the null at the end.
                    int size = pathSegments.size();
                    if (size == 1) {
                        // A single .html segment is an article only when the text before the first
                        // dot passes isInteger, so /123.html gives id "123". This id is stored as
                        // a string, but the ".." branch stores an int. Callers read both with
                        // optString.
                        if (lastPathSegment.endsWith(".html")) {
                            String id = lastPathSegment.split("\\.")[0];
                            if (isInteger(id)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "article");
                                jsonObject.put("id", id);
                                return jsonObject;
                            }
                        } else {
                            if (pathSegments.get(0).equals("hotspot")) {
                                return new GlanceListFragment();
                            }
                        }
                    } else if (size == 2) {
                        // With two segments, the first names the content kind and the second
                        // carries the id, either as <id>.html or as a bare number.
                        String action = pathSegments.get(0);
                        if (lastPathSegment.endsWith(".html")) {
                            String id = lastPathSegment.split("\\.")[0];
                            if ("award".equals(action)) {
                                // award, photoset and teach parse the id with parseInt, so a
                                // non-numeric id gives null. The other kinds pass the string on
                                // unchanged.
                                return AuctionFragment2.newInstance(Integer.parseInt(id));
                            } else if ("video".equals(action)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "video");
                                jsonObject.put("id", id);
                                return jsonObject;
                            } else if ("photoset".equals(action)) {
                                return AtlasDetailFragment.newInstance(Integer.parseInt(id));
                            } else if ("fm".equals(action)) {
                                return FmAudioDetailFragment.newInstance(id);
                            } else if ("fm_album".equals(action)) {
                                return FmAlbumDetailFragment.newInstance(id);
                            } else if ("nictation".equals(action)) {
                                return ShunYanDetailFragment.newInstanceByGuid(id);
                            } else if ("teach".equals(action)) {
                                try {
                                    return DrGuoDetailFragment.newInstance(Integer.parseInt(id));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            } else if ("hotspot".equals(action)) {
                                return GlanceDetailFragment.Companion.newInstance(id);
                            }
                        } else if (isInteger(lastPathSegment)) {
                            if ("user".equals(action)) {
                                return AuthorFragment.Companion.newInstance(lastPathSegment, null, null);
                            } else if ("square".equals(action)) {
                                return AttitudeDetailFragment.newInstance(lastPathSegment);
                            } else if ("tag".equals(action)) {
                                return AllTagFragment.createForGuid(lastPathSegment, "", "tag");
                            } else if ("askcourse".equals(action)) {
                                return CourseDetailFragment.newInstance(lastPathSegment);
                            } else if ("vipcolumn".equals(action)) {
                                return PaySpecialColumnDetailFragment.newInstance(lastPathSegment);
                            } else if ("watch".equals(action)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "watch");
                                jsonObject.put("id", lastPathSegment);
                                return jsonObject;
                            } else if ("hotspot".equals(action)) {
                                return GlanceDetailFragment.Companion.newInstance(lastPathSegment);
                            }
                        } else if ("watch".equals(action) || "portraitwatch".equals(action)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "watch");
                            jsonObject.put("id", lastPathSegment);
                            return jsonObject;
                        } else if ("kegu".equals(action) && "number_detail".equals(lastPathSegment)) {
                            // The index identifiers come from the stockIndexcode and keguType
                            // query parameters, not from the path.
                            return IndexDetailFragment.newInstance(uri.getQueryParameter("stockIndexcode"), uri.getQueryParameter("keguType"));
                        }
                    } else if (size == 3) {
                        // With three segments, the first two select the target and the last
                        // becomes its id. For example, /video/topic/42 opens VideoTopicFragment
                        // with "42".
                        String action = pathSegments.get(0);
                        String second = pathSegments.get(1);
                        if ("tag".equals(action) && "topic".equals(second)) {
                            return AllTagFragment.createForGuid(lastPathSegment, "", "specialTag");
                        } else if ("video".equals(action) && "topic".equals(second)) {
                            return VideoTopicFragment.Companion.newInstance(lastPathSegment);
                        } else if ("try".equals(action) && "audio".equals(second)) {
                            return SectionDetailFragment.newInstance(lastPathSegment, "");
                        } else if ("kegu".equals(action) && "concept_content_detail".equals(second)) {
                            return BigConceptPlateDetailFragment.Companion.newInstance(lastPathSegment, true);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached when no rule matched, including known prefixes with a segment count or id form
        // that no branch accepts.
        return null;
    }

    /**
     * 进行直接跳转处理
     *
     * @param context context
     * @param url     url
     */
    public static void handleOriginalForMain(Context context, String url) {
        // toOriginalPage starts the page itself when it recognises the URL. Otherwise the URL
        // opens in the in-app web view.
        if (toOriginalPage(context, url)) {
            return;
        }
        WebViewFragmentNew.newInstance(url).start(context);
    }

    /**
     * 进行直接跳转处理
     *
     * @param context context
     * @param url     url
     */
    public static void handleOriginalForOther(Context context, String url, ToOriginalListener listener) {
        // The URL goes straight to getOriginalPage, so toOriginalPage's mail, VIP, PDF and
        // scheme-link handling does not apply here.
        Object originalPage = getOriginalPage(url);
        if (originalPage instanceof BaseFragment) {
            listener.handleMatchOriginalFragment((BaseFragment) getOriginalPage(url));
        } else if (originalPage instanceof JSONObject) {
            JSONObject originalPageJson = (JSONObject) originalPage;
            String type = originalPageJson.optString("type");
            String id = originalPageJson.optString("id");
            if ("article".equals(type)) {
                try {
                    listener.handleMatchOriginalFragment(ArticleContentFragment.newInstance(Integer.parseInt(id)));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.handleNoMatchOriginalFragment(url);
                }
            } else {
                listener.handleNoMatchOriginalFragment(url);
            }
        } else {
            listener.handleNoMatchOriginalFragment(url);
        }
    }

    /**
     * 判断一个字符串是否为Integer
     *
     * @param str 数字字符串
     * @return bool
     */
    public static boolean isInteger(String str) {
        // The sign and digits are both optional, so "", "-" and "+" match while "12a" does not.
        // Length is not limited, so a digit string beyond int range still matches, though
        // Integer.parseInt would throw on it.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches();
    }

    /**
     * Returns true once it has started a screen, mail app or loader, and false when the caller
     * should open the URL another way. The checks run in a fixed order, so a URL that fits several
     * is handled by the first.
     */
    public static boolean toOriginalPage(Context context, String url) {
        Uri originalUri = Uri.parse(url);
        // A null path becomes an empty string, so the string checks below never see null.
        String path = Objects.toString(originalUri.getPath(), "");
        // This check comes before any use of path, because an opaque mailto URI has no path.
        if (url.startsWith("mailto:")) {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(originalUri);
            context.startActivity(data);
            return true;
        } else if (path.equals("/keguvip")) {
            FinClipUtilKt.startKeguVIPHome(context);
            return true;
        } else if (path.contains("vipcolumn") && path.split("vipcolumn/").length > 1) {
            String[] arr = path.split("vipcolumn/");
            FinClipUtilKt.startKeguVIPDetail(context, arr[1]);
            return true;
        } else if (path.equals("/nictation") || path.equals("/nictation/")) {
            new WordAllFragment().start(context);
            return true;
        } else if (url.contains(".pdf") || url.contains(".PDF")) {
            Intent intent = new Intent(context, PDFViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return true;
        } else {
            // Links accepted by UrlUtil.isPagesSchemeLink are dispatched on their last path
            // segment and never reach getOriginalPage. Any other segment returns false.
            if (UrlUtil.isPagesSchemeLink(url)) {
                if ("navigation".equals(originalUri.getLastPathSegment())) {
                    String type = originalUri.getQueryParameter("type");
                    // PageRouter's own result decides whether the link counts as handled.
                    return PageRouter.startPushTarget(type, context);
                } else if ("miniapp".equals(originalUri.getLastPathSegment())) {
                    String appId = originalUri.getQueryParameter("appId");
                    String path2 = originalUri.getQueryParameter("pagePath");
                    // The context must be a BaseActivity here, or the cast throws. True is
                    // returned as soon as the request is issued.
                    UniAppUtil.Companion.getInstance(context).requestUniAppInfo((BaseActivity) context, appId, path2);

                    return true;
                }
                return false;
            } else {
                // Other URLs go through getOriginalPage. Fragments are started directly, and JSON
                // entries are opened by type, but only when their id is non-empty.
                Object originalPage = getOriginalPage(url);
                if (originalPage instanceof BaseFragment) {
                    ((BaseFragment) originalPage).start(context);
                    return true;
                }
                if (originalPage instanceof JSONObject) {
                    JSONObject originalPageJson = (JSONObject) originalPage;
                    String type = originalPageJson.optString("type");
                    String id = originalPageJson.optString("id");
                    if ("watch".equals(type)) {
                        if (!TextUtils.isEmpty(id)) {
                            // Ids that pass isInteger open a personal live. Any other id opens an
                            // official one.
                            if (isInteger(id)) {
                                PersonalLive.getDetailAndStartPersonalLive(id, context);
                            } else {
                                OfficialLive.getDetailAndOpenOfficial(id, context);
                            }
                            return true;
                        }
                    } else if ("video".equals(type)) {
                        if (!TextUtils.isEmpty(id)) {
                            VideoUtil.getVideoDetailAndStartFlip(id, context);
                            return true;
                        }
                    } else if ("article".equals(type)) {
                        if (!TextUtils.isEmpty(id)) {
                            // Unlike in handleOriginalForOther, a parseInt failure here is not
                            // caught and reaches the caller.
                            ArticleNavigator.openArticleContent(context, Integer.parseInt(id));
                            return true;
                        }
                    }
                }
                // Null results, unknown JSON types and empty ids end here, which lets
                // handleOriginalForMain fall back to the web view.
                return false;
            }
        }
    }
}
