package com.evmerel.android.app.bean.question;

import com.evmerel.android.app.bean.User;

/**
 * The lecturer who answers in a course or audio column: a user with an introduction.
 */
public class Respondent extends User {

    private String introduction;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
