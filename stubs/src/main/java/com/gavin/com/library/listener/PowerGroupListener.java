// Stand-in for the StickyDecoration library's PowerGroupListener (com.gavin.com.library.listener),
// written for this project: names the group of a list position and builds that group's header view.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
