package com.evmerel.android.app.adapter.find;

import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;

/**
 * Takes one page of tags for the clicked card and shows it in place of the card's current tags.
 */
class TagListSubscriber extends BaseSubscriber<TResultList<Categories>> {
    final TagLoadClickListener clickListener;

    @Override
    public void onNext(TResultList<Categories> tResultList) {
        super.onNext(tResultList);
        // Moves the offset forward by the page size. E.g. tags_num 7 with 3 shown: 3 → 6 → 7, and
        // at 7 it goes back to 0. Reaching or passing tags_num resets it.
        clickListener.holder.loadedTagCount += tResultList.getResultData().size();
        // Start over from the first tag once all tags have been shown
        if (clickListener.holder.loadedTagCount >= clickListener.adapter.items.get(clickListener.position).getTags_num()) {
            clickListener.holder.loadedTagCount = 0;
        }
        // Refilled in place because tagAdapter holds this list.
        clickListener.holder.tags.clear();
        clickListener.holder.tags.addAll(tResultList.getResultData());
        clickListener.holder.tagAdapter.notifyDataSetChanged();
    }

    TagListSubscriber(TagLoadClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
