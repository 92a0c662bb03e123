/*
 * An empty PopupWindow subclass that adds no fields or behaviour.
 */
package com.evmerel.android.app.weight;

import android.widget.PopupWindow;

public class BVPhotoPopWindow extends PopupWindow {
}
