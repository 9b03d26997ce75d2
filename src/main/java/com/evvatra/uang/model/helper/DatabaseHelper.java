/*
 * ORMLite open helper for the uang.db file. Android calls onCreate the first time the database is
 * opened, which creates both entity tables, and calls onUpgrade when the stored version is lower
 * than DATABASE_VERSION.
 */
package com.evvatra.uang.model.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * Opens the app's SQLite database and creates the category and movement tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String NAME = "DatabaseHelper";
    private static final String DATABASE_NAME = "uang.db";
    /**
     * Raising this makes Android call onUpgrade, whose empty body leaves existing tables as they
     * are.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Category is created first; if it throws, the Movement table is not attempted.
            TableUtils.createTable(connectionSource, Category.class);
            TableUtils.createTable(connectionSource, Movement.class);
        } catch (Exception e) {
            // The failure is logged, not rethrown, so the database still opens without the missing
            // tables.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create database", e));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
