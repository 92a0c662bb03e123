/*
 * Opens the screen for a push notification. startFragment matches the type string against the
 * constants below, builds the matching fragment from the guid, and hands it to the host activity's
 * startFragment with the fragment class name as the tag. The context is cast to BaseActivity. In
 * the cases without a try block, any other context throws ClassCastException to the caller. Types
 * that need a numeric id parse the guid first and, on any exception, print it and open nothing. A
 * type that matches no constant opens nothing.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.VideoDetailFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.mine.message.MessageFragment;
import com.evmerel.android.app.fragment.pro.ProWebviewFragmentWithTitle;
import com.evmerel.android.app.fragment.question.ColumnAudioAllFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.fragment.tag.SpecialTagFragment;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStartUtil {
    /**
     * Type values received with a notification. Matching is exact and case-sensitive, so each
     * value must equal the sender's string character for character.
     */
    public  static final String AUDIO_FREE="audio_free";
    public  static final String POST="post";
    public  static final String AUTHOR="author";
    public  static final String URL="url";
    public  static final String NOTIFY="notify";
    public  static final String AUCTION="auction";
    /**
     * Unlike most values here, this one uses a hyphen, so "special_report" would not match.
     */
    public  static final String SPEICAL_REPORT="special-report";
    public  static final String ATLAS="atlas";
    public  static final String AUDIO_TOPIC="audio_topic";
    public static final String AUDIO_COLUMN = "audio_column";
    public static final String AUDIO_COMMON = "audio_common";
    public static final String AUDIO_COURSE = "audio_course";
    public static final String VIDEO = "video";
    public static final String PRODUCT = "product";
    public static final String WORD = "word";
    public static final String AUDIO_SPECIAL="audio_special";

    /**
     * A null type throws NullPointerException at the switch, because a String switch calls
     * hashCode on its value.
     */
    public static void startFragment(String type,String guid, Context context){
                switch (type){
                    case POST:
                        // The try also wraps the cast and the start call. A guid such as "12a" or
                        // a context that is not a BaseActivity is printed, and the notification is
                        // dropped.
                        try {
                            int guidID = Integer.parseInt(guid);
                            ArticleContentFragment fragment = ArticleContentFragment.newInstance(guidID);
                            // Passes a fixed source label to the article before it is shown.
                            fragment.setSourceZhuge("推送通知");
                            ((BaseActivity)context).startFragment(fragment,ArticleContentFragment.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // From here through AUDIO_COMMON the guid goes in as a string, so nothing is
                    // parsed. The message screen under NOTIFY ignores the guid entirely.
                    case AUTHOR:
                        AuthorFragment authorFragment=AuthorFragment.Companion.newInstance(guid);
                        ((BaseActivity)context).startFragment(authorFragment,AuthorFragment.class.getName());
                        break;
                    case NOTIFY:
                        MessageFragment messageFragment =new MessageFragment();
                        ((BaseActivity)context).startFragment(messageFragment,MessageFragment.class.getName());
                        break;
                    // For this type the guid carries the page address itself, which is handed to
                    // the web view fragment with an empty second argument.
                    case URL:
                        ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(guid,"");
                        ((BaseActivity)context).startFragment(fragment,ProWebviewFragmentWithTitle.class.getName());
                        break;
                    case AUCTION:
                        try {
                            // Same guarded pattern as POST: a non-numeric guid leaves the user on
                            // the current screen.
                            int guid2 = Integer.parseInt(guid);
                            AuctionFragment2 frameFragment2 =AuctionFragment2.newInstance(guid2);
                            ((BaseActivity)context).startFragment(frameFragment2, AuctionFragment2.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SPEICAL_REPORT:
                        SpecialTagFragment specialFragment = SpecialTagFragment.Companion.newInstance(guid,"");
                        ((BaseActivity) context).startFragment(specialFragment, SpecialTagFragment.class.getName());
                        break;

                    case AUDIO_COLUMN:
                        ColumnAudioAllFragment columnFragment = ColumnAudioAllFragment.newInstance(guid);
                        ((BaseActivity) context).startFragment(columnFragment, ColumnAudioAllFragment.class.getName());
                        break;

                    // Falls through, so topic and course notifications both open the course detail
                    // screen.
                    case AUDIO_TOPIC:
                    case AUDIO_COURSE:
                        CourseDetailFragment courseFragment = CourseDetailFragment.newInstance(guid);
                        ((BaseActivity) context).startFragment(courseFragment, CourseDetailFragment.class.getName());
                        break;

                    case AUDIO_FREE:
                        SectionDetailFragment fragmentSec = SectionDetailFragment.newInstance(guid,"");
                        ((BaseActivity) context).startFragment(fragmentSec, SectionDetailFragment.class.getName());
                        break;

                    case AUDIO_COMMON:
                        ColumnAudioDetailFragment fragmentCol = ColumnAudioDetailFragment.newInstance(guid,"");
                        ((BaseActivity) context).startFragment(fragmentCol, ColumnAudioDetailFragment.class.getName());
                        break;

                    case VIDEO:
                        VideoDetailFragment videoFragment = VideoDetailFragment.newInstance(guid);
                        ((BaseActivity) context).startFragment(videoFragment, VideoDetailFragment.class.getName());
                        break;

                    case PRODUCT:
                        try {
                            // Boxed to Integer for the Product constructor. The catch also covers
                            // failures in building the Product or the fragment.
                            Integer guid3=Integer.parseInt(guid);
                            ProductFragment pFragment = ProductFragment.newInstance(new Product(guid3));
                            ((BaseActivity) context).startFragment(pFragment, ProductFragment.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Opens the screen first, then records an analytics event with the guid and a
                    // fixed source label.
                    case WORD:
                        ShunYanDetailFragment shunyan = ShunYanDetailFragment.newInstanceByGuid(guid);
                        ((BaseActivity) context).startFragment(shunyan, ShunYanDetailFragment.class.getName());
                        // If put throws, the event below is still sent with whatever fields were
                        // added before the failure.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("guid",guid);
                            jsonObject.put("来源","消息通知");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ZhugeUtil.getInstance().usualEvent("用户-点击查看瞬眼",jsonObject);
                        break;
                    // The album list takes the guid as a string, with no parse step.
                    case AUDIO_SPECIAL:
                        AlbumlistFragment albumlistFragment = AlbumlistFragment.newInstance(guid);
                        ((BaseActivity)context).startFragment(albumlistFragment, AlbumlistFragment.class.getName());
                        break;

                    case ATLAS:
                        try {
                            // Parsed the same way as POST. The atlas fragment gets an empty second
                            // argument.
                            int guidID = Integer.parseInt(guid);
                            AtlasDetailParentFragment atlasDetailParentFragment = AtlasDetailParentFragment.newInstance(guidID,"");
                            ((BaseActivity) context).startFragment(atlasDetailParentFragment, AtlasDetailParentFragment.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
        }
}
