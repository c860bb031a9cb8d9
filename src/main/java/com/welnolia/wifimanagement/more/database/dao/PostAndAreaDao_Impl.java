/*
 * Runs the address query on the RoomDatabase it was given. The same address is bound to all three
 * LIKE placeholders. The statement runs only when the returned Single is subscribed, and each row
 * becomes a new PostAndArea read by column name.
 */
package com.welnolia.wifimanagement.more.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welnolia.wifimanagement.more.database.model.PostAndArea;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostAndAreaDao_Impl implements PostAndAreaDao {
  // Database the query runs on, fixed at construction.
  private final RoomDatabase __db;

  public PostAndAreaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<List<PostAndArea>> queryByAddress(String address) {
    final String _sql = "select `youbian`.`province` AS `province`, `youbian`.`city` AS `city`, `youbian`.`area` AS `area`, `youbian`.`post_code` AS `post_code`, `youbian`.`area_code` AS `area_code`, `youbian`.`id` AS `id` from youbian where province like ? or city like ? or area like ?";
    // Three slots, one for each LIKE. A null address binds NULL to all three, and since x LIKE
    // NULL is NULL in SQL, no row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 2;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 3;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    return RxRoom.createSingle(new Callable<List<PostAndArea>>() {
      @Override
      public List<PostAndArea> call() throws Exception {
        // Runs anew on each subscription. The finally closes the cursor even when a column lookup
        // throws for a missing name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
          final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count. No matching row gives an empty list, never null.
          final List<PostAndArea> _result = new ArrayList<PostAndArea>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostAndArea _item;
            _item = new PostAndArea();
            _item.province = _cursor.getString(_cursorIndexOfProvince);
            _item.city = _cursor.getString(_cursorIndexOfCity);
            _item.area = _cursor.getString(_cursorIndexOfArea);
            _item.post_code = _cursor.getInt(_cursorIndexOfPostCode);
            _item.area_code = _cursor.getInt(_cursorIndexOfAreaCode);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, so it stays bound for
      // every subscription of the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
