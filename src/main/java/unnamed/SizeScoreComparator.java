/*
 * Sorts preview sizes by descending score from the scaling strategy, measured against one desired
 * size.
 */
package unnamed;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

import java.util.Comparator;

public class SizeScoreComparator implements Comparator<Size> {
    public final PreviewScalingStrategy scalingStrategy;
    public final Size desiredSize;

    public SizeScoreComparator(PreviewScalingStrategy scalingStrategy, Size desiredSize) {
        this.scalingStrategy = scalingStrategy;
        this.desiredSize = desiredSize;
    }

    @Override
    public int compare(Size a, Size b) {
        float scoreA = this.scalingStrategy.getScore(a, this.desiredSize);
        // The arguments are swapped to give descending order. For example, scores 0.9 for a and
        // 0.5 for b give Float.compare(0.5, 0.9) = -1, so a sorts first.
        return Float.compare(this.scalingStrategy.getScore(b, this.desiredSize), scoreA);
    }
}
