/*
 * Keeps a process-wide playlist made of two parts: an ordered list of entities, each holding an
 * optional audio list, and a flat audio list that playback navigates. Loading entities or a single
 * audio clears the flat list and refills it, and currentIndex marks which entity that list came
 * from. Next and previous lookups first step within the flat list by position. At either end they
 * move currentIndex to the neighbouring entity and load its audios in place of the old ones. One
 * optional listener is told when a whole entity set is replaced, and every caller sees and changes
 * the same shared state.
 */
package com.evmerel.android.app.book.audioservice

import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.util.Logger

object EntitiesTable {
    private val entities = ArrayList<AudioEntity>()
    private var currentIndex = 0
    private var currentEntity: AudioEntity? = null
    private var currentAudio: AudioInterface? = null
    private var audios: MutableList<AudioInterface> = mutableListOf()
    /**
     * Evaluated once while both lists are still empty, so it starts false; after that only
     * setSingleMode changes it.
     */
    private var singleMode = audios.size == 1 && entities.size < 2

    private var dataChangeListener: DataChangeListener? = null

    @JvmStatic
    fun setSingleMode(enabled: Boolean) {
        singleMode = enabled
    }

    @JvmStatic
    fun playSingleAudio(audio: AudioInterface) {
        // Replaces the flat list with just this audio and drops all entities, so entity switching
        // finds no neighbour; currentIndex and singleMode are left as they were.
        Logger.logError("playtrace","doPlay EntitiesTable.setSingleAudio:mAudios.clear()")
        audios.clear()
        audios.add(audio)
        entities.clear()
    }

    @JvmStatic
    fun prepare() {

    }

    @JvmStatic
    fun isCurrentAudio(audio: AudioInterface): Boolean {
        // Compares against the last element; false when audios is empty.
        return audios.isNotEmpty() && audio.audioId == audios.last().audioId
    }

    @JvmStatic
    fun getAudioList(): MutableList<AudioInterface> {
        // Returns the table's own list, not a copy, so changes made by the caller change the
        // playlist.
        return audios
    }

    @JvmStatic
    fun setAudioList(audioList:List<AudioInterface>?){
        Logger.logError("playtrace","doPlay EntitiesTable.setAudioList:mAudios.clear()")
        // A null argument leaves the list empty; entities and currentIndex are not touched.
        audios.clear()
        if(audioList!=null)
            audios.addAll(audioList)
    }

    @JvmStatic
    fun findAudioById(audioId: Int): AudioInterface? {
        // Linear search in which the first audio with a matching id wins; null if none matches.
        return audios.firstOrNull {
            it.audioId == audioId
        }
    }

    @JvmStatic
    fun setEntities(guid:String,entity:Any,audioList:List<AudioInterface>?) {
        // A null list returns before anything is cleared, and the listener is not called.
        if(audioList == null)return
        Logger.logDebug("EntitiesTable","setEntities($guid,entity:$entity,audioList:${audioList!!.size}")
        Logger.logError("playtrace","doPlay EntitiesTable.setEntityList(guid: String, entity: audioList):mAudios.clear()")
        audios.clear()
        entities.clear()
        // The table now holds exactly this one entity at index 0, and the flat list is its audios,
        // so entity switching finds no neighbour; currentEntity is not updated here.
        entities.add(0, AudioEntity(guid,entity,audioList))
        currentIndex = 0
        audios.addAll(audioList)
        // Called after both lists are refilled, so the listener sees the new state.
        dataChangeListener?.onDataChange()
    }

    fun setBookEntities(books: List<Book>?) {
        if(books == null)return
        Logger.logError("playtrace","doPlay EntitiesTable.setEntities(books):mAudios.clear()")
        // The flat list is left empty and currentIndex is kept, so audios come back only when
        // changeToNextEntity or changeToPreviousEntity loads a book's section list.
        audios.clear()
        entities.clear()
        for(book in books!!){
            entities.add(AudioEntity(book.guid.toString(),book,book.classic_reading_all_section_list))
        }
        dataChangeListener?.onDataChange()
    }

    @JvmStatic
    fun addEntity(guid:String,entity:Any) {
        Logger.logDebug("EntitiesTable","doPlay  setEntities($guid,entity:$entity")
        // Appended with no audios and without notifying the listener; switching to it leaves the
        // flat list empty.
        entities.add(AudioEntity(guid,entity,null))
    }

    fun setCurrentAudio(audio: AudioInterface?) {
        this.currentAudio = audio
    }

    fun setAudios(audios:MutableList<AudioInterface>){
        // Replaces the list reference itself, so later clears and adds act on the caller's list.
        this.audios = audios
    }

    @JvmStatic
    fun getAudios(): MutableList<AudioInterface> {
        return audios
    }

    fun setCurrentEntity(audioEntity: AudioEntity?) {
        this.currentEntity = audioEntity
    }

    fun setCurrentIndex(i: Int) {
        this.currentIndex = i
    }

    fun <T : AudioInterface> addAudio(audioInfo: T) {
        // An audio whose id is already present is ignored, so this never adds a second entry for
        // an id.
        if(audios.firstOrNull {
                it.audioId == audioInfo.audioId
            } != null)return
        audios.add(audioInfo)
    }

    @JvmStatic
    fun <T : AudioInterface> findAdjacentAudio(index: Int,findPre: Boolean): T? {
        // index is a position in the flat list, usually from findAudioIndexById; an unknown id
        // gives -1, and with three audios a next lookup then returns audios[0] because -1 < 2.
        var ai: T? = null
        if(!findPre){//find next audio
            if(index < audios.size-1){
                ai = audios[index+1] as T;
                return ai
            }
        }
        else{//find previous audio
            if(index>0){
                ai = audios[index-1] as T;
                return ai;
            }
        }
        // When the current list has no neighbour, this switches entity and returns the adjacent
        // audio from the new list, or null when there is none.
        ai = getAdjacentAudio(index,findPre)
        if(ai != null){
            return ai
        }else if(findPre){
            // Moving back lands on the last audio of the previous entity and moving forward on the
            // first audio of the next one; an entity with no audios gives null while currentIndex
            // stays on that new entity.
            if(changeToPreviousEntity() && audios.isNotEmpty()) ai = audios[audios.size-1] as T
        }else{
            if(changeToNextEntity() && audios.isNotEmpty()) ai = audios[0] as T
        }
        return ai;
    }

    @JvmStatic
    fun <T : AudioInterface> getAdjacentAudio(index: Int,findPre: Boolean): T? {
        // Looks only inside the current flat list and never changes entity; returns null at either
        // end.
        var ai: T? = null
        if(!findPre){//find next audio
            if(index < audios.size-1){
                ai = audios[index+1] as T
                return ai;
            }
        }
        else{//find previous audio
            if(index>0){
                ai = audios[index-1] as T
                return ai;
            }
        }
        return ai;
    }

    fun changeToNextEntity(): Boolean {
        // Example: with 3 entities and currentIndex 1 this moves to index 2; at index 2 it returns
        // false and changes nothing.
        if (this.currentIndex < (entities.size - 1)) {
            this.currentEntity = entities[this.currentIndex + 1]
            ++this.currentIndex
            Logger.logError("playtrace","doPlay changeToNextEntity:mAudios.clear()")
            // The old audios are dropped before the new entity's list is copied in; a null list
            // leaves the flat list empty but still returns true.
            audios.clear()
            val list = this.entities[this.currentIndex].audios
            if(list != null)
            this.audios.addAll(list)
            return true
        }
        return false
    }

    fun changeToPreviousEntity(): Boolean {
        // Requires currentIndex above 0, so this can move back to index 0.
        if (this.currentIndex > 0) {
            this.currentEntity = entities[this.currentIndex - 1];
            --this.currentIndex
            Logger.logError("playtrace","doPlay changeToPreEntity:mAudios.clear()")
            audios.clear()
            val list = entities[this.currentIndex].audios
            if(list != null)
            this.audios.addAll(list)
            return true
        }
        return false
    }

    fun findAudioIndexById(audioId: Int): Int {
        // Returns the position of the first match, or -1 when the id is absent or the list is
        // empty.
        var i = 0
        Logger.logError("playtrace","doPlay findAudioIndexById:mAudios.size:${audios.size}")
        for (ai in audios) {
            if (ai.audioId == audioId) {
                return i
            }
            i++
        }
        return -1;
    }

    @JvmStatic
    fun <T : AudioInterface> getNextAudio(audioId: Int): T? {
        // Unlike hasNextAudio, this can cross into the next entity and so change currentIndex and
        // the flat list.
        return findAdjacentAudio(findAudioIndexById(audioId), false)
    }

    @JvmStatic
    fun <T : AudioInterface> getPreviousAudio(audioId: Int): T? {
        return findAdjacentAudio(findAudioIndexById(audioId), true)
    }

    @JvmStatic
    fun hasNextAudio(audioId: Int): Boolean {
        // Checks only the current flat list: with 4 audios, index 3 gives false and an unknown id
        // (-1) gives true.
        return findAudioIndexById(audioId) < audios.size - 1
    }

    @JvmStatic
    fun hasPreviousAudio(audioId: Int): Boolean {
        // An unknown id gives -1 and so false.
        return findAudioIndexById(audioId) > 0
    }

    @JvmStatic
    fun release() {

    }

    @JvmStatic
    fun isSingleMode(): Boolean {
        return singleMode
    }

    fun getDataChangeListener(): DataChangeListener? {
        return dataChangeListener
    }

    fun getLastAudio(): AudioInterface? {
        // Null when the flat list is empty.
        return if (audios.size > 0) audios[audios.size - 1] else null
    }

    @JvmStatic
    fun getAudioItems(): List<AudioInterface>? {
        return audios
    }

    fun getCurrentEntity(): AudioEntity? {
        // A negative index or any index past the end gives null.
        return if ((this.currentIndex < 0) || (this.currentIndex > (entities.size - 1))) {
            null
        } else {
            this.entities[this.currentIndex]
        }
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun setDataChangeListener(dataChangeListener: DataChangeListener?) {
        this.dataChangeListener = dataChangeListener
    }

    /**
     * Implemented by the listener set through setDataChangeListener; called after setEntities and
     * setBookEntities replace the entity set.
     */
    interface DataChangeListener {
        fun onDataChange()
    }
}
