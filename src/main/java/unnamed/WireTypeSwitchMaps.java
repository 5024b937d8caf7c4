/*
 * Gives switch statements int case labels: BYTE_STRING, MESSAGE and STRING map to 1, 2 and 3, and
 * MAP, VECTOR and SCALAR map to 1, 2 and 3.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcq;

/**
 * Ordinal lookup tables for switches over zzcq and FieldCollectionType.
 */
public final class WireTypeSwitchMaps {
  /**
   * Both arrays are sized to their enum when the class loads. Any constant not listed keeps 0,
   * which matches no case, so a switch takes its default branch.
   */
  public static final int[] $SwitchMap$com$google$android$gms$internal$clearcut$zzcq = new int[zzcq.values().length];
  public static final int[] $SwitchMap$unnamed$FieldCollectionType;

  static {
    try {
      // Each assignment is guarded on its own, so a constant missing at runtime raises
      // NoSuchFieldError and leaves only its own slot at 0.
      $SwitchMap$com$google$android$gms$internal$clearcut$zzcq[zzcq.BYTE_STRING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$clearcut$zzcq[zzcq.MESSAGE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$clearcut$zzcq[zzcq.STRING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$FieldCollectionType = new int[FieldCollectionType.values().length];
    try {
      $SwitchMap$unnamed$FieldCollectionType[FieldCollectionType.MAP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$FieldCollectionType[FieldCollectionType.VECTOR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$FieldCollectionType[FieldCollectionType.SCALAR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
