/*
 * Feeds a RecyclerView of full-width banners on the home screen, turning each entry of a mixed
 * list of Objects into one of nine view types. getItemViewType converts an entry to JSON through
 * GsonUtil and reads its "item_type" string. onBindViewHolder converts the entry again and parses
 * the JSON into the bean for that type, then fills a shared three-view row and attaches a click
 * listener. Every click opens a fragment through the hosting MainActivity and reports the banner
 * position through ZhugeUtil. The width and height fields are written in onCreateViewHolder and
 * read during binding, so all rows share one screen-derived size.
 */
package com.evmerel.android.app.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Ad;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.tag.SpecialTagFragment;
import com.evmerel.android.app.fragment.VideoDetailFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.GsonUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.ZhugeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FirstTopRecommentAdapter extends RecyclerView.Adapter<FirstTopRecommentAdapter.ViewHolder>{

    /**
     * Starts as an empty list, so getItemCount returns 0 until data arrives. The two-argument
     * constructor and setList replace it with the caller's own list reference.
     */
    List<Object> mData = new ArrayList<>();
    Context mContext;
    /**
     * Banner size in pixels, recomputed on every onCreateViewHolder call and passed to
     * GlideUtil.loadPic when binding. Both stay 0 until the first holder is created.
     */
    int height;
    int width ;

    /**
     * View type codes returned by getItemViewType and switched on in onBindViewHolder. Each must
     * stay distinct and differ from -1, which marks an unrecognized entry.
     */
    final int POST = 0;//文章
    final int AD = 1;//广告
    final int DUIBA_GOODS = 2;//积分商城商品
    final int TAG_SPECIAL = 3;//专题标签
    final int AUCTION = 4;//拍卖
    final int EVENT = 5;//活动
    final int AUDIO_TOPIC = 6;//专栏
    final int AUDIO = 7;//专栏单集

    final int VIDEO_ARTICLE = 8;//视频

    /**
     * Leaves mData as the empty list, so setList has to be called before the adapter shows
     * anything.
     */
    public FirstTopRecommentAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here once the
     * adapter is notified.
     */
    public FirstTopRecommentAdapter(Context context, List<Object> data) {
        super();
        mContext = context;
        mData = data;

    }

    /**
     * 1.创建新View，被LayoutManager所调用；
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type shares this one layout, and binding shows or hides the title and mask
        // per type. Inflating with a null parent drops the XML root's layout params, so explicit
        // ones are set below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.first_top_recommend_item_article,null);

        // The banner keeps a 750:330 aspect ratio against the screen width. On a 1080-pixel-wide
        // screen, height = 1080*330/750 = 356400/750 = 475 after integer division.
        width =ScreenSizeUtil.getScreenWidth(mContext);
        height = width*330/750;

        ViewHolder vh = new ViewHolder(view);
        // Fixes each row to exactly width by height pixels, matching the size the images are
        // loaded at.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,height);
        vh.itemView.setLayoutParams(layoutParams);
        return vh;
    }

    /**
     * Only swaps the reference and calls no notify method, so the caller must trigger a refresh
     * for the new list to appear.
     */
    public void setList(List<Object> data){
        mData = data;
    }

    /**
     * 2.将数据和viewHolder绑定，被LayoutManager所调用；
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Any exception during parsing or binding is caught and printed. The row then keeps
        // whatever views had been set before the failure.
        try {
            // The entry is round-tripped through JSON into a typed bean, so an entry can be any
            // object GsonUtil can serialize whose fields match the bean for its item_type. A new
            // Gson instance is built on each bind.
            String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
            Gson gson = new Gson();
            // getItemViewType repeats the JSON conversion. An entry it cannot classify yields -1,
            // falls to default and changes no views.
            switch (getItemViewType(position)) {
                case POST:
                    final Article article = gson.fromJson(json, Article.class);
                    // Title and mask visibility is set in every case because holders are recycled
                    // between view types. A holder last used for an ad would otherwise keep its
                    // GONE views.
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.mask.setVisibility(View.VISIBLE);

                    // Promoted articles, those with is_popularize equal to 1, get an icon over the
                    // first character of the title; others show the plain title.
                    if (article.getIs_popularize() == 1){
                        SpannableStringBuilder tagStr = new SpannableStringBuilder();
                        // The leading character is a placeholder that the ImageSpan below covers,
                        // and the space after it separates the icon from the title text.
                        tagStr.append("专 "+article.getTitle());
                        Drawable dr = ContextCompat.getDrawable(mContext,R.drawable.is_ad_white);
                        ImageSpan imageSpan2 = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
                        int iw = dr.getIntrinsicWidth();
                        int ih = dr.getIntrinsicHeight();
                        float scale = viewHolder.title.getTextSize() / ih;
                        int w = (int)(iw * scale);
                        // ImageSpan sizes and draws the drawable from its bounds, so they must be
                        // set before the text is shown; here they are the drawable's intrinsic
                        // size.
                        dr.setBounds(0,0,iw,ih);
                        // The span runs from index 0 up to but not including 1, so it covers only
                        // the placeholder character.
                        tagStr.setSpan(imageSpan2,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.title.setText(tagStr);
                    }else {
                        viewHolder.title.setText(article.getTitle());
                    }
                    // Loads the image at the same width and height the row was sized to in
                    // onCreateViewHolder.
                    GlideUtil.loadPic(mContext, article.getThumbImageUrl(), viewHolder.banner, width,height);
                    // position is captured as final, so the reported banner position is the one
                    // from this bind even if items later move.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(article.getPost_guid());
                            articleContentFragment.setSourceZhuge("阅读banner");
                            ((MainActivity) mContext).startFragment(articleContentFragment, "ArticleContentFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                // Ads hide both title and mask and show only the image; a click opens the ad's
                // link in a WebViewFragment.
                case AD:
                    final Ad ad = gson.fromJson(json, Ad.class);
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.mask.setVisibility(View.GONE);

                    GlideUtil.loadPic(mContext, ad.getAdImageUrl(), viewHolder.banner, width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                            ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                // Goods entries are parsed into the same Ad bean and handled the same way as ads.
                case DUIBA_GOODS:
                    final Ad goods = gson.fromJson(json, Ad.class);
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.mask.setVisibility(View.GONE);

                    GlideUtil.loadPic(mContext, goods.getAdImageUrl(), viewHolder.banner, width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(goods.getLink());
                            ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;

                case TAG_SPECIAL:
                    // Unlike POST, special tags always get the icon prefix, using their own
                    // drawable with the same placeholder, bounds and span steps.
                    final TagSpecial tagSpecial = gson.fromJson(json, TagSpecial.class);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.mask.setVisibility(View.VISIBLE);

                    SpannableStringBuilder tagStr = new SpannableStringBuilder();
                    tagStr.append("专 "+tagSpecial.getTitle());
                    Drawable dr = ContextCompat.getDrawable(mContext,R.drawable.is_special_tag_white);
                    ImageSpan imageSpan2 = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
                    int iw = dr.getIntrinsicWidth();
                    int ih = dr.getIntrinsicHeight();
                    float scale = viewHolder.title.getTextSize() / ih;
                    int w = (int)(iw * scale);
                    dr.setBounds(0,0,iw,ih);
                    tagStr.setSpan(imageSpan2,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.title.setText(tagStr);

                    GlideUtil.loadPic(mContext, tagSpecial.getTagSpecialBackgroundImage(), viewHolder.banner, width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second argument to newInstance is passed as an empty string.
                            SpecialTagFragment specialTagFragment = SpecialTagFragment.Companion.newInstance(tagSpecial.getGuid(), "");
                            specialTagFragment.setSourceZhuge("推荐banner");
                            ((MainActivity) mContext).startFragment(specialTagFragment, "SpecialTagFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                case AUCTION:
                    final Auction auction = gson.fromJson(json, Auction.class);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.mask.setVisibility(View.VISIBLE);
                    // This plain title is replaced by the spanned version with the auction icon
                    // built just below.
                    viewHolder.title.setText(auction.getTitle());


                    SpannableStringBuilder auctionStr = new SpannableStringBuilder();
                    auctionStr.append("专 "+auction.getTitle());
                    Drawable auctionDR = ContextCompat.getDrawable(mContext,R.drawable.is_auction_white);
                    ImageSpan auctionImageSpan = new ImageSpan(auctionDR, ImageSpan.ALIGN_BASELINE);
                    int auctionIw = auctionDR.getIntrinsicWidth();
                    int auctionIh = auctionDR.getIntrinsicHeight();
                    float auctionScale = viewHolder.title.getTextSize() / auctionIh;
                    int auctionW = (int)(auctionIw * auctionScale);
                    auctionDR.setBounds(0,0,auctionIw,auctionIh);
                    auctionStr.setSpan(auctionImageSpan,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.title.setText(auctionStr);



                    GlideUtil.loadPic(mContext, auction.getAuctionSpecialBackgroundImageUrl(), viewHolder.banner, width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auction.getGuid());
                            auctionFragment.setSourceZhuge("推荐banner");
                            ((MainActivity) mContext).startFragment(auctionFragment, "AuctionFragment2");
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                case EVENT:
                    // Events show only the banner image, like ads, and open their link in a
                    // WebViewFragment.
                    final Event event = gson.fromJson(json, Event.class);
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.mask.setVisibility(View.GONE);

                    GlideUtil.loadPic(mContext, event.getEventBannerUrl(), viewHolder.banner, width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(event.getLink());
                            ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                case AUDIO_TOPIC:
                    // Audio topics parse into the Course bean and show a plain title with the mask
                    // and no icon prefix.
                    final Course course = gson.fromJson(json, Course.class);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.mask.setVisibility(View.VISIBLE);

                    viewHolder.title.setText(course.getTitle());

                    GlideUtil.loadPic(mContext, course.getTopicImageUrl(), viewHolder.banner, width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(course.getGuid());
                            ((MainActivity) mContext).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                case AUDIO:
                    final Audio audio = gson.fromJson(json, Audio.class);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.mask.setVisibility(View.VISIBLE);

                    viewHolder.title.setText(audio.getTitle());

                    GlideUtil.loadPic(mContext, audio.getAudio_image(), viewHolder.banner,width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The detail fragment takes both the episode's guid and its owner
                            // guid.
                            ColumnAudioDetailFragment columnAudioDetailFragment = ColumnAudioDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
                            ((MainActivity) mContext).startFragment(columnAudioDetailFragment, ColumnAudioDetailFragment.class.getName());
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                case VIDEO_ARTICLE:
                    final Video video = gson.fromJson(json, Video.class);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.mask.setVisibility(View.VISIBLE);

                    viewHolder.title.setText(video.getTitle());

                    GlideUtil.loadPic(mContext, video.getBanner(), viewHolder.banner,width, height);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Concatenating with "" turns the guid into the String that
                            // newInstance receives here.
                            VideoDetailFragment videoDetailFragment = VideoDetailFragment.newInstance("" + video.getGuid());
                            ((MainActivity) mContext).startFragment(videoDetailFragment, VideoDetailFragment.class.getName());
                            ZhugeUtil.getInstance().oneElementObject("首页－查看banner","banner位置",String.valueOf(position));
                        }
                    });
                    break;
                default:
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 3.获取数据的数量，被LayoutManager所调用；
     */
    @Override
    public int getItemCount() {
        // Reads the current list each call, so passing null to setList or the constructor makes
        // this throw.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Classification converts the entry to JSON on every call. RecyclerView calls this before
        // creating and binding each row.
        try {
            String type = GsonUtil.ObjectToJSONObject(mData.get(position)).getString("item_type");
            // "post" and "focus-post" share the POST layout and binding.
            if ("post".equals(type) || "focus-post".equals(type)) {
                return POST;
            }else if("duiba-goods".equals(type)){
                return DUIBA_GOODS;
            }else if("tag-special".equals(type)){
                return TAG_SPECIAL;
            }else if("auction".equals(type)){
                return AUCTION;
            }else if("event".equals(type)){
                return EVENT;
            }else if("audio_topic".equals(type)){
                return AUDIO_TOPIC;
            }else if("audio".equals(type)){
                return AUDIO;
            }else if("ad".equals(type)){
                return AD;
            }else if("video_article".equals(type)){
                return VIDEO_ARTICLE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an unknown item_type, a missing key or any conversion error;
        // onBindViewHolder then binds nothing for that row.
        return -1;
    }

    /**
     * Holds the three views every type uses: the banner image, the mask image and the title text.
     * As a non-static inner class it belongs to one adapter instance.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        ImageView banner;
        ImageView mask;
        TextView title;

        public ViewHolder(View view){
            super(view);
            banner = (ImageView) view.findViewById(R.id.banner);
            mask = (ImageView) view.findViewById(R.id.mask);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

}
