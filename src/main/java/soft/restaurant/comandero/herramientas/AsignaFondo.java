/*
 * Themes Android views for one of three appearance codes (0, 1 and 2) by swapping background
 * drawables, icon tints and text colours. Every method except setTextColorFromTextView does
 * nothing unless the version value is strictly greater than 9.5. Any code outside 0–2 falls
 * through its switch with no change. Orientation 0 selects the vertical drawables, and every other
 * orientation value selects the horizontal ones. Callers pass the version and code in directly,
 * except to setWall, which reads both from ConsultaSharedPreferences on each call. Codes 0 and 2
 * pair with white foregrounds and code 1 with black.
 */
package soft.restaurant.comandero.herramientas;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;

public class AsignaFondo {

    /**
     * Paints the container background for the given orientation and code, then tints every icon
     * and colours every label to contrast with it: white for codes 0 and 2, black for code 1. Both
     * arrays must be non-null and hold no null elements, and an empty array simply skips its loop.
     * For example, orientation 0 with code 1 gives fondoverticalblanco with black icons and black
     * text.
     */
    public static void setBackground10(final double version10, final int appsinfo, final int orientation, LinearLayout linearLayout, ImageView[] imageViews, TextView[] textViews) {

        // The comparison is strict, so a version of exactly 9.5 leaves every view untouched while
        // 10.0 passes.
        if (version10 > 9.5) {
            switch (orientation) {

                // Orientation 0 uses the vertical backgrounds, except that code 0 here takes the
                // forma2 drawable rather than a vertical one.
                case 0:
                    switch (appsinfo) {
                        case 0:
                            linearLayout.setBackgroundResource(R.drawable.forma2);
                            if(imageViews.length > 0){
                                for (int i = 0; i < imageViews.length; i++) {
                                    // A single-colour setColorFilter draws in SRC_ATOP mode, so
                                    // the icon's opaque pixels become white while its transparent
                                    // areas stay clear.
                                    imageViews[i].setColorFilter(Color.WHITE);
                                }
                            }
                            if(textViews.length > 0){
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setTextColor(Color.WHITE);
                                }
                            }
                            break;
                        case 1:
                            linearLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
                            if(imageViews.length > 0){
                                for (int i = 0; i < imageViews.length; i++) {
                                    imageViews[i].setColorFilter(Color.BLACK);
                                }
                            }
                            if(textViews.length > 0){
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setTextColor(Color.BLACK);
                                }
                            }
                            break;
                        case 2:
                            linearLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
                            if(imageViews.length > 0){
                                for (int i = 0; i < imageViews.length; i++) {
                                    imageViews[i].setColorFilter(Color.WHITE);
                                }
                            }
                            if(textViews.length > 0){
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setTextColor(Color.WHITE);
                                }
                            }
                            break;
                    }
                    break;
                // Any orientation other than 0, such as 1 or 2, takes the horizontal backgrounds.
                default:
                    switch (appsinfo) {
                        case 0:
                            // Code 0 here uses fondohorizontal, while orientation 0 uses forma2,
                            // so editing one branch does not change the other.
                            linearLayout.setBackgroundResource(R.drawable.fondohorizontal);
                            if(imageViews.length > 0){
                                for (int i = 0; i < imageViews.length; i++) {
                                    imageViews[i].setColorFilter(Color.WHITE);
                                }
                            }
                            if(textViews.length > 0){
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setTextColor(Color.WHITE);
                                }
                            }
                            break;
                        case 1:
                            linearLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                            if(imageViews.length > 0){
                                for (int i = 0; i < imageViews.length; i++) {
                                    imageViews[i].setColorFilter(Color.BLACK);
                                }
                            }
                            if(textViews.length > 0){
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setTextColor(Color.BLACK);
                                }
                            }
                            break;
                        case 2:
                            linearLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
                            if(imageViews.length > 0){
                                for (int i = 0; i < imageViews.length; i++) {
                                    imageViews[i].setColorFilter(Color.WHITE);
                                }
                            }
                            if(textViews.length > 0){
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setTextColor(Color.WHITE);
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Sets only the layout background. The two orientation branches pick the same drawable for
     * each code, so whenever the version check passes the result depends on the code alone. For
     * example, code 2 yields boton_cambio_constraste in either orientation.
     */
    public static void setBackground10Color(final double version10, final int appsinfo, final int orientation, LinearLayout linearLayout){
        if (version10 > 9.5) {
            switch (orientation) {
                case 0:
                    switch (appsinfo) {
                        case 0:
                            linearLayout.setBackgroundResource(R.drawable.forma);
                            break;
                        case 1:
                            linearLayout.setBackgroundResource(R.drawable.formablancadialogos);
                            break;
                        case 2:
                            linearLayout.setBackgroundResource(R.drawable.boton_cambio_constraste);
                            break;
                    }
                    break;
                default:
                    switch (appsinfo) {
                        case 0:
                            linearLayout.setBackgroundResource(R.drawable.forma);
                            break;
                        case 1:
                            linearLayout.setBackgroundResource(R.drawable.formablancadialogos);
                            break;
                        case 2:
                            linearLayout.setBackgroundResource(R.drawable.boton_cambio_constraste);
                            break;
                    }
                    break;
            }

        }
    }

    /**
     * Restyles dialog widgets for codes 1 and 2, while code 0 falls through the switch and changes
     * nothing. Code 1 turns labels black and leaves buttons as they are, while code 2 gives
     * buttons the contrast drawable and turns labels white. In both handled codes each edit text
     * gets the fondo_dialogos background with black text. Only the arrays that the chosen code
     * reads must be non-null with no null elements; code 1, for instance, never touches the
     * buttons array.
     */
    public static void setBackgroundWidgets(final double version, final int appsinfo, Button[] buttons, TextView[] textViews, EditText[] editTexts){
        if (version > 9.5) {
            switch (appsinfo) {
                case 1:
                    if(textViews.length > 0){
                        for (int i = 0; i < textViews.length; i++) {
                            textViews[i].setTextColor(Color.BLACK);
                        }
                    }

                    if(editTexts.length > 0){
                        for (int i = 0; i < editTexts.length; i++) {
                            editTexts[i].setBackgroundResource(R.drawable.fondo_dialogos);
                            editTexts[i].setTextColor(Color.BLACK);
                        }
                    }
                    break;
                case 2:
                    if(buttons.length > 0){
                        for (int i = 0; i < buttons.length; i++) {
                            buttons[i].setBackgroundResource(R.drawable.boton_cambio_constraste);
                        }
                    }
                    if(textViews.length > 0){
                        for (int i = 0; i < textViews.length; i++) {
                            textViews[i].setTextColor(Color.WHITE);
                        }
                    }

                    if(editTexts.length > 0){
                        for (int i = 0; i < editTexts.length; i++) {
                            // Under code 2 the edit texts keep black text on fondo_dialogos even
                            // though the labels beside them turn white, matching how code 1 styles
                            // the fields.
                            editTexts[i].setBackgroundResource(R.drawable.fondo_dialogos);
                            editTexts[i].setTextColor(Color.BLACK);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Maps a code to one label colour without any version check, so it applies on every version: 0
     * and 2 give white, 1 gives black, and any other value leaves the colour as it was.
     */
    public static void setTextColorFromTextView(final int appsinfo, TextView textView){
        switch (appsinfo) {
            case 0:
                textView.setTextColor(Color.WHITE);
                break;
            case 1:
                textView.setTextColor(Color.BLACK);
                break;
            case 2:
                textView.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * Paints the container from the stored background code, using vertical drawables for
     * orientation 0 and horizontal ones otherwise. Code 0 uses fondoverticalnaranja vertically but
     * fondohorizontal otherwise. Only code 1 touches the action bar, filling it with
     * R.color.morado, and it skips that step when actionBar is null so screens without one can
     * still call this.
     */
    public static void  setWall(final Activity activity, LinearLayout linearLayout, final int orientacion, ActionBar actionBar){
        final double version = ConsultaSharedPreferences.verificaVersionSR2(activity);
        // Both preference lookups run before the version check, so they happen even on versions
        // where nothing is repainted.
        final int colorFondo = ConsultaSharedPreferences.getcolorfondo(activity);

        if (version > 9.5) {
            if(orientacion == 0){
                switch (colorFondo) {

                    case 1:
                        if(actionBar != null) {
                            // The colour resource is resolved through the activity's resources and
                            // wrapped in a ColorDrawable, giving the bar a flat fill.
                            actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.morado)));
                        }
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
                        break;
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
                        break;
                }
            }else{
                switch (colorFondo) {

                    case 1:
                        if(actionBar != null) {
                            actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.morado)));
                        }
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        return;
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontal);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }
        }
    }

    /**
     * Repeats the LinearLayout overload's choices for a RelativeLayout, so a change to the
     * drawables or codes in one needs the same change in the other to keep both container types
     * consistent.
     */
    public static void  setWall(final Activity activity, RelativeLayout linearLayout, final int orientacion, ActionBar actionBar){
        final double version = ConsultaSharedPreferences.verificaVersionSR2(activity);
        final int colorFondo = ConsultaSharedPreferences.getcolorfondo(activity);

        if (version > 9.5) {
            if(orientacion == 0){
                switch (colorFondo) {

                    case 1:
                        if(actionBar != null) {
                            actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.morado)));
                        }
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
                        break;
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
                        break;
                }
            }else{
                switch (colorFondo) {

                    case 1:
                        if(actionBar != null) {
                            actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.morado)));
                        }
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        break;
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontal);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }
        }
    }

    /**
     * Variant of setBackgroundWidgets that also recolours radio buttons, which turn white under
     * code 2 and stay untouched under code 1. It tolerates null arrays and null entries among the
     * text views and radio buttons. Code 0 again changes nothing.
     */
    public static void setBackgroundWidgets(final double version, final int appsinfo, Button[] buttons, TextView[] textViews, EditText[] editTexts, RadioButton[] radioButtons){
        if (version > 9.5) {
            switch (appsinfo) {
                case 1:
                    // The null checks let a caller pass null for any widget group a screen lacks,
                    // e.g. setBackgroundWidgets(v, 1, null, labels, null, null).
                    if(textViews != null && textViews.length > 0){
                        for (int i = 0; i < textViews.length; i++) {
                            if(textViews[i] != null) {
                                textViews[i].setTextColor(Color.BLACK);
                            }

                        }
                    }

                    if(editTexts != null && editTexts.length > 0){
                        for (int i = 0; i < editTexts.length; i++) {
                            // Unlike text views, edit-text and button entries are not
                            // null-checked, so every element of a non-null array of either kind
                            // must be a real view.
                            editTexts[i].setBackgroundResource(R.drawable.fondo_dialogos);
                            editTexts[i].setTextColor(Color.BLACK);
                        }
                    }
                    break;
                case 2:
                    if(buttons != null && buttons.length > 0){
                        for (int i = 0; i < buttons.length; i++) {
                            buttons[i].setBackgroundResource(R.drawable.boton_cambio_constraste);
                        }
                    }

                    if(textViews != null && textViews.length > 0){
                        for (int i = 0; i < textViews.length; i++) {
                            if(textViews[i] != null) {
                                textViews[i].setTextColor(Color.WHITE);
                            }
                        }
                    }

                    if(editTexts != null && editTexts.length > 0){
                        for (int i = 0; i < editTexts.length; i++) {
                            editTexts[i].setBackgroundResource(R.drawable.fondo_dialogos);
                            editTexts[i].setTextColor(Color.BLACK);
                        }
                    }

                    if(radioButtons != null && radioButtons.length > 0){
                        for (int i = 0; i < radioButtons.length; i++) {
                            if(radioButtons[i] != null) {
                                radioButtons[i].setTextColor(Color.WHITE);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
