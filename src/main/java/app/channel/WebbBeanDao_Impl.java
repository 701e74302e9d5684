/*
 * Implements WebbBeanDao on a RoomDatabase. The constructor builds an insertion adapter and a
 * shared delete statement once, and each method reuses them. insert and deleteById run their SQL
 * inside a transaction. getAll maps each cursor row back into a UsageRecord by column name. Every
 * method first checks that it is not being called inside a suspending transaction.
 */
package app.channel;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebbBeanDao_Impl implements WebbBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UsageRecord> __insertionAdapterOfUsageRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public WebbBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageRecord = new EntityInsertionAdapter<UsageRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. A record
        // built with id 0 therefore gets a fresh key. Any other id is inserted as given, and with
        // OR ABORT an id that is already stored aborts the insert.
        return "INSERT OR ABORT INTO `webb_bean_table` (`id`,`event_name`,`attribute`,`ext_data`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageRecord value) {
        // Index 1 is the id column; indexes 2 to 4 follow the column order of the query.
        stmt.bindLong(1, value.getId());
        // Each string column binds NULL when its value is null and the text otherwise.
        if (value.getEvent_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent_name());
        }
        if (value.getAttribute() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttribute());
        }
        if (value.getExt_data() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExt_data());
        }
      }
    };
    // One statement is shared across calls; acquire and release hand it out so its compiled SQL is
    // reused.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM webb_bean_table WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UsageRecord record) {
    // Throws when the caller is already inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful must run before endTransaction in finally, or the insert is
      // rolled back.
      long _result = __insertionAdapterOfUsageRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Index 1 binds the single placeholder of the delete statement.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored changes no row and raises nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens in finally, so the shared statement is returned even when the delete
      // throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<UsageRecord> getAll() {
    final String _sql = "SELECT * FROM webb_bean_table";
    // The query has zero bound arguments; the pooled query object is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name keeps the mapping right whatever order SELECT * returns them
      // in; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
      final int _cursorIndexOfExtData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_data");
      // The list is presized to the row count, so an empty table yields an empty list rather than
      // null.
      final List<UsageRecord> _result = new ArrayList<UsageRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageRecord _item;
        final int _tmpId;
        // id is read as an int without a null check because it is the integer primary key.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpEvent_name;
        // A NULL in a string column becomes null in the record, not an empty string.
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEvent_name = null;
        } else {
          _tmpEvent_name = _cursor.getString(_cursorIndexOfEventName);
        }
        final String _tmpAttribute;
        if (_cursor.isNull(_cursorIndexOfAttribute)) {
          _tmpAttribute = null;
        } else {
          _tmpAttribute = _cursor.getString(_cursorIndexOfAttribute);
        }
        final String _tmpExt_data;
        if (_cursor.isNull(_cursorIndexOfExtData)) {
          _tmpExt_data = null;
        } else {
          _tmpExt_data = _cursor.getString(_cursorIndexOfExtData);
        }
        _item = new UsageRecord(_tmpId,_tmpEvent_name,_tmpAttribute,_tmpExt_data);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, whether the list is returned or an
      // exception leaves the method.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column is a plain int or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
