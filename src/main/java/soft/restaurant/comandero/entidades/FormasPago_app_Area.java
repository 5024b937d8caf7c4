/*
 * A link row that ties a payment form id to a restaurant area id and an app id, with its own
 * numeric id. Gson fills it using names identical to the fields. getformasdepagoapp puts the same
 * four keys into ContentValues for SQLite.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class FormasPago_app_Area {

	@SerializedName("id")
	public int  id;
	@SerializedName("FKidformadepago")
	public String FKidformadepago;
	@SerializedName("FKidarearestaurant")
	public String FKidarearestaurant;
	@SerializedName("FKapp_id")
	public int FKapp_id;
	 
	 
 
	/**
	 * Stores the arguments as given, with no checks; null string keys remain null.
	 */
	public FormasPago_app_Area(int id, String FKidformadepago, String FKidarearestaurant, int FKapp_id) {
		this.id = id;
		this.FKidformadepago = FKidformadepago;
		this.FKidarearestaurant = FKidarearestaurant;
		this.FKapp_id = FKapp_id;
	}

	public int getFKapp_id() {
		return FKapp_id;
	}

	public String getFKidarearestaurant() {
		return FKidarearestaurant;
	}

	public String getFKidformadepago() {
		return FKidformadepago;
	}

	public int getId() {
		return id;
	}

	/**
	 * The keys match the serialized names, so the column names equal the JSON keys; a null foreign
	 * key is put as a null value.
	 */
	public ContentValues getformasdepagoapp() 
 { 
  ContentValues values = new ContentValues();    
  values.put("id", this.id);
  values.put("FKidformadepago", this.FKidformadepago);
  values.put("FKidarearestaurant", this.FKidarearestaurant);
  values.put("FKapp_id", this.FKapp_id);
  
  return values;
 }
	public void setFKapp_id(int fKapp_id) {
		FKapp_id = fKapp_id;
	}


	public void setFKidarearestaurant(String fKidarearestaurant) {
		FKidarearestaurant = fKidarearestaurant;
	}


	public void setFKidformadepago(String fKidformadepago) {
		FKidformadepago = fKidformadepago;
	}


	public void setId(int id) {
		this.id = id;
	}
}
