/*
 * Gives every RecyclerView row except the last a blank gap below it, sized in dp when built and
 * turned into pixels once.
 */
package soft.restaurant.comandero.herramientas;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public int dividerHeight;

    public DividerItemDecoration(Context context, int dividerHeight)
    {
        // Converts dp to pixels using the screen density, then truncates: 8 dp at density 2.5
        // gives 20 px, and 3 dp at 1.5 gives 4.5, which is stored as 4.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics());
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Add bottom space except for last item
        if (parent.getChildPosition(view) != state.getItemCount() - 1)
        {
            outRect.bottom = dividerHeight;
        }
    }
}
