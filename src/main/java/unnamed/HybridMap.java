/*
 * Holds one raw ArrayList and one raw TreeMap, which are reached through static getters. The map
 * keeps its keys in natural sort order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HybridMap {
    public final List entryList = new ArrayList();
    public final Map entryMap = new TreeMap();

    public static List getEntryList(HybridMap map) {
        return map.entryList;
    }

    public static Map getEntryMap(HybridMap map) {
        return map.entryMap;
    }
}
