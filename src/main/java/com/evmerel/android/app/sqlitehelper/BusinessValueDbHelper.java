/*
 * Creates and migrates the app's local SQLite database, whose tables and columns are all declared
 * in this class. SQLiteOpenHelper calls onCreate when the database file does not exist yet, and
 * onUpgrade when the stored version is below DB_VERSION, so a fresh install and an upgraded one
 * must end up with matching tables. Callers share one helper through getInstance, and the
 * table-name constants are the names joined into the SQL here.
 */
package com.evmerel.android.app.sqlitehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BusinessValueDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "businessValue.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade with the stored version as
     * oldVersion, so each schema change needs a new guarded block there and the same change in
     * onCreate. Lowering it makes opening fail with the default downgrade error.
     */
    private static final int DB_VERSION = 19;

    /**
     * These names are joined into the SQL text without quoting, so each must stay a valid SQLite
     * identifier. Changing a value only affects tables created afterwards, and existing databases
     * keep the table under its old name.
     */
    public static final String TABLE_WORD_GUID = "word_guid";
    public static final String TABLE_RECENT_READ_ARTICLES = "recent_read_articles";
    public static final String TABLE_DOWN_ARTICLE_GUID = "down_article_guid";
    public static final String TABLE_DOWN_LOAD_ARTICLES = "down_load_articles";
    public static final String TABLE_UPVOTE = "upvote";
    public static final String TABLE_SEARCH_HISTORY = "searchHistory";

    public static final String TABLE_DOWN_UPVOTE = "downUpvote";
    public static final String TABLE_HAS_READ = "has_read";
    public static final String TABLE_OPEN_AD = "open_ad";
    public static final String TABLE_FLOATING_AD = "floating_ad";
    public static final String TABLE_APP_JUMP_RULE = "app_jump_rule";
    public static final String TABLE_POP_AD_CLOSE_TIME = "pop_ad_close_time";
    public static final String TABLE_FLOATING_AD_CLOSE_TIME = "floating_ad_close_time";
    public static final String TABLE_STOCK_SEARCH_HISTORY = "stockSearchHistory";
    public static final String TABLE_VIDEO_SEARCH_HISTORY = "videoSearchHistory";
    public static final String TABLE_ARTICLE_SCROLL_POSITION = "article_scroll_position";
    public static final String TABLE_LAST_REFRESH_TIME = "last_refresh_time";

    /**
     * volatile so that a thread which sees a non-null value in getInstance's unlocked check also
     * sees a fully constructed helper.
     */
    private static volatile BusinessValueDbHelper instance;

    public BusinessValueDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
     * check stops two threads that both passed the outer one from each building a helper. Only the
     * context from the first call is kept, and later contexts are ignored.
     */
    public static BusinessValueDbHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (BusinessValueDbHelper.class) {
                if (null == instance) {
                    instance = new BusinessValueDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the whole current schema at once for a new database, without running any
        // onUpgrade step. IF NOT EXISTS keeps each statement harmless if its table is already
        // present.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WORD_GUID + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT)");
        // The same column list is repeated in onUpgrade, where this table is dropped and
        // recreated, and both copies must stay identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_READ_ARTICLES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid INTEGER,title TEXT,thumb_img TEXT,author TEXT,time INTEGER,num_read INTEGER,last_access_time LONG,type STRING,duration LONG,entity String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWN_ARTICLE_GUID + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,isDownLoad INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWN_LOAD_ARTICLES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,article String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_UPVOTE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword TEXT,time Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWN_UPVOTE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HAS_READ + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OPEN_AD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,title String,img_url String,to_url String,video_url String,ad_duration INTEGER,sync_link String,ad_type String,display_tag INTEGER,link_type String,mini_app_id String,mini_app_path String,is_debug INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FLOATING_AD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,title String,img_url String,to_url String,video_url String,ad_duration INTEGER,sync_link String,ad_type String,display_tag INTEGER,link_type String,mini_app_id String,mini_app_path String,is_debug INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_APP_JUMP_RULE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,channel String,rule String,is_debug String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_POP_AD_CLOSE_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,time String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FLOATING_AD_CLOSE_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,time String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ARTICLE_SCROLL_POSITION + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,position Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LAST_REFRESH_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,pagename String,last_access_time LONG)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No block is an else branch, so every block whose bound is at or above oldVersion runs,
        // in order. Example: a database at version 10 runs the blocks for 10, 11, 13, 15, 16, 17
        // and 18. These add the link columns to open_ad, create the scroll, floating-ad and
        // refresh tables, recreate recent_read_articles, drop stockSearchHistory and recreate
        // searchHistory. A database at version 18 runs only the last block.
        if (oldVersion <= 1) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword TEXT,time Integer)");
        }
        if (oldVersion <= 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWN_UPVOTE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        }
        if (oldVersion <= 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HAS_READ + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        }
        if (oldVersion <= 4) {
            // open_ad starts here with four columns, and the blocks for 6 and 10 add the rest,
            // ending with onCreate's column set in a different order.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OPEN_AD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,img_url String,to_url String,is_debug INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_APP_JUMP_RULE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,channel String,rule String,is_debug String)");
        }
        if (oldVersion <= 5) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_POP_AD_CLOSE_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,time String)");
        }
        if (oldVersion <= 6) {
            // ALTER TABLE ADD fails when the column already exists, so these steps rely on open_ad
            // having just the columns made by the version-4 block.
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD video_url String");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD ad_duration INTEGER");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD sync_link String");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD ad_type String");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD display_tag INTEGER");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD title String");
        }
        if (oldVersion <= 8) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STOCK_SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,code String,isStock Integer,time Integer)");
        }
        if (oldVersion <= 9) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        }
        if (oldVersion <= 10) {
            //加字段 给LINK_TYPE
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD link_type String DEFAULT \"\"");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD mini_app_id String DEFAULT \"\"");
            db.execSQL("ALTER TABLE " + TABLE_OPEN_AD + " ADD mini_app_path String DEFAULT \"\"");
        }
        if (oldVersion <= 11) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ARTICLE_SCROLL_POSITION + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,position Integer)");
        }
        if (oldVersion <= 13) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FLOATING_AD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,title String,img_url String,to_url String,video_url String,ad_duration INTEGER,sync_link String,ad_type String,display_tag INTEGER,link_type String,mini_app_id String,mini_app_path String,is_debug INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FLOATING_AD_CLOSE_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,time String)");
            // Dropping and recreating empties recent_read_articles, so a database at version 13 or
            // below loses every row stored in it.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_READ_ARTICLES);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_READ_ARTICLES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid INTEGER,title TEXT,thumb_img TEXT,author TEXT,time INTEGER,num_read INTEGER,last_access_time LONG,type STRING,duration LONG,entity String)");
        }


        if (oldVersion <= 15) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LAST_REFRESH_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,pagename String,last_access_time LONG)");
        }

        if (oldVersion <= 16) {
            //加字段 给bigPlateId
            db.execSQL("ALTER TABLE " + TABLE_STOCK_SEARCH_HISTORY + " ADD big_plate_id String DEFAULT \"\"");
        }
        if (oldVersion <= 17) {

            // After this step stockSearchHistory no longer exists in upgraded databases, including
            // the column the previous block added.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STOCK_SEARCH_HISTORY);

        }
        if (oldVersion <= 18) {

            // Recreating searchHistory discards every stored keyword for databases at version 18
            // or below.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword TEXT,time Integer)");

        }
    }
}
