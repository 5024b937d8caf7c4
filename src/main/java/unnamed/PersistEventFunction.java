/*
 * Wraps a call to SQLiteEventStore.a as the store's Function, binding the timestamp and
 * TransportContext in advance so the store can later run it against a SQLiteDatabase.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class PersistEventFunction implements SQLiteEventStore.Function {
  public final long timestamp;
  public final TransportContext transportContext;

  public PersistEventFunction(long timestamp, TransportContext transportContext ) {
    this.timestamp = timestamp;
    this.transportContext = transportContext;
  }

  @Override
  public Object apply( Object object) {
    // The argument must be a SQLiteDatabase, or the cast throws ClassCastException.
    SQLiteEventStore.a(this.timestamp, this.transportContext, (SQLiteDatabase) object);
    return null;
  }
}
