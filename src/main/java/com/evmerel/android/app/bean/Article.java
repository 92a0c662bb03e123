/*
 * Models one article as Gson reads it from server JSON, and adds display helpers that derive
 * values from the raw fields. The class serves several interfaces (recommend item, attitude
 * entity, user, push, audio) by mapping each interface method onto these fields. Class-load static
 * blocks build post_type-to-badge tables and compute pixel image sizes from the screen, which the
 * thumbnail URL getters pass to JsonUtil. Some values exist only after an explicit call:
 * generateAudioObject fills the Audio object that the audio getters delegate to, and
 * formedTimestamp/formedReadCount fill the cached strings their getters return.
 */
package com.evmerel.android.app.bean;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.bean.base.IPush;
import com.evmerel.android.app.bean.base.IUser;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.stock.BigConceptPlate;
import com.evmerel.android.app.bean.stock.BigPlate;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.glance.bean.Glance;
import com.evmerel.android.app.glance.bean.GlanceClassify;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Article extends RecommendData implements Serializable, Comparable<Article>, IUser, IPush, IAttitudeEntity, AudioInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Semicolon-separated field names. This is ARTICLE_FEED_FIELDS with one more entry, so the
     * string ends "...;recommend_entry_data;stock".
     */
    public static final String STOCK_ARTICLE_FIELDS = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;" +
            "thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data;"+"stock";

    public static final String ARTICLE_FEED_FIELDS = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;" +
            "thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data";

    /**
     * Unlike the feed list, this one leaves out "available" and "recommend_entry_data" and ends
     * with a trailing semicolon.
     */
    public static final String ARTICLE_GLANCE_FEED_FIELDS = "address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;" +
            "thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;";

    /**
     * Field names for the detail request. Besides the feed fields, it also asks for topic, audio,
     * duration, stock_list, big_plate and the share_* fields.
     */
    public static final String ARTICLE_DETAIL_FIELDS = "publish_side;topic;address;" +
            "glance_list;is_grey_theme;is_original;categories;paid_special_column_later_post_list;paid_special_column" +
            ";post_type;post_special_column;is_paid_special_column_post;available;related_english_post_guid" +
            ";related_chinese_post_guid;tags;summary;thumb_image;authors;number_of_upvotes;number_of_bookmarks" +
            ";number_of_comments;number_of_plays;if_current_user_voted;if_current_user_bookmarked" +
            ";full_size_images;featured_image;number_of_reads;access;limited_time;audio;duration;is_reward" +
            ";disclaimer;big_plate;stock_list;share_title;share_link;share_image;share_description;share_miniapp_path" +
            ";read_reminder_text;is_pro_post";

    public static final String CATEGORY_FIELDS = "category_publicize_image";

    /**
     * Keyed by post_type. Both the literal string "null" and a real null key map to -1, so an
     * article with no post_type still finds an entry.
     */
    static ArrayMap<String, Integer> vipSmallRes = new ArrayMap<>();
    static ArrayMap<String, Integer> vipBigRes = new ArrayMap<>();

    static {
        // The keys are compile-time String constants, so they already hold their values here even
        // though they are declared further down.
        vipSmallRes.put(Article.ProExclusive, R.drawable.ic_pro_small);
        vipSmallRes.put(Article.VIP, R.drawable.ic_vip_small);
        vipSmallRes.put(Article.FreeForLimitedTime, R.drawable.ic_limit_free_small);
        vipSmallRes.put("null", -1);
        vipSmallRes.put(null, -1);
        vipBigRes.put(Article.ProExclusive, R.drawable.ic_pro_big_and_medium);
        vipBigRes.put(Article.VIP, R.drawable.ic_vip_big_and_medium);
        vipBigRes.put(Article.FreeForLimitedTime, R.drawable.ic_limit_free_big_medium);
        vipBigRes.put("null", -1);
        vipBigRes.put(null, -1);
    }

    /**
     * The annotation has no members and only marks post_type values. Its runtime retention keeps
     * it visible to reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PostType {

    }
    public static final int PRO = 0;
    public static final int PRO_FREE = 1;

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ZhugeFrom {

    }


    /**
     * These are the post_type values that the vipSmallRes and vipBigRes tables recognise.
     */
    public final static String FreeForLimitedTime = "free_for_limited_time";
    public final static String ProExclusive = "pro_exclusive";
    public final static String VIP = "vip";
    public final static String Null = "null";

    public final static String zhugeHomePage = "首页";

    /**
     * Pixel sizes are computed once when the class loads. A later change in screen width does not
     * update them.
     */
    public static int horizontalWidth;
    public static int horizontalHeight;
    public static int bigImageWidth;
    public static int bigImageHeight;
    public static int bigImageWidthTwo;
    public static int bigImageHeightTwo;
    public static int smallImageWidth;
    public static int smallImageHeight;

    static {
        horizontalWidth = ScreenUtils2.dpToPx(220.0F);
        horizontalHeight = ScreenUtils2.dpToPx(134.0F);
        bigImageWidth = ScreenUtils2.screenWidth();
        // Keeps a 16:9 ratio with integer division. On a 1080 px screen, 1080*9/16 = 9720/16 =
        // 607.5, which truncates to 607.
        bigImageHeight = bigImageWidth * 9 / 16;

        // Full width less ScreenUtils2.THIRTY_DP, at the same 16:9 ratio. If that constant were 90
        // px on a 1080 px screen: 990 wide and 990*9/16 = 556 high.
        bigImageWidthTwo = ScreenUtils2.screenWidth() - ScreenUtils2.THIRTY_DP;
        bigImageHeightTwo = bigImageWidthTwo * 9 / 16;

        smallImageWidth = ScreenUtils2.dpToPx(96.0F);
        smallImageHeight = ScreenUtils2.dpToPx(72.0F);
    }

    @SerializedName("limited_time")
    private int limitedTime;

    @Expose
    private boolean is_pro_post;

    @Expose
    private boolean is_reward;

    @Expose
    public boolean is_buy;

    /**
     * Left untyped so that any JSON shape deserializes. Readers go through JsonUtil.getFirstUrl or
     * getUrl, never the raw value.
     */
    @Expose
    private Object thumb_image;

    @Expose
    public List<User> authors;

    private String post_type;

    @Expose
    private String access;

    @Expose
    String address;

    @Expose
    private Payment payment;

    private long payment_time;

    @Expose
    private User reward_user;

    /**
     * Client-side flag, written only by setRead.
     */
    boolean hasRead = false;

    private boolean is_grey_theme = false;

    private String reject_msg;

    private String su_version_reject_msg;

    /**
     * Gson fills this from either a "post_guid" or a "guid" key. getPostGuid still prefers
     * auction_guid when that is non-zero.
     */
    @SerializedName(alternate = {"guid"}, value = "post_guid")
    private int post_guid;

    @Expose
    private boolean available;
    @Expose
    private int related_english_post_guid;
    @Expose
    private int related_chinese_post_guid;

    /**
     * When non-zero, it replaces post_guid as the id returned by getPostGuid and getItemId.
     */
    @Expose
    private int auction_guid;

    private String content_tag_cn;


    @Expose
    private boolean is_paid_special_column_post;
    @Expose
    private PaySpecialColumn paid_special_column;

    /**
     * Only the setter writes this flag. Nothing in this class derives it from other fields.
     */
    private boolean paid_special_column_post_is_read;

    @Expose
    List<Category> categories;

    @Expose
    private String status;
    @Expose
    private List<Tag> tags;
    @Expose
    private String summary;

    /** Performance-review posts: the rise the post reports, shown instead of the title. */
    private String increase_description;

    public String getIncrease_description() {
        return increase_description;
    }
    @Expose
    private long time_created;
    @Expose
    private long time_updated;
    @Expose
    private boolean if_current_user_voted;
    @Expose
    private boolean if_current_user_bookmarked;
    /**
     * Held in seconds, since formedTimestamp multiplies it by 1000 before formatting.
     */
    @SerializedName("time_published")
    private long time_published;
    @Expose
    private float score;
    @Expose
    private int time_collected;
    @Expose
    private String context;
    @SerializedName("title")
    private String title;
    /**
     * A second title source: getItemEntityTitle and getTitle prefer it over title when it is
     * non-empty.
     */
    @SerializedName("post_title")
    private String post_title;
    @Expose
    private boolean is_original;
    private boolean is_choice;
    @Expose
    private String short_url;
    @Expose
    private String main;
    @Expose
    private String disclaimer;
    @Expose
    private List<BigPlate> big_plate;

    /**
     * Kept as an int and returned unchanged by isPopularize.
     */
    @Expose
    private int is_popularize;

    @Expose
    private String[] full_size_images;

    @Expose
    private List<Original> images;

    @Expose
    private Object featured_image;

    @Expose
    private List<Stock> stock_list;
    /**
     * A single stock, kept separately from stock_list. getFirstStock reads only stock_list.
     */
    private Stock stock;

    /**
     * Boxed Long; getPushTime unboxes it, so that method needs push_time to be present.
     */
    @Expose
    private Long push_time;

    @Expose
    private String push_type;

    @Expose
    private String alias;
    @Expose
    public String publish_side;

    @SerializedName("human_time_published")
    private String human_time_published;

    @SerializedName("is_stick")
    private boolean isStick;

    @Expose
    private String share_miniapp_path;

    private GlanceClassify glance_classify;

    private List<Glance> glance_list;

    @ZhugeFrom
    private String zhugeFrom;

    @Expose
    private String read_reminder_text;

    private RecommendEntryData recommend_entry_data;

    /**
     * Null until formedTimestamp() runs, then holds the formatted publish time.
     */
    private String formedTimestamp;

    /**
     * Null until formedReadCount() runs.
     */
    private String formedReadCount;

    @Expose
    private String item_type_a;

    @Expose
    private int duration;
    @Expose
    private String audio;

    /**
     * Null until generateAudioObject() runs. The audio getters either guard against null or need
     * that call first.
     */
    private Audio audioObject = null;

    @Expose
    private List<Article> paid_special_column_later_post_list;

    public final BigConceptPlate topic = null;

    @Nullable
    @Override
    public String getItemTypeName() {
        // Fixed type name, the same for every article.
        return "文章";
    }

    @Nullable
    @Override
    public String getItemId() {
        // Built from getPostGuid, so an auction guid wins. With auction_guid 0 and post_guid 42
        // the id is "42".
        return getPostGuid()+"";
    }

    @Nullable
    @Override
    public String getItemEntityTitle() {
        // An empty post_title counts as absent and falls through to title.
        if (!TextUtils.isEmpty(post_title)) {
            return post_title;
        }

        return title;
    }

    @Nullable
    @Override
    public String getAttitudeEntityTitle() {
        // Uses the raw title and skips the item_title/post_title fallbacks that getTitle applies.
        return title;
    }

    @Nullable
    @Override
    public String getAttitudeEntityImageStr() {
        return getThumbImageUrl();
    }

    @Nullable
    @Override
    public User getAuthorUser() {
        return getAuthor();
    }

    @Nullable
    @Override
    public String getShareMiniAppUrl() {
        // Always null for articles, whatever share_miniapp_path holds.
        return null;
    }

    @Override
    public String getAudioType() {
        // Delegates without a null check, so generateAudioObject must have run first.
        return audioObject.getAudioType();
    }

    @Override
    public int getAudioId() {
        // The guarded audio getters return 0 or false when no Audio object has been built yet.
        if (audioObject == null) {
            return 0;
        }
        return audioObject.getAudioId();
    }

    @Override
    public String getAudioUrl() {
        // Read straight from the field, so it works without generateAudioObject.
        return audio;
    }

    @Override
    public String getAudioName() {
        return title;
    }

    @Override
    public String getAudioParentTitle() {
        // Like getAudioType, this needs audioObject built beforehand.
        return audioObject.getAudioParentTitle();
    }

    @Override
    public int getAudioParentId() {
        if (audioObject == null) {
            return 0;
        }
        return audioObject.getAudioParentId();
    }

    @Override
    public int getAudioImageRes() {
        if (audioObject == null) {
            return 0;
        }
        return audioObject.getAudioImageRes();
    }

    @Override
    public String getAudioImageUrl() {
        return getThumbImageUrl();
    }

    @Override
    public boolean isAudioAvaliable() {
        if (audioObject == null) {
            return false;
        }
        return audioObject.isAudioAvaliable();
    }

    @Override
    public long getAudioDuration() {
        if (audioObject == null) {
            return 0;
        }
        return audioObject.getAudioDuration();
    }

    @Override
    public long getPushTime() {
        // Unboxes push_time, so a missing value cannot be returned as a long.
        return push_time;
    }

    @NonNull
    @Override
    public String getPushType() {
        return push_type;
    }

    /**
     * Payment record of a purchase or reward. Java serialization uses its own fixed
     * serialVersionUID.
     */
    public static class Payment implements Serializable {
        private static final long serialVersionUID = -1691760095254339378L;
        private float actual_price;

        public float getActual_price() {
            return actual_price;
        }

        public void setActual_price(float actual_price) {
            this.actual_price = actual_price;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        private String order_id;

        public long getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(long payment_time) {
            this.payment_time = payment_time;
        }

        private long payment_time;

        private RewardInfo reward_info;

        public RewardInfo getReward_info() {
            return reward_info;
        }

        /**
         * Delegates to reward_info, so that object must be present.
         */
        public boolean isAnonymou() {
            return reward_info.isAnonymou();
        }

        public static class RewardInfo {
            public boolean isAnonymou() {
                // Only the value 1 means anonymous. Every other value, including 0, means not
                // anonymous.
                return is_anonymou == 1;
            }

            int is_anonymou;
        }
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public long getPayment_time() {
        return payment_time;
    }

    public boolean isReward() {
        return is_reward;
    }

    public void setisReward(boolean reward) {
        is_reward = reward;
    }

    public Object getThumbImage() {
        return thumb_image;
    }

    public void setThumbImage(Object thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getContext() {
        return context;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * All three must hold. If the flag is true but the column's guid is empty, the result is
     * false.
     */
    public boolean isPaidSpecialColumnPost() {
        return is_paid_special_column_post && paid_special_column != null &&
                !TextUtils.isEmpty(paid_special_column.getGuid());
    }

    public void setIsPaidSpecialColumnPost(boolean is_paid_special_column_post) {
        this.is_paid_special_column_post = is_paid_special_column_post;
    }


    public PaySpecialColumn getPaid_special_column() {
        return paid_special_column;
    }

    public void setPaid_special_column(PaySpecialColumn paid_special_column) {
        this.paid_special_column = paid_special_column;
    }

    public boolean isPaid_special_column_post_is_read() {
        return paid_special_column_post_is_read;
    }

    public void setPaid_special_column_post_is_read(boolean paid_special_column_post_is_read) {
        this.paid_special_column_post_is_read = paid_special_column_post_is_read;
    }


    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * 文章相关的股票列表
     */
    public List<Stock> getStock_list() {
        return stock_list;
    }

    public void setStock_list(List<Stock> stock_list) {
        this.stock_list = stock_list;
    }

    public Stock getFirstStock() {
        // Returns null both when the list is missing and when it is empty.
        if (stock_list != null && !stock_list.isEmpty()) {
            return stock_list.get(0);
        }
        return null;
    }

    /**
     * @return The tags
     */
    public List<Tag> getTags() {
        return tags;
    }

    /**
     * @param tags The tags
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * @return The summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * @param summary The summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }


    /**
     * @return The timeCreated
     */
    public long getTimeCreated() {
        return time_created;
    }

    /**
     * @param time_created The time_created
     */
    public void setTimeCreated(long time_created) {
        this.time_created = time_created;
    }

    /**
     * @return The timeUpdated
     */
    public long getTimeUpdated() {
        return time_updated;
    }

    /**
     * @param time_updated The time_updated
     */
    public void setTimeUpdated(int time_updated) {
        this.time_updated = time_updated;
    }

    /**
     * @return The if_current_user_voted
     */
    public boolean isCurrentUserVoted() {
        return if_current_user_voted;
    }

    /**
     * @param if_current_user_voted The if_current_user_voted
     */
    public void setCurrentUserVoted(boolean if_current_user_voted) {
        this.if_current_user_voted = if_current_user_voted;
    }

    /**
     * @return The if_current_user_bookmarked
     */
    public boolean isCurrentUserBookmarked() {
        return if_current_user_bookmarked;
    }

    /**
     * @param if_current_user_bookmarked The if_current_user_bookmarked
     */
    public void setCurrentUserBookmarked(boolean if_current_user_bookmarked) {
        this.if_current_user_bookmarked = if_current_user_bookmarked;
    }

    /**
     * @return The date
     */
    public long getTimePublished() {
        return time_published;
    }

    /**
     * @param time_published The date
     */
    public void setTimePublished(int time_published) {
        this.time_published = time_published;
    }

    /**
     * @return The score
     */
    public float getScore() {
        return score;
    }

    /**
     * @param score The score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @return The timeCollected
     */
    public int getTimeCollected() {
        return time_collected;
    }

    /**
     * @param time_collected The time_collected
     */
    public void setTimeCollected(int time_collected) {
        this.time_collected = time_collected;
    }

    /**
     * @return The post_guid
     */
    public int getPostGuid() {
        // A non-zero auction_guid wins. With auction_guid 7 and post_guid 42, the result is 7.
        return auction_guid != 0 ? auction_guid : post_guid;
    }

    /**
     * The reader's notes on this article, kept by the server as a JSON array in a string; null when
     * there are none or the string is no array.
     */
    @Nullable
    public org.json.JSONArray convertJsonFromStr(String json) {
        // Returns null for an empty input and for any text that org.json cannot parse as an array,
        // such as a JSON object.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * @param post_guid The post_guid
     */
    public void setPostGuid(int post_guid) {
        this.post_guid = post_guid;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        // Tries getItem_title (inherited) first, then post_title, then title, skipping empty
        // strings.
        if (!TextUtils.isEmpty(getItem_title())) {
            return getItem_title();
        }
        if (!TextUtils.isEmpty(post_title)) {
            return post_title;
        }
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The isOriginal
     */
    public boolean isOriginal() {
        return is_original;
    }

    public boolean isStick() {
        return isStick;
    }

    /**
     * @param is_original The is_original
     */
    public void setIs_original(boolean is_original) {
        this.is_original = is_original;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public boolean isIs_choice() {
        return is_choice;
    }

    /**
     * @return The shortUrl
     */
    public String getShortUrl() {
        return short_url;
    }

    /**
     * @return The main
     */
    public String getMain() {
        return main;
    }

    public List<BigPlate> getBig_plate() {
        return big_plate;
    }

    public void setBig_plate(List<BigPlate> big_plate) {
        this.big_plate = big_plate;
    }

    /**
     * @param main The main
     */
    public void setMain(String main) {
        this.main = main;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }


    public String[] getFullSizeImages() {
        return full_size_images;
    }

    public List<String> getOriginImageUrls() {
        List<String> originUrls = new ArrayList<>();
        // Copies each Original's URL in order. images must be non-null.
        for (int i = 0; i < images.size(); i++) {
            originUrls.add(images.get(i).getUrl());
        }

        return originUrls;
    }

    @Override
    public int compareTo(@NonNull Article another) {
        // Sorts newest first. If this article's time is 100 and another's is 200, the result is
        // 100, so this one sorts after it.
        return (int) (another.time_published - time_published);
    }


    public List<Original> getImages() {
        return images;
    }

    /**
     * The counter accessors here delegate to the inherited snake_case getters and setters.
     */
    public int getNumberOfBookmarks() {
        return getNumber_of_bookmarks();
    }

    public void setNumberOfBookmarks(int numberOfBookmarks) {
        setNumber_of_bookmarks(numberOfBookmarks);
    }

    public int getNumberOfComments() {
        return getNumber_of_comments();
    }

    public void setNumberOfComments(int numberOfComments) {
        setNumber_of_comments(numberOfComments);
    }

    public void setNumberOfReads(int numberOfReads) {
        setNumber_of_reads(numberOfReads);
    }

    public int getNumberOfReads() {
        return getNumber_of_reads();
    }

    public int getNumberOfUpvotes() {
        return getNumber_of_upvotes();
    }

    public void setNumberOfUpvotes(int numberOfUpvotes) {
        setNumber_of_upvotes(numberOfUpvotes);
    }

    public List<User> setAuthors() {
        return authors;
    }

    public User getAuthor() {
        // Only the first author is used. The result is null when AppCommonUtils.isListEmpty
        // reports the list empty.
        if (AppCommonUtils.isListEmpty(authors)) {
            return null;
        }

        return authors.get(0);
    }

    public void setAuthor(User author) {
        // Replaces position 0 in place, so authors must already hold at least one entry.
        authors.set(0, author);
    }


    public int getRelatedChinesePostGuid() {
        return related_chinese_post_guid;
    }

    public int getRelatedEnglishPostGuid() {
        return related_english_post_guid;
    }

    public boolean isProPost() {
        return is_pro_post;
    }

    public void setIs_pro_post(boolean is_pro_post) {
        this.is_pro_post = is_pro_post;
    }

    public void formedTimestamp() {
        // Converts seconds to milliseconds for DateFormatHelper and caches the result for
        // getFormedTimestamp.
        formedTimestamp = DateFormatHelper.formatTimestamp(getTimePublished() * 1000L);
    }

    public void formedReadCount() {
        // Caches the formatted read count for getFormedReadCount. Call it again after the count
        // changes.
        formedReadCount = NumberFormatUtil.formatCount(getNumberOfReads());
    }

    public String getFormedTimestamp() {
        return formedTimestamp;
    }

    public String getFormedReadCount() {
        return formedReadCount;
    }

    public int isPopularize() {
        return is_popularize;
    }

    public String getContent_tag_cn() {
        return content_tag_cn;
    }

    public String getFeaturedImageUrl() {
        return JsonUtil.getFirstUrl(featured_image);
    }

    public String getThumbImageUrl() {
        return JsonUtil.getFirstUrl(thumb_image);
    }

    public String getHorizontalImageUrl() {
        return JsonUtil.getUrl(thumb_image, Article.horizontalWidth + "_" + Article.horizontalHeight);
    }

    public String getBigImageUrl() {
        return JsonUtil.getUrl(thumb_image, Article.bigImageWidth + "_" + Article.bigImageHeight);
    }

    public String getBigImageTwoUrl() {
        return JsonUtil.getUrl(thumb_image, Article.bigImageWidthTwo + "_" + Article.bigImageHeightTwo);
    }

    public String getAccess() {
        return access;
    }

    public int getLimitedTime() {
        return limitedTime;
    }

    @PostType
    public String getPost_type() {
        return post_type;
    }

    public int getProBigRes() {
        // Looks up the badge for post_type. The three known types map to drawables, while null or
        // "null" map to -1.
        return vipBigRes.get(getPost_type());
    }

    public int getProRes() {
        return vipSmallRes.get(getPost_type());
    }

    public String getHumanTimePublished() {
        return human_time_published;
    }

    public void generateAudioObject() {
        // Copies post_guid (not getPostGuid), audio, the thumbnail URL, title and duration as they
        // are now. Later field changes are not reflected until this runs again.
        audioObject = new Audio();
        audioObject.setGuid(String.valueOf(post_guid));
        audioObject.setAudio_url(audio);
        audioObject.setAudioImageUrl(getThumbImageUrl());
        audioObject.setTitle(title);
        audioObject.setAudio_time(duration);
    }

    public GlanceClassify getGlance_classify() {
        return glance_classify;
    }

    public List<Glance> getGlance_list() {
        return glance_list;
    }

    public String getRejectMsg() {
        return reject_msg;
    }

    public void setRejectMsg(String rejectMsg) {
        this.reject_msg = rejectMsg;
    }

    public String getSu_version_reject_msg() {
        return su_version_reject_msg;
    }

    public User getReward_user() {
        return reward_user;
    }

    public void setReward_user(User reward_user) {
        this.reward_user = reward_user;
    }

    public String getRewardUserAvatar() {
        // reward_user must be set before this is called.
        return reward_user.getAvatarStr();
    }

    public int getDuration() {
        return duration;
    }

    public boolean haveAudio() {
        // Both conditions must hold: a non-zero duration and a non-empty audio URL.
        if (duration == 0) {
            return false;
        }
        if (TextUtils.isEmpty(audio)) {
            return false;
        }
        return true;
    }

    /**
     * 专栏文集中的更多文章
     */
    public List<Article> getPaid_special_column_later_post_list() {
        return paid_special_column_later_post_list;
    }

    public void setPaid_special_column_later_post_list(List<Article> paid_special_column_later_post_list) {
        this.paid_special_column_later_post_list = paid_special_column_later_post_list;
    }

    /**
     * Boxes the primitive field. The setter unboxes its argument.
     */
    public Boolean getIs_grey_theme() {
        return is_grey_theme;
    }

    public void setIs_grey_theme(Boolean is_grey_theme) {
        this.is_grey_theme = is_grey_theme;
    }

    public void setRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void follow() {
        // Acts on the first author, so one must exist.
        getAuthor().follow();
    }

    public void unFollow() {
        getAuthor().unFollow();
    }

    public String getUserGuid() {
        // Returns an empty string rather than null when there is no author.
        if (getAuthor() != null) {
            return getAuthor().user_guid;
        }
        return "";
    }

    @ZhugeFrom
    public String getZhugeFrom() {
        return zhugeFrom;
    }


    public void setZhugeFrom(@ZhugeFrom String zhugeFrom) {
        this.zhugeFrom = zhugeFrom;
    }

    public Category getFirstCategoryHasImage() {
        // Skips only categories whose image URL is null, so an empty URL still counts as an image.
        // CATEGORY_FIELDS requests this field.
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                String imageUrl = category.getCategoryPublicizeImageStringUrl();
                if (imageUrl == null) {
                    continue;
                }
                return category;
            }
        }

        return null;
    }

    public String getCategoryImageUrl() {
        Category category = getFirstCategoryHasImage();
        if (category != null) {
            return category.getCategoryPublicizeImageStringUrl();
        }
        return null;
    }

    public String getReadReminderText() {
        return read_reminder_text;
    }

    public RecommendEntryData getRecommendEntryData() {
        return recommend_entry_data;
    }

    @Override
    public String toString() {
        // Shows only post_guid and title.
        return "Article{" +
                "post_guid=" + post_guid +
                ", title='" + title + '\'' +
                '}';
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setLimitedTime(int limitedTime) {
        this.limitedTime = limitedTime;
    }

    public void setCollectState(boolean collectState) {
        setCurrentUserBookmarked(collectState);
        // Does not check the previous state, so two calls with true add 2. Count 5 with true gives
        // 6, and count 0 with false gives max(0, -1) = 0.
        setNumberOfBookmarks(Math.max(0, collectState ? getNumberOfBookmarks() + 1 : getNumberOfBookmarks() - 1));
    }

    public void setUpvoteState(boolean isUp) {
        setCurrentUserVoted(isUp);
        // Same rule as setCollectState: 3 with true gives 4, and 0 with false stays at 0.
        setNumberOfUpvotes(Math.max(0, isUp ? getNumberOfUpvotes() + 1 :
                getNumberOfUpvotes() - 1));
    }


    public String getAlias() {
        return alias;
    }

    /**
     * An inner (non-static) class, so each instance holds a reference to its Article. The type
     * string says which getter applies. Each getter serializes the untyped data back to JSON and
     * parses it as the target class, returning null after printing the stack trace if that fails.
     */
    public class RecommendEntryData implements Serializable {
        private static final long serialVersionUID = -8489041221451840537L;
        String type;
        Object data;

        public boolean isComment() {
            // Matches the literal type "comment" and pairs with getComment.
            return "comment".equals(type);
        }

        public Comment getComment() {
            try {
                String json = JsonUtil.toJson(data);
                return JsonUtil.getGson()
                        .fromJson(json, Comment.class);
            } catch (Exception responseException) {
                responseException.printStackTrace();
            }
            return null;
        }

        public boolean isTagSpecial() {
            // Matches "tag-special" and pairs with getTagSpecial.
            return "tag-special".equals(type);
        }

        public TagSpecial getTagSpecial() {
            try {
                String json = JsonUtil.toJson(data);
                return JsonUtil.getGson()
                        .fromJson(json, TagSpecial.class);
            } catch (Exception responseException) {
                responseException.printStackTrace();
            }
            return null;
        }

        public boolean isSpecialColumn() {
            // Matches "paid_special_column" and pairs with getPaySpecialColumn.
            return "paid_special_column".equals(type);
        }

        public PaySpecialColumn getPaySpecialColumn() {
            try {
                String json = JsonUtil.toJson(data);
                return JsonUtil.getGson()
                        .fromJson(json, PaySpecialColumn.class);
            } catch (Exception responseException) {
                responseException.printStackTrace();
            }
            return null;
        }
    }
}
