/*
 * Immutable zzfg holding one element. Size, contains, toString, copying into an array and hashing
 * are all answered from that single field. The hash is computed on first use, or seeded through
 * the second constructor, and cached in cachedHash; zzg reports whether a cached value is present.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.internal.measurement.zzfg;
import com.google.android.gms.internal.measurement.zzfx;

import java.util.Iterator;

/**
 * Singleton implementation of an {@link zzfg} that has exactly one
 * element.
 */
public final class SingletonImmutableCollection<E> extends zzfg<E> {

  public final transient E element;

  public SingletonImmutableCollection(E element) {
    // Only the one-argument constructor rejects null. The two-argument one trusts its caller and
    // also seeds the cached hash.
    if (element == null) {
      throw new NullPointerException();
    }
    this.element = element;
  }

  public SingletonImmutableCollection(E element, int cachedHash) {
    this.element = element;
    this.cachedHash = cachedHash;
  }

  @Override
  public zzfx<E> zza() {
    return new SingletonIterator(element);
  }

  @Override
  public final Iterator iterator() {
    // Delegates to zza, so both methods return the same kind of iterator over the element.
    return zza();
  }

  @Override
  public boolean contains(Object target) {
    // Uses the element's equals, so contains(null) returns false for the non-null element.
    return element.equals(target);
  }

  @Override
  public boolean c() {
    return false;
  }

  @Override
  public int size() {
    return 1;
  }

  @Override
  public String toString() {
    String elementToString = element.toString();
    // Sizes the builder for the element text plus the two brackets; an element printing "abc"
    // yields "[abc]".
    return new StringBuilder(
        StringUtils2.lengthPlus((Object) elementToString, 2))
        .append('[')
        .append(elementToString)
        .append(']')
        .toString();
  }

  @Override
  public int a(Object[] dst, int offset) {
    // Writes the element at offset and returns the next free index: offset 3 fills dst[3] and
    // returns 4. dst must have room at offset.
    dst[offset] = element;
    return offset + 1;
  }

  @Override
  public final zzfb<E> d() {
    return zzfb.zza(element);
  }

  // Lazily computed hash code; 0 means not yet computed.
  public transient int cachedHash;

  @Override
  public int hashCode() {
    int code = cachedHash;
    // An element whose own hash is 0 leaves cachedHash at 0, so it is recomputed on every call.
    if (code == 0) {
      code = cachedHash = element.hashCode();
    }
    return code;
  }

  @Override public boolean zzg() {
    return cachedHash != 0;
  }

}
