// Stand-in for the shadow-card internals (cardview.shadow.impl) used by com.solrito.cardview.CardView,
// written for this project:
// the strategy a CardView class uses for all its cards.
package cardview.shadow.impl;

public interface CardViewStrategy {
    /** Called once, when the CardView class is loaded. */
    void initStatic();
}
