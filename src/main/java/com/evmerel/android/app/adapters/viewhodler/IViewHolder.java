/*
 * Contract for holders that build their row view and return themselves.
 */
package com.evmerel.android.app.adapters.viewhodler;

public interface IViewHolder {

	IViewHolder getViewItme();
}
