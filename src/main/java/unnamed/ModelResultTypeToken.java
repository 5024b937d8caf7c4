/*
 * Captures ModelResult as a Gson type token, so JSON can be parsed into that class.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import soft.restaurant.comandero.entidades.ModelResult;

public class ModelResultTypeToken extends TypeToken<ModelResult> {

    public ModelResultTypeToken(Activity owner) {

    }
}
