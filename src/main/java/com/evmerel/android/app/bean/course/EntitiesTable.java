/*
 * Keeps one app-wide playlist of AudioInterface items, and the objects that own them keyed by
 * parent guid, in static fields shared by every caller. Position and neighbour lookups scan the
 * list in order and match on getAudioId, returning -1 or null when nothing matches. setEntityList
 * is the only method that notifies the registered DataChangeListener. setAudioList,
 * setSingleAudio, addAudio and reverseAudioList change the list without notifying it.
 */
package com.evmerel.android.app.bean.course;

import android.content.Context;

import androidx.annotation.Keep;

import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 音频播放列表及其所属entity对象
 */
@Keep
public class EntitiesTable {

    public interface DataChangeListener {
        void onDataChange();
    }

    static DataChangeListener dataChangeListener;

    /**
     * 音频所属的entity对象,以guid为key
     */
    private static final HashMap<String, Object> mEntities = new HashMap<>();
    /**
     * 播放列表
     */
    private static final List<AudioInterface> mAudios = new ArrayList<>();

    /**
     * Skips the add when an item with the same id is already present, so this path keeps ids
     * unique. setAudioList and setEntityList copy lists in as given.
     */
    public static void addAudio(AudioInterface target) {
        LogUtils.logDebug("EntitiesTable", "addAudio():" + target.getAudioName());
        for (AudioInterface audio : mAudios) {
            if (audio.getAudioId() == target.getAudioId()) {
                return;
            }
        }
        mAudios.add(target);
    }

    public static AudioInterface findAudioById(int audioId) {
        for (int i = 0; i < mAudios.size(); i++) {
            if (audioId == mAudios.get(i).getAudioId()) {
                return mAudios.get(i);
            }
        }
        return null;
    }

    public static int findAudioIndexById(int audioId) {
        return findAudioPositionById(audioId);
    }

    public static int findAudioPositionById(int audioId) {
        for (int i = 0; i < mAudios.size(); i++) {
            if (audioId == mAudios.get(i).getAudioId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the id that BackgroundAudioManager reports as current, and returns -1 when that
     * audio is not in this playlist.
     */
    public static int findCurrentAudioPosition(Context context) {
        return findAudioPositionById(BackgroundAudioManager.getInstance(context).getCurrentAudioId());
    }

    /**
     * Treats section as a list index. With a list of 3 and refer_last false, section 2 gives null
     * and section 1 gives the item at index 2. A section of -1 with refer_last false returns the
     * first item. The cast to T is unchecked.
     */
    public static <T extends AudioInterface> T findPreOrNextInSections(int section, boolean refer_last) {
        if (refer_last) {
            if (section > 0) {
                return (T) mAudios.get(section - 1);
            }
        } else {
            if (section < mAudios.size() - 1) {
                return (T) mAudios.get(section + 1);
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect the shared
     * playlist.
     */
    public static List<? extends AudioInterface> getAudioList() {
        return mAudios;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty playlist. isLastAudio checks for that case;
     * isLastSectionAudio does not.
     */
    public static AudioInterface getLastAudio() {
        return mAudios.get(mAudios.size() - 1);
    }

    /**
     * Returns the item after the first match, or null when the id is absent or sits last. hasNext
     * gives the matching boolean.
     */
    public static <T extends AudioInterface> T getNext(int audioId) {
        for (int i = 0; i < mAudios.size(); i++) {

            if (audioId == mAudios.get(i).getAudioId()&&i!=mAudios.size()-1) {
                return (T) mAudios.get(i+1);
            }
        }
        return null;
    }

    public static <T extends AudioInterface> T getPre(int audioId) {
        for (int i = 0; i < mAudios.size(); i++) {

            if (audioId == mAudios.get(i).getAudioId()&&i!=0) {
                return (T) mAudios.get(i - 1);
            }
        }
        return null;
    }

    public static List<AudioInterface> getmAudios() {
        return mAudios;
    }

    public static boolean hasNext(int audioId){
        for (int i = 0; i < mAudios.size(); i++) {
            if(i!=mAudios.size()-1&&audioId == mAudios.get(i).getAudioId()){
                return true;
            }
        }
        return false;
    }

    public static boolean hasPre(int audioId){
        for (int i = 0; i < mAudios.size(); i++) {
            if(i!=0&&audioId == mAudios.get(i).getAudioId()){
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty() {
        return mAudios.size() == 0;
    }

    public static boolean isLastAudio(AudioInterface audio) {
        if (mAudios.size() == 0) return false;
        return mAudios.get(mAudios.size() - 1).getAudioId() == audio.getAudioId();
    }

    public static boolean isLastSectionAudio(AudioInterface audio) {
        return audio.getAudioId() == mAudios.get(mAudios.size() - 1).getAudioId();
    }

    public static boolean isSingle() {
        return mAudios.size() == 1;
    }

    /**
     * Reverses in place, so an index i found earlier now points at size - 1 - i; for example,
     * index 0 of 5 items becomes 4.
     */
    public static List<? extends AudioInterface> reverseAudioList() {
        Collections.reverse(mAudios);
        return mAudios;
    }

    public static void setAudioList(List<? extends AudioInterface> list) {
        LogUtils.logDebug("EntitiesTable", "setAudioList():" + list.size());
        mAudios.clear();
        mAudios.addAll(list);
    }

    public static void setDataChangeListener(DataChangeListener dataChangeListener) {
        EntitiesTable.dataChangeListener = dataChangeListener;
    }

    /**
     * Clears the map first, so afterwards it holds only this one guid. setEntityList adds without
     * clearing.
     */
    public static void setEntities(String parentGuid, Object entity) {
        LogUtils.logDebug("EntitiesTable", "setEntities:guid:" + parentGuid + ",entity:" + entity);
        mEntities.clear();
        mEntities.put(parentGuid, entity);
    }

    /**
     * Replaces the playlist and records the owner before notifying the listener, so the callback
     * sees the new list.
     */
    public static void setEntityList(String parentGuid, Object entity, List<? extends AudioInterface> list) {
        LogUtils.logDebug("EntitiesTable", "setEntityList:guid:" + parentGuid + ",entity:" + entity + ",list:" + list.size());
        mAudios.clear();
        mEntities.put(parentGuid, entity);
        mAudios.addAll(list);
        if (dataChangeListener != null)
            dataChangeListener.onDataChange();
    }

    public static void setSingleAudio(AudioInterface audio) {
        LogUtils.logDebug("EntitiesTable", "setSingleAudio():" + audio.getAudioName());
        mAudios.clear();
        mAudios.add(audio);
    }
}
