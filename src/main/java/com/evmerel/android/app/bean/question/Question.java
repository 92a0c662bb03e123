/*
 * Holds one "72问" question or report item parsed from JSON by Gson. Only fields marked @Expose are
 * read when Gson is built to exclude unexposed fields. Image fields are kept as raw Object values,
 * and the getTopicImageUrl, cover and report-image getters pass them to JsonUtil to get a URL
 * string. The two price getters turn the stored doubles into display text. Through its
 * RecommendData overrides, guid and title serve as the item's id and title.
 */
package com.evmerel.android.app.bean.question;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class Question extends RecommendData implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances that were serialized earlier readable after the
     * class changes, for as long as this value stays the same.
     */
    private static final long serialVersionUID = 6728941456804630033L;
    @Expose
    private String qr_image;
    @Expose
    private long time_produced;//制作时间
    @Expose
    private long time_published;//发布时间
    @Expose
    private String producer;
    @Expose
    private double general_price;
    @Expose
    private double pro_price;
    @Expose
    private String title;//标题
    @Expose
    private String summary;
    @Expose
    private String main;
    @Expose
    private String guid;
    @Expose
    private String report_type;
    @Expose
    private String buy_link;
    @Expose
    private boolean have_download_url;
    /**
     * Declared as Object because the JSON value can take more than one shape. The URL getters pass
     * it to JsonUtil rather than reading it here.
     */
    @Expose
    private Object report_image;
    @Expose
    private Object topic_image;
    @Expose
    private Object audio_horizontal_cover_image;
    @Expose
    private Object audio_vertical_cover_image;
    @Expose
    private boolean is_buy;
    @Expose
    private Object autoshow;
    @Expose
    private List<User> respondent;
    @Expose
    private int play_num;
    @Expose
    private String audio_column_guid;
    @SerializedName("discount_event")
    private DiscountEvent discountEvent;
    @Expose
    private boolean have_audio;

    private Object topic_cover_image;
    @Expose
    private String own_type;
    @Expose
    private String own_guid;

    /**
     * Passes topic_image straight to JsonUtil.getFirstUrl with no null check here. The sized
     * overload below returns null itself when topic_image is null.
     */
    public String getTopicImageUrl() {
        return JsonUtil.getFirstUrl(topic_image);
    }

    /**
     * Returns null at once when topic_image is null. Otherwise JsonUtil.getUrl picks the URL for
     * the given size key.
     */
    public String getTopicImageUrl(String size) {
        return topic_image==null?null:JsonUtil.getUrl(topic_image, size);
    }



    public String getAudioHorizontalCoverImage() {
        return JsonUtil.getFirstUrl(audio_horizontal_cover_image);
    }

    public String getAudioVerticalCoverImage() {
        return JsonUtil.getFirstUrl(audio_vertical_cover_image);
    }

    public String getAudio_column_guid() {
        return audio_column_guid;
    }

    public Object getAutoshow() {
        return autoshow;
    }

    public String getBuy_link() {
        return buy_link;
    }

    public DiscountEvent getDiscountEvent() {
        return discountEvent;
    }

    /**
     * Returns display text, not the number. A price of exactly 0 gives "免费", and any other value
     * gives "¥" plus two decimals: 9.9 becomes "¥9.90". String.format uses the default locale, so
     * the decimal separator follows the device.
     */
    public String getGeneral_price() {
        return general_price == 0 ? "免费" : "¥" + String.format("%.2f", general_price);
    }

    public String getGuid() {
        return guid;
    }

    @Nullable
    @Override
    public String getItemEntityTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getItemId() {
        // Uses guid as the recommendation item id, the same value getGuid returns.
        return guid;
    }

    @Nullable
    @Override
    public String getItemTypeName() {
        // Always returns this fixed type label, whatever the field values are.
        return "72问";
    }

    public String getMain() {
        return main;
    }

    public int getPlay_num() {
        return play_num;
    }

    /**
     * Follows the same rule as getGeneral_price, applied to pro_price: 0 gives "免费", and 12.5
     * gives "¥12.50".
     */
    public String getPro_price() {
        return pro_price == 0 ? "免费" : "¥" + String.format("%.2f", pro_price);
    }

    public String getProducer() {
        return producer;
    }

    public String getQr_image() {
        return qr_image;
    }

    public String getReportImageUrl() {
        return JsonUtil.getFirstUrl(report_image);
    }

    public Object getReport_image() {
        return report_image;
    }

    public String getReport_type() {
        return report_type;
    }

    public List<User> getRespondent() {
        return respondent;
    }

    public String getSummary() {
        return summary;
    }

    public long getTime_produced() {
        return time_produced;
    }

    public long getTime_published() {
        return time_published;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicCoverImgeUrl() {
        return JsonUtil.getFirstUrl(topic_cover_image);
    }

    public boolean isHave_audio() {
        return have_audio;
    }

    public boolean isHave_download_url() {
        return have_download_url;
    }

    /**
     * isIs_buy and is_buy both return the same is_buy field.
     */
    public boolean isIs_buy() {
        return is_buy;
    }

    public boolean is_buy() {
        return is_buy;
    }

    public void setAudio_column_guid(String audio_column_guid) {
        this.audio_column_guid = audio_column_guid;
    }

    public void setAutoshow(Object autoshow) {
        this.autoshow = autoshow;
    }

    public void setBuy_link(String buy_link) {
        this.buy_link = buy_link;
    }

    public void setGeneral_price(double general_price) {
        this.general_price = general_price;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHave_audio(boolean have_audio) {
        this.have_audio = have_audio;
    }

    public void setHave_download_url(boolean have_download_url) {
        this.have_download_url = have_download_url;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setPro_price(double pro_price) {
        this.pro_price = pro_price;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setQr_image(String qr_image) {
        this.qr_image = qr_image;
    }

    public void setReport_image(Object report_image) {
        this.report_image = report_image;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public void setRespondent(List<User> respondent) {
        this.respondent = respondent;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime_produced(long time_produced) {
        this.time_produced = time_produced;
    }

    public void setTime_published(long time_published) {
        this.time_published = time_published;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // item_type comes from getItem_type(), which Question does not declare and takes from
        // RecommendData. discountEvent is not included in the output.
        return "Question{" +
                "guid='" + guid + '\'' +
                ", qr_image='" + qr_image + '\'' +
                ", time_produced=" + time_produced +
                ", time_published=" + time_published +
                ", producer='" + producer + '\'' +
                ", general_price=" + general_price +
                ", pro_price=" + pro_price +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", main='" + main + '\'' +
                ", report_type='" + report_type + '\'' +
                ", buy_link='" + buy_link + '\'' +
                ", have_download_url=" + have_download_url +
                ", report_image=" + report_image +
                ", topic_image=" + topic_image +
                ", audio_horizontal_cover_image=" + audio_horizontal_cover_image +
                ", audio_vertical_cover_image=" + audio_vertical_cover_image +
                ", is_buy=" + is_buy +
                ", autoshow=" + autoshow +
                ", respondent=" + respondent +
                ", play_num=" + play_num +
                ", item_type='" + getItem_type() + '\'' +
                ", audio_column_guid='" + audio_column_guid + '\'' +
                ", topic_cover_image=" + topic_cover_image +
                ", have_audio=" + have_audio +
                ", own_type='" + own_type + '\'' +
                ", own_guid='" + own_guid + '\'' +
                '}';
    }
}
