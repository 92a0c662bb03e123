/*
 * Holds one shared set of book playback and reading state, mostly as LiveData: the current book,
 * its section lists, the selected section index and progress per section. Each value set on
 * bookLiveData or recentBook runs restoreLastReadSection, which turns the book's
 * last_read_section_id into an index and posts it to sectionIndexLiveData. changeSection records
 * progress through BookPlayManager, moves the index and notifies registered listeners.
 * updateSectionProgress fills progressMap, and uploadReadingProgress sends its usable entries as
 * JSON and may prune them on success. reset saves the last tab, clears state and drops the
 * singleton, so the next getInstance builds a new one.
 */
package com.evmerel.android.app.book.manager

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evmerel.android.app.book.audioservice.AudioInterface
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.bean.Timeline
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.Logger
import com.easefun.polyv.livecommon.ui.window.HomeReceiverUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class DrGuoDataManager {
    var currentBook: Book? = null
    var audioOnly: Boolean? = null
    var currentSectionIndex = 0     //当前播放的小节索引
    /**
     * changeSection sets this back to 0 each time it moves to a different index.
     */
    var changeCount = 0
    var onBackListener: OnBackListener? = null

    /**
     * Set at the end of each upload pass that gets past the 200ms check and the login check.
     */
    var lastUploadTime: Long = 0L





    //音频的标志
    var audioEnabledLiveData: MutableLiveData<Boolean>
    //视频的标志
    var videoEnabledLiveData: MutableLiveData<Boolean>


    var enabled = false



    /**
     * Observed forever from init, so every value set here, including null, runs
     * restoreLastReadSection.
     */
    var bookLiveData = MutableLiveData<Book>()
    var recentBook = MutableLiveData<Book>()
    /**
     * Access-ordered LinkedHashMap: reads as well as writes move an entry to the end of the
     * iteration order.
     */
    var recentProgress = LinkedHashMap<Int, Long>(16, 0.75f, true)


    //记录时长
    var durationData = MutableLiveData<Long>()

    /**
     * Filled from sectionsLiveData by getPlayingSection only while this is still null.
     */
    var classicSectionsData = MutableLiveData<List<BookSection>>()

    var sectionsLiveData = MutableLiveData<MutableList<BookSection>>()
    /**
     * A plain list, separate from sectionsLiveData: getCurrentSection, getSectionAt, the audio
     * lookups, isLastSection and the bounds check in restoreLastReadSection read this one.
     */
    var sections: List<BookSection> = ArrayList()



     /**
      * Set to 0 in init; reset posts null.
      */
     var sectionIndexLiveData = MutableLiveData<Int>()

    var playIndexLiveData = MutableLiveData<Int>()
    var positionLiveData = MutableLiveData<Long>()
    var progressLiveData = MutableLiveData<Long>()
    var maxProgressLiveData = MutableLiveData<Long>()

    /**
     * Maps section id to progress and is access-ordered like recentProgress; entries that are -1
     * or null are skipped on upload.
     */
    var progressMap = LinkedHashMap<Int, Long>(16, 0.75f, true)

    /**
     * saveLastTab reads true as "audio" and false as "video"; it also decides whether uploaded
     * entries are pruned.
     */
    var tabLiveData = MutableLiveData<Boolean>()

    /**
     * observeForever needs no lifecycle owner, so this stays active for as long as the LiveData is
     * referenced.
     */
    private val bookObserver = Observer<Book> {
        Logger.logError("drguo_observable","it?.last_read_section_id:${it?.last_read_section_id}")
        restoreLastReadSection()
    }


    private val sectionObserver = Observer<Book> {
        Logger.logError("drguo_observable","it?.last_read_section_id:${it?.last_read_section_id}")
        restoreLastReadSection()
    }

    /**
     * addOnChangeSectionListener keeps out duplicates; changeSection calls each listener in
     * insertion order.
     */
    val changeListeners = ArrayList<OnSectionChangeListener>()


    /**
     * setValue and observeForever must run on the main thread, so the first getInstance call must
     * come from there.
     */
    init {
        Logger.logError("drguo","init:currentSectionPosition:$currentSectionIndex")
        bookLiveData.observeForever(bookObserver)

        recentBook.observeForever(sectionObserver)

        sectionIndexLiveData.value = 0
        audioEnabledLiveData = MutableLiveData<Boolean>()
        videoEnabledLiveData = MutableLiveData<Boolean>()
    }

    fun getCurrentTimelines(): List<Timeline>? {
        return getSelectedSection()?.timeline
    }

    /**
     * changeSection calls this with the requested index, even when that index was already
     * selected.
     */
    interface OnSectionChangeListener {
        fun changeSection(sectionIndex: Int)
    }

    /**
     * Reads currentSectionIndex, not sectionIndexLiveData, against the plain sections list;
     * returns null when out of range.
     */
    fun getCurrentSection() : BookSection? {
        val pos = currentSectionIndex
        if (ListUtils.isValidIndex(pos, sections)) {
            return sections[pos]
        }
        return null
    }

    fun getSectionAt(position: Int) : BookSection? {
        if (ListUtils.isValidIndex(position, sections)) {
            return sections[position]
        }
        return null
    }

    fun findAudioById(id: Int): AudioInterface?{
        // Returns the first section whose audioId matches, so duplicate ids resolve to the
        // earliest one.
        return sections.firstOrNull() { it.audioId == id }
    }

    fun findAudioIndexById(id: Int): Int {
        sections.forEachIndexed { index, audioInterface ->
            if (audioInterface.audioId == id) {
                return index
            }
        }
        return -1
    }

    fun hasNextAudio(audioId: Int): Boolean {
        val index = findAudioIndexById(audioId)
        Logger.logDebug("drguo_play_button", "hasNext findAudioIndexById(audioId):${index}")
        Logger.logDebug("drguo_play_button", "mileLinSectionListData.size:${sections.size}")
        // An unknown id gives -1 and reports no next track.
        return index >= 0 && index < sections.size - 1
    }

    fun hasPreviousAudio(audioId: Int): Boolean {
        val index = findAudioIndexById(audioId)
        // An unknown id gives -1 and the first section gives 0; neither has a previous track.
        return index > 0
    }

    /**
     * Searches sectionsLiveData rather than sections; returns null if that list is null or no id
     * matches.
     */
    fun findSectionIndexById(id: Int): Int? {
        val list = sectionsLiveData.value
        list?.forEachIndexed { index, bookSection ->
            if (bookSection.id == id) {
                return index
            }
        }
        return null
    }

    /**
     * Resolution order: the LiveData index (0 if null) in classicSectionsData, then
     * currentSectionIndex, then getSelectedSection. Example: index 5 with a 3-entry classic list
     * and currentSectionIndex 1 returns classic entry 1.
     */
    fun getPlayingSection(): BookSection? {
        val pos = sectionIndexLiveData.value ?: 0
        if (classicSectionsData.value == null) {
            classicSectionsData.value = sectionsLiveData.value
        }
        var currentSection: BookSection?
        if (ListUtils.isValidIndex(pos, classicSectionsData.value)) {
            currentSection = classicSectionsData.value?.get(pos)
        } else {
            currentSection =
                if (ListUtils.isValidIndex(currentSectionIndex, classicSectionsData.value))
                    classicSectionsData.value?.get(currentSectionIndex)
                else
                    null
        }
        if (currentSection == null) {
            currentSection = getSelectedSection()
        }
        return currentSection
    }

    fun changeSection(sectionIndex: Int) {

        // Runs before any index check, so progress is recorded even for a negative or unchanged
        // index.
        BookPlayManager.recordCurrentProgress()

        Logger.logError("drguo","2、startPlay修改当前播放小节位置：changeSection:currentSectionPosition:$sectionIndex")


        if (sectionIndex >= 0) {
            if (sectionIndexLiveData.value == null || !(sectionIndexLiveData.value!!.equals(sectionIndex))) {

                // When the LiveData held null, as after reset, only the LiveData takes the new
                // index; currentSectionIndex keeps its old value.
                if (sectionIndexLiveData.value != null) {
                    currentSectionIndex = sectionIndex
                }

                sectionIndexLiveData.value = sectionIndex

                Logger.logError("drguo","doPlay changeSection($sectionIndex)")

                changeCount = 0

            } else if (sectionIndexLiveData.value != null) {
                // Re-selecting the same index brings currentSectionIndex back in line with the
                // LiveData.
                currentSectionIndex = sectionIndexLiveData.value!!
            }

            for (listener in changeListeners) {
                listener.changeSection(sectionIndex)
            }
        }
    }



    fun isLastSection() : Boolean {
        val total = sections.size
        // With empty sections this needs index -1, which changeSection never sets.
        return sectionIndexLiveData.value != null && sectionIndexLiveData.value == total - 1
    }

    /**
     * True when second is within 1 of the selected section's duration, e.g. 299 to 301 for a
     * duration of 300; false with no selected section.
     */
    fun isAtSectionEnd(second: Long): Boolean {
        return DrGuoDataManager.getInstance().getSelectedSection()?.let {
            Math.abs(second - it.duration) <= 1
        } == true
    }

    /**
     * Null index gives null; an index that is out of range falls back to currentSectionIndex in
     * sectionsLiveData.
     */
    fun getSelectedSection(): BookSection? {
        sectionIndexLiveData.value?.let {
            if (sectionsLiveData.value != null) {
                if (ListUtils.isValidIndex(it, sectionsLiveData.value)) {
                    return sectionsLiveData.value!!.get(it)
                } else {
                    if (ListUtils.isValidIndex(currentSectionIndex, sectionsLiveData.value)) {
                        return sectionsLiveData.value!!.get(currentSectionIndex)
                    }
                }
            }
        }
        return null
    }

    fun uploadReadingProgress() {
        // 200ms 内不重复上传
        if (System.currentTimeMillis() - lastUploadTime > 200) {
            // Returning here skips the lastUploadTime stamp, so the next call is not held back by
            // the 200ms window.
            if (!AppCommonUtils.isLoginIn()) {
                return
            }
            val instance = DrGuoDataManager.getInstance()
              // toMap copies the entries, so changes to progressMap during the loop or the request
              // do not touch this snapshot.
              val progressMap = instance.progressMap.toMap()
            val dataMap = HashMap<Int, Long>()
            val json = JSONObject()
            var canUpload = false
            Logger.logError("drguomap", "progressMap待上传：${instance.progressMap}")
            Logger.logError("drguomap", "$progressMap")
            for (entry in progressMap.keys) {
                // Example: {7=120, 9=-1} produces the JSON {"7":"120"}, with keys and values as
                // strings, and only section 7 counts as uploadable.
                if (progressMap[entry] == null || progressMap[entry] == -1L) {

                } else {
                    dataMap[entry] = progressMap[entry]!!
                    json.put(entry.toString(), "${dataMap[entry]}")
                    canUpload = true
                }
            }
            val requestData = json.toString()
            if (canUpload) {
                Api.createRX(DrGuoService::class.java).postReadingProgress(requestData)
                    .subscribe(object : BaseSubscriber<TResult<Any>>() {
                        override fun onNext(t: TResult<Any>?) {
                            super.onNext(t)
                            // Uploaded entries are removed only when the tab is explicitly false; a
                            // null tab counts as true and keeps the map.
                            if (!(getInstance().tabLiveData.value ?: true)) {
                                dataMap.forEach { (id, value) ->
                                    if (getInstance().progressMap[id] == value) {
                                        getInstance().progressMap.remove(id)
                                    }
                                }
                            }
                            Logger.logError("drguo", "event:上传进度成功:progressMap:$requestData")
                        }
                    })
            } else {
                Logger.logError("drguo", "event:不上传:$requestData")
            }
            // The refresh event and the time stamp happen whether or not anything was sent.
            EventBus.getDefault().post(ActionEvent("refresh_reading_list"))
            lastUploadTime = System.currentTimeMillis()
        }
    }

    private fun isIndexValid(index: Int?, list: List<*>?): Boolean {
        return index != null && list != null && index >= 0 && index < list.size
    }


    /**
     * Overwrites any earlier progress for the same section id.
     */
    fun updateSectionProgress(section: BookSection, currentProgress: Long) {
                Logger.logError("drguo","记录进度")
                Logger.logError("drguo", "updateSectionProgress()sectionid:${section.id}")
                Logger.logError("drguo", "updateSectionProgress()currentProgress:$currentProgress")
                Logger.logError("drguo","updateSectionProgress()修改前progressMap:$progressMap")
                progressMap.set(section.id, currentProgress)
                Logger.logError("drguo","updateSectionProgress()修改后progressMap:$progressMap")
                Logger.logError("drguomap", "${getInstance().progressMap}")
                Logger.logError("drguo", "updateSectionProgress():$currentProgress")
                // Progress goes onto the section passed in.
                section.setReadingProgress(currentProgress)
                val sectionPos = findSectionIndexById(section.id)
                sectionPos?.let {
                    // Writes into the list held by sectionsLiveData without setting or posting it,
                    // so its observers are not notified.
                    sectionsLiveData.value?.set(it, section)
                    Logger.logError("drguo", "updateSectionProgress():set$it,section_reading:${section.reading_progress}")
                }
    }

    /**
     * If the id is not found in sectionsLiveData, currentSectionIndex keeps its previous value,
     * and that value is then bounds-checked against sections before posting.
     */
    fun restoreLastReadSection() {
        bookLiveData.value?.last_read_section_id?.let {
            findSectionIndexById(it)?.let {
                currentSectionIndex = it
            }

            if (isIndexValid(currentSectionIndex, sections)) {
                Logger.logError("drguo", "lastReadSectionIndex 上次阅读的章节：$currentSectionIndex")
                Logger.logError("drguo", "changeSection 上次阅读的章节：$currentSectionIndex")
                sectionIndexLiveData.postValue(currentSectionIndex)
                Logger.logError("drguo_observable","bookObservable:lastReadSectionIndex:$currentSectionIndex")
            }
        } ?: run {
            currentSectionIndex = 0
            sectionIndexLiveData.postValue(0)
            Logger.logError("drguo_observable","bookObservable:lastReadSectionIndex1:0")
        }
    }


    companion object {
        /**
         * Created on the first getInstance call and created again after reset sets it to null.
         */
        private var manager: DrGuoDataManager? = null

        @JvmStatic
        fun getInstance(): DrGuoDataManager {
            if (manager == null) {
                manager = DrGuoDataManager()
            }
            return manager!!
        }

        /**
         * Gives Java callers a static-style instance() accessor.
         */
        val instance: DrGuoDataManager
            @JvmName("instance") get() = getInstance()
    }

    //添加设置小节监听
    fun addOnChangeSectionListener(listener: OnSectionChangeListener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener)
        }
    }


    /**
     * Each Home key press asks listeners to save progress locally, then starts an upload; a null
     * context does nothing.
     */
    fun registerHomeKeyReceiver(context: Context?) {
        context?.let {
            HomeReceiverUtil.registerHomeKeyReceiver(context) {
                Logger.logError("drguo", "点击了HOME键")

                EventBus.getDefault().post(ActionEvent("record_progress_local"))
                getInstance().uploadReadingProgress()
            }
        }
    }

    fun unregisterHomeKeyReceiver(context: Context?) {
        context?.let {
            HomeReceiverUtil.unregisterHomeKeyReceiver(context)
        }
    }

    /**
     * A null tab writes no tab preference; a null book writes no guid.
     */
    fun saveLastTab() {
        bookLiveData.value?.let {
            AppPreferences.getInstance().putIntByKey("last_drguo_guid", it.guid)
        }
        tabLiveData.value?.let {
            val tab = if (it) "audio" else "video"
            AppPreferences.getInstance().putStringByKey("last_drguo_tab", tab)
            Logger.logError("drguo", "chooseTab:记录的tab位置:${tab}")
        }
    }

    fun reset() {


        saveLastTab()
        // postValue is applied later, so when the null reaches bookObserver,
        // restoreLastReadSection takes its else branch and posts index 0 on this instance.
        bookLiveData.postValue(null)
        sectionIndexLiveData.postValue(null)
        playIndexLiveData.postValue(null)
        positionLiveData.postValue(null)

        tabLiveData.postValue(null)

        sectionsLiveData.postValue(null)

        // Cleared at once, so progress not yet uploaded is lost.
        progressMap.clear()




        // The old instance's observers stay on its own LiveData; only getInstance stops returning
        // it.
        manager = null
    }

    //移除设置小节监听
    fun removeOnChangeSectionListener(listener: OnSectionChangeListener) {
        // Removes the listener only if present; an unknown listener is ignored.
        if (changeListeners.contains(listener)) {
            changeListeners.remove(listener)
        }
    }




    interface OnBackListener {
        fun onBack()
    }

}
