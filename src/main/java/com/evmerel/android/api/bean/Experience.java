/*
 * Plain data holder for one user's statistics as received from JSON. It keeps counts of comments,
 * votes, collections and reads, a percentage, remark lines, a nested time breakdown and a share
 * link. Every numeric value is kept as a string, so any arithmetic or comparison needs parsing
 * first. Nothing here validates or converts them.
 */
package com.evmerel.android.api.bean;

import com.evmerel.android.api.bean.basis.TimeDetail;

import java.util.List;

public class Experience
{

    private String user_guid;

    /**
     * Kept as text with no range or format check; whatever the server sends passes through
     * unchanged.
     */
    private String stat_percent;

    private String comment_num;

    private String vote_num;

    private String collect_num;

    private String read_num;

    private String read_times;

    /**
     * No default list is created, so this stays null when the JSON omits it; check before
     * iterating.
     */
    private List<String> remarks;

    private TimeDetail time_detail;

    private String share_link;

    public String getUser_guid()
    {
        return user_guid;
    }

    public void setUser_guid(String user_guid)
    {
        this.user_guid = user_guid;
    }

    public String getStat_percent()
    {
        return stat_percent;
    }

    public void setStat_percent(String stat_percent)
    {
        this.stat_percent = stat_percent;
    }

    public String getComment_num()
    {
        return comment_num;
    }

    public void setComment_num(String comment_num)
    {
        this.comment_num = comment_num;
    }

    public String getVote_num()
    {
        return vote_num;
    }

    public void setVote_num(String vote_num)
    {
        this.vote_num = vote_num;
    }

    public String getCollect_num()
    {
        return collect_num;
    }

    public void setCollect_num(String collect_num)
    {
        this.collect_num = collect_num;
    }

    public String getRead_num()
    {
        return read_num;
    }

    public void setRead_num(String read_num)
    {
        this.read_num = read_num;
    }

    public String getRead_times()
    {
        return read_times;
    }

    public void setRead_times(String read_times)
    {
        this.read_times = read_times;
    }

    public List<String> getRemarks()
    {
        return remarks;
    }

    public void setRemarks(List<String> remarks)
    {
        this.remarks = remarks;
    }

    public TimeDetail getTime_detail()
    {
        return time_detail;
    }

    public void setTime_detail(TimeDetail time_detail)
    {
        this.time_detail = time_detail;
    }

    public String getShare_link()
    {
        return share_link;
    }

    public void setShare_link(String share_link)
    {
        this.share_link = share_link;
    }

    @Override
    public String toString()
    {
        // Includes every field, with remarks and time_detail printed through their own toString,
        // so the output grows with the remarks list.
        return "Experience [user_guid=" + user_guid + ", stat_percent=" + stat_percent + ", comment_num="
                + comment_num + ", vote_num=" + vote_num + ", collect_num=" + collect_num + ", read_num=" + read_num
                + ", read_times=" + read_times + ", remarks=" + remarks + ", time_detail=" + time_detail
                + ", share_link=" + share_link + "]";
    }
}
