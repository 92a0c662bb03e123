/*
 * Keeps one app-wide store that fronts two handles to the same database: DBManager for the guid
 * tables, search history, downloads, pop-up ads and clearing recent reads, and a writable
 * SQLiteDatabase from BusinessValueDbHelper, queried directly for the stock search history and for
 * inserting and listing recent reads. Many public names are aliases: each group of four guid
 * methods calls one DBManager method, as do remove(table) and clearHistory. Both handles come from
 * the application context, so the caller's Activity is never held.
 */
package com.evmerel.android.app.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.sqlitehelper.BusinessValueDbHelper;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.stock.bean.SearchObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The local marks of the app in businessValue.db: votes ("upvote", "downUpvote"), read and
 * downloaded articles, search history and recent reads. The table work is DBManager's (the same
 * database); this keeps the names the older screens call.
 */
public class VoteStore {

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built store.
     */
    private static volatile VoteStore instance;

    private final DBManager manager;
    private final SQLiteDatabase database;

    private VoteStore(Context context) {
        // The application context keeps a store made from an Activity from holding on to that
        // Activity.
        manager = DBManager.getInstance(context.getApplicationContext());
        database = BusinessValueDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
    }

    public static VoteStore getInstance(Context context) {
        if (instance == null) {
            synchronized (VoteStore.class) {
                // The second check inside the lock stops two threads that both passed the first
                // one from building two stores.
                if (instance == null) {
                    instance = new VoteStore(context);
                }
            }
        }
        // After the first call, the context passed in is ignored.
        return instance;
    }

    /**
     * Same store as getInstance.
     */
    public static VoteStore from(Context context) {
        return getInstance(context);
    }

    // A guid in a table of guids ("upvote", "downUpvote", "has_read", ...).

    public boolean contains(String table, String guid) {
        return manager.existsGuid(table, guid);
    }

    /**
     * Same check as contains; hasRecord and isVoted are the same again.
     */
    public boolean exists(String table, String guid) {
        return manager.existsGuid(table, guid);
    }

    public boolean hasRecord(String table, String guid) {
        return manager.existsGuid(table, guid);
    }

    public boolean isVoted(String table, String guid) {
        return manager.existsGuid(table, guid);
    }

    public void add(String table, String guid) {
        manager.addIfAbsent(table, guid);
    }

    public void insert(String table, String guid) {
        manager.addIfAbsent(table, guid);
    }

    public void addRecord(String table, String guid) {
        manager.addIfAbsent(table, guid);
    }

    public void addVote(String table, String guid) {
        manager.addIfAbsent(table, guid);
    }

    public void remove(String table, String guid) {
        manager.deleteByGuid(table, guid);
    }

    public void delete(String table, String guid) {
        manager.deleteByGuid(table, guid);
    }

    public void removeRecord(String table, String guid) {
        manager.deleteByGuid(table, guid);
    }

    public void removeVote(String table, String guid) {
        manager.deleteByGuid(table, guid);
    }

    /** Empties a table. */
    public void remove(String table) {
        // Same call as clearHistory.
        manager.clearTable(table);
    }

    public void clearHistory(String table) {
        manager.clearTable(table);
    }

    // Search history: the ten newest keywords.

    public List<String> getSearchHistory() {
        return manager.getSearchHistory();
    }

    public void addSearchHistory(String keyword) {
        manager.addSearchHistory(keyword);
    }

    // Stock search history (the stock search screen): the ten newest picks, each with its code and
    // kind (0 stock, 1 board), in the stockSearchHistory table of the first database version.

    private static final String STOCK_HISTORY = "stockSearchHistory";

    public List<SearchObject> getStockSearchHistory() {
        List<SearchObject> list = new ArrayList<>();
        // Newest first by insert time in milliseconds; addSearchHistory keeps older rows, and only
        // this query caps the list at ten.
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + STOCK_HISTORY + " ORDER BY time DESC LIMIT 10", null)) {
            while (cursor.moveToNext()) {
                // isStock goes in as the first constructor argument and the keyword third; the
                // last argument is false for every row.
                list.add(new SearchObject(cursor.getInt(cursor.getColumnIndexOrThrow("isStock")),
                        cursor.getString(cursor.getColumnIndexOrThrow("code")),
                        cursor.getString(cursor.getColumnIndexOrThrow("keyword")), false));
            }
        } catch (Exception e) {
            // No pick saved yet: the table is made by the first addSearchHistory.
            e.printStackTrace();
        }
        // After a failure the list holds the rows read so far, possibly none.
        return list;
    }

    public void addSearchHistory(String keyword, String code, int isStock) {
        // Run on every add, so no separate schema step is needed before the first pick.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + STOCK_HISTORY
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,code String,isStock Integer,time Integer)");
        // A code picked again moves to the top.
        database.delete(STOCK_HISTORY, "code=?", new String[]{String.valueOf(code)});
        // NULL lets AUTOINCREMENT assign _id; after the delete above, picking code 600000 twice
        // leaves one row carrying the later time.
        database.execSQL("INSERT INTO " + STOCK_HISTORY + " VALUES(NULL,?,?,?,?)",
                new Object[]{keyword, code, isStock, System.currentTimeMillis()});
    }

    // Downloaded articles.

    public void insertArticle(String table, String guid, Article article) {
        manager.saveArticle(table, guid, article);
    }

    public Article getArticle(String guid) {
        return manager.getDownloadedArticle(guid);
    }

    public void updateArticle(String guid, Article article) {
        manager.updateDownloadedArticle(guid, article);
    }

    /** Clears the cached (downloaded) articles. */
    public void clearAll() {
        manager.clearDownloads();
    }

    /** The date a pop-up ad was last shown (closed), or null. */
    public String getShownDate(String adGuid) {
        return manager.getPopAdCloseTime(adGuid);
    }

    // Recent reads.

    public void insertRecord(String table, ArticleRecord record) {
        // Sets only these six columns and checks for no existing row, so storing the same article
        // twice lists it twice in getAll; last_access_time is the moment of this insert.
        ContentValues values = new ContentValues();
        values.put("title", record.getTitle());
        values.put("thumb_img", record.getThumbImg());
        values.put("author", record.getAuthor());
        values.put("time", record.getTime());
        values.put("num_read", record.getNumRead());
        values.put("last_access_time", System.currentTimeMillis());
        // The table comes from the caller, while getAll reads recent_read_articles.
        database.insert(table, null, values);
    }

    public void updateRecentRead(int guid) {
        // This guid is an int, unlike the String guids of the other tables.
        manager.updateRecentReadTime(guid);
    }

    /** Recent reads, last opened first. */
    public List<ArticleRecord> getAll() {
        List<ArticleRecord> records = new ArrayList<>();
        // Unlike getStockSearchHistory, a failure here, such as a missing column, is not caught
        // and reaches the caller; try-with-resources still closes the cursor.
        try (Cursor cursor = database.query("recent_read_articles", null, null, null, null, null,
                "last_access_time DESC")) {
            while (cursor.moveToNext()) {
                ArticleRecord record = new ArticleRecord();
                record.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                record.setThumbImg(cursor.getString(cursor.getColumnIndexOrThrow("thumb_img")));
                record.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
                // time is read as an int and last_access_time as a long.
                record.setTime(cursor.getInt(cursor.getColumnIndexOrThrow("time")));
                record.setNumRead(cursor.getInt(cursor.getColumnIndexOrThrow("num_read")));
                record.setLastAccessTime(cursor.getLong(cursor.getColumnIndexOrThrow("last_access_time")));
                records.add(record);
            }
        }
        return records;
    }

    public void clear() {
        manager.clearRecentReads();
    }
}
