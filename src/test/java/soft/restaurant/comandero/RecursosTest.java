/*
 * Checks that every layout XML under src/main/res/layout inflates inside a Robolectric activity,
 * so that each view class it names exists and each attribute resolves. Failures are collected
 * rather than thrown, so one run reports every broken layout, one per line.
 */
package soft.restaurant.comandero;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecursosTest {

    /** Every layout of the app inflates: its view classes exist and its attributes resolve. */
    @Test
    public void todosLosLayoutsSeInflan() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(a);
        List<String> fallidos = new ArrayList<>();
        // The folder is resolved against the basedir system property, or the working directory if
        // it is unset. list() returns null when the folder is absent, so the run must start from
        // the module directory or with basedir set.
        File carpeta = new File(System.getProperty("basedir", "."), "src/main/res/layout");
        for (String archivo : carpeta.list()) {
            // The file name becomes the R.layout field name, e.g. "login.xml" → "login".
            String nombre = archivo.replace(".xml", "");
            try {
                // The layout id is read by reflection from R.layout. The view is inflated against
                // a throwaway FrameLayout with attachToRoot false, so layout params resolve but
                // nothing is added to it.
                inflater.inflate(R.layout.class.getField(nombre).getInt(null), new FrameLayout(a), false);
            } catch (RuntimeException e) {
                // Only RuntimeExceptions, such as an InflateException, are recorded. A checked
                // NoSuchFieldException from a file without a matching R field propagates and fails
                // the test at once.
                fallidos.add(nombre + ": " + e);
            }
        }
        assertTrue(String.join("\n", fallidos), fallidos.isEmpty());
    }
}
