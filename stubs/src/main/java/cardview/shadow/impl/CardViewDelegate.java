// Stand-in for the shadow-card internals (cardview.shadow.impl) used by com.solrito.cardview.CardView,
// written for this project:
// what a card strategy needs from its CardView: its background and its padding.
package cardview.shadow.impl;

import android.graphics.drawable.Drawable;

public interface CardViewDelegate {
    void setCardBackground(Drawable drawable);

    Drawable getCardBackground();

    void setShadowPadding(int left, int top, int right, int bottom);
}
