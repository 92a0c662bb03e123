/*
 * Turns links into in-app screens. resolveUrl parses a link and returns one of three things: a
 * BaseFragment ready to start, a JSONObject carrying "type" and "id" for video and live ("watch")
 * links whose screen needs a further lookup, or null when nothing matches or parsing throws.
 * tryOpenUrl handles PDF links and pages-scheme navigation links itself, then starts whatever
 * resolveUrl produced and sends JSON results to the live or video helpers. openUrl falls back to a
 * web view when tryOpenUrl reports false, and handleOriginalLink gives a listener either the
 * matched fragment or the raw URL.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment;
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment;
import com.evmerel.android.app.fm.view.FmAudioDetailFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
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
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.util.UrlUtil;
import com.evmerel.android.app.video.fragment.VideoTopicFragment;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.widget.urltooriginal.ToOriginalListener;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static methods, so it keeps no state between calls.
 */
public class UrlRouter {
    /**
     * 解析url,返回对应的fragment,或包含type和id的json,无法解析时返回null
     */
    public static Object resolveUrl(String url) {
        // Everything below runs inside this try, so these cases all end in the final return null
        // rather than an exception: a null url (its contains call throws), a bad redirect value,
        // or a non-numeric id passed to Integer.parseInt.
        try {
            // Relative article links containing ".." skip the host check. The text after the last
            // "./" is cut at its first dot and read as an article id, so "../../4521.html" gives
            // article 4521. A link without any "./" yields null.
            if (url.contains("..")) {
                String[] urlParts = url.split("\\./");
                if (urlParts.length >= 2) {
                    String urlpath = urlParts[urlParts.length - 1];
                    if (urlpath.split("\\.").length >= 1) {
                        String id = urlpath.split("\\.")[0];
                        return ArticleContentFragment.newInstance(Integer.parseInt(id));
                    }
                }
                return null;
            }

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Absolute links go further only when UrlUtil accepts their host; links with any other
            // host return null.
            if (!UrlUtil.isWebSiteHost(host)) {
                return null;
            }

            // A redirect query parameter replaces the whole URI, so every path and query check
            // below reads the redirect target instead of the outer link.
            if (uri.getQueryParameterNames().contains("redirect")) {
                uri = Uri.parse(uri.getQueryParameter("redirect"));
            }


            String path = uri.getPath();

            // Exact whole-path matches come first. /kegu/view/price returns null without a code
            // parameter, while a missing keguType is passed on as null.
            if ("/pro".equals(path)) {
                return ProTabFragment.newInstance(true, "PRO");
            } else if ("/72whys".equals(path)) {
                return QuestionListFragment.newInstance(true);
            } else if ("/kegu/view/price".equals(path)) {
                if (uri.getQueryParameterNames().contains("code")) {
                    String code = uri.getQueryParameter("code");
                    String keguType = uri.getQueryParameter("keguType");
                    return StockDetailFragment.newInstance(code, keguType);
                }
                return null;
            }


            // The remaining routes go by segment count: one, two or three segments. Any other
            // count, and any combination not listed, falls through to null.
            String lastPath = uri.getLastPathSegment();
            List<String> pathSeg = uri.getPathSegments();

            if (pathSeg.size() == 1) {//网页
                // A single "<id>.html" segment is an article whose id is the text before the first
                // dot, so "/88.html" opens article 88.
                if (lastPath.endsWith(".html")) {
                    String aid = lastPath.split("\\.")[0];
                    int articleId = Integer.parseInt(aid);

                    ArticleContentFragment bean = ArticleContentFragment.newInstance(articleId);
                    return bean;
                } else if (pathSeg.get(0).equals("hotspot")) {
                    return new GlanceListFragment();
                }
            } else if (pathSeg.size() == 2) {
                String path1 = pathSeg.get(0);
                // For two segments ending in ".html", the first segment picks the section and the
                // text before the first dot is the id. For example, "/award/45.html" gives
                // AuctionFragment2 for 45. Sections not listed return null.
                if (lastPath.endsWith(".html")) {

                    String idWithSuffix = lastPath;
                    String id = idWithSuffix.split("\\.")[0];

                    if ("award".equals(path1)) {
                        return AuctionFragment2.newInstance(Integer.parseInt(id));

                    } else if ("video".equals(path1)) {
                        // Video links are not resolved to a screen here; tryOpenUrl turns this
                        // {type, id} object into a video detail call.
                        JSONObject data = new JSONObject();
                        data.put("type", "video");
                        data.put("id", id);
                        return data;

                    } else if ("photoset".equals(path1)) {
                        return AtlasDetailParentFragment.newInstance(Integer.parseInt(id), "");

                    } else if ("fm".equals(path1)) {
                        return FmAudioDetailFragment.newInstance(id);
                    } else if ("fm_album".equals(path1)) {
                        return FmAlbumDetailFragment.newInstance(id);
                    } else if ("nictation".equals(path1)) {
                        return ShunYanDetailFragment.newInstanceByGuid(id);
                    } else if ("teach".equals(path1)) {
                        // This local catch only prints the trace; its result, null, is what the
                        // outer catch would also give.
                        try {
                            return DrGuoDetailFragment.newInstance(Integer.parseInt(id));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else if ("hotspot".equals(path1)) {
                        return GlanceDetailFragment.Companion.newInstance(id);

                    }
                } else if (isNumeric(lastPath)) {

                    // These branches handle a second segment that passes isNumeric, which also
                    // accepts an empty string or a lone sign. The id stays a string, so
                    // "/user/8801" opens the author page for "8801".
                    if ("user".equals(path1)) {
                        return AuthorFragment.Companion.newInstance(lastPath, null, null);

                    } else if ("tag".equals(path1)) {
                        return AllTagFragment.createForGuid(lastPath, "", "tag");

                    } else if ("askcourse".equals(path1)) {
                        return CourseDetailFragment.newInstance(lastPath);

                    } else if ("vipcolumn".equals(path1)) {
                        return PaySpecialColumnDetailFragment.newInstance(lastPath);

                    } else if ("watch".equals(path1)) {
                        JSONObject data = new JSONObject();
                        data.put("type", "watch");
                        data.put("id", lastPath);
                        return data;

                    } else if ("hotspot".equals(path1)) {
                        return GlanceDetailFragment.Companion.newInstance(lastPath);
                    }
                } else {
                    // For non-numeric second segments, watch and portraitwatch both become a watch
                    // object, whose id tryOpenUrl later sends to the official live lookup.
                    // kegu/number_detail reads its codes from the query string.
                    if ("watch".equals(path1) || "portraitwatch".equals(path1)) {
                        JSONObject data = new JSONObject();
                        data.put("type", "watch");
                        data.put("id", lastPath);
                        return data;
                    } else if ("kegu".equals(path1)) {
                        if ("number_detail".equals(lastPath)) {
                            String stockIndexcode = uri.getQueryParameter("stockIndexcode");
                            String keguType = uri.getQueryParameter("keguType");
                            IndexDetailFragment bean = IndexDetailFragment.newInstance(stockIndexcode, keguType);
                            return bean;

                        }
                    }

                }
            } else if (pathSeg.size() == 3) {
                // With three segments, the first two select the screen and the last one is its id,
                // so "/video/topic/abc" opens VideoTopicFragment for "abc".
                String path1 = pathSeg.get(0);
                String path2 = pathSeg.get(1);
                if ("tag".equals(path1) && "topic".equals(path2)) {
                    return AllTagFragment.createForGuid(lastPath, "", "specialTag");

                } else if ("video".equals(path1) && "topic".equals(path2)) {
                    return VideoTopicFragment.newInstance(lastPath);

                } else if ("try".equals(path1) && "audio".equals(path2)) {
                    return SectionDetailFragment.newInstance(lastPath, "");

                } else if ("kegu".equals(path1) && "concept_content_detail".equals(path2)) {
                    return BigConceptPlateDetailFragment.Companion.newInstance(lastPath, true);

                } else if ("micro".equals(path1) && "details".equals(path2)) {
                    return AttitudeDetailFragment.newInstance(lastPath);

                }
            }

        } catch (Exception ignore){
            // Any failure while parsing or building a screen is printed and reported as null, the
            // same as no match.
            ignore.printStackTrace();
        }
        return null;
    }


    /**
     * Falls back to WebViewFragmentNew whenever tryOpenUrl returns false. That includes
     * non-navigation pages-scheme links, unmatched URLs, and watch or video objects with an empty
     * id.
     */
    public static void openUrl(Context context, String url) {
        if (!tryOpenUrl(context, url)) {
            WebViewFragmentNew.newInstance(url).start(context);
        }
    }



    /**
     * 处理 原文链接
     */
    public static void handleOriginalLink(Context context, String url, ToOriginalListener toOriginalListener) {

        // Only fragments count as a match. Both null and the JSON objects for video and watch
        // links go to handleNoMatchOriginalFragment with the raw url. The fragment handed over
        // comes from a second resolveUrl call.
        if (resolveUrl(url) instanceof BaseFragment) {
            toOriginalListener.handleMatchOriginalFragment((BaseFragment) resolveUrl(url));
        } else {
            toOriginalListener.handleNoMatchOriginalFragment(url);
        }

    }

    /**
     * Matches an optional + or - followed by any number of digits. So "", "-" and digit strings
     * too long for an int also return true, and callers keep such ids as strings.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();

    }

    /**
     * 尝试打开链接
     *
     * @return 成功打开返回true, 否则false
     */
    public static boolean tryOpenUrl(Context context, String url) {
        // Any URL containing ".pdf" or ".PDF" anywhere, including in its query, opens in
        // PDFViewActivity and counts as handled; mixed case such as ".Pdf" does not match. Unlike
        // in resolveUrl, url must not be null here.
        if (url.contains(".pdf") || url.contains(".PDF")) {
            Intent intent = new Intent(context, PDFViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return true;
        }

        // 导航链接按type参数跳转
        if (UrlUtil.isPagesSchemeLink(url)) {
            // Pages-scheme links are never resolved as web links. Only a last segment of
            // "navigation" is routed, by its type query parameter, and PageRouter's result is
            // returned as is.
            Uri uri = Uri.parse(url);
            String endSegment = uri.getLastPathSegment();
            if ("navigation".equals(endSegment)) {
                return PageRouter.startPushTarget(uri.getQueryParameter("type"), context);
            }
            return false;
        }

        Object jsonOrFragment = resolveUrl(url);

        // A fragment is started directly. JSON results need a lookup before their screen can open,
        // and null means no match.
        if (jsonOrFragment instanceof BaseFragment) {
            ((BaseFragment) jsonOrFragment).start(context);
            return true;
        } else if (jsonOrFragment instanceof JSONObject) {
            JSONObject json = (JSONObject) jsonOrFragment;
            String type = json.optString("type");
            String id = json.optString("id");

            if ("watch".equals(type)) {
                if (!TextUtils.isEmpty(id)) {
                    // Numeric watch ids go to the personal live lookup and all others to the
                    // official one; the link counts as handled once either call is made.
                    if (isNumeric(id)) {
                        PersonalLive.getDetailAndStartPersonalLive(id, context);
                    } else {
                        OfficialLive.getDetailAndOpenOfficial(id, context);
                    }

                    return true;
                }
                return false;
            } else if ("video".equals(type)) {
                if (!TextUtils.isEmpty(id)) {
                    VideoActions.showVideoDetail(id, context);
                    return true;
                }
            }
        } else {
            return false;
        }

        // Reached by video objects with an empty id and by JSON types other than watch and video.
        return false;
    }
}
