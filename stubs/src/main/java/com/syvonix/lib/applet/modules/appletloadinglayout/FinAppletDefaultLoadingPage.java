// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.modules.appletloadinglayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The page shown while an applet loads: a spinner, and a tech-support line unless hidden. */
public class FinAppletDefaultLoadingPage extends FrameLayout {
    public FinAppletDefaultLoadingPage(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(new ProgressBar(context));
        if (!hideTechSupport()) {
            TextView support = new TextView(context);
            support.setText("Mini-program");
            column.addView(support);
        }
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean hideTechSupport() {
        return false;
    }
}
