/*
 * Pairs a User profile with a list of timeline entries.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取用户中心的bean
 */
@Keep
public class UserCenterBean {

    /**
     * The JSON key is "userinfo" while the field is userInfo. The annotation bridges the case
     * difference, and the getter and setter keep the lower-case spelling.
     */
    @SerializedName("userinfo")
    private User userInfo;
    private List<TimelineBean> timeline;

    public List<TimelineBean> getTimeline() {
        return timeline;
    }

    public User getUserinfo() {
        return userInfo;
    }

    public void setTimeline(List<TimelineBean> timeline) {
        this.timeline = timeline;
    }

    public void setUserinfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public static class TimelineBean {

        /**
         * Payload of varying shape, held as Object; callers must check its runtime type before
         * casting.
         */
        private Object data;
        private String headline;
        private String object_title;
        /**
         * Kept as text rather than a number, so any date arithmetic needs parsing first.
         */
        private String time_created;

        public Object getData() {
            return data;
        }

        public String getHeadline() {
            return headline;
        }

        public String getObjectTitle() {
            return object_title;
        }

        public String getTimeCreated() {
            return time_created;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public void setObjectTitle(String object_title) {
            this.object_title = object_title;
        }

        public void setTimeCreated(String time_created) {
            this.time_created = time_created;
        }
    }
}
