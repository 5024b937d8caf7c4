/*
 * Holds a default instance, an encoded string and its object array, and decodes a flags integer
 * from the string's first chars; bit 0 picks the kind, and bit 1 is exposed as a boolean.
 */
package unnamed;

import com.google.android.gms.internal.vision.zzjn;
import com.google.android.gms.internal.vision.zzjy;

public final class MessageInfoImpl implements MessageInfo {
  public final Object[] objects;
  public final String encodedInfo;
  public final zzjn info;
  public final int flags;

  public MessageInfoImpl(zzjn defaultInstance, String encodedInfo, Object[] objects) {
    this.info = defaultInstance;
    this.encodedInfo = encodedInfo;
    this.objects = objects;

    // Read the flags integer.
    int index = 0;
    // A char below 0xD800 is the whole value. Otherwise each char at or above 0xD800 adds its low
    // 13 bits, and the first lower char ends the run; for example, 0xE005 then 0x0002 gives 5 | (2
    // << 13) = 16389.
    char c = encodedInfo.charAt(index++);
    if (c < 0xD800) {
      this.flags = c;
    } else {
      int result = c & 0x1FFF;
      int shift = 13;
      while ((c = encodedInfo.charAt(index++)) >= 0xD800) {
        result |= (c & 0x1FFF) << shift;
        shift += 13;
      }
      this.flags = result | (c << shift);
    }
  }

  @Override
  public final int getKind() {
    return (flags & 0x1) == 0x1 ? zzjy.zzabd : zzjy.zzabe;
  }

  @Override
  public final boolean isSecondFlagSet() {
    return (flags & 0x2) == 0x2;
  }

  @Override
  public final zzjn getDefaultInstance() {
    return info;
  }
}
