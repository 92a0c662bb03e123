// Stand-in for the shadow-card internals (cardview.shadow.impl) used by com.solrito.cardview.CardView,
// written for this project:
// the one strategy: the card's background is a RoundRectDrawable that paints its own shadow, and
// the card's padding is the room that shadow takes.
package cardview.shadow.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

public class CardViewImplBase implements CardViewStrategy, CardViewImpl {

    @Override
    public void initStatic() {
        // Nothing is shared between cards: each RoundRectDrawable keeps its own paints.
    }

    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
                           int shadowStartColor, int shadowEndColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable drawable = new RoundRectDrawable(backgroundColor, radius, elevation, maxElevation,
                shadowStartColor, shadowEndColor);
        cardView.setCardBackground(drawable);
        updatePadding(cardView);
    }

    @Override
    public RoundRectDrawable getRoundRect(CardViewDelegate cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        Rect padding = new Rect();
        getRoundRect(cardView).getShadowPadding(padding);
        cardView.setShadowPadding(padding.left, padding.top, padding.right, padding.bottom);
    }
}
