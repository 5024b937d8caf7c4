/*
 * Opens or creates the SQLite file at the path given as name. On first creation it builds the
 * three log tables that ConsultaBD_logs reads and writes. The schema is version 1 and onUpgrade
 * does nothing, so a changed schema is not applied to existing files.
 */
package soft.restaurant.comandero.sqlite_logs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TablasBD_logs extends SQLiteOpenHelper {

    public static int version = 1;
    public static SQLiteDatabase.CursorFactory cursorFactory = null;

    public TablasBD_logs(Context context, String name) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Logs_error(id INTEGER PRIMARY KEY AUTOINCREMENT, hora TEXT, proceso TEXT, error TEXT)");
        db.execSQL("CREATE TABLE Cuentas_logs(id INTEGER PRIMARY KEY AUTOINCREMENT, id_cuentas TEXT, id_mesa TEXT, hora TEXT, evento TEXT, msg_evento TEXT, id_usuario TEXT)");
        // Detalles_logs has no generated key; id_unico comes from the inserted values.
        db.execSQL("CREATE TABLE Detalles_logs(id_unico INTEGER, id_producto TEXT, id_cuenta TEXT," +
                "hora TEXT, evento INTEGER, id_usuario TEXT, id_comanda INTEGER, cantidad REAL, precio REAL, descuento REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
