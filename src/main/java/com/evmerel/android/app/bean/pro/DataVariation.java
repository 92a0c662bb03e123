/*
 * Gson-mapped snapshot of five categories: company, founder, investment firm, investment event and
 * investor. Each category has a nested Item plus a count string and a change string. pics() and
 * titles() flatten the five Items into parallel lists in one fixed order: company, investfirm,
 * investor, founder, investment. This order differs from the field declaration order, so index i
 * in both lists always refers to the same category. Item carries the per-category count,
 * increment, name, picture URL, summary and a switch flag.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DataVariation {
    @Expose
    private Item company;//公司
    /**
     * Each category pairs its Item with a count and a change value held as strings. These are
     * separate from the int count and increment inside Item, and nothing in this class keeps the
     * two in step.
     */
    @Expose
    private String company_count;
    @Expose
    private String company_increment;
    @Expose
    private Item founder;//创始人
    @Expose
    private String founder_count;
    @Expose
    private String founder_increment;
    @Expose
    private Item investfirm;//投资机构
    @Expose
    private String investfirm_count;
    @Expose
    private String investfirm_increment;
    @Expose
    private Item investment;//事件
    @Expose
    private String investment_count;
    @Expose
    private String investment_investment;
    @Expose
    private Item investor;//投资人
    @Expose
    private String investor_count;
    @Expose
    private String investor_increment;

    public Item getCompany() {
        return company;
    }

    public String getCompany_count() {
        return company_count;
    }

    public String getCompany_increment() {
        return company_increment;
    }

    public Item getFounder() {
        return founder;
    }

    public String getFounder_count() {
        return founder_count;
    }

    public String getFounder_increment() {
        return founder_increment;
    }

    public Item getInvestfirm() {
        return investfirm;
    }

    public String getInvestfirm_count() {
        return investfirm_count;
    }

    public String getInvestfirm_increment() {
        return investfirm_increment;
    }

    public Item getInvestment() {
        return investment;
    }

    public String getInvestment_count() {
        return investment_count;
    }

    public String getInvestment_investment() {
        return investment_investment;
    }

    public Item getInvestor() {
        return investor;
    }

    public String getInvestor_count() {
        return investor_count;
    }

    public String getInvestor_increment() {
        return investor_increment;
    }

    /**
     * Builds a new five-element list of picture URLs in the order company, investfirm, investor,
     * founder, investment. All five Item fields must be non-null, because each is dereferenced
     * directly and a null throws NullPointerException.
     */
    public List<String> pics() {
        List<String> list = new ArrayList<>();
        list.add(company.app_pic);
        list.add(investfirm.app_pic);
        list.add(investor.app_pic);
        list.add(founder.app_pic);
        list.add(investment.app_pic);
        return list;
    }

    public void setCompany(Item company) {
        this.company = company;
    }

    public void setCompany_count(String company_count) {
        this.company_count = company_count;
    }

    public void setCompany_increment(String company_increment) {
        this.company_increment = company_increment;
    }

    public void setFounder(Item founder) {
        this.founder = founder;
    }

    public void setFounder_count(String founder_count) {
        this.founder_count = founder_count;
    }

    public void setFounder_increment(String founder_increment) {
        this.founder_increment = founder_increment;
    }

    public void setInvestfirm(Item investfirm) {
        this.investfirm = investfirm;
    }

    public void setInvestfirm_count(String investfirm_count) {
        this.investfirm_count = investfirm_count;
    }

    public void setInvestfirm_increment(String investfirm_increment) {
        this.investfirm_increment = investfirm_increment;
    }

    public void setInvestment(Item investment) {
        this.investment = investment;
    }

    public void setInvestment_count(String investment_count) {
        this.investment_count = investment_count;
    }

    public void setInvestment_increment(String investment_investment) {
        this.investment_investment = investment_investment;
    }

    public void setInvestor(Item investor) {
        this.investor = investor;
    }

    public void setInvestor_count(String investor_count) {
        this.investor_count = investor_count;
    }

    public void setInvestor_increment(String investor_increment) {
        this.investor_increment = investor_increment;
    }

    /**
     * Uses the same order as pics(), so titles().get(2) names the investor category whose picture
     * is pics().get(2). The same non-null precondition applies.
     */
    public List<String> titles() {
        List<String> list = new ArrayList<>();
        list.add(company.name);
        list.add(investfirm.name);
        list.add(investor.name);
        list.add(founder.name);
        list.add(investment.name);
        return list;
    }

    /**
     * Package-private, so code outside this package cannot name the type, even though the public
     * getters of DataVariation return it.
     */
    static class Item {
        @Expose
        private int count;
        @Expose
        private int increment;
        @Expose
        private String name;
        @Expose
        private String app_pic;
        @SerializedName("switch")
        private boolean switchX;
        @Expose
        private String summary;

        public int getCount() {
            return count;
        }

        public int getIncrement() {
            return increment;
        }

        public String getName() {
            return name;
        }

        /**
         * getPic and setPic read and write app_pic. pics() reads the field directly rather than
         * through this getter.
         */
        public String getPic() {
            return app_pic;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isSwitchX() {
            return switchX;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIncrement(int increment) {
            this.increment = increment;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String app_pic) {
            this.app_pic = app_pic;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSwitchX(boolean switchX) {
            this.switchX = switchX;
        }
    }
}
