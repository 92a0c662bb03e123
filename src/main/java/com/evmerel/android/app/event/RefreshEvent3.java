package com.evmerel.android.app.event;

/** A notice without data. */
public class RefreshEvent3 {
}
