/*
 * Wraps one shared writable SQLite handle behind a process-wide singleton and gives typed reads
 * and writes for the app's local tables. These tables hold downloaded articles and their download
 * flags, recent reads, search keywords, scroll positions, page refresh times, ad rows, ad close
 * times and per-package jump rules. Most writes run in a transaction and first check for an
 * existing row with existsGuid, hasRecord or a cursor probe, then either insert or update.
 * Articles and recent-read payloads are stored as Java-serialized blobs through serialize and
 * deserialize. Ad and jump-rule rows are also matched on the debug flag. Most methods catch and
 * print errors, so callers get null, 0, false or a partial list instead of an exception.
 */
package com.evmerel.android.app.sqlitehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Callers get the shared instance through getInstance and can use it from any thread. After close,
 * a reference kept from before still wraps the closed handle, so fetch the instance again through
 * getInstance.
 */
public class DBManager {
  /**
   * volatile so the double-checked lock in getInstance hands other threads a fully built instance;
   * close sets it back to null under the same class lock.
   */
  private static volatile DBManager instance;

  /**
   * The one writable handle used by every query and transaction in this class. It is final, so
   * close cannot reopen it and instead drops the whole instance.
   */
  private final SQLiteDatabase database;

  /**
   * Takes the application context so the long-lived singleton holds no reference to the caller's
   * Activity. The database is opened here, so the first getInstance call does the open on the
   * calling thread.
   */
  private DBManager(Context cotext) {
    BusinessValueDbHelper helper =
        BusinessValueDbHelper.getInstance(cotext.getApplicationContext());
    database = helper.getWritableDatabase();
  }

  /**
   * Returns the same value as Constants.isDebugMode(). Callers turn it into the text "true" or
   * "false" to store in or match against the is_debug column, which keeps separate ad and
   * jump-rule rows for debug and non-debug modes.
   */
  private boolean isDebugEnabled() {
    if (Constants.isDebugMode()) {
      return true;
    }
    return false;
  }

  /**
   * Reads every row of the named table, and the caller must close the returned cursor. The name is
   * concatenated into the SQL, so it must be a literal table name.
   */
  private Cursor queryTable(String table) {
    return database.rawQuery("SELECT * FROM " + table, null);
  }

  /**
   * Uses standard Java serialization, so obj and everything it references must implement
   * Serializable or writeObject throws NotSerializableException. The returned bytes are what the
   * article and entity blob columns hold.
   */
  public static byte[] serialize(Object obj) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    new ObjectOutputStream(b).writeObject(obj);
    return b.toByteArray();
  }

  /**
   * Reverses serialize. The stored class must still exist in a compatible form, or readObject
   * throws ClassNotFoundException or InvalidClassException; the callers in this class catch these
   * and print them.
   */
  public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
    ByteArrayInputStream b = new ByteArrayInputStream(bytes);
    return new ObjectInputStream(b).readObject();
  }

  /** Closes the database at app exit; the next getInstance opens it again. */
  public void close() {
    synchronized (DBManager.class) {
      database.close();
      instance = null;
    }
  }

  /**
   * The unsynchronized null check keeps repeat calls lock-free. The second check inside the lock
   * stops two threads that both saw null from each building an instance. The context is used only
   * on that first construction, and later calls ignore it.
   */
  public static DBManager getInstance(Context cotext) {
    if (instance == null) {
      synchronized (DBManager.class) {
        if (instance == null) {
          instance = new DBManager(cotext);
        }
      }
    }
    return instance;
  }

  /**
   * True when at least one row of the table has this exact keyword, because moveToFirst is false
   * on an empty result. Any error, such as an unknown table, is printed and yields false.
   */
  public boolean hasKeyword(String keyword, String table) {
    boolean isExist = false;
    try {
      Cursor cursor =
          database.rawQuery("SELECT * FROM " + table + " WHERE keyword=?", new String[] {keyword});
      try {
        isExist = cursor.moveToFirst();
      } finally {
        if (cursor != null) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isExist;
  }

  /**
   * Sets isDownLoad to 1 on the guid's row in down_article_guid. A guid with no row updates
   * nothing and raises no error. When called inside saveArticle's transaction, this begin/end pair
   * nests, and the change commits only with the outer transaction.
   */
  public void markDownloaded(String guid) {
    database.beginTransaction();
    try {
      ContentValues value = new ContentValues();
      value.put("isDownLoad", 1);
      database.update("down_article_guid", value, "guid=?", new String[] {guid});
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Gets the rows from loadRecentReads on the main thread. There is no error callback, so a failed
   * query still arrives here as a list, possibly an empty one.
   */
  public interface QueryCallBack<T> {
    void onSuccess(List<T> result);
  }

  /**
   * Queries recent reads on the io scheduler and hands them to back on the main thread. pageNumber
   * is used directly as the row OFFSET and is not multiplied by pageSize: with pageSize 20 and
   * pageNumber 40 it returns rows 41 to 60, newest last_access_time first.
   */
  public void loadRecentReads(int pageNumber, int pageSize, QueryCallBack<RecentReadEntity> back) {
    Observable.create(
            new ObservableOnSubscribe<List<RecentReadEntity>>() {
              @Override
              public void subscribe(@NonNull ObservableEmitter<List<RecentReadEntity>> emitter)
                  throws Throwable {
                // Filled row by row, so if a later row fails to read or decode, the rows already
                // added are still emitted below.
                List<RecentReadEntity> entities = new ArrayList<>();
                try {
                  // pageSize and pageNumber are ints appended as text, so only numbers can reach
                  // the LIMIT and OFFSET clauses.
                  String queryThoseRecent =
                      "SELECT * FROM recent_read_articles ORDER BY last_access_time DESC LIMIT "
                          + pageSize
                          + " OFFSET "
                          + pageNumber;
                  Cursor cursor = database.rawQuery(queryThoseRecent, null);
                  try {
                    while (cursor.moveToNext()) {
                      RecentReadEntity entity = new RecentReadEntity();
                      String title = cursor.getString(cursor.getColumnIndex("title"));
                      int guid = cursor.getInt(cursor.getColumnIndex("guid"));
                      String thumbImg = cursor.getString(cursor.getColumnIndex("thumb_img"));
                      String author = cursor.getString(cursor.getColumnIndex("author"));
                      String type = cursor.getString(cursor.getColumnIndex("type"));
                      int time = cursor.getInt(cursor.getColumnIndex("time"));
                      int numRead = cursor.getInt(cursor.getColumnIndex("num_read"));
                      long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                      long lastAccessTime =
                          cursor.getLong(cursor.getColumnIndex("last_access_time"));
                      entity.setTitle(title);
                      entity.setGuid(guid);
                      entity.setThumbImg(thumbImg);
                      entity.setAuthor(author);
                      entity.setType(type);
                      entity.setTime(time);
                      entity.setNumRead(numRead);
                      entity.setDuration(duration);
                      entity.setLastAccessTime(lastAccessTime);
                      // The entity column holds a serialize() blob of the row's payload. A SQL
                      // NULL comes back as null and leaves the entity without a payload.
                      byte[] raw = cursor.getBlob(cursor.getColumnIndex("entity"));
                      if (raw != null) {
                        // the stored payload's class depends on the entry type
                        Class clazz = RecentReadEntity.getClassByName(entity.getType());
                        // A type with no mapped class also leaves the payload unset. If the bytes
                        // decode to some other class, cast throws ClassCastException; the outer
                        // catch prints it and ends the loop early.
                        if (clazz != null) {
                          Object casted = clazz.cast(deserialize(raw));
                          entity.setEntity(casted);
                        }
                      }
                      entities.add(entity);
                    }
                  } finally {
                    if (null != cursor) cursor.close();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                // Runs after the try, so back gets one list per load, even after a caught failure.
                // The emitter never calls onComplete.
                emitter.onNext(entities);
              }
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<List<RecentReadEntity>>() {
              @Override
              public void onSubscribe(@NonNull Disposable d) {}

              @Override
              public void onNext(@NonNull List<RecentReadEntity> recentReadEntities) {
                back.onSuccess(recentReadEntities);
              }

              @Override
              public void onError(@NonNull Throwable e) {}

              @Override
              public void onComplete() {}
            });
  }

  /**
   * Ten most recent keywords from the searchHistory table, newest first.
   */
  public List<String> getSearchHistory() {
    return getKeywords("searchHistory");
  }

  /**
   * Returns the position from the first matching row, or 0 when there is no row or the query
   * fails, so 0 also means nothing was ever saved.
   */
  public int getScrollPosition(String guid) {
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM article_scroll_position  WHERE guid = ?", new String[] {guid});
      try {
        while (cursor.moveToNext()) {
          int position = cursor.getInt(cursor.getColumnIndex("position"));
          return position;
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Reads the value written by saveFloatingAdCloseTime, keeping the last matching row's value.
   * null means no row or a failed read. A null adGuid becomes the text "null" through
   * String.valueOf, so it matches only a row saved under that text.
   */
  public String getFloatingAdCloseTime(String adGuid) {
    String time = null;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM floating_ad_close_time  WHERE guid = ?",
              new String[] {String.valueOf(adGuid)});
      try {
        while (cursor.moveToNext()) {
          time = cursor.getString(cursor.getColumnIndex("time"));
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Returns the named column from the floating-ad row for the current debug mode. A name that is
   * not a column gives index -1 and is skipped, so the result is null, the same as when no row
   * exists.
   */
  public String getFloatingAdField(String fieldName) {
    String value = null;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM floating_ad  WHERE is_debug = ?",
              new String[] {String.valueOf(isDebugEnabled())});
      try {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex(fieldName);
          if (index >= 0) {
            value = cursor.getString(index);
          }
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Guids whose isDownLoad flag is 0, meaning they were recorded by saveArticleGuids or reset by
   * resetDownloadFlags and not yet marked by markDownloaded.
   */
  public List<String> getUndownloadedGuids() {
    List<String> results = new ArrayList<>();
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM down_article_guid  WHERE isDownLoad = ?",
              new String[] {String.valueOf(0)});
      try {
        while (cursor.moveToNext()) {
          String guid = cursor.getString(cursor.getColumnIndex("guid"));
          results.add(guid);
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return results;
  }

  /**
   * Looks up the rule stored for a channel under the current debug flag. No matching row gives
   * null. If a result has no rule column, the method returns "" at once, and the finally block
   * still closes the cursor.
   */
  public String getAppJumpRule(String packageName) {
    String rule = null;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM app_jump_rule  WHERE channel = ? and is_debug = ?",
              new String[] {String.valueOf(packageName), String.valueOf(isDebugEnabled())});
      try {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex("rule");
          if (index >= 0) {
            rule = cursor.getString(index);
          } else {
            return "";
          }
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rule;
  }

  /**
   * The ad_duration of the open-ad row for the current debug mode, or 0 when no row exists or the
   * read fails.
   */
  public int getOpenAdDuration() {
    int duration = 0;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM open_ad  WHERE is_debug = ?",
              new String[] {String.valueOf(isDebugEnabled())});
      try {
        while (cursor.moveToNext()) {
          duration = cursor.getInt(cursor.getColumnIndex("ad_duration"));
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return duration;
  }

  /**
   * Reads fieldName from the open-ad row for the current debug mode; the result is null when no
   * row exists.
   */
  public String getOpenAdField(String fieldName) {
    String value = null;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM open_ad  WHERE is_debug = ?",
              new String[] {String.valueOf(isDebugEnabled())});
      try {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex(fieldName);
          value = cursor.getString(index);
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Pop-ad version of getFloatingAdCloseTime, reading the value that savePopAdCloseTime wrote.
   */
  public String getPopAdCloseTime(String adGuid) {
    String time = null;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM pop_ad_close_time  WHERE guid = ?",
              new String[] {String.valueOf(adGuid)});
      try {
        while (cursor.moveToNext()) {
          time = cursor.getString(cursor.getColumnIndex("time"));
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Used by both search histories and returns up to ten keyword values, newest time first. SQLite
   * matches the TIME in ORDER BY to the time column regardless of case. The table name is
   * concatenated into the SQL.
   */
  public List<String> getKeywords(String table) {
    List<String> searchHistory = new ArrayList<>();
    try {
      Cursor cursor = database.rawQuery("SELECT * FROM " + table + " ORDER BY TIME DESC LIMIT 10", null);
      try {
        while (cursor.moveToNext()) {
          String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
          searchHistory.add(keyword);
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return searchHistory;
  }

  /**
   * Ten most recent keywords from videoSearchHistory, newest first.
   */
  public List<String> getVideoSearchHistory() {
    return getKeywords("videoSearchHistory");
  }

  /**
   * Sets every flag back to 0 so getUndownloadedGuids lists all recorded guids again. isDownLoad
   * is read as text and compared with "1". Each update runs as its own statement with no
   * surrounding transaction while the cursor is still open.
   */
  public void resetDownloadFlags() {
    try {
      Cursor cursor = queryTable("down_article_guid");
      try {
        while (cursor.moveToNext()) {
          if (cursor
              .getString(cursor.getColumnIndex("isDownLoad"))
              .equals(String.valueOf(1))) {
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            ContentValues value = new ContentValues();
            value.put("isDownLoad", 0);
            database.update("down_article_guid", value, "guid=?", new String[] {guid});
          }
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the stored blob only when the guid already has a row. Unlike saveArticle, it never
   * inserts and leaves the download flag alone.
   */
  public void updateDownloadedArticle(String guid, Article article) {
    database.beginTransaction();
    try {
      if (existsGuid("down_load_articles", guid)) {
        database.execSQL(
            "UPDATE down_load_articles SET article = ? WHERE guid = ?",
            new Object[] {serialize(article), guid});
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes the current time to the recent-read row whose guid matches, found by scanning the whole
   * table and comparing guid as text. The update is matched on that row's previous
   * last_access_time, so every row holding that same old timestamp gets the new one.
   */
  public void updateRecentReadTime(int guid) {
    long timeMillis = new Date().getTime();
    database.beginTransaction();
    try {
      Cursor cursor = queryTable("recent_read_articles");
      while (cursor.moveToNext()) {
        if (cursor.getString(cursor.getColumnIndex("guid")).equals(String.valueOf(guid))) {
          String lastAccess = cursor.getString(cursor.getColumnIndex("last_access_time"));
          ContentValues value = new ContentValues();
          value.put("last_access_time", timeMillis);
          database.update(
              "recent_read_articles", value, "last_access_time=?", new String[] {String.valueOf(lastAccess)});
        }
      }
      cursor.close();
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * table and field are concatenated into the SQL and must be real identifiers; only value is
   * bound. Returns true when any row matches, and false when none does or on error.
   */
  public boolean hasRecord(String table, String value, String field) {
    boolean isExist = false;
    try {
      Cursor cursor =
          database.rawQuery("SELECT * FROM " + table + "  WHERE " + field + " = ?", new String[] {value});
      try {
        isExist = cursor.moveToFirst();
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isExist;
  }

  /**
   * Updates the position when guid already has a row and inserts one otherwise. The INSERT is
   * positional: NULL fills the first column, and guid and pos fill the next two, so the table must
   * have exactly that column order.
   */
  public void saveScrollPosition(String guid, int pos) {
    database.beginTransaction();
    try {
      if (!existsGuid("article_scroll_position", guid)) {
        database.execSQL("INSERT INTO article_scroll_position VALUES(NULL,?,?)", new Object[] {guid, pos});
      } else {
        database.execSQL(
            "UPDATE article_scroll_position SET position = ? WHERE guid = ?",
            new Object[] {pos, guid});
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Stores a serialized article under guid. A new guid is inserted and then flagged as downloaded
   * in down_article_guid. An existing guid only gets its blob replaced, and its flag stays as it
   * was. If serialization throws, the catch skips setTransactionSuccessful, so endTransaction
   * rolls back.
   */
  public void saveArticle(String table, String guid, Article article) {
    database.beginTransaction();
    try {
      if (!existsGuid(table, guid)) {
        database.execSQL("INSERT INTO " + table + " VALUES(NULL,?,?)", new Object[] {guid, serialize(article)});
        markDownloaded(guid);
      } else {
        database.execSQL(
            "UPDATE " + table + " SET article = ? WHERE guid = ?",
            new Object[] {serialize(article), guid});
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Records guids with download flag 0. source is either a List of Article or a single Article;
   * any other type throws ClassCastException, which is caught, and the whole batch rolls back.
   * Guid 0 is skipped. existsGuid sees rows inserted earlier in the same transaction, so a list
   * with guids 12, 0, 12 inserts one row for 12.
   */
  public void saveArticleGuids(String table, Object source) {
    database.beginTransaction();
    try {
      if (source instanceof List) {
        List articles = (List) source;
        for (int i = 0; i < articles.size(); i++) {
          int guid = ((Article) articles.get(i)).getPostGuid();
          if (guid == 0) continue;
          String id = String.valueOf(guid);
          if (!existsGuid(table, id)) {
            database.execSQL("INSERT INTO " + table + " VALUES(NULL,?,?)", new Object[] {id, 0});
          }
        }
      } else {
        int guid = ((Article) source).getPostGuid();
        if (guid != 0) {
          String id = String.valueOf(guid);
          if (!existsGuid(table, id)) {
            database.execSQL("INSERT INTO " + table + " VALUES(NULL,?,?)", new Object[] {id, 0});
          }
        }
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Keeps one floating-ad row per debug flag. A null ad deletes that row with no transaction;
   * otherwise the row is updated if present or inserted. imgUrl is written to both img_url and
   * video_url, and displayAdTag is stored as "true" or "false".
   */
  public void saveFloatingAd(OpenAd data, String imgUrl) {
    if (data == null) {
      database.execSQL("DELETE FROM floating_ad WHERE is_debug=?", new String[] {String.valueOf(isDebugEnabled())});
      return;
    }
    String adType = data.getAd_type();
    String title = data.getAd_title();
    data.getAdImgUrl();
    String linkURL = data.getAd_link();
    String ad_guid = data.getAd_guid();
    boolean displayAdTag = data.getDisplay_ad_tags();
    String linkType = data.getLink_type();
    String appId = data.getMini_appid();
    String appPath = data.getMini_app_path();
    int duration = data.getAd_duration();
    if (data.getVideos() != null) {
      data.getVideoUrl(0);
    }
    String syncLink = data.getAd_sync_link();
    database.beginTransaction();
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM floating_ad  WHERE is_debug = ?",
              new String[] {String.valueOf(isDebugEnabled())});
      // Only checks that a row exists; the update below then applies to every row with this debug
      // flag.
      if (cursor.moveToNext()) {
        ContentValues value = new ContentValues();
        value.put("guid", ad_guid);
        value.put("title", title);
        value.put("img_url", imgUrl);
        value.put("to_url", linkURL);
        value.put("video_url", imgUrl);
        value.put("ad_duration", duration);
        value.put("sync_link", syncLink);
        value.put("ad_type", adType);
        value.put("display_tag", String.valueOf(displayAdTag));
        value.put("link_type", linkType);
        value.put("mini_app_id", appId);
        value.put("mini_app_path", appPath);
        database.update("floating_ad", value, "is_debug=?", new String[] {String.valueOf(isDebugEnabled())});
      } else {
        // Positional insert: NULL for the first column, then thirteen values in the table's column
        // order. The last value is the debug flag, which the update branch never changes because
        // it is the match key.
        database.execSQL(
            "INSERT INTO floating_ad VALUES(NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            new Object[] {
              ad_guid,
              title,
              imgUrl,
              linkURL,
              imgUrl,
              duration,
              syncLink,
              adType,
              String.valueOf(displayAdTag),
              linkType,
              appId,
              appPath,
              String.valueOf(isDebugEnabled()),
            });
      }
      database.setTransactionSuccessful();
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Records a close of the floating ad by storing DateUtils.todayStartSeconds() as text in time.
   * Closing the same guid again overwrites that value rather than adding a row.
   */
  public void saveFloatingAdCloseTime(String adGuid) {
    database.beginTransaction();
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM floating_ad_close_time  WHERE guid = ? ",
              new String[] {String.valueOf(adGuid)});
      if (cursor.moveToNext()) {
        ContentValues value = new ContentValues();
        value.put("time", String.valueOf(DateUtils.todayStartSeconds()));
        database.update(
            "floating_ad_close_time", value, "guid=?", new String[] {String.valueOf(adGuid)});
      } else {
        database.execSQL(
            "INSERT INTO floating_ad_close_time VALUES(NULL,?,?)",
            new String[] {adGuid, String.valueOf(DateUtils.todayStartSeconds())});
      }
      cursor.close();
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts guid into a table of two columns, a NULL first column plus guid, unless the guid is
   * already there; a duplicate call does nothing.
   */
  public void addIfAbsent(String table, String guid) {
    database.beginTransaction();
    try {
      if (!existsGuid(table, guid)) {
        database.execSQL("INSERT INTO " + table + " VALUES(NULL,?)", new Object[] {guid});
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates or inserts a row matched on channel plus debug flag, so one package can hold one rule
   * in debug mode and another outside it. getAppJumpRule reads it back.
   */
  public void saveAppJumpRule(String packageName, String rule) {
    database.beginTransaction();
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM app_jump_rule  WHERE channel = ? and is_debug = ?",
              new String[] {String.valueOf(packageName), String.valueOf(isDebugEnabled())});
      if (cursor.moveToNext()) {
        ContentValues value = new ContentValues();
        value.put("rule", rule);
        database.update(
            "app_jump_rule",
            value,
            "channel=? and is_debug=?",
            new String[] {String.valueOf(packageName), String.valueOf(isDebugEnabled())});
      } else {
        database.execSQL(
            "INSERT INTO app_jump_rule VALUES(NULL,?,?,?)",
            new String[] {packageName, rule, String.valueOf(isDebugEnabled())});
      }
      cursor.close();
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same scheme as saveFloatingAd, for the open_ad table. button_text is written only in the
   * update branch; the insert passes the same thirteen values as the floating ad.
   */
  public void saveOpenAd(OpenAd data, String imgUrl) {
    if (data == null) {
      database.execSQL("DELETE FROM open_ad WHERE is_debug=?", new String[] {String.valueOf(isDebugEnabled())});
      return;
    }
    String adType = data.getAd_type();
    String title = data.getAd_title();
    data.getAdImgUrl();
    String linkURL = data.getAd_link();
    String ad_guid = data.getAd_guid();
    boolean displayAdTag = data.getDisplay_ad_tags();
    String linkType = data.getLink_type();
    String appId = data.getMini_appid();
    String appPath = data.getMini_app_path();
    int duration = data.getAd_duration();
    if (data.getVideos() != null) {
      data.getVideoUrl(0);
    }
    String syncLink = data.getAd_sync_link();
    database.beginTransaction();
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM open_ad  WHERE is_debug = ?",
              new String[] {String.valueOf(isDebugEnabled())});
      if (cursor.moveToNext()) {
        ContentValues value = new ContentValues();
        value.put("guid", ad_guid);
        value.put("title", title);
        value.put("img_url", imgUrl);
        value.put("to_url", linkURL);
        value.put("video_url", imgUrl);
        value.put("ad_duration", duration);
        value.put("sync_link", syncLink);
        value.put("ad_type", adType);
        value.put("display_tag", String.valueOf(displayAdTag));
        value.put("link_type", linkType);
        value.put("mini_app_id", appId);
        value.put("mini_app_path", appPath);
        value.put("button_text", data.getButton_text());
        database.update("open_ad", value, "is_debug=?", new String[] {String.valueOf(isDebugEnabled())});
      } else {
        database.execSQL(
            "INSERT INTO open_ad VALUES(NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            new Object[] {
              ad_guid,
              title,
              imgUrl,
              linkURL,
              imgUrl,
              duration,
              syncLink,
              adType,
              String.valueOf(displayAdTag),
              linkType,
              appId,
              appPath,
              String.valueOf(isDebugEnabled()),
            });
      }
      database.setTransactionSuccessful();
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets pagename's time to the current time in milliseconds and inserts a row on first use;
   * getLastRefreshTime reads it back. The existence check goes through hasRecord on the pagename
   * column.
   */
  public void saveLastRefreshTime(String pagename) {
    database.beginTransaction();
    try {
      if (!hasRecord("last_refresh_time", pagename, "pagename")) {
        database.execSQL(
            "INSERT INTO last_refresh_time VALUES(NULL,?,?)",
            new Object[] {pagename, System.currentTimeMillis()});
      } else {
        database.execSQL(
            "UPDATE last_refresh_time SET last_access_time = ? WHERE pagename = ?",
            new Object[] {System.currentTimeMillis(), pagename});
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Pop-ad version of saveFloatingAdCloseTime, writing pop_ad_close_time.
   */
  public void savePopAdCloseTime(String adGuid) {
    database.beginTransaction();
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM pop_ad_close_time  WHERE guid = ? ",
              new String[] {String.valueOf(adGuid)});
      if (cursor.moveToNext()) {
        ContentValues value = new ContentValues();
        value.put("time", String.valueOf(DateUtils.todayStartSeconds()));
        database.update(
            "pop_ad_close_time", value, "guid=?", new String[] {String.valueOf(adGuid)});
      } else {
        database.execSQL(
            "INSERT INTO pop_ad_close_time VALUES(NULL,?,?)",
            new String[] {adGuid, String.valueOf(DateUtils.todayStartSeconds())});
      }
      cursor.close();
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Adds a recent-read entry or refreshes its access time; a null entity does nothing. A new guid
   * is inserted positionally, with the current time as last_access_time and the payload serialized
   * into the last column. An existing guid keeps its stored data and only gets the new time,
   * through the same old-timestamp match as updateRecentReadTime.
   */
  public void saveRecentRead(String table, RecentReadEntity entity) {

    if (entity == null) return;
    long timeMillis = new Date().getTime();
    database.beginTransaction();
    try {
      if (!existsGuid(table, String.valueOf(entity.getGuid()))) {
        database.execSQL(
            "INSERT INTO "
                + table
                + " VALUES(NULL,?,?,?,?,?,?,?,?,?,?)",
            new Object[] {
              entity.getGuid(),
              entity.getTitle(),
              entity.getThumbImg(),
              entity.getAuthor(),
              entity.getTime(),
              entity.getNumRead(),
              timeMillis,
              entity.getType(),
              entity.getDuration(),
              serialize(entity.getEntity()),
            });
      } else {
        Cursor cursor = queryTable(table);
        while (cursor.moveToNext()) {
          if (cursor.getInt(cursor.getColumnIndex("guid")) == entity.getGuid()) {
            String lastAccess = cursor.getString(cursor.getColumnIndex("last_access_time"));
            ContentValues value = new ContentValues();
            value.put("last_access_time", timeMillis);
            database.update(
                table, value, "last_access_time=?", new String[] {String.valueOf(lastAccess)});
          }
        }
        cursor.close();
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  public void addSearchHistory(String keyword) {
    saveSearchKeyword(keyword, "searchHistory");
  }

  /**
   * Gives an existing keyword the current time so getKeywords lists it first; a new keyword is
   * inserted. The update is matched on the old time value, so rows sharing that exact time change
   * together.
   */
  public void saveSearchKeyword(String keyword, String table) {
    long searchTime = new Date().getTime();
    database.beginTransaction();
    try {
      if (hasKeyword(keyword, table)) {
        Cursor cursor = queryTable(table);
        while (cursor.moveToNext()) {
          if (cursor.getString(cursor.getColumnIndex("keyword")).equals(keyword)) {
            String time = cursor.getString(cursor.getColumnIndex("time"));
            ContentValues value = new ContentValues();
            value.put("time", searchTime);
            database.update(table, value, "time=?", new String[] {String.valueOf(time)});
          }
        }
        cursor.close();
      } else {
        database.execSQL("INSERT INTO " + table + " VALUES(NULL,?,?)", new Object[] {keyword, searchTime});
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  public void addVideoSearchHistory(String keyword) {
    saveSearchKeyword(keyword, "videoSearchHistory");
  }

  /**
   * Empties the downloaded articles, their guid flags and the searchHistory table in one
   * transaction. Either all three are cleared, or an error rolls all three back.
   */
  public void clearDownloads() {
    database.beginTransaction();
    try {
      database.delete("down_load_articles", null, null);
      database.delete("down_article_guid", null, null);
      database.delete("searchHistory", null, null);
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * table is concatenated into the SQL; an unknown guid deletes nothing.
   */
  public void deleteByGuid(String table, String guid) {
    database.beginTransaction();
    try {
      database.execSQL("DELETE FROM " + table + " WHERE guid=?", new Object[] {guid});
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every row of has_read through clearTableRows.
   */
  public void clearHasRead() {
    clearTableRows("has_read");
  }

  /**
   * The event below is sent after the transaction ends, even when the delete threw, since that
   * exception is caught above.
   */
  public void clearRecentReads() {
    database.beginTransaction();
    try {
      database.delete("recent_read_articles", null, null);
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
    ZhugeUtil.getInstance5().sendEvent("首页－清空最近阅读成功", new JSONObject());
  }

  /**
   * Deletes every row of table inside a transaction; an error is printed and rolls back.
   */
  public void clearTable(String table) {
    database.beginTransaction();
    try {
      database.delete(table, null, null);
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Behaves exactly like clearTable.
   */
  public void clearTableRows(String table) {
    database.beginTransaction();
    try {
      database.delete(table, null, null);
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deserializes the blob saved by saveArticle. With several matching rows the last one wins, and
   * null means no row or a decode failure.
   */
  public Article getDownloadedArticle(String guid) {
    Article article = null;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM down_load_articles  WHERE guid = ?", new String[] {guid});
      try {
        while (cursor.moveToNext()) {
          article = (Article) deserialize(cursor.getBlob(cursor.getColumnIndex("article")));
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return article;
  }

  /**
   * Returns the milliseconds written by saveLastRefreshTime, or 0 when the page has no record or
   * the read fails.
   */
  public long getLastRefreshTime(String pagename) {
    long lastTime = 0;
    try {
      Cursor cursor =
          database.rawQuery(
              "SELECT * FROM last_refresh_time  WHERE pagename = ?", new String[] {pagename});
      try {
        while (cursor.moveToNext()) {
          lastTime = cursor.getLong(cursor.getColumnIndex("last_access_time"));
        }
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return lastTime;
  }

  /**
   * Check used by most insert-or-update methods here. It returns true when any row of table has
   * this guid, and false when none does or on an error such as an unknown table; on false, callers
   * go on to insert.
   */
  public boolean existsGuid(String table, String guid) {
    boolean isExist = false;
    try {
      Cursor cursor =
          database.rawQuery("SELECT * FROM " + table + "  WHERE guid = ?", new String[] {guid});
      try {
        isExist = cursor.moveToFirst();
      } finally {
        if (null != cursor) cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isExist;
  }
}
