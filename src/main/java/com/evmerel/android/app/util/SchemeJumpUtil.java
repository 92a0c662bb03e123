/*
 * Opens the page that matches a push message type. Each view_type string selects a screen built
 * from param, which most cases push onto the BaseActivity passed as context through startFragment.
 * The video and fm types hand param and context to other navigators instead. Unknown types do
 * nothing, and numeric ids that fail to parse are logged without opening anything.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.mine.message.MessageFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.pro.ProWebviewFragmentWithTitle;
import com.evmerel.android.app.fragment.question.ColumnAudioAllFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.video.util.LinkNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 按推送的类型跳转到对应页面
 */
public class SchemeJumpUtil {

    public static void jumpByType(String view_type, String param, Context context) {
        // A null view_type throws a NullPointerException from the string switch, and an unmatched
        // type falls through with no action.
        switch (view_type) {
            case "post":
                // The post, auction, product and atlas cases parse param as an int. A value such
                // as "abc" throws a NumberFormatException, which the catch only logs, so no page
                // opens. In these four cases the context cast sits inside the try as well.
                try {
                    ArticleContentFragment f = ArticleContentFragment.newInstance(Integer.parseInt(param));
                    // Tags the article page with a fixed source label before it is shown.
                    f.setSourceZhuge("推送通知");
                    ((BaseActivity)context).startFragment(f, ArticleContentFragment.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "audio_column":
                // Here and in the other cases without a try, the context cast is unguarded. A
                // context that is not a BaseActivity throws a ClassCastException to the caller.
                ColumnAudioAllFragment fragment = ColumnAudioAllFragment.newInstance(param);
                ((BaseActivity)context).startFragment(fragment, ColumnAudioAllFragment.class.getName());
                break;
            // Both labels open the same course detail page.
            case "audio_topic":
            case "audio_course":
                CourseDetailFragment courseFragment = CourseDetailFragment.newInstance(param);
                ((BaseActivity)context).startFragment(courseFragment, CourseDetailFragment.class.getName());
                break;
            case "audio_free":
                // param is passed with an empty string as the second argument.
                SectionDetailFragment f3 = SectionDetailFragment.newInstance(param, "");
                ((BaseActivity)context).startFragment(f3, SectionDetailFragment.class.getName());
                break;
            case "audio_common":
                ColumnAudioDetailFragment f0 = ColumnAudioDetailFragment.newInstance(param, "");
                ((BaseActivity)context).startFragment(f0, ColumnAudioDetailFragment.class.getName());
                break;
            case "author":
                AuthorFragment f1 = AuthorFragment.Companion.newInstance(param);
                ((BaseActivity)context).startFragment(f1, AuthorFragment.class.getName());
                break;
            case "special-report":
                // param is used as the guid, together with an empty string and a fixed tag kind.
                AllTagFragment tf = AllTagFragment.Companion.createForGuid(param, "", "specialTag");
                ((BaseActivity)context).startFragment(tf, AllTagFragment.class.getName());
                break;
            case "notify":
                // notify ignores param and opens the message list.
                MessageFragment mf = new MessageFragment();
                ((BaseActivity)context).startFragment(mf, MessageFragment.class.getName());
                break;
            case "audio_special":
                AlbumlistFragment creatorFragment = AlbumlistFragment.newInstance(param);
                ((BaseActivity)context).startFragment(creatorFragment, AlbumlistFragment.class.getName());
                break;
            case "word":
                ShunYanDetailFragment f4 = ShunYanDetailFragment.newInstanceByGuid(param);
                ((BaseActivity)context).startFragment(f4, ShunYanDetailFragment.class.getName());
                // After the page opens, a statistics event is built with the guid and a fixed
                // source label. A JSONException is only logged, and the event is still sent with
                // whatever fields were put.
                JSONObject object=new JSONObject();
                try {
                    object.put("guid",param);
                    object.put("来源","消息通知");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsReporter.getInstance().sendEvent("用户-点击查看瞬眼",object);
                break;
            case "auction":
            try {
                //去拍卖详情界面
                AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(Integer.parseInt(param));
                ((BaseActivity)context).startFragment(auctionFragment,AuctionFragment2.class.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
            case "product":
                try {
                    Integer pid = Integer.parseInt(param);
                    // The parsed id is boxed and wrapped in a Product built from that id alone.
                    ProductFragment productFragment = ProductFragment.newInstance(new Product(pid));
                    ((BaseActivity)context).startFragment(productFragment, ProductFragment.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "url":
                // param goes straight to the web view page with an empty second argument.
                ProWebviewFragmentWithTitle pf = ProWebviewFragmentWithTitle.newInstance(param, "");
                ((BaseActivity)context).startFragment(pf, ProWebviewFragmentWithTitle.class.getName());
                break;
            case "video":
                // No BaseActivity cast is done here, and the context is passed on as given.
                LinkNavigator.INSTANCE.loadVideoDetail(param,context);
                break;
            //fm跳转
            case "fm_audios":
                // Opens the audio detail with autoplay and the source string "push".
                FmPageJumpUtil.gotoAudioDetailFragmentAutoPlay(param, context, "push");
                break;
            case "fm_albums":
                FmPageJumpUtil.gotoAlbumDetailFragment(param, context);
                break;

            case "atlas":
                try {
                    // The parsed id is passed with an empty second argument.
                    AtlasDetailParentFragment articleSearchFragment1 = AtlasDetailParentFragment.newInstance(Integer.parseInt(param) , "");
                    ((BaseActivity)context).startFragment(articleSearchFragment1, AtlasDetailParentFragment.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                        break;
        }
    }
}
