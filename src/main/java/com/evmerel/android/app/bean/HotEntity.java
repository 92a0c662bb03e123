/*
 * Wraps a list of hot search words in HotBean entries. The list starts empty, so getHot returns
 * null only after setHot(null).
 */
package com.evmerel.android.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search words: a list of words.
 */
public class HotEntity {

    private List<HotBean> hot = new ArrayList<>();

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    public static class HotBean {

        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
