/*
 * Feeds a home list with rows of four kinds: special topics, large-image articles, text articles
 * and ads, each with its own layout and view holder. getView picks the kind from the item's type
 * and, for articles, from its English category. It reuses a recycled row only when the row's tag
 * holds the matching holder class, and otherwise inflates a day or night layout. Each init method
 * then finds the child views once, and each set method binds item data on every call. Article rows
 * get click listeners that open the author page, the share screen, comments or the reader. The
 * reader receives the guid list built from all non-special, non-ad items. Images load through the
 * shared image loader, with a listener that fades each URI in the first time it completes.
 */
package com.evmerel.android.app.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.bean.Home_Content;
import com.evmerel.android.api.bean.basis.Author;
import com.evmerel.android.api.bean.basis.Gallley;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BVMainActivity;
import com.evmerel.android.app.activities.BV_Remark_Activity;
import com.evmerel.android.app.activities.BvCommentActiviry;
import com.evmerel.android.app.activities.Bv_ArticleActivity;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Items live in mList and are read by position in getCount, getItem and getView, so row n of the
 * list always shows mList entry n.
 */
public class Home_Content_Adapter extends BaseAdapter {

    /**
     * Starts as an empty list rather than null, so getCount returns 0 before any data arrives.
     */
    private List<Home_Content> mList = new ArrayList<Home_Content>();
    private LayoutInflater mInflater;
    /**
     * Kept as the main activity; it serves as the Context for preferences, inflation, analytics
     * events and every startActivity call below.
     */
    private BVMainActivity mContext;
    /**
     * One listener instance is passed to every displayImage call; the URIs it remembers sit in a
     * static list, so they are shared with any other adapter instance.
     */
    private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Rounded options with radius 90, used only for author avatars; the placeholder is picked from
     * day or night mode when the adapter is built.
     */
    private DisplayImageOptions options;
    /**
     * Options for gallery, article and ad images, taken from ApplicationUtil rather than built
     * here.
     */
    private DisplayImageOptions options1;
    private ImageLoader mImageLoader;
    /**
     * Screen width in pixels, read once in the constructor; every row image size below is derived
     * from it.
     */
    private int windows_width;
    private int windows_height;

    /**
     * Leaves the inflater, context and loader unset; only the one-argument constructor prepares
     * what getView uses.
     */
    public Home_Content_Adapter() {
    }

    public Home_Content_Adapter(BVMainActivity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        windows_width = ScreenSizeUtil.getScreenWidth(mContext);
        windows_height = ScreenSizeUtil.getScreenHeight(context);
        mImageLoader = ImageLoader.getInstance();
        // The avatar placeholder is fixed here at construction, while the row layouts in getView
        // re-read the mode on each inflate.
        if (SharedPMananger.getInstance(context).getDayMode()) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).showStubImage(R.drawable.default_580_380).showImageOnFail(R.drawable.default_580_380).showImageForEmptyUri(R.drawable.default_580_380).displayer(new RoundedBitmapDisplayer(90)).build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).showStubImage(R.drawable.default_580_380_night).showImageOnFail(R.drawable.default_580_380_night)
                    .showImageForEmptyUri(R.drawable.default_580_380_night).displayer(new RoundedBitmapDisplayer(90)).build();
        }
        // Taken once and reused, so every non-avatar image in this adapter shares the same display
        // settings.
        options1 = ApplicationUtil.getDisplayImageOptions();
    }

    /**
     * Returns the live list, not a copy; changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<Home_Content> getmList() {
        return mList;
    }

    /**
     * Appends rather than replaces, so successive pages accumulate. An empty list still triggers a
     * refresh, and a null list makes ArrayList.addAll throw NullPointerException.
     */
    public void setmList(List<Home_Content> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Collects entry guids in feed order and skips "specials" and "ad" items; for types [article,
     * ad, article] it returns two guids. A null type throws, because equals is called on it.
     */
    public ArrayList<String> getArticleLists() {
        ArrayList<String> list = new ArrayList<String>();
        for (Home_Content item : mList) {
            if (!item.getType().equals("specials") && !item.getType().equals("ad")) {
                list.add(item.getEntry_guid());
            }
        }

        return list;
    }

    public int getCount() {
        return mList.size();
    }

    public Home_Content getItem(int position) {
        return mList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when items are inserted ahead of a
     * row.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Chooses the row kind from the item, reuses convertView only when its tag already holds the
     * right holder, and always rebinds the data before returning the row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Home_Content hc = mList.get(position);
        // The type string drives all branches below and must be non-null, because equals is called
        // on it directly.
        final String type = hc.getType();
        String category_en = hc.getCategory_en();

        // There is no recycled row, so the layout is inflated by kind and its holder is built and
        // bound in the order init, setTag, set.
        if (convertView == null) {
            if (type.equals("specials")) {
                final SpecialViewHolder specialViewHolder = new SpecialViewHolder();
                // Day mode is read from the shared preference on each inflate, so rows created
                // after a mode change use the new layout.
                if (SharedPMananger.getInstance(mContext).getDayMode()) {
                    convertView = mInflater.inflate(R.layout.bv_specials_page, null);
                } else {
                    convertView = mInflater.inflate(R.layout.bv_specials_page_night, null);
                }
                initSpecialsView(convertView, specialViewHolder);
                // The holder is stored as the tag so the recycling branch below can recognise this
                // row kind with instanceof.
                convertView.setTag(specialViewHolder);
                setSpecialsView(specialViewHolder, hc);
                // Logged at error level for every special row that gets created.
                Log.e("convertView2", convertView.toString());
            } else if (type.equals("article")) {
                // A non-empty category outside business, short, finance, Today-comment and
                // methodology gets the large-image row. For example, "tech" goes to the image row,
                // while "finance", an empty string or null goes to the text row.
                if (category_en != null && !"".equals(category_en) && !category_en.equals("business") && !category_en.equals("short") && !category_en.equals("finance") && !category_en.equals("Today-comment") && !category_en.equals("methodology")) {
                    ArticleTranderViewHolder articleTranderViewHolder = new ArticleTranderViewHolder();
                    if (SharedPMananger.getInstance(mContext).getDayMode()) {
                        convertView = mInflater.inflate(R.layout.bv_article_image_page, null);
                    } else {
                        convertView = mInflater.inflate(R.layout.bv_article_image_page_night, null);
                    }
                    initArticleTranderView(articleTranderViewHolder, convertView, hc);
                    convertView.setTag(articleTranderViewHolder);
                    setArticleTranderView(articleTranderViewHolder, convertView, hc);
                } else {
                    ArticleViewHolder articleViewHolder = new ArticleViewHolder();
                    if (SharedPMananger.getInstance(mContext).getDayMode()) {
                        convertView = mInflater.inflate(R.layout.bv_article_text_page, null);
                    } else {
                        convertView = mInflater.inflate(R.layout.bv_article_text_page_night, null);
                    }
                    initArticleView(articleViewHolder, convertView, hc);
                    convertView.setTag(articleViewHolder);
                    setArticleView(articleViewHolder, convertView, hc);
                }
            } else if (type.equals("ad")) {
                AdvertiseViewHolder advertiseViewHolder = new AdvertiseViewHolder();
                if (SharedPMananger.getInstance(mContext).getDayMode()) {
                    convertView = mInflater.inflate(R.layout.bv_advertisement, null);
                } else {
                    convertView = mInflater.inflate(R.layout.bv_advertisement_night, null);
                }

                initADview(advertiseViewHolder, convertView, hc);
                convertView.setTag(advertiseViewHolder);
                setADview(advertiseViewHolder, convertView, hc);
            } else {
                // An unknown type only logs the item, and convertView is returned as it stands.
                Log.e("convertView1", hc.toString());
            }

        } else {
            // BaseAdapter reports a single view type, so a recycled row of any kind can arrive
            // here; the holder class in the tag is checked before the row is reused.
            if (type.equals("specials")) {
                // The tag belongs to another row kind, so a fresh layout replaces the recycled
                // one, exactly as in the null branch.
                if (!(convertView.getTag() instanceof SpecialViewHolder)) {
                    final SpecialViewHolder specialViewHolder = new SpecialViewHolder();
                    if (SharedPMananger.getInstance(mContext).getDayMode()) {
                        convertView = mInflater.inflate(R.layout.bv_specials_page, null);
                    } else {
                        convertView = mInflater.inflate(R.layout.bv_specials_page_night, null);
                    }
                    initSpecialsView(convertView, specialViewHolder);
                    convertView.setTag(specialViewHolder);
                    setSpecialsView(specialViewHolder, hc);
                    Log.e("convertView2", convertView.toString());
                } else {

                    // The matching holder is reused and only the data is rebound, which avoids
                    // inflating and looking up views again.
                    SpecialViewHolder specialViewHolder = (SpecialViewHolder) convertView.getTag();
                    setSpecialsView(specialViewHolder, hc);
                }

            } else if (type.equals("article")) {
                // The same category test as in the fresh-row branch; both must list the same
                // categories, or a recycled row and a new row for one item would differ.
                if (category_en != null && !"".equals(category_en) && !category_en.equals("business") && !category_en.equals("short") && !category_en.equals("finance") && !category_en.equals("Today-comment") && !category_en.equals("methodology")) {
                    if(!(convertView.getTag() instanceof ArticleTranderViewHolder)){
                        ArticleTranderViewHolder articleTranderViewHolder = new ArticleTranderViewHolder();
                        if (SharedPMananger.getInstance(mContext).getDayMode()) {
                            convertView = mInflater.inflate(R.layout.bv_article_image_page, null);
                        } else {
                            convertView = mInflater.inflate(R.layout.bv_article_image_page_night, null);
                        }
                        initArticleTranderView(articleTranderViewHolder, convertView, hc);
                        convertView.setTag(articleTranderViewHolder);
                        setArticleTranderView(articleTranderViewHolder, convertView, hc);
                    } else {
                        ArticleTranderViewHolder articleTranderViewHolder = (ArticleTranderViewHolder) convertView.getTag();
                        setArticleTranderView(articleTranderViewHolder, convertView, hc);
                    }

                } else {
                    if(!(convertView.getTag() instanceof ArticleViewHolder)){
                        ArticleViewHolder articleViewHolder = new ArticleViewHolder();
                        if (SharedPMananger.getInstance(mContext).getDayMode()) {
                            convertView = mInflater.inflate(R.layout.bv_article_text_page, null);
                        } else {
                            convertView = mInflater.inflate(R.layout.bv_article_text_page_night, null);
                        }
                        initArticleView(articleViewHolder, convertView, hc);
                        convertView.setTag(articleViewHolder);
                        setArticleView(articleViewHolder, convertView, hc);
                    } else {
                        ArticleViewHolder articleViewHolder = (ArticleViewHolder) convertView.getTag();
                        setArticleView(articleViewHolder, convertView, hc);
                    }
                }
            } else if (type.equals("ad")) {
                if(!(convertView.getTag() instanceof AdvertiseViewHolder)){
                    AdvertiseViewHolder advertiseViewHolder = new AdvertiseViewHolder();
                    if (SharedPMananger.getInstance(mContext).getDayMode()) {
                        convertView = mInflater.inflate(R.layout.bv_advertisement, null);
                    } else {
                        convertView = mInflater.inflate(R.layout.bv_advertisement_night, null);
                    }
                    initADview(advertiseViewHolder, convertView, hc);
                    convertView.setTag(advertiseViewHolder);
                    setADview(advertiseViewHolder, convertView, hc);
                } else {
                    AdvertiseViewHolder advertiseViewHolder = (AdvertiseViewHolder) convertView.getTag();
                    setADview(advertiseViewHolder, convertView, hc);
                }
            } else {
                // An unknown type returns the recycled row unchanged, still showing whatever it
                // was last bound to.
                Log.e("convertView2", hc.toString());
            }

        }
        return convertView;
    }

    /**
     * 初始化专题页 视图
     */
    private void initSpecialsView(View view, SpecialViewHolder specialViewHolder) {
        specialViewHolder.title_text = (TextView) view.findViewById(R.id.bv_specials_title_textView);
        specialViewHolder.left_img = (ImageView) view.findViewById(R.id.bv_specials_left_imageView);
        specialViewHolder.right_img = (ImageView) view.findViewById(R.id.bv_specials_right_imageView);
        specialViewHolder.author = (TextView) view.findViewById(R.id.bv_specials_author_text);
        specialViewHolder.comment = (TextView) view.findViewById(R.id.bv_specials_content_textview);
    }

    /**
     * 初始化专题视图页
     */
    private void setSpecialsView(SpecialViewHolder specialViewHolder, Home_Content hc) {
        // Sizes the two gallery images side by side at 4:3 and loads the first two gallery images.
        // Below the images it shows the comment author and the comment text.
        specialViewHolder.title_text.setText(hc.getHeadline());
        // For a 1080 px wide screen at density 3, 40dp is 120 px, so width = (1080 - 120) / 2 =
        // 480 and each image height = 480 * 3 / 4 = 360.
        int width = getImageWidth();
        getActualDate(220);
        // The cast requires both images to sit directly in a LinearLayout in these layouts; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams img_pa = (LinearLayout.LayoutParams) specialViewHolder.left_img.getLayoutParams();
        img_pa.height = width * 3 / 4;
        img_pa.width = width;
        specialViewHolder.left_img.setLayoutParams(img_pa);

        LinearLayout.LayoutParams img_pa1 = (LinearLayout.LayoutParams) specialViewHolder.right_img.getLayoutParams();
        img_pa1.height = width * 3 / 4;
        img_pa1.width = width;
        specialViewHolder.right_img.setLayoutParams(img_pa1);
        // The gallery must be non-null. With a null item list or fewer than two items, no image
        // load is started.
        Gallley gar = hc.getGallley();
        List<ImageData> gallley_items = gar.getGallery_items();
        if (gallley_items != null && gallley_items.size() >= 2) {
            String url = gar.getGallery_items().get(0).getUrl();
            String url1 = gar.getGallery_items().get(1).getUrl();
            mImageLoader.displayImage(url, specialViewHolder.left_img, options1, animateFirstListener);
            mImageLoader.displayImage(url1, specialViewHolder.right_img, options1, animateFirstListener);
        }
        String authorname = hc.getComment_author_name();
        String content = hc.getComment();
        // The author label gets a full-width colon appended when the name is non-empty, and is
        // cleared otherwise.
        if (!(authorname == null || authorname.equals(""))) {
            specialViewHolder.author.setText(new StringBuilder(authorname).append("：").toString());
        } else {
            specialViewHolder.author.setText("");
        }
        specialViewHolder.comment.setText(content);
    }

    /**
     * 初始化文章页 视图
     */
    private void initArticleView(ArticleViewHolder articleViewHolder, View view, Home_Content hc) {

        // Caches the text-article row's views, including the two variants, image-with-snippet and
        // snippet-only, that setArticleView switches between.
        articleViewHolder.layout = (RelativeLayout) view.findViewById(R.id.bv_article_layout);
        articleViewHolder.img_layout = (RelativeLayout) view.findViewById(R.id.bv_haveImage_layout);
        articleViewHolder.title_text = (TextView) view.findViewById(R.id.bv_article_title_textView);
        articleViewHolder.time_text = (TextView) view.findViewById(R.id.bv_article_time_textview);
        articleViewHolder.content_text = (TextView) view.findViewById(R.id.bv_article_noimage_textview);
        articleViewHolder.hot_text = (TextView) view.findViewById(R.id.bv_article_heat_textview);
        articleViewHolder.heatLinear = (LinearLayout) view.findViewById(R.id.bv_heat_linearlayout);
        articleViewHolder.comment_text = (TextView) view.findViewById(R.id.bv_article_commetnttext);
        articleViewHolder.share_text = (TextView) view.findViewById(R.id.bv_article_sharetext);

        articleViewHolder.article_img = (ImageView) view.findViewById(R.id.bv_article_left_imageView);
        articleViewHolder.article_text = (TextView) view.findViewById(R.id.bv_article_right_textView);

        articleViewHolder.person_img = (ImageView) view.findViewById(R.id.bv_articleText_personimg);
        articleViewHolder.person_text = (TextView) view.findViewById(R.id.bv_articleText_persontext);

    }

    /**
     * 初始化文章视图页
     */
    private void setArticleView(ArticleViewHolder articleViewHolder, View view, Home_Content hc) {
        // Captured as final so the click listener opens the entry this row was bound to.
        final String entiy_guid = hc.getEntry_guid();
        // The item rides on the share and comment views as a tag, and the listener reads it back
        // at click time.
        articleViewHolder.share_text.setTag(hc);

        articleViewHolder.comment_text.setText(hc.getComment_count());
        articleViewHolder.comment_text.setTag(hc);
        String title = hc.getHeadline();
        // A null headline skips setText, so the text view keeps its current content.
        if (title != null) {
            articleViewHolder.title_text.setText(title);
        }
        articleViewHolder.time_text.setText(DateUtils.formatDate(hc.getTime_created()));

        // Hot must be a numeric string, or parseInt throws NumberFormatException. The tiers are:
        // up to 500 gives 1 icon, 501 to 3000 gives 2, and 3001 or more gives 3; "1200" yields 2,
        // and a negative value yields 1.
        Integer hot_count = Integer.parseInt(hc.getHot());
        int count1 = 0;
        if (hot_count <= 500) {
            count1 = 1;
        } else if (hot_count < 3001 && hot_count > 500) {
            count1 = 2;
        } else if (hot_count >= 3001) {
            count1 = 3;
        }

        // Cleared first because a recycled row still holds the heat icons from its previous item.
        articleViewHolder.heatLinear.removeAllViews();
        for (int i = 0; i < count1; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is 5 raw pixels, not dp, so it looks narrower on dense screens.
            pa.rightMargin = 5;
            imageView.setLayoutParams(pa);
            if (SharedPMananger.getInstance(mContext).getDayMode()) {
                imageView.setImageResource(R.drawable.heat);
            } else {
                imageView.setImageResource(R.drawable.heat_night);
            }
            articleViewHolder.heatLinear.addView(imageView);
        }
        // A gallery count of exactly "0" gives the snippet-only layout. Any other string, even a
        // non-numeric one, takes the image path, which calls get(0) and so needs at least one
        // gallery item.
        String count = hc.getGallley().getGallery_count();
        if (count.equals("0")) {
            articleViewHolder.img_layout.setVisibility(View.GONE);
            articleViewHolder.content_text.setVisibility(View.VISIBLE);
            articleViewHolder.content_text.setText(hc.getSnippet());
        } else {
            articleViewHolder.img_layout.setVisibility(View.VISIBLE);
            articleViewHolder.content_text.setVisibility(View.GONE);
            // For 1080 px at density 3: (1080 - 120) / 2 - 45 = 435 px wide, and the height is 435
            // * 25 / 32 = 339 after integer division.
            int width = (windows_width - ScreenSizeUtil.Dp2Px(mContext, 40)) / 2 - ScreenSizeUtil.Dp2Px(mContext, 15);
            int height = width * 25 / 32;
            RelativeLayout.LayoutParams article_img_pa = (RelativeLayout.LayoutParams) articleViewHolder.article_img.getLayoutParams();
            RelativeLayout.LayoutParams article_content_pa = (RelativeLayout.LayoutParams) articleViewHolder.article_text.getLayoutParams();
            article_img_pa.width = width;
            article_img_pa.height = height;
            articleViewHolder.article_img.setLayoutParams(article_img_pa);
            // The text's params are set back unchanged; only the image's size is altered.
            articleViewHolder.article_text.setLayoutParams(article_content_pa);

            mImageLoader.displayImage(hc.getGallley().getGallery_items().get(0).getUrl(), articleViewHolder.article_img, options1, animateFirstListener);
            articleViewHolder.article_text.setText(hc.getSnippet());
        }

        // Only the first author is shown and linked; any further authors are ignored.
        final List<Author> lists = hc.getAuthors();
        if (lists != null && lists.size() > 0) {
            final String author_img = lists.get(0).getAuthor_avatar();
            // The avatar is loaded only for a non-empty URL; otherwise no load is started for this
            // row.
            if (author_img != null && !author_img.equals("")) {
                mImageLoader.displayImage(lists.get(0).getAuthor_avatar(), articleViewHolder.person_img, options, animateFirstListener);
            }
            articleViewHolder.person_text.setText(lists.get(0).getAuthor_name());
            articleViewHolder.person_img.setVisibility(View.VISIBLE);
            articleViewHolder.person_text.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the author area's space, so row height does not
            // depend on having an author.
            articleViewHolder.person_img.setVisibility(View.INVISIBLE);
            articleViewHolder.person_text.setVisibility(View.INVISIBLE);
        }

        // One listener per bind dispatches on the clicked view's id; it closes over this item's
        // author list and guid.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    // The avatar and the name share one branch, so both open the first author's
                    // page.
                    case R.id.bv_articleText_personimg:
                    case R.id.bv_articleText_persontext:

                        if (lists != null && lists.size() > 0) {
                            MobclickAgent.onEvent(mContext, "List_ Author_6_0");
                            Intent author_intent = new Intent();

                            author_intent.putExtra("author_id", lists.get(0).getAuthor_guid());
                            author_intent.setClass(mContext, BV_Remark_Activity.class);
                            mContext.startActivity(author_intent);
                        }
                        break;
                    case R.id.bv_article_sharetext:
                        MobclickAgent.onEvent(mContext, "List_share_6_0");
                        // The item comes from the view's tag, set during this bind, not from the
                        // getView variable.
                        Home_Content hc = (Home_Content) v.getTag();
                        initShaerUtil(v,hc);
                        break;

                    case R.id.bv_article_commetnttext:
                        MobclickAgent.onEvent(mContext, "List_Comment_6_0");
                        Home_Content hccomment = (Home_Content) v.getTag();
                        Intent intent = new Intent();
                        intent.setClass(mContext, BvCommentActiviry.class);
                        intent.putExtra("com.evmerel.KEY_ENTRY_ID", hccomment.getEntry_guid());
                        mContext.startActivity(intent);
                        break;

                    // A click on the whole row opens the reader with the guid list from
                    // getArticleLists and this entry's guid as the starting entry.
                    case R.id.bv_article_layout:
                        MobclickAgent.onEvent(mContext, "read_a_post_6_0");
                        // This local shadows the captured author list inside the case; it holds
                        // guids, not authors.
                        ArrayList<String> lists = getArticleLists();
                        Intent article = new Intent(mContext, Bv_ArticleActivity.class);
                        Bundle bd = new Bundle();
                        bd.putStringArrayList("lists", lists);
                        article.putExtra("bundle", bd);
                        article.putExtra("com.evmerel.KEY_ENTRY_ID", entiy_guid);
                        mContext.startActivity(article);
                        break;

                }
            }
        };
        // Listeners are reassigned on every bind, so a recycled row acts for the item it currently
        // shows.
        articleViewHolder.person_img.setOnClickListener(listener);
        articleViewHolder.person_text.setOnClickListener(listener);
        articleViewHolder.comment_text.setOnClickListener(listener);
        articleViewHolder.share_text.setOnClickListener(listener);
        articleViewHolder.layout.setOnClickListener(listener);

    }

    /**
     * Copies the item's snippet, headline, guid and external link into a ShareParam and starts the
     * share activity with it. The first gallery image URL is added when one exists.
     */
    private void initShaerUtil(View view, Home_Content hc){
        //微信分享
        ShareParam param = new ShareParam();
        param.setContext(hc.getSnippet());
        param.setTitle(hc.getHeadline());
        param.setEntry_guid(hc.getEntry_guid());
        param.setShoreUrl(hc.getExternal_link());
        Gallley gallley = hc.getGallley();
        // With a null gallery or an empty item list, the image URL is left unset and the share
        // still starts.
        if(gallley != null){
            List<ImageData> gallery_items = gallley.getGallery_items();
            if(gallery_items !=null && gallery_items.size() >0){
                ImageData imageData = gallery_items.get(0);
                String url = imageData.getUrl();
                param.setImageUrl(url);
            }
        }

        Intent intent = new Intent(mContext, WXEntryActivity.class);
        // Intent.putExtra can carry the param only as a Serializable or a Parcelable.
        intent.putExtra("ShareParam",param);
        mContext.startActivity(intent);
    }

    /**
     * Caches the large-image row's views; the comment, share and author ids are the same ones the
     * text row uses, so the listener's cases match both.
     */
    private void initArticleTranderView(ArticleTranderViewHolder articleTranderViewHolder, View view, Home_Content hc) {
        articleTranderViewHolder.layout = (RelativeLayout) view.findViewById(R.id.bv_article_framelayout);
        articleTranderViewHolder.image = (ImageView) view.findViewById(R.id.bv_article_imageview);
        articleTranderViewHolder.title_text = (TextView) view.findViewById(R.id.bv_article_textview);
        articleTranderViewHolder.comment_text = (TextView) view.findViewById(R.id.bv_article_commetnttext);
        articleTranderViewHolder.share_text = (TextView) view.findViewById(R.id.bv_article_sharetext);

        articleTranderViewHolder.person_img = (ImageView) view.findViewById(R.id.bv_articleText_personimg);
        articleTranderViewHolder.person_text = (TextView) view.findViewById(R.id.bv_articleText_persontext);

    }

    /**
     * The image spans the full screen width at 3:2. For a 1080 px screen it is 1080 wide and 1080
     * * 2 / 3 = 720 high.
     */
    private void setArticleTranderView(ArticleTranderViewHolder articleTranderViewHolder, View view, Home_Content hc) {
        final String entiy_guid = hc.getEntry_guid();
        articleTranderViewHolder.share_text.setTag(hc);
        articleTranderViewHolder.title_text.setText(hc.getHeadline());
        RelativeLayout.LayoutParams img_p = (RelativeLayout.LayoutParams) articleTranderViewHolder.image.getLayoutParams();
        img_p.width = windows_width;
        img_p.height = windows_width * 2 / 3;
        articleTranderViewHolder.image.setLayoutParams(img_p);

        articleTranderViewHolder.comment_text.setText(hc.getComment_count());
        articleTranderViewHolder.comment_text.setTag(hc);

        // For any count other than "0", gallery item 0 must exist.
        if (!hc.getGallley().getGallery_count().equals("0")) {
            mImageLoader.displayImage(hc.getGallley().getGallery_items().get(0).getUrl(), articleTranderViewHolder.image, options1, animateFirstListener);
        } else {
            // A null URI still goes to the loader, so options1's empty-URI handling replaces any
            // image left over from a recycled row.
            mImageLoader.displayImage(null, articleTranderViewHolder.image, options1, animateFirstListener);
        }
        final List<Author> lists = hc.getAuthors();
        if (lists != null && lists.size() > 0) {
            String author_img = lists.get(0).getAuthor_avatar();
            if (author_img != null && !author_img.equals("")) {
                mImageLoader.displayImage(lists.get(0).getAuthor_avatar(), articleTranderViewHolder.person_img, options, animateFirstListener);
            }
            articleTranderViewHolder.person_text.setText(lists.get(0).getAuthor_name());
            articleTranderViewHolder.person_img.setVisibility(View.VISIBLE);
            articleTranderViewHolder.person_text.setVisibility(View.VISIBLE);
        } else {
            articleTranderViewHolder.person_img.setVisibility(View.INVISIBLE);
            articleTranderViewHolder.person_text.setVisibility(View.INVISIBLE);
        }

        // Same dispatch as the text row's listener, except that the row-wide click target is the
        // image row's outer layout id.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bv_articleText_personimg:
                    case R.id.bv_articleText_persontext:
                        if (lists != null && lists.size() > 0) {
                            MobclickAgent.onEvent(mContext, "List_ Author_6_0");
                            Intent author_intent = new Intent();

                            author_intent.putExtra("author_id", lists.get(0).getAuthor_guid());
                            author_intent.setClass(mContext, BV_Remark_Activity.class);
                            mContext.startActivity(author_intent);
                        }
                        break;

                    case R.id.bv_article_sharetext:
                        MobclickAgent.onEvent(mContext, "List_share_6_0");
                        Home_Content hc = (Home_Content) v.getTag();
                        initShaerUtil(v,hc);
                        break;

                    case R.id.bv_article_commetnttext:
                        MobclickAgent.onEvent(mContext, "List_Comment_6_0");
                        Home_Content hccomment = (Home_Content) v.getTag();
                        Intent intent = new Intent();
                        intent.setClass(mContext, BvCommentActiviry.class);
                        intent.putExtra("com.evmerel.KEY_ENTRY_ID", hccomment.getEntry_guid());
                        mContext.startActivity(intent);
                        break;

                    // A click on the whole image row opens the reader at this entry, with the full
                    // article guid list for paging.
                    case R.id.bv_article_framelayout:
                        MobclickAgent.onEvent(mContext, "read_a_post_6_0");
                        ArrayList<String> lists = getArticleLists();
                        Intent article = new Intent(mContext, Bv_ArticleActivity.class);
                        Bundle bd = new Bundle();
                        bd.putStringArrayList("lists", lists);
                        article.putExtra("bundle", bd);
                        article.putExtra("com.evmerel.KEY_ENTRY_ID", entiy_guid);
                        mContext.startActivity(article);
                        break;

                }
            }
        };
        articleTranderViewHolder.person_img.setOnClickListener(listener);
        articleTranderViewHolder.person_text.setOnClickListener(listener);
        articleTranderViewHolder.comment_text.setOnClickListener(listener);
        articleTranderViewHolder.share_text.setOnClickListener(listener);
        articleTranderViewHolder.layout.setOnClickListener(listener);
    }

    /**
     * 初始化广告图片
     */
    private void initADview(AdvertiseViewHolder advertiseViewHolder, View view, Home_Content hc) {
        advertiseViewHolder.ad_image = (ImageView) view.findViewById(R.id.bv_ad_imageview);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) advertiseViewHolder.ad_image.getLayoutParams();
        p.width = windows_width;
        p.height = windows_width / 4;
        advertiseViewHolder.ad_image.setLayoutParams(p);
    }

    /**
     * 放入广告图片
     */
    private void setADview(AdvertiseViewHolder advertiseViewHolder, View view, Home_Content hc) {

        // Only a count of "0" skips the load; in that case no request is made and the image view
        // is left as it was.
        if (!hc.getGallley().getGallery_count().equals("0")) {
            mImageLoader.displayImage(hc.getGallley().getGallery_items().get(0).getUrl(), advertiseViewHolder.ad_image, options1, animateFirstListener);
        }

    }

    /**
     * Holds a special row's views; the instance lives in the row's tag so recycled rows can be
     * rebound without lookups.
     */
    class SpecialViewHolder {
        TextView title_text;
        ImageView left_img;//左边图片
        ImageView right_img;//右边图片
        TextView author;
        TextView comment;
    }

    /**
     * Holds a text-article row's views; hot_text is looked up, but the heat is drawn as icons in
     * heatLinear.
     */
    class ArticleViewHolder {
        RelativeLayout layout;
        RelativeLayout img_layout;
        TextView title_text;
        TextView time_text;
        TextView content_text;
        TextView hot_text;
        LinearLayout heatLinear;
        TextView comment_text;
        TextView share_text;
        ImageView article_img;
        TextView article_text;
        ImageView person_img;
        TextView person_text;
    }

    /**
     * Holds an ad row's single image.
     */
    class AdvertiseViewHolder {
        ImageView ad_image;
    }

    /**
     * Holds a large-image article row's views.
     */
    class ArticleTranderViewHolder {
        RelativeLayout layout;
        ImageView image;
        TextView title_text;
        TextView comment_text;
        TextView share_text;
        ImageView person_img;
        TextView person_text;
    }

    /**
     * Scales a value by screen height against a base of 1164. For 220 on a 2328 px tall screen:
     * 2328 * 220 / 1164 = 440.
     */
    private int getActualDate(int height) {
        return windows_height * height / 1164;
    }

    /**
     * Half the screen width after subtracting 40dp converted to pixels, which gives each of two
     * side-by-side images its width.
     */
    private int getImageWidth() {

        return (windows_width - ScreenSizeUtil.Dp2Px(mContext, 40)) / 2;
    }


    /**
     * Fades an image in for 100 ms the first time its URI finishes loading; later loads of the
     * same URI show without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so the record of URIs already shown is shared by all instances
         * and across loader callbacks.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped, so the URI is not recorded and a later successful load can
            // still fade in.
            if (loadedImage != null) {
                // The cast assumes an ImageView; every displayImage call in this adapter passes
                // one.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
