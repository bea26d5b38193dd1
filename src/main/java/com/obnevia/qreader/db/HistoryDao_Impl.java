/*
 * Stores and reads HistoryEntity rows in the HistoryEntity table through Room, implementing
 * HistoryDao with blocking calls. The constructor builds four reusable statement holders: insert,
 * delete by id, update by id and delete all. Each write method runs its holder inside one
 * transaction per call, so a batch either lands whole or is rolled back. Each read method acquires
 * a pooled query and walks a cursor, building entities from five constructor values plus setters
 * for id and the four art fields. It then closes the cursor and releases the query. Every list
 * query returns rows with the highest id first.
 */
package com.obnevia.qreader.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Database that every statement, query and transaction below runs against; besides the four
  // statement holders built from it, it is the only state the methods share.
  private final RoomDatabase __db;

  // Binds an entity's ten columns into the cached INSERT; only insert uses it, and it returns one
  // row id per entity passed.
  private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

  // Deletes by primary key alone: only getId() is bound, so the other fields of the passed entity
  // play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<HistoryEntity> __deletionAdapterOfHistoryEntity;

  // Rewrites all ten columns of the row whose id matches the entity's id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<HistoryEntity> __updateAdapterOfHistoryEntity;

  // Parameterless DELETE kept as one compiled statement that deleteAll acquires and releases on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders and runs no SQL here; each holder compiles its createQuery
  // text when it is first acquired.
  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 10 used in bind below. nullif(?, 0)
        // stores NULL instead of an id of 0. OR ABORT makes a constraint failure throw, and insert
        // then turns that into a rollback of the whole batch.
        return "INSERT OR ABORT INTO `HistoryEntity` (`actionType`,`formatType`,`valueType`,`data`,`timestamp`,`id`,`artId`,`artUrl`,`artStatus`,`artStyleId`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        // Positions must match the column list above: 1 to 3 are the int codes widened to long, 4
        // is data, 5 the timestamp, 6 the id, and 7 to 10 the art strings.
        stmt.bindLong(1, value.getActionType());
        stmt.bindLong(2, value.getFormatType());
        stmt.bindLong(3, value.getValueType());
        // Nullable text is bound as SQL NULL instead of going through bindString, which rejects
        // null; the same check repeats for each art field below.
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getTimestamp());
        // The raw id is bound here and the nullif in the query decides what is stored; for
        // example, id 0 becomes NULL while id 42 is inserted as 42.
        stmt.bindLong(6, value.getId());
        if (value.getArtId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArtId());
        }
        if (value.getArtUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArtUrl());
        }
        if (value.getArtStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtStatus());
        }
        if (value.getArtStyleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArtStyleId());
        }
      }
    };
    this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HistoryEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        // The single bind position is the entity's id; an id with no matching row deletes nothing
        // and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: as a SET target at position 6 and in the WHERE at position 11.
        // Both take the same getId() value, so the matched row keeps its id, and an entity with no
        // matching row changes nothing.
        return "UPDATE OR ABORT `HistoryEntity` SET `actionType` = ?,`formatType` = ?,`valueType` = ?,`data` = ?,`timestamp` = ?,`id` = ?,`artId` = ?,`artUrl` = ?,`artStatus` = ?,`artStyleId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.getActionType());
        stmt.bindLong(2, value.getFormatType());
        stmt.bindLong(3, value.getValueType());
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getId());
        if (value.getArtId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArtId());
        }
        if (value.getArtUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArtUrl());
        }
        if (value.getArtStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtStatus());
        }
        if (value.getArtStyleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArtStyleId());
        }
        // Position 11 feeds the WHERE clause, which picks the row to rewrite by the entity's
        // current id.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of the table is removed in one statement.
        final String _query = "DELETE FROM HistoryEntity";
        return _query;
      }
    };
  }

  // Empty because every column maps to an int, long or String, none of which needs a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long[] insert(final HistoryEntity... histories) {
    // Room's guard against running this blocking method inside a suspending transaction; it comes
    // before any work, so misuse throws before the database is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the entities in array order and returns their row ids, boxed and in the same
      // order; three entities give a three-element array.
      Long[] _result = __insertionAdapterOfHistoryEntity.insertAndReturnIdsArrayBox(histories);
      // Reached only if every insert succeeded. If the second of two entities hits a constraint,
      // the exception skips this line and endTransaction rolls back the first insert as well.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike and commits only when the transaction was marked
      // successful, so no transaction is left open after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistoryEntity... histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by id inside the one transaction, so a failure partway through undoes
      // the earlier deletes. The affected-row total is dropped, so callers cannot tell whether any
      // row matched.
      __deletionAdapterOfHistoryEntity.handleMultiple(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistoryEntity... histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing pattern as delete: each entity is updated by id, a failure rolls back
      // the updates already made in this call, and the row count is discarded.
      __updateAdapterOfHistoryEntity.handleMultiple(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in the finally after it ends, so the
    // compiled statement goes back to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction; after this the statement must not be used by this call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HistoryEntity> getAll() {
    // Columns are listed explicitly, so this order fixes the cursor positions 0 to 9 read below.
    // Reordering the list without changing those indexes would put values into the wrong fields.
    final String _sql = "SELECT `HistoryEntity`.`actionType` AS `actionType`, `HistoryEntity`.`formatType` AS `formatType`, `HistoryEntity`.`valueType` AS `valueType`, `HistoryEntity`.`data` AS `data`, `HistoryEntity`.`timestamp` AS `timestamp`, `HistoryEntity`.`id` AS `id`, `HistoryEntity`.`artId` AS `artId`, `HistoryEntity`.`artUrl` AS `artUrl`, `HistoryEntity`.`artStatus` AS `artStatus`, `HistoryEntity`.`artStyleId` AS `artStyleId` FROM HistoryEntity ORDER BY id DESC";
    // Pooled query object with zero bind arguments; it must be released once the cursor is done,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread without copying the cursor (false) and without a
    // cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpActionType;
        // The first five values are read into locals because they are the constructor's arguments;
        // id and the art fields are applied afterwards through setters.
        _tmpActionType = _cursor.getInt(0);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(1);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(2);
        final String _tmpData;
        // A NULL column maps explicitly to a Java null; the same pattern repeats for each nullable
        // string below.
        if (_cursor.isNull(3)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(3);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(4);
        // Only five fields go through the constructor; the stored id set just after replaces
        // whatever id the constructor leaves, so the returned entity carries its row's id.
        _item = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(5);
        _item.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(6)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(6);
        }
        _item.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(7)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(7);
        }
        _item.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(8)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(8);
        }
        _item.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(9)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(9);
        }
        _item.setArtStyleId(_tmpArtStyleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not the loop throws: the cursor is closed first, then the query goes back
      // to the pool and must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getAllArtQrcodeList() {
    // Same column order and row mapping as getAll, limited to rows whose actionType is 3.
    final String _sql = "SELECT `HistoryEntity`.`actionType` AS `actionType`, `HistoryEntity`.`formatType` AS `formatType`, `HistoryEntity`.`valueType` AS `valueType`, `HistoryEntity`.`data` AS `data`, `HistoryEntity`.`timestamp` AS `timestamp`, `HistoryEntity`.`id` AS `id`, `HistoryEntity`.`artId` AS `artId`, `HistoryEntity`.`artUrl` AS `artUrl`, `HistoryEntity`.`artStatus` AS `artStatus`, `HistoryEntity`.`artStyleId` AS `artStyleId` FROM HistoryEntity WHERE actionType = 3 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      // Each row goes through the same fixed-position read as in getAll, positions 0 to 9.
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(0);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(1);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(2);
        final String _tmpData;
        if (_cursor.isNull(3)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(3);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(4);
        _item = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(5);
        _item.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(6)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(6);
        }
        _item.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(7)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(7);
        }
        _item.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(8)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(8);
        }
        _item.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(9)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(9);
        }
        _item.setArtStyleId(_tmpArtStyleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getNoUrlArtQrcodeList() {
    // Same mapping as getAll, narrowed to actionType 3 rows whose artStatus is 'generating' and
    // whose artUrl is NULL. A row with a NULL artStatus fails the equality and is left out.
    final String _sql = "SELECT `HistoryEntity`.`actionType` AS `actionType`, `HistoryEntity`.`formatType` AS `formatType`, `HistoryEntity`.`valueType` AS `valueType`, `HistoryEntity`.`data` AS `data`, `HistoryEntity`.`timestamp` AS `timestamp`, `HistoryEntity`.`id` AS `id`, `HistoryEntity`.`artId` AS `artId`, `HistoryEntity`.`artUrl` AS `artUrl`, `HistoryEntity`.`artStatus` AS `artStatus`, `HistoryEntity`.`artStyleId` AS `artStyleId` FROM HistoryEntity WHERE actionType = '3' and artStatus == 'generating' and artUrl IS NULL ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(0);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(1);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(2);
        final String _tmpData;
        if (_cursor.isNull(3)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(3);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(4);
        _item = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(5);
        _item.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(6)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(6);
        }
        _item.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(7)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(7);
        }
        _item.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(8)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(8);
        }
        _item.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(9)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(9);
        }
        _item.setArtStyleId(_tmpArtStyleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getUndoneArtQrcodeList() {
    // Like getNoUrlArtQrcodeList without the artUrl condition: actionType 3 rows whose status is
    // 'generating', whether or not a URL is stored.
    final String _sql = "SELECT `HistoryEntity`.`actionType` AS `actionType`, `HistoryEntity`.`formatType` AS `formatType`, `HistoryEntity`.`valueType` AS `valueType`, `HistoryEntity`.`data` AS `data`, `HistoryEntity`.`timestamp` AS `timestamp`, `HistoryEntity`.`id` AS `id`, `HistoryEntity`.`artId` AS `artId`, `HistoryEntity`.`artUrl` AS `artUrl`, `HistoryEntity`.`artStatus` AS `artStatus`, `HistoryEntity`.`artStyleId` AS `artStyleId` FROM HistoryEntity WHERE actionType = '3' and artStatus == 'generating' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(0);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(1);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(2);
        final String _tmpData;
        if (_cursor.isNull(3)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(3);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(4);
        _item = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(5);
        _item.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(6)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(6);
        }
        _item.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(7)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(7);
        }
        _item.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(8)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(8);
        }
        _item.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(9)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(9);
        }
        _item.setArtStyleId(_tmpArtStyleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getNotFailedArtQrcodeList() {
    // Keeps actionType 3 rows whose artStatus is 'generating' or 'done'; a row with any other
    // status, or a NULL status, is left out.
    final String _sql = "SELECT `HistoryEntity`.`actionType` AS `actionType`, `HistoryEntity`.`formatType` AS `formatType`, `HistoryEntity`.`valueType` AS `valueType`, `HistoryEntity`.`data` AS `data`, `HistoryEntity`.`timestamp` AS `timestamp`, `HistoryEntity`.`id` AS `id`, `HistoryEntity`.`artId` AS `artId`, `HistoryEntity`.`artUrl` AS `artUrl`, `HistoryEntity`.`artStatus` AS `artStatus`, `HistoryEntity`.`artStyleId` AS `artStyleId` FROM HistoryEntity WHERE actionType = 3 and (artStatus == 'generating' or artStatus == 'done') ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(0);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(1);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(2);
        final String _tmpData;
        if (_cursor.isNull(3)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(3);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(4);
        _item = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(5);
        _item.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(6)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(6);
        }
        _item.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(7)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(7);
        }
        _item.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(8)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(8);
        }
        _item.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(9)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(9);
        }
        _item.setArtStyleId(_tmpArtStyleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getByActionType(int actionType) {
    // SELECT * gives no fixed column order, so each column's index is looked up by name before the
    // loop instead of being hard-coded.
    final String _sql = "SELECT * FROM HistoryEntity WHERE actionType = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // actionType is bound as the single parameter; for example, passing 3 selects the same rows as
    // getAllArtQrcodeList's literal filter.
    _statement.bindLong(_argIndex, actionType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the named column is absent, so a table missing one of
      // these ten columns fails here rather than reading the wrong index.
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfFormatType = CursorUtil.getColumnIndexOrThrow(_cursor, "formatType");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "artId");
      final int _cursorIndexOfArtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artUrl");
      final int _cursorIndexOfArtStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "artStatus");
      final int _cursorIndexOfArtStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "artStyleId");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(_cursorIndexOfFormatType);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(_cursorIndexOfArtId)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
        }
        _item.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(_cursorIndexOfArtUrl)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(_cursorIndexOfArtUrl);
        }
        _item.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(_cursorIndexOfArtStatus)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(_cursorIndexOfArtStatus);
        }
        _item.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(_cursorIndexOfArtStyleId)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(_cursorIndexOfArtStyleId);
        }
        _item.setArtStyleId(_tmpArtStyleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryEntity getById(long id) {
    // id is bound as the only parameter, and only the first row of the result is mapped.
    final String _sql = "SELECT * FROM HistoryEntity WHERE id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfFormatType = CursorUtil.getColumnIndexOrThrow(_cursor, "formatType");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "artId");
      final int _cursorIndexOfArtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artUrl");
      final int _cursorIndexOfArtStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "artStatus");
      final int _cursorIndexOfArtStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "artStyleId");
      final HistoryEntity _result;
      // When no row has this id the cursor is empty, the else branch runs and the method returns
      // null, so callers must handle a missing id.
      if(_cursor.moveToFirst()) {
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        final int _tmpFormatType;
        _tmpFormatType = _cursor.getInt(_cursorIndexOfFormatType);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new HistoryEntity(_tmpActionType,_tmpFormatType,_tmpValueType,_tmpData,_tmpTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpArtId;
        if (_cursor.isNull(_cursorIndexOfArtId)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
        }
        _result.setArtId(_tmpArtId);
        final String _tmpArtUrl;
        if (_cursor.isNull(_cursorIndexOfArtUrl)) {
          _tmpArtUrl = null;
        } else {
          _tmpArtUrl = _cursor.getString(_cursorIndexOfArtUrl);
        }
        _result.setArtUrl(_tmpArtUrl);
        final String _tmpArtStatus;
        if (_cursor.isNull(_cursorIndexOfArtStatus)) {
          _tmpArtStatus = null;
        } else {
          _tmpArtStatus = _cursor.getString(_cursorIndexOfArtStatus);
        }
        _result.setArtStatus(_tmpArtStatus);
        final String _tmpArtStyleId;
        if (_cursor.isNull(_cursorIndexOfArtStyleId)) {
          _tmpArtStyleId = null;
        } else {
          _tmpArtStyleId = _cursor.getString(_cursorIndexOfArtStyleId);
        }
        _result.setArtStyleId(_tmpArtStyleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(*) FROM HistoryEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY yields exactly one row, so the 0 below is only a fallback for an
      // empty cursor; an empty table gives 0 from the count itself.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByActionType(int actionType) {
    // Counts only rows with the bound actionType; a value with no rows gets 0 from count(*)
    // itself.
    final String _sql = "SELECT count(*) FROM HistoryEntity WHERE actionType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getArtCount() {
    // Counts actionType 3 rows without loading them; the fallback to 0 follows the same pattern as
    // getCount.
    final String _sql = "SELECT count(*) FROM HistoryEntity WHERE actionType = '3'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
