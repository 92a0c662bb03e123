// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat list. When new lines arrive while the reader has scrolled up, it shows the unread view
 * instead of jumping; tapping that view scrolls to the end.
 */
public class PLVMessageRecyclerView extends RecyclerView {
    private TextView unreadView;
    private int unreadCount;

    public PLVMessageRecyclerView(Context context) {
        super(context);
    }

    public PLVMessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LinearLayoutManager setLayoutManager(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        return layoutManager;
    }

    public void addUnreadView(TextView unreadView) {
        this.unreadView = unreadView;
        if (unreadView != null) {
            unreadView.setVisibility(GONE);
            unreadView.setOnClickListener(v -> scrollToEnd());
        }
    }

    /** Scrolls to the end when the end was in view, else counts the new lines as unread. */
    public void scrollToBottomOrShowMore(int newCount) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int last = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findLastVisibleItemPosition() : -1;
        if (unreadView == null || last < 0 || last >= adapter.getItemCount() - 1 - newCount) {
            scrollToEnd();
        } else {
            unreadCount += newCount;
            unreadView.setText(unreadCount + "条新消息");
            unreadView.setVisibility(VISIBLE);
        }
    }

    private void scrollToEnd() {
        unreadCount = 0;
        if (unreadView != null) {
            unreadView.setVisibility(GONE);
        }
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /** Space under each line. */
    public static class SpacesItemDecoration extends ItemDecoration {
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.bottom = space;
        }
    }
}
