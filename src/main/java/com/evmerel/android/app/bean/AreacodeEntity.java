/*
 * Holds the list of country entries, each with a name, a code and a display form, as plain getters
 * and setters. all starts as an empty list, so getAll returns null only after setAll(null).
 */
package com.evmerel.android.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone country codes to choose from: each country's name, code and shown form ("+86").
 */
public class AreacodeEntity {

    private List<AllBean> all = new ArrayList<>();

    public List<AllBean> getAll() {
        return all;
    }

    public void setAll(List<AllBean> all) {
        this.all = all;
    }

    /**
     * One country's entry. All three fields stay null until they are set.
     */
    public static class AllBean {

        private String country_name;
        private String country_code;
        private String show_code;

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getShow_code() {
            return show_code;
        }

        public void setShow_code(String show_code) {
            this.show_code = show_code;
        }
    }
}
