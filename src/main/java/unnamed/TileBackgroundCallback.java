/*
 * Tile state for AsyncListUtil behind a ThreadUtil.BackgroundCallback. refresh records a new
 * generation, clears the loaded tile starts and fetches the item count. updateRange rounds the
 * visible and extended ranges down to multiples of util.b and requests each tile start through
 * util.g.loadTile. loadTile fills a tile, reusing one from the recycled chain when it can, trims
 * the loaded set, and passes the tile to util.f.addTile tagged with the current generation.
 * recycleTile returns a tile's items through util.c.recycleData and pushes the tile onto that
 * chain.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.ThreadUtil;
import androidx.recyclerview.widget.TileList;

@SuppressWarnings("rawtypes")
public class TileBackgroundCallback implements ThreadUtil.BackgroundCallback {

    public final AsyncListUtil util;
    /**
     * Keys are tile start positions, and every stored value is true. SparseBooleanArray keeps keys
     * in ascending order, which lets eviction read the lowest and highest loaded start directly.
     */
    public final SparseBooleanArray loadedTiles;
    /**
     * Head of the reusable tile chain, linked through each tile's a field. It is null when no tile
     * is waiting.
     */
    public TileList.Tile recycledTile;

    /**
     * Set only by refresh and passed with each addTile, removeTile and updateItemCount call.
     */
    public int generation;
    public int itemCount;

    /**
     * Extended range bounds, already rounded down by updateRange. loadTile measures eviction
     * margins against them.
     */
    public int rangeStart;
    public int rangeEnd;

    public TileBackgroundCallback(AsyncListUtil util) {
        this.util = util;
        this.loadedTiles = new SparseBooleanArray();
    }

    public final void requestTiles(int rangeStart, int rangeEnd, int scrollHint, boolean backwards) {
        // Steps by util.b from rangeStart through rangeEnd inclusive, so start > end requests
        // nothing. With backwards set, positions are mirrored: rangeStart 0, rangeEnd 40 and step
        // 20 request 40, 20, 0.
        for (int i = rangeStart; i <= rangeEnd; i += util.b) {
            int tileStart = backwards ? (rangeEnd + rangeStart - i) : i;
            util.g.loadTile(tileStart, scrollHint);
        }
    }

    @Override
    public void loadTile(int startPosition, int scrollHint) {
        // A start already recorded is skipped, so overlapping requests do not load a tile twice.
        if (loadedTiles.get(startPosition)) {
            return;
        }

        TileList.Tile tile;

        // Takes the head of the recycled chain when there is one; otherwise a new Tile is
        // allocated.
        if (recycledTile == null) {
            tile = new TileList.Tile(util.a, util.b);
        } else {
            tile = recycledTile;
            recycledTile = tile.a;
        }

        tile.mStartPosition = startPosition;
        // The last tile may be short: itemCount 45, util.b 20 and start 40 give min(20, 5) = 5
        // items.
        tile.mItemCount = Math.min(util.b, itemCount - tile.mStartPosition);
        util.c.fillData(tile.mItems, tile.mStartPosition, tile.mItemCount);

        // Holds the cap from getMaxCachedTiles, which the loop compares against the number of
        // loaded tiles.
        int tileToRemove = util.c.getMaxCachedTiles();

        // Evict loaded tiles lying outside the requested range until the cache has room.
        while (loadedTiles.size() >= tileToRemove) {
            int firstLoadedStart = loadedTiles.keyAt(0);
            int lastLoadedStart = loadedTiles.keyAt(loadedTiles.size() - 1);
            int startMargin = rangeStart - firstLoadedStart;
            int endMargin = lastLoadedStart - rangeEnd;
            // Evicts on the side that lies farther outside the range. Loaded starts 0 to 200 with
            // range 100 to 160 give startMargin 100 and endMargin 40, so start 0 goes first.
            // scrollHint 2 forces the low side whenever it lies outside the range, and scrollHint
            // 1 does the same for the high side.
            if (startMargin > 0 && (startMargin >= endMargin
                    || (scrollHint == 2))) {
                removeTile(firstLoadedStart);
            } else if (endMargin > 0 && (endMargin > startMargin
                    || (scrollHint == 1))) {
                removeTile(lastLoadedStart);
            } else {
                // When neither end lies outside the range, the loop stops even at the cap. The new
                // tile is still added, so the loaded set can exceed the cap.
                break;
            }
        }

        // Recorded only after eviction, so the new tile is never a removal candidate in this call.
        loadedTiles.put(tile.mStartPosition, true);
        util.f.addTile(generation, tile);
    }

    public final void removeTile(int position) {
        // Drops the record and reports the removal with the current generation.
        loadedTiles.delete(position);
        util.f.removeTile(generation, position);
    }

    @Override
    public void recycleTile(TileList.Tile duplicate) {
        // Items are returned through util.c.recycleData before the tile is pushed for loadTile to
        // reuse.
        util.c.recycleData(duplicate.mItems, duplicate.mItemCount);

        duplicate.a = recycledTile;
        recycledTile = duplicate;
    }

    @Override
    public void refresh(int generation) {
        // Clearing loadedTiles lets every start load again under the new generation. The recycled
        // chain is kept.
        this.generation = generation;
        loadedTiles.clear();
        itemCount = util.c.refreshData();
        util.f.updateItemCount(this.generation, itemCount);
    }

    @Override
    public void updateRange(int rangeStart, int rangeEnd,
            int extRangeStart, int extRangeEnd, int scrollHint) {
        // An inverted range is ignored and leaves the stored extended range unchanged.
        if (rangeStart > rangeEnd) {
            return;
        }

        int tileSize = util.b;
        // Rounds down to a multiple of util.b: with 20, rangeStart 47 gives 40.
        int firstVisibleTileStart = rangeStart - (rangeStart % tileSize);
        int lastVisibleTileStart = rangeEnd - (rangeEnd % tileSize);

        this.rangeStart = extRangeStart - (extRangeStart % tileSize);
        this.rangeEnd = extRangeEnd - (extRangeEnd % tileSize);

        // scrollHint 1 loads backward from the last visible tile to the extended start, then
        // forward past it. Otherwise loading runs forward from the first visible tile, then
        // backward below it. With step 20, extended range 0 to 100 and first visible 40, the order
        // is 40, 60, 80, 100, 20, 0.
        if (scrollHint == 1) {
            requestTiles(this.rangeStart, lastVisibleTileStart, scrollHint, true);
            requestTiles(lastVisibleTileStart + util.b, this.rangeEnd, scrollHint, false);
        } else {
            requestTiles(firstVisibleTileStart, this.rangeEnd, scrollHint, false);
            requestTiles(this.rangeStart, firstVisibleTileStart - util.b, scrollHint, true);
        }
    }

}
