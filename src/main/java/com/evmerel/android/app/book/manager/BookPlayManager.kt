/*
 * Coordinates audiobook playback for one column of books. It loads the book list and the reader's
 * last-read book, fetches one book's detail and sections, and drives BackgroundAudioManager to the
 * right section and position. Shared state lives in two singletons: this object keeps book guids,
 * the book list, listeners and an auto-play flag, while DrGuoDataManager holds the current book,
 * section list, section index and per-section progress maps that these methods read and write.
 * requestBookAndSections chains a detail request into a section-list request and fills progress,
 * then BookSectionSubscriber installs the sections and picks the start index before its callback
 * runs. doPlay either resumes the current section at a saved position or switches section, and
 * autoPlayNextSectionOrBook moves to the next section or, at the end of a book, loads the next
 * book and plays it.
 */
package com.evmerel.android.app.book.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.book.audioservice.AudioInterface
import com.evmerel.android.app.book.audioservice.EntitiesTable
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.network.BookService
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref

object BookPlayManager {
    /**
     * Guid of the book being played; doPlay copies it from bookLiveData and requestBookAndSections
     * sets it when a detail response arrives.
     */
    var currentBookGuid: Int? = null
    /**
     * Set from the column's last_read_book_guid by ClassicColumnSubscriber, and to the upcoming
     * book's guid when autoChangeNextBook switches books.
     */
    var nextBookGuid: Int? = null
    /**
     * Read by autoChangeNextBook, which does not load a next book whose guid equals this value;
     * nothing in this object assigns it.
     */
    var lastAutoBookGuid: Int? = null
    /**
     * Wall-clock time in milliseconds of the last autoChangeNextBook call that passed its 1500 ms
     * gate.
     */
    var switchTime: Long = 0
    /**
     * Looks the guid up in bookList, so it returns null until loadBookList has filled the list or
     * when no guid is set.
     */
    fun getCurrentBook(): Book? {
        return currentBookGuid?.let { currentBookGuid ->
            bookList.find { currentBookGuid == it.guid }
        }
    }

    /**
     * Compares guids only; when both currentBookGuid and the book in bookLiveData are null, this
     * also returns true.
     */
    fun isCurrentBookPlaying(): Boolean {
        return currentBookGuid == DrGuoDataManager.getInstance().bookLiveData.value?.guid

    }

    fun getNextBook(): Book? {
        return nextBookGuid?.let { nextBookGuid ->
            bookList.find { nextBookGuid == it.guid }
        }
    }

    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * BookListSubscriber clears and refills this same list object rather than assigning a new one.
     */
    var bookList: MutableList<Book> = mutableListOf()
    /**
     * Listeners stay registered until removed or cleared and are notified each time bookList is
     * refilled.
     */
    var notifyListeners: MutableList<NotifyListener> = mutableListOf()
    fun clearNotifyListeners() {
        notifyListeners.clear()
    }

    /**
     * Set while autoPlayNextSectionOrBook runs so a second call arriving during it does nothing.
     */
    var isAutoPlaying: Boolean = false

    /**
     * indexOfFirst returns -1, never null, when no book matches, so callers must test for -1.
     */
    fun indexOfCurrentBook(): Int? {
        return bookList.indexOfFirst {
            currentBookGuid == it.guid
        }
    }

    interface NotifyListener {
        fun notifyDataSetChanged()
    }

    /**
     * Passes isSavePrevious as true, so the outgoing section's position is stored before the
     * switch.
     */
    fun playSection(newPosition: Int, isAudioEnabled: Boolean) {
        doPlay(newPosition, isAudioEnabled, true)
    }

    /**
     * Starts section newPosition of the book in bookLiveData; isSavePrevious stores the position
     * of the section playing now before anything changes.
     */
    fun doPlay(newPosition: Int, isAudioEnabled: Boolean, isSavePrevious: Boolean) {
        val application = BaseApplication.getInstance()
        // Seeds recentProgress from progressMap only when it is empty, so positions already in
        // recentProgress are kept.
        if (DrGuoDataManager.getInstance().recentProgress.isEmpty()) {
            DrGuoDataManager.getInstance().recentProgress = DrGuoDataManager.getInstance().progressMap
        }
        if (DrGuoDataManager.getInstance().classicSectionsData.value == null) {
            DrGuoDataManager.getInstance().classicSectionsData.value = DrGuoDataManager.getInstance().sectionsLiveData.value
        }
        // Aligns currentBookGuid with the book being shown before playback starts.
        currentBookGuid = DrGuoDataManager.getInstance().bookLiveData.value?.guid
        DrGuoDataManager.getInstance().audioOnly = true
        // Cleared before any play call here; the resume step below only fires when this flag is
        // true.
        BackgroundAudioManager.getInstance(application).autoLoadEnabled = false
        LogUtils.logDebug("drguo", "==============================")
        LogUtils.logDebug("drguo", "音频：当前播放的是否是音频：$isAudioEnabled")
        LogUtils.logDebug("drguo", "doPlay newPosition:$newPosition")
        LogUtils.logDebug("drguo", "doPlay mileLinSectionList.value:${DrGuoDataManager.getInstance().sectionsLiveData.value?.size}")
        LogUtils.logDebug("drguo", "doPlay currentSectionPositionData:${DrGuoDataManager.getInstance().sectionIndexLiveData.value}")
        LogUtils.logDebug("drguo", "doPlay当前section的id:${DrGuoDataManager.getInstance().getPlayingSection()?.id},标题：${DrGuoDataManager.getInstance().getPlayingSection()?.title}")
        LogUtils.logDebug("drguo", "==============================")

        if (isSavePrevious) {
            LogUtils.logError("drguo", "recordProgressByLocal()3")
            recordCurrentProgress()
        }
        // Read before the post below; a null tab value counts as not coming from video.
        val isChangeFromVideo: Boolean = DrGuoDataManager.getInstance().tabLiveData.value == false
        // postValue is applied later on the main thread, so later reads of tabLiveData within this
        // call still see the old value.
        DrGuoDataManager.getInstance().tabLiveData.postValue(isAudioEnabled)
        // Same index as the one playing: resume that section at a stored position instead of
        // changing section.
        if (newPosition == DrGuoDataManager.getInstance().sectionIndexLiveData.value) {
            //直接播放当前音频
            val currentSection = DrGuoDataManager.getInstance().getPlayingSection()
            currentSection?.let { bookSection ->
                LogUtils.logError("drguo", "假播：播了")
                LogUtils.logTrace("drguo", "progressMap读取上次位置1：${DrGuoDataManager.getInstance().recentProgress[DrGuoDataManager.getInstance().getPlayingSection()?.id]}")
                LogUtils.logTrace("drguo", "progressMap读取上次位置currentSectionPosition：${DrGuoDataManager.getInstance().sectionIndexLiveData.value}")
                LogUtils.logTrace("drguo", "progressMap读取上次位置progressMap：${DrGuoDataManager.getInstance().recentProgress}")
                // Stored position from recentProgress, keyed by section id; when none is stored,
                // no play call is made in this branch.
                val lastSeekto = DrGuoDataManager.getInstance().recentProgress[DrGuoDataManager.getInstance().getPlayingSection()?.id]
                lastSeekto?.let { progress ->
                    LogUtils.logTrace("drguo", "doPlay getInstance().progressMap[getCurrentPlayingSection()?.id].value:$progress")
                    // Takes the larger of the stored position and durationData, which
                    // BookSectionSubscriber sets to the last-read section's progress: stored 120
                    // and durationData 300 give 300.
                    var realPosition: Long = progress
                    DrGuoDataManager.getInstance().durationData.value?.let {
                        if (realPosition < it) {
                            LogUtils.logTrace("drguo", "doPlay getInstance().currentProgress.value:$it")
                            realPosition = it
                        }
                    }
                    // When switching from video, the video's progressLiveData position replaces
                    // both values above.
                    if (isChangeFromVideo) {
                        LogUtils.logTrace("drguo", "doPlay isChangeFromVideo:true")
                        DrGuoDataManager.getInstance().progressLiveData.value?.let {
                            realPosition = it
                        }
                    }
                    LogUtils.logTrace("drguo", "doPlay progressMap读取上次位置：${realPosition},getCurrentSection().duration:${DrGuoDataManager.getInstance().getPlayingSection()?.duration}")
                    // Positions in the last 1% restart from the beginning: with duration 600, 594
                    // or more becomes 0 while 593 is kept.
                    DrGuoDataManager.getInstance().getPlayingSection()?.duration?.let { duration ->
                        if (realPosition >= duration * 0.99) {
                            LogUtils.logError("drguo", "doPlay 播放完了，从0开始播放")
                            //直接从头播放
                            realPosition = 0
                        }
                    }
                    // Registers the book and its sections in EntitiesTable before playing, so the
                    // player's index refers to this book's sections.
                    val bookDetailBean = DrGuoDataManager.getInstance().bookLiveData.value
                    if (bookDetailBean != null) {
                        EntitiesTable.setEntities(bookDetailBean.guid.toString(), bookDetailBean, DrGuoDataManager.getInstance().sectionsLiveData.value)
                    }
                    // playIndexAt starts the section at this index at the chosen position,
                    // narrowed to Int.
                    DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let { index ->
                        BackgroundAudioManager.getInstance(application).playIndexAt(index, realPosition.toInt())
                    }
                    LogUtils.logTrace("drguo", "doPlay bookSection:${bookSection.title},自动1seekto：$realPosition")
                }
                LogUtils.logTrace("drguo", "isShowVideoPlayerFloat:${BackgroundAudioManager.getInstance(application).autoLoadEnabled}")
                if (BackgroundAudioManager.getInstance(application).autoLoadEnabled) {
                    BackgroundAudioManager.getInstance(application).resume()
                    BackgroundAudioManager.getInstance(application).autoLoadEnabled = false
                }
            }
        } else {
            // Different index: changeSection moves the playing section, then playIndex starts it.
            DrGuoDataManager.getInstance().changeSection(newPosition)
            val bookSection = DrGuoDataManager.getInstance().getPlayingSection()
            bookSection?.let { newSection ->
                LogUtils.logError("drguo", "假播：播了2")
                LogUtils.logError("drguo", "doPlay 假播：newSection：$newSection")
                DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let { index ->
                    BackgroundAudioManager.getInstance(application).playIndex(index)
                }
                // Reads progressMap here, while the other branch reads recentProgress; a stored
                // position replays the section with playIndexAt from that point.
                val progress = DrGuoDataManager.getInstance().progressMap[newSection.id]
                progress?.let { progress ->
                    var realPosition = progress.toInt()
                    //如果播放完了，重新从0开始
                    if (progress >= newSection.duration) {
                        realPosition = 0
                    }
                    DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let { index ->
                        val manager = BackgroundAudioManager.getInstance(application)
                        manager.playIndexAt(index, realPosition)
                    }
                    LogUtils.logError("drguo", "doPlay 自动2seekto：$progress")
                }
            }
        }

        LogUtils.logDebug("drguo", "doPlay 音频：当前播放的课程标题：${BackgroundAudioManager.getInstance(application).currentState.parentTitle}")
        LogUtils.logDebug("drguo", "doPlay 音频：当前播放的音频标题：${BackgroundAudioManager.getInstance(application).currentState.audioName}")
        LogUtils.logDebug("drguo", "doPlay 后台播放的id:${BackgroundAudioManager.getInstance(application).currentState.audioId}")
    }

    /**
     * Player progress divided by 1000 with integer division: 45500 gives 45, and anything under
     * 1000 gives 0 and is not stored, leaving the section's earlier value in place.
     */
    fun recordCurrentProgress() {
        val seekto = BackgroundAudioManager.getInstance(BaseApplication.getInstance()).currentState.progress / 1000
        if (seekto != 0L) {
            updateSectionProgress(seekto)
        }
    }


    /**
     * Stores seekto against whatever getPlayingSection returns at call time, so it must run before
     * the section index changes.
     */
    fun updateSectionProgress(seekto: Long) {
        BackgroundAudioManager.getInstance(BaseApplication.getInstance()).currentState?.let {
            DrGuoDataManager.getInstance().getPlayingSection()?.let { bookSection ->
                LogUtils.logError("drguo", "上传updateSectionProgress6:{id:" + bookSection.id + "," + seekto + "}")
                LogUtils.logError("drguo", "1、记录上一首进度：recordProgressByLocal():id:" + bookSection.id + "当前播放进度:" + seekto)
                DrGuoDataManager.getInstance().updateSectionProgress(bookSection, seekto)
            }
        }
    }

    fun addNotifyListener(notifyListener: NotifyListener) {
        notifyListeners.add(notifyListener);
    }

    fun removeNotifyListener(notifyListener: NotifyListener) {
        notifyListeners.remove(notifyListener);
    }

    /**
     * Requests the whole column in one page (limit 10000, offset 0), oldest published first,
     * asking only for the listed fields.
     */
    private fun requestMileLinList(): Observable<TResultList<Book>> {
        val maps = HashMap<String, Any>()
        maps["type"] = "dr_guo"

        maps["limit"] = 10000
        maps["offset"] = 0
        maps["fields"] = "next_book_guid;duration_format;reading_progress_percentage;is_preferential;classic_reading_horizontal_image;author_name;author_signature;is_buy;classic_reading_section_list;section_num;is_single_buy;classic_reading_column"
        maps["orderby"] = "time_published"
        maps["sort"] = "asc"
        // Banner width is the screen width less 30dp, height nine sixteenths of it: a 1080 px
        // screen at 3x density gives 990 wide and about 556 high.
        val imageWidth = ScreenUtils2.screenWidth() - ScreenUtils2.dpToPx(30f)
        maps["classic_reading_horizontal_image_size"] = ScreenUtils2.buildPairSpecOf(imageWidth, 9 * imageWidth / 16)
        // Cover images are requested at 57 by 81 dp converted to pixels.
        val class_col_horizontal_image_size = ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPx(57f), ScreenUtils2.dpToPx(81f))
        maps["classic_reading_cover_image_size"] = class_col_horizontal_image_size
        return Api.createRX(BookService::class.java).getMileLinList(maps)
    }

    /**
     * A null result leaves bookList untouched; otherwise the list is replaced in full.
     */
    class BookListSubscriber : BaseSubscriber<TResultList<Book>>() {
        override fun onNext(resultRX: TResultList<Book>?) {
            super.onNext(resultRX)
            if (resultRX != null) {
                bookList.clear()
                bookList.addAll(resultRX.resultData)
                // Listeners are called in registration order while the list is iterated, so a
                // listener must not add or remove listeners from inside notifyDataSetChanged.
                for (notifyListener in notifyListeners) {
                    notifyListener.notifyDataSetChanged()
                }
            }
        }
    }

    class ClassicColumnSubscriber : BaseSubscriber<TResult<MileLinColumn>>() {
        override fun onNext(result: TResult<MileLinColumn>?) {
            super.onNext(result)
            // A null result or missing field sets nextBookGuid to null.
            nextBookGuid = result?.resultData?.last_read_book_guid
        }
    }

    /**
     * The two requests are independent, so bookList and nextBookGuid can arrive in either order.
     */
    fun loadBookList() {
        requestMileLinList().subscribe(BookListSubscriber())
        requestColumnDetail()
    }

    /**
     * Fetches only last_read_book_guid for the column; the result goes to ClassicColumnSubscriber.
     */
    fun requestColumnDetail() {
        val maps = HashMap<String, String>()
        maps["fields"] = "last_read_book_guid"
        val requestService = Api.createRX(DrGuoService::class.java)
        requestService.getMileLinColumnDetail("dr_guo", maps).subscribe(ClassicColumnSubscriber())
    }

    /**
     * Receives the section list of the book loaded by requestBookAndSections; lastReadSectionId
     * was filled in that chain's detail step before this runs.
     */
    class BookSectionSubscriber(private val success: (Int) -> Unit, private val bookId: Int, private val lastReadSectionId: Ref.ObjectRef<Int?>) : BaseSubscriber<TResultList<BookSection>?>() {
        override fun onNext(resultRX: TResultList<BookSection>?) {
            super.onNext(resultRX)
            LogUtils.logError("drguoauto", "" + resultRX?.resultData?.firstOrNull()?.title)
            // A null result stops here: sections, index and progress stay as they were and success
            // is not called.
            if (resultRX == null || resultRX.resultData == null) return
            LogUtils.logError("drguo", "recordProgressByLocal()1")
            // Runs before the section list and index are replaced. The position the player still
            // reports is saved against the section that was playing.
            recordCurrentProgress()
            DrGuoDataManager.getInstance().classicSectionsData.value = resultRX?.resultData
            DrGuoDataManager.getInstance().sectionsLiveData.value = resultRX?.resultData
            // The same list object is stored in classicSectionsData, sectionsLiveData and
            // sections.
            DrGuoDataManager.getInstance().sections = resultRX?.resultData as MutableList<BookSection>
            LogUtils.logError("drguo", "initSectionLayout 更新章节列表，" + DrGuoDataManager.getInstance().sectionsLiveData.value?.firstOrNull()?.title)
            // Gives 0 when the last-read id is null or absent from the list.
            val newSectionPosition = resultRX.resultData
                    ?.indexOfFirst {
                        lastReadSectionId.element == it.id
                    }
                    ?.coerceAtLeast(0)

            LogUtils.logError("drguo", "请求数据 newSectionPosition changeSection，$newSectionPosition")
            // setValue is synchronous, so the new index is visible to the durationData step and to
            // success; a last-read id found at position 3 gives index 3.
            DrGuoDataManager.getInstance().sectionIndexLiveData.setValue(newSectionPosition)

            // 上次阅读的小节不在列表中时进度为0
            DrGuoDataManager.getInstance().durationData.value = if (DrGuoDataManager.getInstance().sectionIndexLiveData.value == null) null
            else resultRX.resultData?.let { resultData ->
                val index = resultData.indexOfFirst {
                    lastReadSectionId.element == it.id
                }
                if (index >= 0) resultRX.resultData?.get(index)?.getReadingProgress() else 0L
            }

            LogUtils.logError("drguo", "event:更新本地小节")
            LogUtils.logError("drguo", "event:更新当前进度")
            LogUtils.logError("drguo", "郭博士更新sectionList之后，更新currentProgress")
            LogUtils.logError("drguo", "livedata:发送event事件：drguo_initdata")

            // Posts to both flags, so audio and video are both enabled once sections are
            // installed.
            DrGuoDataManager.getInstance().audioEnabledLiveData.postValue(true);
            DrGuoDataManager.getInstance().videoEnabledLiveData.postValue(true)
            // currentBook was assigned directly in the detail step, while bookLiveData was only
            // posted and may not be updated yet.
            val book = DrGuoDataManager.getInstance().currentBook
            if (book != null) {
                EntitiesTable.setEntities(bookId.toString(), book, resultRX.resultData)
                LogUtils.logTrace("drguoauto", "doPlay EntitiesTable.setEntityList2:标题" + book.guid + ",小节列表：" + resultRX.resultData.size)
            }
            // Runs last, after sections, index and EntitiesTable are set, so the callback can read
            // sectionIndexLiveData.
            success(bookId)
        }

    }

    /**
     * Loads one book's detail, then its sections, and hands the sections to BookSectionSubscriber,
     * which calls success with bookId once they are installed.
     */
    fun requestBookAndSections(bookId: Int,success: (bookId: Int) -> Unit) {
        LogUtils.logError("drguoauto", "requestBookDetailAndSectionList($bookId)")
        // Carries last_read_section_id from the detail step to BookSectionSubscriber across the
        // chained requests.
        val lastReadSectionId = Ref.ObjectRef<Int?>()
        Api.createRX(DrGuoService::class.java).getMileLinDetail(
            bookId,
            HashMap<String, String>().also {
                it["fields"] = "next_book_guid;classic_reading_all_section_list;reading_progress_percentage;share_poster_copy;reading_progress;is_courseware;content_type;is_preferential;description;section_num;classic_reading_horizontal_image;author_name;author_signature;number_of_comments;number_of_reads;recommend_comment;classic_reading_section_list;is_buy;is_free;available;last_read_section_id;manuscript;courseware;paper_book_url;timeline;share_link;share_title;share_description;share_image;is_single_buy;classic_reading_qrcode_image;classic_reading_column;"
            }
        ).flatMap { bookDetailResult ->
            bookDetailResult?.resultData?.let { respBookDetail ->
                LogUtils.logError("drguoauto", "请求单本书的详情和section list:" + respBookDetail.title)
                // Both LiveData values are posted, so observers receive the new book later on the
                // main thread.
                DrGuoDataManager.getInstance().recentBook.postValue(respBookDetail)
                DrGuoDataManager.getInstance().bookLiveData.postValue(respBookDetail)
                DrGuoDataManager.getInstance().currentBook = respBookDetail
                LogUtils.logError("drguo", "doPlay 要播放的课程：" + respBookDetail.title)
                currentBookGuid = respBookDetail.guid
                try {
                    // Seeds durationData from recentProgress for the book's last-read section, or
                    // for the playing section when there is none; any exception is printed and
                    // ignored.
                    DrGuoDataManager.getInstance().durationData.postValue(if (DrGuoDataManager.getInstance().bookLiveData.value?.last_read_section_id != null
                    )  DrGuoDataManager.getInstance().recentProgress[DrGuoDataManager.getInstance().bookLiveData.value?.last_read_section_id]
                        else DrGuoDataManager.getInstance().recentProgress[DrGuoDataManager.getInstance().getPlayingSection()?.id])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Stays null when the detail result is null, and BookSectionSubscriber then starts
                // at index 0.
                lastReadSectionId.element = respBookDetail.last_read_section_id
            }

            // The section-list request is made even when the detail step had no data.
            Api.createRX(DrGuoService::class.java).getMileLinSectionList(bookId,
                HashMap<String, String>()
                    .also {
                        it["fields"] = "reading_progress;manuscript;classic_reading;is_try_the_manuscript"
                    })
        }.map { sectionListResult ->
            LogUtils.logError("drguo", "event:初始化各个小节播放进度")

            try {
                LogUtils.logError("drguo", "sectionList:" + sectionListResult?.resultData?.size)
                // Fills recentProgress with each section's reading progress before the subscriber
                // runs, so doPlay resumes from these values; an exception is logged and the list
                // is still passed on.
                sectionListResult?.resultData?.forEach {
                    LogUtils.logError("drguo", "progressMap:section.id:" + it.id + ",section.reading_progress:" + it.reading_progress)
                    DrGuoDataManager.getInstance().recentProgress[it.id] = it.getReadingProgress()
                }
            } catch (e: Exception) {
                LogUtils.logError("drguo_exception", e.message)
            }
            sectionListResult
        }.subscribe(BookSectionSubscriber(success, bookId, lastReadSectionId))
    }

    fun autoChangeNextBook(success: (bookId: Int) -> Unit) {
        // Calls within 1500 ms of the last accepted one are ignored: calls at 10000, 11000 and
        // 12600 ms pass, fail and pass.
        if (System.currentTimeMillis() - switchTime > 1500) {
            // Updated before the next-book lookup, so an attempt with no next book still starts a
            // new 1500 ms window.
            switchTime = System.currentTimeMillis()
            getCurrentBook()?.next_book_guid?.let { nextBookId ->
                LogUtils.logTrace("drguoauto", "播放下一本书:$nextBookId")
                if (lastAutoBookGuid == null || lastAutoBookGuid != nextBookId) {
                    // The next book is recorded before its data loads; success runs only after its
                    // sections are installed.
                    nextBookGuid = nextBookId
                    requestBookAndSections(nextBookId)  {
                        success.invoke(it)
                    }
                    LogUtils.logError("drguo", "doPlay event:autoChangeNextBook()")
                }
            }
        }
    }

    /**
     * Advances playback after a section ends: the next section of the same book if one exists,
     * otherwise the first section to resume in the next book.
     */
    fun autoPlayNextSectionOrBook(context: Context) {
        if (!isAutoPlaying) {
            isAutoPlaying = true
            LogUtils.logError("drguo", "doPlay event:autoPlayNextSectionOrBook()")
            LogUtils.logError("drguo", "recordProgressByLocal()2")
            // Stores the finishing section's position before the index moves.
            recordCurrentProgress()
            // When the audio service is not bound, nothing is played.
            if (BackgroundAudioManager.getInstance(context).isBound) {
                // Position of the playing audio in EntitiesTable; -1 when it is not found.
                val currentIndex = EntitiesTable.findAudioIndexById(BackgroundAudioManager.getInstance(context).currentAudioId)
                val nextAudio = EntitiesTable.getAdjacentAudio<AudioInterface>(currentIndex, false)
                LogUtils.logTrace("drguoauto", "doPlay currentIndex:" + currentIndex)
                LogUtils.logTrace("drguoauto", "doPlay nextAudio是否为空:" + (nextAudio == null))

                LogUtils.logTrace("drguoauto", "doPlay EntitiesTable.mAudios:" + EntitiesTable.getAudios().size)
                if (currentIndex != -1 && nextAudio != null) {
                    LogUtils.logTrace("drguoauto", "doPlay 播放下一节:" + nextAudio.getAudioName())
                    // Both the data index and the player get currentIndex + 1, keeping
                    // DrGuoDataManager and the player on the same section.
                    DrGuoDataManager.getInstance().changeSection(currentIndex + 1)
                    BackgroundAudioManager.getInstance(context).playIndex(currentIndex + 1)
                    isAutoPlaying = false
                } else {
                    LogUtils.logTrace("drguoauto", "autoChangeNextBook222")
                    // End of book: the next book is loaded, and its callback plays the index
                    // BookSectionSubscriber chose; since playSection passes that same index,
                    // doPlay takes its same-index branch and resumes at the stored position.
                    autoChangeNextBook {
                        LogUtils.logTrace("drguoauto", "doPlay 自动播放下一本书的小节")
                        DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let { index ->
                            playSection(index, true)
                        }
                        isAutoPlaying = false
                    }
                }
            }
            // Runs right after the branches and before any network callback, so the flag only
            // blocks re-entry during this synchronous call.
            isAutoPlaying = false
        }
    }


}
