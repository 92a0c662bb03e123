/*
 * Audio item parsed from JSON that serves the player through AudioInterface and recommendation
 * lists through RecommendData. It can belong to a Course (topic) or to an AudioColumn. Several
 * AudioInterface answers check topic first, then audio_column, then fall back: the type, the
 * parent title and availability. setTopic keeps topic and mParent in step, but getParent still
 * prefers topic over any parent set later. Image and cover fields are stored as raw Objects and
 * are turned into URL strings only when read, through JsonUtil.
 */
package com.evmerel.android.app.bean.question;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.bean.course.AudioParent;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class Audio extends RecommendData implements AudioInterface {
    @Expose
    private String guid;
    @Expose
    private String topic_guid;

    @Expose
    private String audio_url;
    @Expose
    private long time_created;
    private long time_published;
    @Expose
    private boolean is_free;
    @Expose
    private String title;
    @Expose
    private String summary;
    @Expose
    private String main;
    @Expose
    private Course topic;

    /**
     * Explicit image URL set by callers; when it is empty, getAudioImageUrl falls back to the
     * first respondent's avatar.
     */
    private String audioImageUrl;
    /**
     * Image resource id that getAudioImageRes returns as-is; it is 0 until assigned.
     */
    public int audioImageRes;

    public void setAudioImageUrl(String audioImageUrl) {
        this.audioImageUrl = audioImageUrl;
    }

    public void setAudioImageRes(int audioImageRes) {
        this.audioImageRes = audioImageRes;
    }

    @AudioType
    @Override
    public String getAudioType() {
        // Topic wins when both are set, so an item with a topic and an audio_column reports TOPIC;
        // the result is null when it has neither.
        if (getTopic() != null) {
            return TOPIC;
        } else if (getAudio_column() != null) {
            return AUDIO_COLUMN;
        }
        return null;
    }

    public static final String TOPIC = "topic";
    public static final String AUDIO_COLUMN = "audio_column";

    @Override
    public String getAudioParentTitle() {
        // Same precedence as getAudioType: the topic title, else the column title, else null.
        if (getTopic() != null) {
            return getTopic().getTitle();
        } else if (getAudio_column() != null) {
            return getAudio_column().getTitle();
        }
        return null;
    }


    @Override
    public int getAudioParentId() {
        // Any failure yields 0. A null topic throws NullPointerException, and a null or
        // non-numeric guid throws NumberFormatException, so guid "42" gives 42 but "abc" gives 0.
        // Only the topic is consulted, so items that belong to a column also give 0.
        try {
            return Integer.parseInt(getTopic().getGuid());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public String getAudioName() {
        return getTitle();
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public long getAudioDuration() {
        // Returns the raw audio_time value with no unit conversion.
        return audio_time;
    }

    @Override
    public String getAudioUrl() {
        return getAudio_url();
    }

    @Override
    public String getAudioImageUrl() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one triggers the avatar
        // fallback, which may itself be null.
        if(TextUtils.isEmpty(audioImageUrl)){
            return getRespondentImageUrl();
        }
        return audioImageUrl;
    }


    @Override
    public int getAudioImageRes() {
        return audioImageRes;
    }

    public void convertToAudioPiece() {
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    /**
     * Exposes the JSON field questioner under a plural name; setQuestioners writes the same list.
     */
    public List<User> getQuestioners() {
        return questioner;
    }

    public void setQuestioners(List<User> questioners) {
        this.questioner = questioners;
    }

    @Expose
    private List<Respondent> respondent;

    public List<Respondent> getRespondent() {
        return respondent;
    }

    public String getRespondentImageUrl() {
        // Only the first respondent is used. A null list, an empty list or a null first entry all
        // give null rather than throwing.
        if (respondent != null && respondent.size() != 0 && respondent.get(0) != null) {
            return respondent.get(0).getAvatarStr();
        } else {
            return null;
        }
    }

    public void setRespondent(List<Respondent> respondent) {
        this.respondent = respondent;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    @Expose
    private int play_num;

    public boolean isIs_free() {
        return is_free;
    }

    public boolean is_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    @Expose
    private List<User> questioner;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getTopic_guid() {
        return topic_guid;
    }

    public void setTopic_guid(String topic_guid) {
        this.topic_guid = topic_guid;
    }

    public Course getTopic() {
        return topic;
    }

    public String getAudio_column_guid() {
        // A nested audio_column object takes precedence over the flat audio_column_guid field,
        // which is used only when the object is absent.
        if(audio_column!=null){
            return audio_column.getGuid();
        }
        return audio_column_guid;
    }

    public void setAudio_column_guid(String audio_column_guid) {
        this.audio_column_guid = audio_column_guid;
    }

    private String audio_column_guid;

    @Expose
    private long audio_time;

    public long getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(long audio_time) {
        this.audio_time = audio_time;
    }

    /**
     * Cover images are kept as untyped objects. The getters below return null for a missing value
     * and otherwise hand the object to JsonUtil.getFirstUrl.
     */
    private Object audio_vertical_cover_image;
    private Object audio_horizontal_cover_image;
    private String section_guid;

    public String getAudio_vertical_cover_image() {
        if(audio_vertical_cover_image==null){
            return null;
        }else
            return JsonUtil.getFirstUrl(audio_vertical_cover_image);
    }

    public String getAudio_horizontal_cover_image() {
        if(audio_horizontal_cover_image==null){
            return null;
        }else
        return JsonUtil.getFirstUrl(audio_horizontal_cover_image);
    }


    public String getSection_guid() {
        return section_guid;
    }

    public void setSection_guid(String section_guid) {
        this.section_guid = section_guid;
    }


    public void setTopic(Course topic) {
        this.topic = topic;
        // Also records the topic as the generic parent, so setTopic and setParent share one field;
        // passing null clears both.
        this.mParent=topic;
    }


    public long getTime_created() {
        return time_created;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public long getTime_published() {
        return time_published;
    }

    public void setTime_published(long time_published) {
        this.time_published = time_published;
    }

    private int num_of_comments;
    private int num_of_upvotes;

    public int getNum_of_comments() {
        return num_of_comments;
    }

    public void setNum_of_comments(int num_of_comments) {
        this.num_of_comments = num_of_comments;
    }

    public int getNum_of_upvotes() {
        return num_of_upvotes;
    }

    public void setNum_of_upvotes(int num_of_upvotes) {
        this.num_of_upvotes = num_of_upvotes;
    }

    public boolean is_play() {
        return is_play;
    }

    public void setIs_play(boolean is_play) {
        this.is_play = is_play;
    }

    public boolean is_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    private boolean is_play;
    private boolean is_buy;
    private AudioColumn audio_column;
    /**
     * Prices are rendered in two forms by the getters below: labelled display strings and bare
     * number text.
     */
    private double general_price;
    private double pro_price;

    public String getGeneral_price() {
        // Zero shows the free label. Anything else is "¥" plus Java's default double text, so 9.9
        // gives "¥9.9" and 10 gives "¥10.0"; there are no fixed decimals here, unlike Course.
        return general_price==0?"免费":"¥"+general_price;
    }

    public String getGeneralPrice() {
        // Bare number text with no label, even for zero: 0 gives "0.0".
        return ""+general_price;
    }

    public String getProPrice() {
        return ""+pro_price;
    }

    public void setGeneral_price(double general_price) {
        this.general_price = general_price;
    }

    public String getPro_price() {
        return pro_price==0?"免费":"¥"+pro_price;
    }

    public void setPro_price(double pro_price) {
        this.pro_price = pro_price;
    }

    @Override
    public boolean isAudioAvaliable(){
        // A topic decides alone, through its available flag. Otherwise a column is playable if it
        // is bought or if this item's is_play flag is set. An item with neither parent is treated
        // as available.
        if(topic!=null){
            return getTopic().isAvailable();
        }else if(audio_column!=null){
            return getAudio_column().isBuy()||is_play();
        }else{
            return true;
        }
    }

    /**
     * Parent reached through AudioParent; written by both setTopic and setParent.
     */
    private AudioParent mParent;

    public AudioParent getParent() {
        // Topic overrides mParent. After setTopic(c) then setParent(p) this still returns c; p is
        // returned only while topic is null.
        return topic != null ? topic : mParent;
    }

    public void setParent(AudioParent parent) {
        this.mParent = parent;
    }

    public String getOwn_type() {
        return own_type;
    }

    private String own_type;

    public void setOwn_type(String own_type) {
        this.own_type = own_type;
    }

    public String getOwn_guid() {
        return own_guid;
    }


    /**
     * Writes own_guid, the field that getOwn_guid reads.
     */
    public void setOwm_guid(String owm_guid) {
        this.own_guid = owm_guid;
    }

    private String own_guid;

    public AudioColumn getAudio_column() {
        return audio_column;
    }

    public void setAudio_column(AudioColumn audio_column) {
        this.audio_column = audio_column;
    }

    private Object audio_image;

    public String getAudio_image() {
        if(audio_image==null){
            return null;
        }else
        return JsonUtil.getFirstUrl(audio_image);
    }

    @Override
    public String toString() {
        return "Audio{" +
                "guid='" + guid + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", main='" + main + '\'' +
                ", time_created=" + time_created +
                ", time_published=" + time_published +
                ", is_free=" + is_free +
                ", topic=" + topic +
                ", audio_url='" + audio_url + '\'' +
                ", questioner=" + questioner +
                ", play_num=" + play_num +
                ", respondent=" + respondent +
                ", topic_guid='" + topic_guid + '\'' +
                ", audio_time=" + audio_time +
                ", audio_vertical_cover_image=" + audio_vertical_cover_image +
                ", audio_horizontal_cover_image=" + audio_horizontal_cover_image +
                ", section_guid='" + section_guid + '\'' +
                ", num_of_comments=" + num_of_comments +
                ", num_of_upvotes=" + num_of_upvotes +
                ", is_play=" + is_play +
                ", is_buy=" + is_buy +
                ", audio_column=" + audio_column +
                ", general_price=" + general_price +
                ", pro_price=" + pro_price +
                ", mParent=" + mParent +
                ", own_type='" + own_type + '\'' +
                ", own_guid='" + own_guid + '\'' +
                ", audio_image=" + audio_image +
                ", notice=" + notice +
                ", bouns_key='" + bouns_key + '\'' +
                ", have_audio=" + have_audio +
                ", discount_notes='" + discount_notes + '\'' +
                ", audio_column_guid='" + audio_column_guid + '\'' +
                '}';
    }
    private List<NoticeBean> notice;

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    @Override
    public int getAudioId() {
        try{
            // Same parse rule as getAudioParentId, applied to this item's own guid: null or
            // non-numeric text gives 0.
            return Integer.parseInt(guid);
        }catch (Exception e){
            return 0;
        }
    }
    public boolean isValidAudio() {
        // A valid item needs all three: a nonzero audio_time, have_audio set to true and a
        // non-empty audio_url. For example, audio_time 120 with an empty URL still fails.
        if (this.audio_time == 0 || !isHave_audio() || TextUtils.isEmpty(getAudio_url())) {
            return false;
        }
        return true;
    }
    /**
     * Marker annotation with no members, placed on getAudioType to tag its string result.
     */
    public @interface AudioType {
    }
    public String getBouns_key() {
        return bouns_key;
    }

    public void setBouns_key(String bouns_key) {
        this.bouns_key = bouns_key;
    }

    private String bouns_key;

    public boolean isHave_audio() {
        return have_audio;
    }

    public void setHave_audio(boolean have_audio) {
        this.have_audio = have_audio;
    }

    private boolean have_audio;
    public String getDiscount_notes() {
        return discount_notes;
    }

    public void setDiscount_notes(String discount_notes) {
        this.discount_notes = discount_notes;
    }

    @Expose
    private String discount_notes;

    @Override
    @Nullable
    public String getItemId() {
        // The recommendation item id is the raw guid string, which stays null if the JSON had
        // none.
        return guid;
    }

    @Override
    @Nullable
    public String getItemEntityTitle() {
        return title;
    }

    @Override
    @Nullable
    public String getItemTypeName() {
        // Fixed type label shared by every audio item, whatever its parent.
        return "音频";
    }
}
