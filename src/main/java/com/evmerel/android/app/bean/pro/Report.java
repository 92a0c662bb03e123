/*
 * Describes one report offered for sale, extending RecommendData and mapped by Gson from JSON,
 * with display helpers for its prices and picture. The image fields stay raw Objects and become a
 * single string only in getReportImage, which prefers cover_image over report_image. Implementing
 * Serializable lets instances pass through Java serialization.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Keep
public class Report extends RecommendData implements Serializable {
    /**
     * Java serialization checks this fixed id when reading; changing it makes previously
     * serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1400392492561547776L;
    @Expose
    private String buy_link;
    /**
     * Object fields must hold serializable runtime values, or writing the report throws
     * NotSerializableException.
     */
    @Expose
    private Object cover_image;
    @Expose
    private double general_price;
    @Expose
    private String guid;
    @Expose
    private boolean have_download_url;
    /**
     * This field is read through isBuy and written through setIs_buy, so its getter and setter
     * names do not form a matching pair.
     */
    @Expose
    private boolean is_buy ;
    @Expose
    private String main;
    @Expose
    private double pro_price;
    @Expose
    private String producer;
    @Expose
    private String qr_image;
    @Expose
    private Object report_image;
    @Expose
    private String report_type;
    @Expose
    private String summary;
    /**
     * Kept as long, unlike the int times in PayOrderInfo.
     */
    @Expose
    private long time_produced;
    @Expose
    private String title;
    /**
     * Stored and returned as a raw Object with no conversion.
     */
    @Expose
    private Object autoshow;

    public Object getAutoshow() {
        return autoshow;
    }

    public String getBuy_link() {
        return buy_link;
    }

    public Object getCover_image() {
        return cover_image;
    }

    /**
     * Same rule as in ProPayment: an exact zero gives the fixed text label, and any other value
     * gives ¥ plus the double's string form, so 99 gives ¥99.0.
     */
    public String getGeneral_price() {
        if (general_price == 0) {
            return "免费";
        }
        return "¥" + general_price;
    }

    public String getGuid() {
        return guid;
    }

    public String getMain() {
        return main;
    }

    public String getPro_price() {
        if (pro_price == 0) {
            return "免费";
        }
        return "¥" + pro_price;
    }

    public String getProducer() {
        return producer;
    }

    public String getQr_image() {
        return qr_image;
    }

    /**
     * Falls back to report_image only when cover_image is null. For a non-null cover_image,
     * whatever getFirstUrl returns comes back unchecked.
     */
    public String getReportImage(){
        if(cover_image!=null) {
            return JsonUtil.getFirstUrl(cover_image);
        }
        return JsonUtil.getFirstUrl(report_image);
    }

    public String getReport_type() {
        return report_type;
    }

    public String getSummary() {
        return summary;
    }

    public long getTime_produced() {
        return time_produced;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBuy() {
        return is_buy ;
    }

    public boolean isHave_download_url() {
        return have_download_url;
    }

    public void setAutoshow(Object autoshow) {
        this.autoshow = autoshow;
    }

    public void setBuy_link(String buy_link) {
        this.buy_link = buy_link;
    }

    public void setCover_image(Object cover_image) {
        this.cover_image = cover_image;
    }

    public void setGeneral_price(double general_price) {
        this.general_price = general_price;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHave_download_url(boolean have_download_url) {
        this.have_download_url = have_download_url;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy ;
    }

    public void setMain(String main) {
        this.main = main;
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

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime_produced(long time_produced) {
        this.time_produced = time_produced;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
