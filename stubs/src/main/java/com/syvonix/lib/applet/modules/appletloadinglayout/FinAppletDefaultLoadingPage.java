// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.modules.appletloadinglayout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The page shown while an applet loads: a spinner, and a tech-support line unless hidden. */
public class FinAppletDefaultLoadingPage extends IFinAppletLoadingPage {
    public FinAppletDefaultLoadingPage(Context context) {
        super(context);
        if (!hideTechSupport()) {
            TextView support = new TextView(context);
            support.setText("小程序");
            ((LinearLayout) getLoadingLayout()).addView(support);
        }
    }

    public boolean hideTechSupport() {
        return false;
    }
}
