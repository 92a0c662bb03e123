/*
 * Holds one entry of a recently-read list: shared display fields (id, title, thumbnail, author,
 * time, read count, last access time, duration), the original content bean, and a type string
 * naming its kind. Static factory methods, one per bean type, fill these fields through the nested
 * builder and stamp the caller's currentTime as the last access time. getClassByName maps the type
 * strings the factories write back to the bean classes, except "report", which it maps to null.
 * Factories for beans with a String guid parse it to int and return null when it is empty or not a
 * valid int. The Atlas and Article factories take an int id directly and always build an entry.
 */
package com.evmerel.android.app.sqlitehelper;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.bean.pro.Report;

@Keep
public class RecentReadEntity {
    /**
     * Numeric id of the content; factories parse it from the bean's string guid where the bean has
     * one.
     */
    private int guid;
    private String title;
    private String thumbImg;
    private String author;
    /**
     * Publication or start time of the content, chosen per factory; lastAccessTime holds the
     * caller-supplied viewing time instead.
     */
    private long time;
    private int numRead;
    private long lastAccessTime;
    /**
     * Type key written by the factories and read back by getClassByName.
     */
    private String type;
    /**
     * Only the FM factory sets this; entries from the other factories keep 0.
     */
    private long duration;
    /**
     * The bean the entry was built from, typed as Object because it can be any of the supported
     * bean classes.
     */
    private Object entity;

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNumRead() {
        return numRead;
    }

    public void setNumRead(int numRead) {
        this.numRead = numRead;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    /**
     * Returns null for a null or empty name and for any unknown name, including "report", which
     * getReportRecentReadEntity writes but this switch has no case for; the emptiness check also
     * keeps a null name out of the switch, where a null String would throw NullPointerException.
     */
    public static Class<?> getClassByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        switch (name) {
            case "article":
                return Article.class;
            case "word":
                return Word.class;
            case "video":
                return Video.class;
            case "atlas":
                return Atlas.class;
            case "fmAudio":
                return FmAudio.class;
            case "live_stream":
                return OfficialLive.class;
            case "personal_live":
                return PersonalLive.class;
            default:
                return null;
        }
    }

    /**
     * Collects values through chained setters; fields never set keep Java defaults, 0 for numbers
     * and null for strings and entity.
     */
    @Keep
    public static final class RecentReadEntityBuilder {
        private int guid;
        private String title;
        private String thumbImg;
        private String author;
        private long time;
        private int numRead;
        private long lastAccessTime;
        private String type;
        private long duration;
        private Object entity;

        public RecentReadEntityBuilder setGuid(int guid) {
            this.guid = guid;
            return this;
        }

        public RecentReadEntityBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RecentReadEntityBuilder setThumbImg(String thumbImg) {
            this.thumbImg = thumbImg;
            return this;
        }

        public RecentReadEntityBuilder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public RecentReadEntityBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public RecentReadEntityBuilder setNumRead(int numRead) {
            this.numRead = numRead;
            return this;
        }

        public RecentReadEntityBuilder setLastAccessTime(long lastAccessTime) {
            this.lastAccessTime = lastAccessTime;
            return this;
        }

        public RecentReadEntityBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public RecentReadEntityBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public RecentReadEntityBuilder setEntity(Object entity) {
            this.entity = entity;
            return this;
        }

        /**
         * Lets the entity be read before build is called.
         */
        public Object getEntity() {
            return entity;
        }

        /**
         * Copies each field into a new entity, so later setter calls on the builder do not change
         * entries already built.
         */
        public RecentReadEntity build() {
            RecentReadEntity recentReadEntity = new RecentReadEntity();
            recentReadEntity.setGuid(guid);
            recentReadEntity.setTitle(title);
            recentReadEntity.setThumbImg(thumbImg);
            recentReadEntity.setAuthor(author);
            recentReadEntity.setTime(time);
            recentReadEntity.setNumRead(numRead);
            recentReadEntity.setLastAccessTime(lastAccessTime);
            recentReadEntity.setType(type);
            recentReadEntity.setDuration(duration);
            recentReadEntity.setEntity(entity);
            return recentReadEntity;
        }
    }

    public static RecentReadEntity getFMRecentReadEntity(FmAudio fmAudio, long currentTime) {
        RecentReadEntityBuilder builder = new RecentReadEntityBuilder();
        // The author name comes from the audio's author when there is one; otherwise the album
        // name is shown in its place.
        if (fmAudio.getAuthor() != null) {
            builder.setAuthor(fmAudio.getAuthorName());
        } else {
            builder.setAuthor(fmAudio.getFmAlbumName());
        }
        // An empty or null guid skips building and returns null.
        if (!TextUtils.isEmpty(fmAudio.getGuid())) {
            try {
                // parseInt throws on non-numeric or out-of-range text: "123" gives 123, but "12a"
                // or "3000000000" (above Integer.MAX_VALUE) is caught below and yields null.
                return builder.setGuid(Integer.parseInt(fmAudio.getGuid()))
                        .setNumRead(fmAudio.getNumber_of_reads())
                        .setTime(fmAudio.getTime_published())
                        .setTitle(fmAudio.getTitle())
                        .setLastAccessTime(currentTime)
                        .setThumbImg(fmAudio.getImageUrl())
                        .setDuration(fmAudio.getDuration())
                        .setType("fmAudio")
                        .setEntity(fmAudio)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static RecentReadEntity getVideoRecentReadEntity(Video video, long currentTime) {
        RecentReadEntityBuilder builder = new RecentReadEntityBuilder();
        // Author stays null when the video has no author object.
        if (video.getAuthor() != null) {
            builder.setAuthor(video.getAuthor().username);
        }
        if (!TextUtils.isEmpty(video.getGuid())) {
            try {
                // The banner image serves as thumbnail; duration is not set, so it stays 0.
                return builder.setGuid(Integer.parseInt(video.getGuid()))
                        .setNumRead(video.getNumber_of_reads())
                        .setTime(video.getTime_published())
                        .setTitle(video.getTitle())
                        .setLastAccessTime(currentTime)
                        .setThumbImg(video.getBannerUrl())
                        .setType("video")
                        .setEntity(video)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static RecentReadEntity getOfficialLiveRecentReadEntity(OfficialLive officialLive, final long currentTime) {
        RecentReadEntityBuilder builder = new RecentReadEntityBuilder();
        if (officialLive.getUser() != null) {
            builder.setAuthor(officialLive.getUser().username);
        }
        if (!TextUtils.isEmpty(officialLive.getGuid())) {
            try {
                // Live entries use the teaser start time as their time and the video image as
                // thumbnail.
                return builder.setGuid(Integer.parseInt(officialLive.getGuid()))
                        .setNumRead(officialLive.getNumber_of_reads())
                        .setTime(officialLive.getTeaser_time_start())
                        .setTitle(officialLive.getTitle())
                        .setLastAccessTime(currentTime)
                        .setThumbImg(officialLive.getVideoImageString())
                        .setType("live_stream")
                        .setEntity(officialLive)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static RecentReadEntity getPersonalLiveRecentReadEntity(PersonalLive personalLive, final long currentTime) {
        RecentReadEntityBuilder builder = new RecentReadEntityBuilder();
        if (personalLive.getUser() != null) {
            builder.setAuthor(personalLive.getUser().username);
        }
        if (!TextUtils.isEmpty(personalLive.getGuid())) {
            try {
                // Differs from the official-live factory only in using the cover image as
                // thumbnail and in the type key.
                return builder.setGuid(Integer.parseInt(personalLive.getGuid()))
                        .setNumRead(personalLive.getNumber_of_reads())
                        .setTime(personalLive.getTeaser_time_start())
                        .setTitle(personalLive.getTitle())
                        .setLastAccessTime(currentTime)
                        .setThumbImg(personalLive.getCoverImageString())
                        .setType("personal_live")
                        .setEntity(personalLive)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static RecentReadEntity getWordRecentReadEntity(final Word word, final long currentTime) {
        if (!TextUtils.isEmpty(word.getGuid())) {
            try {
                // Parsed before the builder is made; a failure is logged and falls through to the
                // null return, the same result as an empty guid.
                final int guid = Integer.parseInt(word.getGuid());
                // The author is the word's own author-name string rather than a user object, so no
                // null check is needed before setting it.
                return new RecentReadEntityBuilder().setAuthor(word.getAuthor_name())
                        .setGuid(guid)
                        .setNumRead(word.getNumber_of_reads())
                        .setTime(word.getTime_published())
                        .setTitle(word.getTitle())
                        .setLastAccessTime(currentTime)
                        .setThumbImg(word.getWordCoverImage())
                        .setType("word")
                        .setEntity(word)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * No guid check or try block, because the id arrives as an int, so this always returns an
     * entry; a null author object leaves author null.
     */
    public static RecentReadEntity getAtlasRecentReadEntity(final Atlas atlas, final long currentTime) {
        RecentReadEntityBuilder builder = new RecentReadEntityBuilder();
        if (atlas.getAuthor() != null) {
            builder.setAuthor(atlas.getAuthor().username);
        }
        return builder
                .setGuid(atlas.getGuid())
                .setNumRead(atlas.getNumberOfReads())
                .setTime(atlas.getTimePublished())
                .setTitle(atlas.getTitle())
                .setLastAccessTime(currentTime)
                .setThumbImg(atlas.getAtlasCoverImage())
                .setType("atlas")
                .setEntity(atlas)
                .build();
    }

    /**
     * Same shape as the Atlas factory, with the article's post guid as the id.
     */
    public static RecentReadEntity getArticleRecentReadEntity(final Article article, final long currentTime) {
        RecentReadEntityBuilder builder = new RecentReadEntityBuilder();
        if (article.getAuthor() != null) {
            builder.setAuthor(article.getAuthor().username);
        }
        return builder
                .setGuid(article.getPostGuid())
                .setNumRead(article.getNumberOfReads())
                .setTime(article.getTimePublished())
                .setTitle(article.getTitle())
                .setLastAccessTime(currentTime)
                .setThumbImg(article.getThumbImageUrl())
                .setType("article")
                .setEntity(article)
                .build();
    }

    /**
     * numRead is fixed at 0; the producer serves as author and the production time as time.
     */
    public static RecentReadEntity getReportRecentReadEntity(final Report report, final long currentTime) {
        if (!TextUtils.isEmpty(report.getGuid())) {
            try {
                int guid = Integer.parseInt(report.getGuid());
                return new RecentReadEntityBuilder().setAuthor(report.getProducer())
                        .setGuid(guid)
                        .setNumRead(0)
                        .setTime(report.getTime_produced())
                        .setTitle(report.getTitle())
                        .setLastAccessTime(currentTime)
                        .setThumbImg(report.getReportImage())
                        .setType("report")
                        .setEntity(report)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
