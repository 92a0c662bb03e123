/*
 * Opens the SQLite file businessValue.db at schema version 10 and defines every table in it.
 * onCreate builds the full schema for a fresh file, while onUpgrade brings an older file forward
 * one step per version. getInstance hands out one shared helper using double-checked locking on a
 * volatile field, though the public constructor still allows separate instances.
 */
package com.evmerel.android.app.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Volatile so that a thread reading a non-null value outside the lock sees a fully constructed
     * helper.
     */
    private static volatile DatabaseHelper instance;


    public DatabaseHelper(Context context) {
        // The null factory means default cursors; raising the version number makes
        // SQLiteOpenHelper call onUpgrade, so each raise needs a matching upgrade block.
        super(context, "businessValue.db", null, 10);
    }

    /**
     * The helper is built with the context passed by the first caller; contexts given in later
     * calls are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one helper.
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * Runs only when no database file exists yet, so it must produce the same tables that the
     * upgrade steps build up cumulatively.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS word_guid(_id INTEGER PRIMARY KEY" +
                " AUTOINCREMENT,guid TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS recent_read_articles(_id INTEGER PRIMARY KEY" +
                " AUTOINCREMENT,guid INTEGER,"
                + "title TEXT,"
                + "thumb_img TEXT,"
                + "author TEXT,"
                + "time INTEGER,"
                + "num_read INTEGER,"
                + "last_access_time LONG)");


        // SQLite gives a declared type of String NUMERIC affinity rather than TEXT, so values that
        // look like numbers may be stored as numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS down_article_guid(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,"
                + "isDownLoad INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS down_load_articles(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,"
                + "article String)");


        db.execSQL("CREATE TABLE IF NOT EXISTS upvote(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS searchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS downUpvote(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS has_read(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        // Holds the columns that the version 4 create plus the version 6 ALTERs produce, but in a
        // different order (title comes last after an upgrade), so columns must be read by name,
        // not position.
        db.execSQL("CREATE TABLE IF NOT EXISTS open_ad(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String," +
                "title String,"
                + "img_url String,"
                + "to_url String,"
                + "video_url String,"
                + "ad_duration INTEGER,"
                + "sync_link String,"
                + "ad_type String,"
                + "display_tag INTEGER,"
                + "is_debug INTEGER)");


        db.execSQL("CREATE TABLE IF NOT EXISTS app_jump_rule(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "channel String,"
                + "rule String,"
                + "is_debug String)");


        db.execSQL("CREATE TABLE IF NOT EXISTS pop_ad_close_time(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,"
                + "time String)");

        db.execSQL("CREATE TABLE IF NOT EXISTS stockSearchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "keyword String,code String,isStock Integer,time Integer)");

        db.execSQL("CREATE TABLE IF NOT EXISTS videoSearchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
    }

    /**
     * The blocks test oldVersion with <= and none returns early, so an old file runs every later
     * step in order; for example, from version 5 it creates pop_ad_close_time, adds six open_ad
     * columns, rebuilds recent_read_articles, then creates both search-history tables. newVersion
     * is never read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion <= 1) {
            db.execSQL("CREATE TABLE IF NOT EXISTS searchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        }

        if (oldVersion <= 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS downUpvote(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        }

        if (oldVersion <= 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS has_read(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        }
        if (oldVersion <= 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS open_ad(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,"
                    + "img_url String,"
                    + "to_url String,"
                    + "is_debug INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS app_jump_rule(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "channel String,"
                    + "rule String,"
                    + "is_debug String)");
        }

        if (oldVersion <= 5) {
            db.execSQL("CREATE TABLE IF NOT EXISTS pop_ad_close_time(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,"
                    + "time String)");
        }

        // Relies on the version 4 block having created open_ad with only guid, img_url, to_url and
        // is_debug; these six columns bring it up to the onCreate set.
        if (oldVersion <= 6) {
            db.execSQL("ALTER TABLE open_ad ADD video_url String");
            db.execSQL("ALTER TABLE open_ad ADD ad_duration INTEGER");
            db.execSQL("ALTER TABLE open_ad ADD sync_link String");
            db.execSQL("ALTER TABLE open_ad ADD ad_type String");
            db.execSQL("ALTER TABLE open_ad ADD display_tag INTEGER");
            db.execSQL("ALTER TABLE open_ad ADD title String");
        }
        if (oldVersion <= 7) {
            // Dropping and recreating the table discards every stored recent-read row for files at
            // version 7 or below.
            db.execSQL("DROP TABLE IF EXISTS recent_read_articles");
            db.execSQL("CREATE TABLE IF NOT EXISTS recent_read_articles(_id INTEGER PRIMARY KEY" +
                    " AUTOINCREMENT,guid INTEGER,"
                    + "title TEXT,"
                    + "thumb_img TEXT,"
                    + "author TEXT,"
                    + "time INTEGER,"
                    + "num_read INTEGER,"
                    + "last_access_time LONG)");
        }

        if (oldVersion <= 8) {
            db.execSQL("CREATE TABLE IF NOT EXISTS stockSearchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "keyword String,code String,isStock Integer,time Integer)");
        }
        // This last step matches version 10 in the constructor; a new version needs a new block
        // here and the same table in onCreate.
        if (oldVersion<=9) {
            db.execSQL("CREATE TABLE IF NOT EXISTS videoSearchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        }

    }
}
