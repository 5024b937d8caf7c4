/*
 * Represents a stored app user and manages which user is marked active in the local SQLite store
 * through ConsultaBD. Gson fills the id, name, password, type, profile id and identificador from
 * JSON. perfilUsuario and activo carry @Expose with both directions off, which matters only when
 * Gson is built to require @Expose. getUsuarioActivo reads the active user back,
 * guardaUsuarioActivo rewrites the flag on every stored user, and equals defines the match that
 * rewrite uses.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import soft.restaurant.comandero.sqlite.ConsultaBD;

public class Usuarios {
    @SerializedName("Idmesero")
    public String Idmesero;
    @SerializedName("nombre")
    public String nombre;
    @SerializedName("contrasena")
    public String contrasena;
    @SerializedName("tipo")
    public int Tipo;
    @Expose(deserialize = false,serialize = false)
    public PerfilUsuario perfilUsuario;
    @SerializedName("perfil")
    public String perfil;

    @SerializedName("identificador")
    public int identificador;

    @Expose(deserialize = false,serialize = false)
    public boolean activo;

    public Usuarios(){

    }

    public Usuarios(String Idmesero, String nombre, String contrasena, int Tipo, String perfil, int identificador, boolean activo){
        this.Idmesero = Idmesero;
        this.nombre = nombre;
        this.contrasena = contrasena;
        this.Tipo = Tipo;
        this.perfil = perfil;
        this.identificador = identificador;
        this.activo = activo;
    }

    public String getContrasena() {
        return contrasena;
    }

    public int getIdentificador() {
        return identificador;
    }

    public String getIdmesero() {
        return Idmesero;
    }

    public String getNombre() {
        return nombre;
    }

    public int getTipo() {
        return Tipo;
    }

    /**
     * Returns the profile already held in perfilUsuario. Otherwise it queries profiles whose
     * idusuariosperfiles equals perfil and returns the first row without storing it in the field.
     * It returns null when perfil is null or nothing matches.
     */
    public PerfilUsuario getPerfilUsuario(Context context){
        if(perfilUsuario != null)
            return perfilUsuario;
        if(perfil != null) {
            List<PerfilUsuario> perfilUsuarios = ConsultaBD.selectPerfilUsuario(context, new String[]{"idusuariosperfiles=?"}, new String[]{perfil}, null);
            if(perfilUsuarios != null && perfilUsuarios.size() > 0)
                return perfilUsuarios.get(0);
        }
        return null;
    }

    public void setIdmesero(String idmesero) {
        Idmesero = idmesero;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTipo(int tipo) {
        Tipo = tipo;
    }

    /**
     * Queries users whose activo column equals "1" and returns the first row. If several rows are
     * flagged, only the first returned by the query is used; null means none.
     */
    public static Usuarios getUsuarioActivo(Context c){
        List<Usuarios> listaUsuarios = ConsultaBD.selectUsuarios(c,new String[]{"activo=?"},new String[]{"1"},null);
        if(listaUsuarios == null || listaUsuarios.size() == 0)
            return null;
        return listaUsuarios.get(0);
    }

    /**
     * Loads every user, sets activo true for those equal to usuarioActivo and false for the rest,
     * and writes each row back keyed by idmesero and identificador. Passing null, or a user not
     * stored, clears the flag on every row.
     */
    public static void guardaUsuarioActivo(Context c, Usuarios usuarioActivo){
        List<Usuarios> listaUsuarios = ConsultaBD.selectUsuarios(c,null,null,null);
        if(listaUsuarios != null){
            for(Usuarios usuario : listaUsuarios){
                usuario.activo = usuario.equals(usuarioActivo);
                ConsultaBD.updateSQLite(c,"Usuarios",usuario,new String[]{"idmesero=? AND identificador=?"},new String[]{usuario.getIdmesero(), String.valueOf(usuario.getIdentificador())});
            }
        }
    }

    /**
     * Two users are equal when Idmesero and contrasena both match; identificador and the other
     * fields are ignored. The argument's two fields must be non-null, since equals is called on
     * them.
     */
    @Override
    public boolean equals(Object u){
        if(!(u instanceof Usuarios))
            return false;
        Usuarios usuario = (Usuarios)u;
        return usuario.getIdmesero().equals(getIdmesero()) &&
                usuario.getContrasena().equals(getContrasena());
    }

    /**
     * The keys "Nombre" and "Tipo" are capitalized, unlike the JSON names. perfilUsuario is left
     * out, and activo is written as a Boolean.
     */
    public ContentValues getUsuariosContenValues(){
        ContentValues cv = new ContentValues();
        cv.put("Idmesero",Idmesero);
        cv.put("Nombre",nombre);
        cv.put("contrasena",contrasena);
        cv.put("Tipo",Tipo);
        cv.put("perfil",perfil);
        cv.put("identificador",identificador);
        cv.put("activo",activo);
        return cv;
    }
}
