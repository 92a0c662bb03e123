/*
 * Plain holder for an industry code, name and investment amount. @Keep stops code shrinking from
 * removing or renaming the class and its members. industry can be read but has no setter.
 */
package com.evmerel.android.app.bean.data;

import androidx.annotation.Keep;

@Keep
public class Industry {
    private String industry;
    private double industry_investment;
    private String industry_name;

    public String getIndustry() {
        return industry;
    }

    public double getIndustry_investment() {
        return industry_investment;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_investment(double industry_investment) {
        this.industry_investment = industry_investment;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }
}
