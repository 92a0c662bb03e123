// Stand-in for the missing SkinCallback of the skin library (com.solrito.skin), written for this
// project: what SkinManager.notifySkinChanged() calls on each registered callback when the skin
// (day/night) changes.
package com.solrito.skin;

public interface SkinCallback {
    void onChangeSkin();
}
