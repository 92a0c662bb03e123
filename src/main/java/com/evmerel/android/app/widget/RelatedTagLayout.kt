/*
 * Renders related topic chips for an Article or a Word into a TagLayout, and a chip click opens
 * the detail screen for what that chip stands for. Each setter first collects the display names of
 * every source list. It then drops, from the lower-priority lists, any entry whose name already
 * appears in a higher-priority one. Finally it clears the layout and adds one chip per remaining
 * entry, in priority order, with Glance entries first in every setter. Removal indexes come from
 * name lists built in the same order as the source lists, so each name list and its source list
 * stay aligned. setTagsForShare adds inflated word_tag_item2 items without a # prefix; the other
 * two setters add TagView chips prefixed with #.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment

class RelatedTagLayout(context: Context?, attrs: AttributeSet?) : TagLayout(context, attrs) {

    /**
     * Notified only for plain Article tags, after AllTagFragment has been started for that tag.
     */
    var onTagClickListener: OnTagClickListener? = null

    interface OnTagClickListener {
        fun onTagClick(tag: Tag)

    }

    /**
     * Glance chips from any of the three setters open GlanceDetailFragment by the glance's guid.
     */
    private fun openGlanceFromTags(glance: Glance, relatedTagLayout: RelatedTagLayout, view: View) {
        GlanceDetailFragment.newInstance(glance.guid).start(relatedTagLayout.context)
    }

    private fun openTagFromTags(tag: Tag, relatedTagLayout: RelatedTagLayout, view: View) {
        AllTagFragment.createForTag(tag, "").start(relatedTagLayout.context)
        onTagClickListener?.onTagClick(tag)


    }

    private fun openGlanceFromDetail(glance: Glance, relatedTagLayout: RelatedTagLayout, view: View) {
        GlanceDetailFragment.newInstance(glance.guid).start(relatedTagLayout.context)
    }

    /**
     * Special tags open AllTagFragment by tag_guid with the "specialTag" marker rather than by a
     * Tag object; onTagClickListener is not notified for them.
     */
    private fun openSpecialTagFromDetail(specialTag: TagSpecial, relatedTagLayout: RelatedTagLayout, view: View) {
        val tagGuid = specialTag.tag_guid
        AllTagFragment.createForGuid(
            tagGuid,
            "",
            "specialTag"
        ).start(relatedTagLayout.context)

    }

    private fun openGlanceFromShare(glance: Glance, relatedTagLayout: RelatedTagLayout, view: View) {
        GlanceDetailFragment.newInstance(glance.guid).start(relatedTagLayout.context)
    }

    private fun openSpecialTagFromShare(specialTag: TagSpecial, relatedTagLayout: RelatedTagLayout, view: View) {
        val tagGuid = specialTag.tag_guid
        AllTagFragment.createForGuid(
            tagGuid,
            "",
            "specialTag"
        ).start(relatedTagLayout.context)

    }


    /**
     * Reached only from share chips, because setTagsForShare is the one setter that adds category
     * chips.
     */
    private fun openWordCategory(category: WordCategory, relatedTagLayout: RelatedTagLayout, view: View) {
        WordCategoryDetailFragment.newInstance(category.guid).start(relatedTagLayout.context)
    }


    /**
     * Hidden when glance_list and tags are both null or empty. Otherwise any tag whose name equals
     * a glance title is removed from tags, so that topic shows once, as a glance chip.
     */
    fun setTags(article: Article) {
        val tags = article.tags

        val glanceList = article.glance_list


        val tagList = arrayListOf<String>()
        if (glanceList.isNullOrEmpty() && tags.isNullOrEmpty()) {
            visibility = View.GONE

        } else {
            visibility = View.VISIBLE
            if (!tags.isNullOrEmpty()) {
                // tagList holds tag names in the same order as tags, so an index found in tagList
                // is that tag's position in tags.
                for (item in tags) {
                    val string = item.tag
                    tagList.add(string)
                }


            }

            val glanceTagList = arrayListOf<String>()
            if (!glanceList.isNullOrEmpty()) {
                for (item in glanceList) {
                    val string = item.title
                    glanceTagList.add(string)

                }
            }


            // Example: tags named [A, B, C] and glance titles [B]. indexOf gives 1, so tags
            // becomes [A, C] and tagList becomes [A, C]. Removing from both lists together keeps
            // their indexes matched for the next glance title. Each glance title removes at most
            // one tag, the first with that name.
            for (item in glanceTagList) {
                if (tagList.contains(item)) {
                    val index = tagList.indexOf(item)
                    tags.removeAt(index)
                    tagList.remove(item)
                }
            }


        }



        // Runs after the visibility choice on both branches, so an article with nothing to show
        // also leaves no old chips behind.
        removeAllViews()
        // Glance chips go first, each on a single line that is ellipsized at the end.
        if (!glanceList.isNullOrEmpty()) {
            for (glance in glanceList) {
                val textView = TagView(context)
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.text = "#" + glance.title
                textView.setOnClickListener { openGlanceFromTags(glance, this@RelatedTagLayout, it) }
                addView(textView)
            }
        }

        if (!tags.isNullOrEmpty()) {
            for (tag in tags) {
                // A null tag or a null context ends the loop, so later tags get no chip.
                tag ?: break
                context ?: break
                val textView = TagView(context)
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.text = "#" + tag.tag
                textView.setOnClickListener { openTagFromTags(tag, this@RelatedTagLayout, it) }
                addView(textView)

            }
        }


    }

    /**
     * Builds chips for a Word's detail screen. Priority is glance, then special report, then word
     * category. A special report whose tag equals a glance title is dropped. A category whose
     * title equals a glance title or a remaining special tag name is also dropped. Chips are added
     * only for glances and special reports.
     */
    fun setTagsForDetail(word: Word) {
        val glanceListFromWord = word.glance_list
        // The cast to MutableList lets matching entries be removed from these lists in place with
        // removeAt.
        val specialReportList = word.special_report as MutableList<TagSpecial>?
        val wordCategoryList = word.words_column_list as MutableList<WordCategory>?

        val glanceNameList = arrayListOf<String>()
        val specialTagNameList = arrayListOf<String>()
        val wordCategoryNameList = arrayListOf<String?>()
        if (!glanceListFromWord.isNullOrEmpty()) {
            for (item in glanceListFromWord) {
                val string = item.title
                glanceNameList.add(string)
            }
        }
        if (!specialReportList.isNullOrEmpty()) {
            for (item in specialReportList) {
                val string = item.tag
                specialTagNameList.add(string)
            }
        }
        if (!wordCategoryList.isNullOrEmpty()) {
            for (item in wordCategoryList) {
                wordCategoryNameList.add(item.title)

            }

        }



        // Each glance name removes at most the first matching special tag and the first matching
        // category. The removal happens in both the name list and the source list at the same
        // index, so they stay aligned.
        for (item in glanceNameList) {
            if (specialTagNameList.contains(item)) {
                val index = specialTagNameList.indexOf(item)
                specialTagNameList.removeAt(index)
                specialReportList?.removeAt(index)
            }
            if (wordCategoryNameList.contains(item)) {
                val index = wordCategoryNameList.indexOf(item)
                wordCategoryNameList.removeAt(index)
                wordCategoryList?.removeAt(index)
            }


        }

        // Runs after the glance pass, so only special tags that survived it can remove a category.
        // Example: glance [X], special [X, Y], categories [Y, Z]. The first pass leaves special as
        // [Y]; this pass leaves categories as [Z].
        for (item in specialTagNameList) {
            if (wordCategoryNameList.contains(item)) {
                val index = wordCategoryNameList.indexOf(item)
                wordCategoryNameList.removeAt(index)
                wordCategoryList?.removeAt(index)
            }

        }




        removeAllViews()
        // Visibility looks only at glances and special reports, the two lists this setter draws.
        if (glanceListFromWord.isNullOrEmpty() && specialReportList.isNullOrEmpty()) {
            visibility = View.GONE

        } else {
            visibility = View.VISIBLE

        }



        // A null entry or a null context ends this list's loop; the special report loop below
        // still runs.
        if (!glanceListFromWord.isNullOrEmpty()) {
            for (glance in glanceListFromWord) {
                glance ?: break
                context ?: break
                val textView = TagView(context)
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.text = "#" + glance.title
                textView.setOnClickListener { openGlanceFromDetail(glance, this@RelatedTagLayout, it) }
                addView(textView)
            }
        }
        if (!specialReportList.isNullOrEmpty()) {
            for (specialTag in specialReportList) {
                specialTag ?: break
                context ?: break

                val textView = TagView(context)
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.text = "#" + specialTag.tag
                textView.setOnClickListener { openSpecialTagFromDetail(specialTag, this@RelatedTagLayout, it) }
                addView(textView)

            }
        }


    }

    /**
     * Follows the same priority and removal steps as setTagsForDetail, but for share chips.
     * Category chips are drawn too, and the layout is hidden only when all three lists are null or
     * empty.
     */
    fun setTagsForShare(word: Word) {
        val glanceListFromWord = word.glance_list
        val specialReportList = word.special_report as MutableList<TagSpecial>?
        val wordCategoryList = word.words_column_list as MutableList<WordCategory>?
        val glanceNameList = arrayListOf<String>()
        val specialTagNameList = arrayListOf<String>()
        val wordCategoryNameList = arrayListOf<String?>()
        if (!glanceListFromWord.isNullOrEmpty()) {
            for (item in glanceListFromWord) {
                val string = item.title
                glanceNameList.add(string)
            }
        }
        if (!specialReportList.isNullOrEmpty()) {
            for (item in specialReportList) {
                val string = item.tag
                specialTagNameList.add(string)
            }
        }
        if (!wordCategoryList.isNullOrEmpty()) {
            for (item in wordCategoryList) {
                wordCategoryNameList.add(item.title)

            }

        }



        for (item in glanceNameList) {
            if (specialTagNameList.contains(item)) {
                val index = specialTagNameList.indexOf(item)
                specialTagNameList.removeAt(index)
                specialReportList?.removeAt(index)
            }
            if (wordCategoryNameList.contains(item)) {
                val index = wordCategoryNameList.indexOf(item)
                wordCategoryNameList.removeAt(index)
                wordCategoryList?.removeAt(index)
            }


        }

        for (item in specialTagNameList) {
            if (wordCategoryNameList.contains(item)) {
                val index = wordCategoryNameList.indexOf(item)
                wordCategoryNameList.removeAt(index)
                wordCategoryList?.removeAt(index)
            }

        }




        removeAllViews()
        if (glanceListFromWord.isNullOrEmpty() && specialReportList.isNullOrEmpty() && wordCategoryList.isNullOrEmpty()) {
            visibility = View.GONE

        } else {
            visibility = View.VISIBLE

        }



        if (!glanceListFromWord.isNullOrEmpty()) {
            for (glance in glanceListFromWord) {
                glance ?: break
                context ?: break

                // Inflated with this layout as root but attachToRoot false, so the item gets
                // layout params from this layout and addView attaches it below. The text goes into
                // the item's R.id.tag TextView without a # prefix, and the click listener covers
                // the whole item.
                val view = LayoutInflater.from(context).inflate(R.layout.word_tag_item2, this, false)
                val textView = view.findViewById<TextView>(R.id.tag)

                textView.text = glance.title
                view.setOnClickListener { openGlanceFromShare(glance, this@RelatedTagLayout, it) }
                addView(view)
            }

        }
        if (!specialReportList.isNullOrEmpty()) {
            for (specialTag in specialReportList) {
                specialTag ?: break
                context ?: break

                val view = LayoutInflater.from(context).inflate(R.layout.word_tag_item2, this, false)
                val textView = view.findViewById<TextView>(R.id.tag)

                textView.text = specialTag.tag
                view.setOnClickListener { openSpecialTagFromShare(specialTag, this@RelatedTagLayout, it) }
                addView(view)
            }

        }
        // Categories come last and open WordCategoryDetailFragment by their guid.
        if (!wordCategoryList.isNullOrEmpty()) {
            for (wordCategory in wordCategoryList) {
                wordCategory ?: break
                context ?: break

                val view = LayoutInflater.from(context).inflate(R.layout.word_tag_item2, this, false)
                val textView = view.findViewById<TextView>(R.id.tag)
                textView.text = wordCategory.title
                view.setOnClickListener { openWordCategory(wordCategory, this@RelatedTagLayout, it) }
                addView(view)
            }

        }

    }


}
