/*
 * Implements the Room database declared by WebbDatabase for a single table, webb_bean_table, at
 * schema version 1. createOpenHelper supplies the callbacks Room runs when the file is created,
 * opened, migrated or validated. createInvalidationTracker registers the table for change
 * notifications, and usageDao lazily creates one DAO shared by all callers of this database.
 * clearAllTables empties the table in a transaction and then compacts the file. Room compares the
 * identity hash written into room_master_table with the one passed to RoomOpenHelper.
 */
package com.elrivo.webb.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.channel.WebbBeanDao;
import app.channel.WebbBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WebbDatabase_Impl extends WebbDatabase {
    /**
     * volatile so the unlocked read in usageDao sees a fully constructed instance published by
     * another thread.
     */
    public volatile WebbBeanDao _webbBeanDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only webb_bean_table is
        // observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "webb_bean_table");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1, which Room compares with the version stored in
        // the file to decide whether a migration is needed.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id uses AUTOINCREMENT, so ids of deleted rows are not reused. The other three
                // columns reject null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `webb_bean_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `attribute` TEXT NOT NULL, `ext_data` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash. Room later compares it with the expected hash
                // given to RoomOpenHelper below to detect a file whose schema does not match this
                // code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e171523492e020b4bbf67b3db6ce2c1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during a destructive migration. Registered callbacks are told only after
                // the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `webb_bean_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored first, so it is in place for the invalidation
                // tracker setup and for the callbacks that follow.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before any migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsWebbBeanTable =
                        new HashMap<String, TableInfo.Column>(4);
                // Expected shape: id is primary key position 1 and the other columns are 0,
                // meaning not part of the key. All four are NOT NULL with no default.
                _columnsWebbBeanTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWebbBeanTable.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWebbBeanTable.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWebbBeanTable.put("ext_data", new TableInfo.Column("ext_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWebbBeanTable =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWebbBeanTable =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWebbBeanTable =
                        new TableInfo("webb_bean_table", _columnsWebbBeanTable, _foreignKeysWebbBeanTable, _indicesWebbBeanTable);
                final TableInfo _existingWebbBeanTable =
                        TableInfo.read(_db, "webb_bean_table");
                // Any difference between the expected and actual table yields a failed result. Its
                // message shows both versions for diagnosis.
                if (!_infoWebbBeanTable.equals(_existingWebbBeanTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "webb_bean_table(com.elrivo.webb.db.WebbBean).\n"
                            + " Expected:\n" + _infoWebbBeanTable + "\n"
                            + " Found:\n" + _existingWebbBeanTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4e171523492e020b4bbf67b3db6ce2c1", "7f62111f328e30cdb05877b45bd1d943");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(_openCallback)
                        .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Called first so the delete, checkpoint and VACUUM below are not started from the main
        // thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes rows but keeps the table. Because of AUTOINCREMENT, new ids continue past
            // the previous highest value.
            _db.execSQL("DELETE FROM `webb_bean_table`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally rolls back a failed delete. The checkpoint still
            // runs afterwards.
            super.endTransaction();
            // A full checkpoint copies pages from the write-ahead log into the main file before
            // VACUUM compacts it. The cursor is closed at once because its result is unused.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while a caller's
            // outer transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO to the converter classes it requires, so Room can check that they were
        // supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(WebbBeanDao.class, WebbBeanDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public WebbBeanDao usageDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock. The second
        // check inside the lock stops two threads from each creating one.
        if (_webbBeanDao != null) {
            return _webbBeanDao;
        }
        synchronized (this) {
            if (_webbBeanDao == null) {
                _webbBeanDao = new WebbBeanDao_Impl(this);
            }
            return _webbBeanDao;
        }
    }
}
