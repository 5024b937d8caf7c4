/*
 * Orders int arrays by their first element alone; for example [3, …] against [5, …] returns -2.
 */
package unnamed;

import java.util.Comparator;

public class FirstElementComparator implements Comparator<int[]> {
    public FirstElementComparator(SortingHelper sortingHelper) {
    }

    @Override // java.util.Comparator
    public int compare(int[] first, int[] second) {
        return first[0] - second[0];
    }
}
