/*
 * Stateless singleton function that casts its argument to an SQLite database, passes it to
 * SQLiteEventStore.a and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class CreateTablesFunction implements SQLiteEventStore.a {
  public static final CreateTablesFunction INSTANCE =
      new CreateTablesFunction();

  @Override
  public Object apply(Object db) {
    SQLiteEventStore.a((SQLiteDatabase) db);
    return null;
  }
}
