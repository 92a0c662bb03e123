/*
 * Defines and migrates the app's local SQLite database, "businessValue.db" at schema version 8. A
 * shared helper is created lazily by getInstance. onCreate builds all eleven tables directly at
 * the current schema for a fresh install. onUpgrade brings an older file forward by running every
 * step whose threshold the stored version meets. Other code refers to the tables through the
 * public name constants.
 */
package com.evmerel.android.app.sqlitehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "businessValue.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so each
     * bump needs a matching step there and the same final schema in onCreate.
     */
    private static final int DATABASE_VERSION = 8;
    public static final String WORD_GUID="word_guid";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed helper to
     * other threads.
     */
    private static volatile DBHelper instance = null;
    public static final String SEARCH_HISTORY = "searchHistory";
    public static final String UPVOTE = "upvote";//点赞id
    public static final String DOWNVOTE = "downUpvote";
    public static final String HAS_READ = "has_read";
    public static final String DOWN_LOAD_ARTICLES = "down_load_articles";
    public static final String RECENT_READ_ARTICLES = "recent_read_articles";
    public static final String DOWN_ARTICLE_GUID = "down_article_guid";
    public static final String OPEN_AD = "open_ad";
    public static final String APP_JUMP_RULE = "app_jump_rule";
    public static final String POP_AD_CLOSE_TIME = "pop_ad_close_time";



    /**
     * SQLiteOpenHelper defers creating or opening the file until getReadableDatabase or
     * getWritableDatabase is called, and only then runs onCreate or onUpgrade.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DBHelper getInstance(Context context){
        if(instance==null){
            synchronized (DBHelper.class){
                // The context from the first call builds the instance, and contexts passed later
                // are ignored.
                if(instance==null)instance = new DBHelper(context);
            }
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is new, so it writes the final columns directly
        // and none of the upgrade steps run on a fresh install.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + WORD_GUID + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT)");//存储点击过的词
        db.execSQL("CREATE TABLE IF NOT EXISTS " + RECENT_READ_ARTICLES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid INTEGER,title TEXT,thumb_img TEXT,author TEXT,time INTEGER,num_read INTEGER,last_access_time LONG)");//存储最近阅读articles
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWN_ARTICLE_GUID + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,isDownLoad INTEGER)");//存储下载的articleGUID
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWN_LOAD_ARTICLES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,article String)");//存储下载的articles
        db.execSQL("CREATE TABLE IF NOT EXISTS " + UPVOTE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWNVOTE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");//存储点击过的guid
        db.execSQL("CREATE TABLE IF NOT EXISTS " + HAS_READ + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");//存储点击过的guid
        // A fresh table has title second, while an upgraded one has it last because of the ALTER
        // steps, so rows should be read by column name rather than by position.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + OPEN_AD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,title String,img_url String,to_url String,video_url String,ad_duration INTEGER,sync_link String,ad_type String,display_tag INTEGER,is_debug INTEGER)");//存储开屏广告信息
        db.execSQL("CREATE TABLE IF NOT EXISTS " + APP_JUMP_RULE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,channel String,rule String,is_debug String)");//存储跳转规则
        db.execSQL("CREATE TABLE IF NOT EXISTS " + POP_AD_CLOSE_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,time String)");//存储弹层广告关闭时间


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are cumulative and not exclusive. For example, oldVersion 3 runs the steps
        // for HAS_READ, OPEN_AD and APP_JUMP_RULE, POP_AD_CLOSE_TIME, the OPEN_AD columns and
        // RECENT_READ_ARTICLES, while oldVersion 7 runs only the last.
        if(oldVersion<=1)db.execSQL("CREATE TABLE IF NOT EXISTS " + SEARCH_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        if(oldVersion<=2)db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWNVOTE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        if(oldVersion<=3)db.execSQL("CREATE TABLE IF NOT EXISTS " + HAS_READ + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        if(oldVersion<=4){
            // This creates OPEN_AD with four columns; the oldVersion<=6 step then adds the other
            // six, so both paths end with the same column set.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + OPEN_AD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,img_url String,to_url String,is_debug INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + APP_JUMP_RULE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,channel String,rule String,is_debug String)");//存储跳转规则
        }
        if(oldVersion <=5){
            db.execSQL("CREATE TABLE IF NOT EXISTS " + POP_AD_CLOSE_TIME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,time String)");//存储弹层广告关闭时间
        }
        if(oldVersion<=6){
            // ADD fails if the column already exists. These columns exist only from version 7 on,
            // so this block meets each one once.
            db.execSQL("ALTER TABLE "+OPEN_AD+" ADD video_url String");
            db.execSQL("ALTER TABLE "+OPEN_AD+" ADD ad_duration INTEGER");
            db.execSQL("ALTER TABLE "+OPEN_AD+" ADD sync_link String");
            db.execSQL("ALTER TABLE "+OPEN_AD+" ADD ad_type String");
            db.execSQL("ALTER TABLE "+OPEN_AD+" ADD display_tag INTEGER");
            db.execSQL("ALTER TABLE "+OPEN_AD+" ADD title String");

        }
        if(oldVersion<=7){
            // Dropping the table discards every stored recent-read row before the table is rebuilt
            // with the current columns.
            db.execSQL("DROP TABLE IF EXISTS "+RECENT_READ_ARTICLES);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + RECENT_READ_ARTICLES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid INTEGER,title TEXT,thumb_img TEXT,author TEXT,time INTEGER,num_read INTEGER,last_access_time LONG)");//存储最近阅读articles
        }
    }

}
