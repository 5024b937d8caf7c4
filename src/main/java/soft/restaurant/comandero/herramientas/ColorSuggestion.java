/*
 * FloatingSearchView suggestion holding lowercased text and a history flag, written to a Parcel as
 * a string followed by an int and read back in that order.
 */
package soft.restaurant.comandero.herramientas;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import unnamed.ColorSuggestionCreator;

public class ColorSuggestion implements SearchSuggestion {
    public String body;
    public boolean history=false;

    public ColorSuggestion(String suggestion) {
        // Lowercased using the default locale; the Parcel constructor restores body exactly as
        // written, without lowercasing it again.
        this.body = suggestion.toLowerCase();
    }

    @Override
    public String getBody() {
        return body;
    }

    public boolean getIsHistory(){
        return this.history;
    }

    public void setIsHistory(boolean won){
        this.history=won;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
        // The flag travels as 1 or 0, and any non-zero value read back counts as true.
        dest.writeInt(this.history ? 1 : 0);
    }

    public static final Parcelable.Creator<ColorSuggestion> CREATOR = new ColorSuggestionCreator();

    public ColorSuggestion(Parcel in) {
        this.body = in.readString();
        this.history = in.readInt() != 0;
    }
}
