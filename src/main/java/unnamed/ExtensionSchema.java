/*
 * Abstract operations over a message's map or extension field, generic in a type bounded by zzca.
 * Subclasses implement all five, and writeEntry may fail with zzbn.zzc.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzbn;
import com.google.android.gms.internal.clearcut.zzca;
import com.google.android.gms.internal.clearcut.zzdo;

import java.util.Map;

public abstract class ExtensionSchema<T extends zzca<T>> {
    public abstract int computeEntrySize(Map.Entry<?, ?> entry);

    public abstract void clearMapField(Object message);

    public abstract ExtensionFieldSet<T> getMapField(Object message);

    public abstract boolean hasExtensionField(zzdo defaultInstance);

    public abstract void writeEntry(FieldWriter writer, Map.Entry<?, ?> entry) throws zzbn.zzc;
}
