/*
 * Opens the word screen for the entry the flipper shows at the moment of the tap. It reads the
 * shared counter and item list through the WordFlipListener that created it.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;

import com.evmerel.android.app.bean.WinkListEntity;
import com.evmerel.android.app.fragment.ShunYanFragment;

class WordClickListener implements View.OnClickListener {
    /**
     * The counter is read through this reference when the tap happens, not when the listener is
     * made, so the index reflects all flips so far.
     */
    final WordFlipListener flipListener;

    WordClickListener(final WordFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onClick(View v) {
        // opens the word currently shown, one step behind the flip counter
        ShunYanFragment.Companion.launch(this.flipListener.adapter.context, true, ((((WinkListEntity.ItemsBean) this.flipListener.items.get(((this.flipListener.counter[0] - 1) % this.flipListener.items.size()) % this.flipListener.items.size())).getGuid())));
    }
}
