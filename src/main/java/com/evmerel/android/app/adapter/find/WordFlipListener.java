/*
 * Cycles a two-child ViewFlipper through a list of word items. After each flip animation ends, it
 * advances a shared counter, writes the next item's title into the child that is now hidden, and
 * attaches a WordClickListener so that tapping that text opens the item. The counter is a
 * one-element array, so its value lasts across animations and WordClickListener reads the same
 * count.
 */
package com.evmerel.android.app.adapter.find;

import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evmerel.android.app.bean.WinkListEntity;

import java.util.List;

class WordFlipListener implements Animation.AnimationListener {
    final FindAdapter2 adapter;
    /**
     * A one-element array shared by reference: counter[0] counts the completed flips, and its
     * value modulo the list size picks the item.
     */
    final int[] counter;
    final ViewFlipper flipper;
    /**
     * A raw list whose entries are cast to WinkListEntity.ItemsBean when read; it must be
     * non-empty, since its size is used as a modulus.
     */
    final List items;

    WordFlipListener(final FindAdapter2 adapter, final ViewFlipper flipper, final int[] counter, final List items) {
        this.adapter = adapter;
        this.flipper = flipper;
        this.counter = counter;
        this.items = items;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The expression 1 - displayedChild picks the other child, which only works when the
        // flipper has exactly the two children 0 and 1.
        final int displayedChild = this.flipper.getDisplayedChild();
        final int[] counter = this.counter;
        // Example: with 3 items and counter 2, the increment gives 3 and 3 % 3 = 0, so the hidden
        // child gets the first item's title.
        ++counter[0];
        // fill the hidden child with the next word before it flips in
        ((TextView) this.flipper.getChildAt(1 - displayedChild).findViewById(2131362588)).setText((((WinkListEntity.ItemsBean) this.items.get(counter[0] % this.items.size())).getTitle()));
        ((TextView) this.flipper.getChildAt(1 - displayedChild).findViewById(2131362588)).setOnClickListener(new WordClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
