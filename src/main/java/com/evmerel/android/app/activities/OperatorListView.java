/*
 * Extends the view contract with switches for allowing refresh and for marking a refresh in
 * progress.
 */
package com.evmerel.android.app.activities;

public interface OperatorListView extends OperatorView{
    void setEnableRefresh(boolean refresh);
    void setRefreshing(boolean refreshing);
}
