package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps throwable references to lists of throwables; the queue collects cleared references.
 */
public final class SuppressedExceptionCache {

  /**
   * Concurrency level 10 is only a sizing hint for the map, not a limit on the number of threads.
   */
  public final ConcurrentHashMap<ThrowableReference, List<Throwable>> cache =
      new ConcurrentHashMap<ThrowableReference, List<Throwable>>(/* initialCapacity */ 16,
          /* loadFactor */ 0.75f, /* concurrencyLevel */ 10);
  public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<Throwable>();
}
