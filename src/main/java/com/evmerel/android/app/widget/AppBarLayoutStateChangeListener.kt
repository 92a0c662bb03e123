/*
 * Turns AppBarLayout offset callbacks into three coarse states and reports each transition once to
 * a subclass through onStateChanged. The last reported state is kept in a field, so repeated
 * offsets inside the same state stay silent.
 */
package com.evmerel.android.app.widget

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarLayoutStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    companion object {
        enum class State {
            EXPANDED, COLLAPSED, INTERMEDIATE
        }
    }

    /**
     * Starts as INTERMEDIATE, so the first offset of 0 or of the full scroll range fires a
     * callback, while a first partial offset does not.
     */
    private var state: State = State.INTERMEDIATE

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State, offset: Int)

    // Notifies only when the state actually changes; offset 0 means fully expanded.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, offset)
            }
            state = State.EXPANDED
        } else if (appBarLayout != null) {
            // Offsets are zero or negative. With a range of 300, an offset of -300 gives COLLAPSED
            // and -120 gives INTERMEDIATE. A null layout with a nonzero offset leaves the state
            // unchanged.
            if (Math.abs(offset) >= appBarLayout.totalScrollRange) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED, offset)
                }
                state = State.COLLAPSED
            } else {
                if (state != State.INTERMEDIATE) {
                    onStateChanged(appBarLayout, State.INTERMEDIATE, offset)
                }
                state = State.INTERMEDIATE
            }
        }
    }
}
