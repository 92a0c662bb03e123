/*
 * Holds explanatory content as two lists. One holds question-and-answer text blocks, each a
 * subtitle with its text. The other holds scoring rules, each giving an action, a description,
 * notes, and contribution and wealth index values.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 财值榜介绍
 */
@Keep
public class WealthFigureInfo {


    /**
     * "q&a" is not a legal Java identifier, so the annotation maps that key onto the text field.
     */
    @SerializedName("q&a")
    private List<TextBean> text;
    private List<RulesBean> rules;

    public List<RulesBean> getRules() {
        return rules;
    }

    public List<TextBean> getText() {
        return text;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    public void setText(List<TextBean> text) {
        this.text = text;
    }

    public static class TextBean {

        private String subtitle;
        private String text;

        public String getSubtitle() {
            return subtitle;
        }

        public String getText() {
            return text;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One scoring rule. contribution_index and wealth_index are ints and stay 0 when absent.
     */
    public static class RulesBean {

        private String action;
        private int contribution_index;
        private String description;
        private String notes;
        private int wealth_index;

        public String getAction() {
            return action;
        }

        public int getContributionIndex() {
            return contribution_index;
        }

        /**
         * getDestriction and setDestriction read and write the description field. A
         * reflection-based parser such as Gson fills that field by its field name, not by these
         * accessor names.
         */
        public String getDestriction() {
            return description;
        }

        public String getNotes() {
            return notes;
        }

        public int getWealthIndex() {
            return wealth_index;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setContributionIndex(int contribution_index) {
            this.contribution_index = contribution_index;
        }

        public void setDestriction(String description) {
            this.description = description;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setWealthIndex(int wealth_index) {
            this.wealth_index = wealth_index;
        }
    }
}
