// Stand-in for the shadow-card internals (cardview.shadow.impl) used by com.solrito.cardview.CardView,
// written for this project:
// sets up one card's shadowed background and keeps its padding clear of the shadow.
package cardview.shadow.impl;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewImpl {
    void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
                    int shadowStartColor, int shadowEndColor, float radius, float elevation, float maxElevation);

    RoundRectDrawable getRoundRect(CardViewDelegate cardView);

    void updatePadding(CardViewDelegate cardView);
}
