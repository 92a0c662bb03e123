package com.evmerel.android.app.bean.atlas;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.glance.bean.GlanceClassify;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class Atlas extends RecommendData implements Serializable {

    private static final long serialVersionUID = -2548932501033802995L;


    /**
     * Raw cover-image value of any JSON shape. getAtlasCoverImage resolves it to a single URL
     * through JsonUtil.getFirstUrl.
     */
    @SerializedName("atlas_cover_image")
    private Object atlasCoverImage;

    @SerializedName("if_current_user_voted")
    private boolean currentUserVoted;

    @SerializedName("if_current_user_bookmarked")
    private boolean currentUserBookmarked;

    @SerializedName("time_created")
    private long timeCreated;

    @SerializedName("time_published")
    private long timePublished;

    @Expose
    private List<User> authors;

    @Expose
    private String context;

    @Expose
    private String summary;

    @Expose
    private String main;

    @Expose
    private List<Tag> tags;


    @Expose
    private String title;

    @Expose
    private int guid;

    /**
     * Count sent with the data. It is separate from atlasContent, whose size is what
     * getAtlasImageNum and getTotalNum report.
     */
    @SerializedName("number_of_contents")
    private int numberOfContents;

    @SerializedName("atlas_content")
    private List<AtlasContent> atlasContent;

    @SerializedName("is_stick")
    private boolean isStick;

    private GlanceClassify glance_classify;


    /**
     * Semicolon-separated field-name lists. ATLAS_BIG_AND_FEED_FIELDS is the union of the other
     * two with each name once: for example, authors comes from the feed list, and
     * number_of_bookmarks and number_of_contents come from the big list.
     */
    public static final String ATLAS_FEED_FIELDS = "atlas_cover_image;number_of_reads;authors;";
    public static final String ATLAS_BIG_FIELDS = "atlas_cover_image;number_of_reads;number_of_bookmarks;number_of_contents";
    public static final String ATLAS_BIG_AND_FEED_FIELDS = "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents";


    /**
     * Increments the inherited comment count with no upper bound and returns the new value: a
     * count of 4 becomes 5, and 5 is returned.
     */
    public int addNumberOfComments() {
        setNumber_of_comments(getNumber_of_comments() + 1);
        return getNumber_of_comments();
    }

    public List<AtlasContent> getAtlasContent() {
        return atlasContent;
    }

    public String getAtlasCoverImage() {
        return JsonUtil.getFirstUrl(atlasCoverImage);
    }

    public int getAtlasImageNum() {
        if (atlasContent == null)
            return 0;

        return atlasContent.size();
    }

    /**
     * Returns the first entry of authors, or null when the list is null or empty, so callers must
     * handle a missing author.
     */
    public User getAuthor() {
        if (authors != null && authors.size() > 0) {
            return authors.get(0);
        }
        return null;
    }

    public List<User> getAuthors() {
        return authors;
    }

    public String getContext() {
        return context;
    }

    public GlanceClassify getGlance_classify() {
        return glance_classify;
    }

    public int getGuid() {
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
        // Builds the id by string concatenation, so a guid of 42 yields "42".
        return guid + "";
    }


    @Nullable
    @Override
    public String getItemTypeName() {
        return "图集";
    }

    public String getMain() {
        return main;
    }

    public int getNumberOfBookmarks() {
        return getNumber_of_bookmarks();
    }

    public int getNumberOfComments() {
        return getNumber_of_comments();
    }

    public int getNumberOfContents() {
        return numberOfContents;
    }

    public int getNumberOfReads() {
        return getNumber_of_reads();
    }

    public int getNumberOfUpvotes() {
        return getNumber_of_upvotes();
    }

    public String getSummary() {
        return summary;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public long getTimePublished() {
        return timePublished;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gives the same result as getAtlasImageNum: the size of atlasContent, or 0 when it is null.
     */
    public int getTotalNum() {
        if (atlasContent == null)
            return 0;
        return atlasContent.size();
    }

    public boolean isCurrentUserBookmarked() {
        return currentUserBookmarked;
    }

    public boolean isCurrentUserVoted() {
        return currentUserVoted;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setAtlasContent(List<AtlasContent> atlasContent) {
        this.atlasContent = atlasContent;
    }

    public void setAtlasCoverImage(Object atlasCoverImage) {
        this.atlasCoverImage = atlasCoverImage;
    }

    public void setAuthors(List<User> authors) {
        this.authors = authors;
    }

    /**
     * Sets the bookmark flag and moves the count by one, floored at zero. The step happens on
     * every call whatever the previous flag was, so two calls with true add 2. Passing false on a
     * count of 0 gives max(0, -1) = 0.
     */
    public void setCollectState(boolean collectState) {
        this.currentUserBookmarked = collectState;
        this.setNumberOfBookmarks(Math.max(0, collectState ? getNumberOfBookmarks() + 1 : getNumberOfBookmarks() - 1));
    }

    public void setCurrentUserBookmarked(boolean currentUserBookmarked) {
        this.currentUserBookmarked = currentUserBookmarked;
    }

    public void setCurrentUserVoted(boolean currentUserVoted) {
        this.currentUserVoted = currentUserVoted;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setMain(String main) {
        this.main = main;
    }

    /**
     * Unlike the comment and upvote setters, this setter and setNumberOfReads pass the value on
     * without clamping negatives.
     */
    public void setNumberOfBookmarks(int number_of_bookmarks) {
        setNumber_of_bookmarks(number_of_bookmarks);
    }

    public void setNumberOfComments(int comment_number) {
        setNumber_of_comments(Math.max(comment_number, 0));
    }

    public void setNumberOfReads(int number_of_reads) {
        setNumber_of_reads(number_of_reads);
    }

    public void setNumberOfUpvotes(int number_of_upvotes) {
        setNumber_of_upvotes(Math.max(number_of_upvotes, 0));
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTimePublished(long timePublished) {
        this.timePublished = timePublished;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mirrors setCollectState for votes. The outer max and the clamp in setNumberOfUpvotes both
     * floor the result at zero.
     */
    public void setUpvoteState(boolean voteState) {
        this.currentUserVoted = voteState;
        this.setNumberOfUpvotes(Math.max(0, voteState ? getNumberOfUpvotes() + 1 : getNumberOfUpvotes() - 1));
    }

    /**
     * Decrements only while the count is positive, so 0 stays 0. Returns the count after the
     * change.
     */
    public int subNumberOfComments() {
        if (getNumber_of_comments() > 0) {
            setNumber_of_comments(getNumber_of_comments() - 1);
        }
        return getNumber_of_comments();
    }

}
