/*
 * Course or topic model parsed from JSON that serves both as a recommendation item and as the
 * AudioParent of its Audio entries, with its guid as the parent guid. Prices become display
 * strings with two decimals or a free label. Image fields are untyped objects resolved through
 * JsonUtil on read, and topic_type drives the item type label. Audio.isAudioAvaliable defers to
 * this course's available flag when an audio has it as its topic.
 */
package com.evmerel.android.app.bean.question;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.bean.course.AudioParent;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class Course extends RecommendData implements AudioParent, Serializable {
    /**
     * Fixed serial id so serialized instances survive compatible class changes. Every
     * non-transient field is written with the object, including the audio and respondent lists.
     */
    private static final long serialVersionUID = 2915731994738999678L;
    private String guid;
    private String main;
    private String summary;
    private long time_created;
    private long time_published;
    private boolean have_free_audio;
    private String title;
    private double general_price;
    private double pro_price;
    private int play_num;

    private List<NoticeBean> notice;
    private List<Audio> audios;

    public void setPro_price(double pro_price) {
        this.pro_price = pro_price;
    }

    public void setGeneral_price(double general_price) {
        this.general_price = general_price;
    }


    public String getPro_price() {
        // Zero shows the free label. Otherwise String.format gives two fixed decimals, so 9.9
        // gives "¥9.90", and the default locale decides the decimal separator.
        return pro_price == 0 ? "免费" : "¥" + String.format("%.2f", pro_price);
    }

    public String getGeneral_price() {
        // Same rule as getPro_price, applied to general_price.
        return general_price == 0 ? "免费" : "¥" + String.format("%.2f", general_price);
    }


    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public void setTime_published(long time_published) {
        this.time_published = time_published;
    }


    public void setHave_free_audio(boolean have_free_audio) {
        this.have_free_audio = have_free_audio;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getPlay_num() {
        return play_num;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    private String notes;

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }


    public String getGuid() {
        return guid;
    }

    /**
     * Gson maps the JSON key discount_event to this camel-case field.
     */
    @SerializedName(value = "discount_event")
    private DiscountEvent discountEvent;

    public DiscountEvent getDiscountEvent() {
        return discountEvent;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public String getSummary() {
        return summary;
    }


    public long getTime_created() {
        return time_created;
    }


    public long getTime_published() {
        return time_published;
    }


    public long getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(long time_updated) {
        this.time_updated = time_updated;
    }

    private long time_updated;

    public boolean isHave_free_audio() {
        return have_free_audio;
    }


    public String getTitle() {
        return title;
    }


    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public boolean isIs_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    private boolean is_buy;

    private String topicImageUrl;


    public String getTopicImageUrl() {
        // Null when there is no image value; otherwise whatever JsonUtil.getFirstUrl returns for
        // it.
        if (topic_image == null) {
            return null;
        }
        return JsonUtil.getFirstUrl(topic_image);
    }

    /**
     * Variant that passes a caller-chosen key to JsonUtil.getUrl instead of taking the first URL;
     * a null image gives null whatever the key.
     */
    public String getTopicImageUrl(String image) {
        if (topic_image == null) {
            return null;
        }
        return JsonUtil.getUrl(topic_image, image);
    }



    private String topicCoverImageUrl;
    public String getTopicCoverImageUrl() {
       // Same null-guarded pattern as getTopicImageUrl, applied to the cover image.
       if(topic_cover_image==null){
           return null;
       }else{
           return JsonUtil.getFirstUrl(topic_cover_image);
       }
    }

    private String topicTitle;
    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getProgrammeTotalNum() {
        return programmeTotalNum;
    }

    public void setProgrammeTotalNum(int programmeTotalNum) {
        this.programmeTotalNum = programmeTotalNum;
    }

    /**
     * Read from the JSON key programmes_total_number.
     */
    @SerializedName(value = "programmes_total_number")
    private int programmeTotalNum;
    private List<Respondent> respondent;
    private Object topic_cover_image;
    private Object topic_image;
    private String topic_type;


    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }



    public List<Respondent> getRespondent() {
        return respondent;
    }

    /**
     * Availability flag that Audio.isAudioAvaliable consults for audios whose topic is this
     * course; it stays false when absent from the JSON.
     */
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
    /**
     * The JSON keys is_finished, is_current_user_following and status map onto these fields; the
     * two boolean ones stay false when missing.
     */
    @SerializedName(value = "is_finished")
    private boolean isFinished;
    @SerializedName(value = "is_current_user_following")
    private boolean isCurrentUserFollowing;
    @SerializedName(value = "status")
    private String status;

    @Override
    public String getParentGuid() {
        // Implements AudioParent by reusing this course's guid, the same value that
        // Audio.getAudioParentId parses into an int.
        return guid;
    }


    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isCurrentUserFollowing() {
        return isCurrentUserFollowing;
    }

    public void setCurrentUserFollowing(boolean currentUserFollowing) {
        isCurrentUserFollowing = currentUserFollowing;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Known topic_type values; of these, only QUESTION_72 changes the type label below.
     */
    public static final String CLASSIC_COURSE = "classic_course";
    public static final String QUESTION_72 = "72_question";

    public static final String NEW_QUESTION = "new_question";
    public static final String WORKPLACE_DIARY = "workplace_diary";

    @Override
    @Nullable
    public String getItemTypeName() {
        // Constant-first equals handles a null topic_type. Every value other than QUESTION_72,
        // null included, gets the "精品课" label.
        if (QUESTION_72.equals(getTopic_type())) {
            return "72问";
        }
        return "精品课";
    }
    @Override
    @Nullable
    public String getItemId() {
        // The recommendation id and title come straight from guid and title, so both may be null.
        return guid;
    }

    @Override
    @Nullable
    public String getItemEntityTitle() {
        return title;
    }

}
