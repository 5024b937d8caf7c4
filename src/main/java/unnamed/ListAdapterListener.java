/*
 * Forwards each AsyncListDiffer list-change callback to the ListAdapter's onCurrentListChanged,
 * passing the previous and current lists through unchanged after every diff is applied.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public class ListAdapterListener implements AsyncListDiffer.ListListener<Object> {

    public final ListAdapter adapter;

    public ListAdapterListener(ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCurrentListChanged(@NonNull List<Object> previousList,
                                     @NonNull List<Object> currentList) {
        adapter.onCurrentListChanged(previousList, currentList);
    }
}
