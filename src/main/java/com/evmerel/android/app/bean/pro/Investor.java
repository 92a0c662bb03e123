/*
 * Holds one investor entry as three Gson-exposed strings: a name, a role and a descriptive amount.
 * Under Gson's default naming each field reads the JSON key spelled exactly like it, so renaming a
 * field changes which key fills it.
 */
package com.evmerel.android.app.bean.pro;

import com.google.gson.annotations.Expose;

public class Investor {

    @Expose
    private String investor__changed_name;
    @Expose
    private String role;
    @Expose
    private String amount_descriptive;

    public String getInvestor__changed_name() {
        return investor__changed_name;
    }

    public void setInvestor__changed_name(String investor__changed_name) {
        this.investor__changed_name = investor__changed_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAmount_descriptive() {
        return amount_descriptive;
    }

    public void setAmount_descriptive(String amount_descriptive) {
        this.amount_descriptive = amount_descriptive;
    }


}
