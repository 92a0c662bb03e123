// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
