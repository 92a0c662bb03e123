/*
 * Holds a snapshot of the signed-in account's status: contact details and their verification
 * flags, a new-post counter, several last-view markers and a list of linked accounts in
 * AccountsBean. It carries no logic; each accessor reads or writes one field, and the nested class
 * follows the same pattern.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Accessor names are camelCase while fields stay snake_case. A mapper that binds by field, as Gson
 * does by default, therefore expects snake_case keys, and renaming a field changes the key it
 * reads.
 */
@Keep
public class RealTimeMessage {

    private String email;
    /**
     * Primitive flags default to false, and the counter to 0, when the source lacks their keys.
     */
    private boolean is_email_duplicate;
    private boolean is_email_verified;
    private boolean is_login_mobile_binding;
    private String login_mobile;
    private int user_feed_post_new_count;
    /**
     * Typed as Object so any JSON value (string, number, object or null) can be held; callers must
     * check the runtime type before use.
     */
    private Object vc_status;
    private Object zhongchou_news_list_last_time_view;
    /**
     * Unlike its two siblings, this marker is typed as String, so a JSON object or array in that
     * position will not map onto it.
     */
    private String zhongchou_project_last_time_view;
    private Object zhongchou_short_news_list_last_time_view;
    /**
     * Null when the source omits the key; no empty list is created.
     */
    private List<AccountsBean> accounts;

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginMobile() {
        return login_mobile;
    }

    public int getUserFeedPostNewCount() {
        return user_feed_post_new_count;
    }

    public Object getVcStatus() {
        return vc_status;
    }

    public Object getZhongchouNewsListLastTimeView() {
        return zhongchou_news_list_last_time_view;
    }

    public String getZhongchouProjectLastTimeView() {
        return zhongchou_project_last_time_view;
    }

    public Object getZhongchou_short_news_list_last_time_view() {
        return zhongchou_short_news_list_last_time_view;
    }

    public boolean isEmailDuplicate() {
        return is_email_duplicate;
    }

    public boolean isEmailVerified() {
        return is_email_verified;
    }

    public boolean isLoginMobileBinding() {
        return is_login_mobile_binding;
    }

    public void setAccounts(List<AccountsBean> accounts) {
        this.accounts = accounts;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailDuplicate(boolean is_email_duplicate) {
        this.is_email_duplicate = is_email_duplicate;
    }

    public void setEmailVerified(boolean is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public void setLoginMobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public void setLoginMobileBinding(boolean is_login_mobile_binding) {
        this.is_login_mobile_binding = is_login_mobile_binding;
    }

    public void setUserFeedPostNewCount(int user_feed_post_new_count) {
        this.user_feed_post_new_count = user_feed_post_new_count;
    }

    public void setVcStatus(Object vc_status) {
        this.vc_status = vc_status;
    }

    public void setZhongchouNewsListLastTimeView(Object zhongchou_news_list_last_time_view) {
        this.zhongchou_news_list_last_time_view = zhongchou_news_list_last_time_view;
    }

    public void setZhongchouProjectLastTimeView(String zhongchou_project_last_time_view) {
        this.zhongchou_project_last_time_view = zhongchou_project_last_time_view;
    }

    public void setZhongchouShortNewsListLastTimeView(Object zhongchou_short_news_list_last_time_view) {
        this.zhongchou_short_news_list_last_time_view = zhongchou_short_news_list_last_time_view;
    }

    /**
     * Static nested class, so instances are built without an enclosing RealTimeMessage. Every
     * field is a String, the two index values included, so numeric use needs parsing by the
     * caller.
     */
    public static class AccountsBean {

        private String avatar;
        private String contribution_index;
        private String source;
        private String user_guid;
        private String username;
        private String wealth_index;

        public String getAvatar() {
            return avatar;
        }

        public String getContribution_index() {
            return contribution_index;
        }

        public String getSource() {
            return source;
        }

        public String getUserGuid() {
            return user_guid;
        }

        public String getUsername() {
            return username;
        }

        public String getWealth_index() {
            return wealth_index;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContribution_index(String contribution_index) {
            this.contribution_index = contribution_index;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUserGuid(String user_guid) {
            this.user_guid = user_guid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWealth_index(String wealth_index) {
            this.wealth_index = wealth_index;
        }
    }
}
