/*
 * Holds one line of an account (product, quantity, price, discount, order and send state), filled
 * by Gson or the constructors and written to SQLite through getDetallesContentValues.
 * getDescripcion(Context) fills in the product description lazily from the products table via
 * ConsultaBD and caches it in the field. clone gives a shallow copy of a line, and
 * getDistinctDetalles reduces a list to one line per product id.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.sqlite.ConsultaBD;

public class Detalles implements Cloneable {	
	@SerializedName("idcuenta")
	public String idcuenta;
	
	@SerializedName("idproducto")
	public String idproducto;
	
	@SerializedName("precio")
	public double precio;
	
	@SerializedName("cantidad")
	public double cantidad;
	
	@SerializedName("modificador")
	public boolean modificador;
	
	@SerializedName("comentario")
	public String comentario;
	
	@SerializedName("descuento")
	public double descuento;
	
	@SerializedName("tiempo")
	public String tiempo;
	
	@SerializedName("idtipodescuento")
	public String idtipodescuento;
	
	@SerializedName("comentariodescuento")
	public String comentariodescuento;
	
	@SerializedName("movimiento")
	public int movimiento;
	
	@SerializedName("hora")
	public String hora;
	
	@SerializedName("idproductocompuesto")
	public String idproductocompuesto;
	
	@SerializedName("productocompprincipal")
	public boolean productocompprincipal;
	
	@SerializedName("idcomanda")
	public int idcomanda;
	
	@SerializedName("enviado")
	public int enviado;
	
	@SerializedName("comanda")
	public String comanda;
	
	@SerializedName("estacion")
	public String estacion;
	
	@SerializedName("nivel")
	public int nivel;
	
	@SerializedName("saledetailid")
	public String saledetailid;
	
	/**
	 * descripcion is not part of getDetallesContentValues. It lives only in memory and is set by
	 * setDescripcion or by the lookup in getDescripcion(Context).
	 */
	@SerializedName("descripcion")
	public String descripcion;
	
	/**
	 * Sets descripcion to the empty string. Because that value is non-null,
	 * getDescripcion(Context) on an object built here returns "" without querying until
	 * descripcion is set to null.
	 */
	public Detalles(){
		this.setDescripcion("");
	}
	
	/**
	 * Leaves descripcion null, so the first getDescripcion(Context) call queries the products
	 * table.
	 */
	public Detalles(String idcuenta, String idproducto, double precio,
			double cantidad, boolean modificador, String comentario,
			double descuento, String tiempo, String idtipodescuento,
			String comentariodescuento, int movimiento, String hora,
			String idproductocompuesto, boolean productocompprincipal,
			int idcomanda, int enviado, String comanda, String estacion,
			int nivel, String saledetailid) {
		this.idcuenta = idcuenta;
		this.idproducto = idproducto;
		this.precio = precio;
		this.cantidad = cantidad;
		this.modificador = modificador;
		this.comentario = comentario;
		this.descuento = descuento;
		this.tiempo = tiempo;
		this.idtipodescuento = idtipodescuento;
		this.comentariodescuento = comentariodescuento;
		this.movimiento = movimiento;
		this.hora = hora;
		this.idproductocompuesto = idproductocompuesto;
		this.productocompprincipal = productocompprincipal;
		this.idcomanda = idcomanda;
		this.enviado = enviado;
		this.comanda = comanda;
		this.estacion = estacion;
		this.nivel = nivel;
		this.saledetailid=saledetailid;
	}
	
	public double getCantidad() {
		return cantidad;
	}
	
	public String getComanda() {
		return comanda;
	}
	
	public String getComentario() {
		return comentario;
	}
	
	public String getComentariodescuento() {
		return comentariodescuento;
	}
	
	/**
	 * Returns the cached description when present. Otherwise it looks the product up by idproducto
	 * through ConsultaBD.selectProductos and caches the first row's DESCRIPCION. If no row is
	 * found, the field stays null and "" is returned, so each later call queries again.
	 */
	public String getDescripcion(Context context){
		
		if(descripcion!=null)
			return descripcion;
		//Buscar en la tabla Productos
		String[] where = {"idproducto=?"};
		String[] whereArgs = {idproducto};
		// The where array holds one placeholder bound to idproducto. A null list and an empty list
		// are both treated as not found.
		List<ProductosLista> productos = ConsultaBD.selectProductos(context, where, whereArgs, null);
		if(productos!=null)
			if(productos.size()>0)
				this.descripcion=productos.get(0).getDESCRIPCION();
		return descripcion!=null ? descripcion : "";
	}

	public double getDescuento() {
		return descuento;
	}
	/**
	 * Builds the detail row. Several column names differ from the field names in case or spelling:
	 * Idproducto, Precio, Cantidad and Tiempo, Comentarios for comentario, and
	 * productocompuestoprincipal for productocompprincipal. Booleans are stored as Boolean values,
	 * and descripcion is not written.
	 */
	public ContentValues getDetallesContentValues(){
		ContentValues values = new ContentValues();
		values.put("idcuenta", getIdcuenta());
		values.put("Idproducto", getIdproducto());
		values.put("Precio", getPrecio());
		values.put("Cantidad", getCantidad());
		values.put("Comentarios", getComentario());
		values.put("enviado", getEnviado());
		values.put("modificador", isModificador());
		values.put("descuento", getDescuento());
		values.put("Tiempo", getTiempo());
		values.put("idtipodescuento", getIdtipodescuento());
		values.put("comentariodescuento", getComentariodescuento());
		values.put("movimiento", getMovimiento());
		values.put("hora", getHora());
		values.put("idproductocompuesto", getIdproductocompuesto());
		values.put("productocompuestoprincipal", isProductocompprincipal());
		values.put("idcomanda", getIdcomanda());
		values.put("enviado", getEnviado());
		values.put("comanda", getComanda());
		values.put("nivel", getNivel());
		values.put("estacion", getEstacion());
		values.put("saledetailid",getSaledetailid());
		return values;
	}
	
	public int getEnviado() {
		return enviado;
	}
	
	public String getEstacion() {
		return estacion;
	}
	
	public String getHora() {
		return hora;
	}
	
	public int getIdcomanda() {
		return idcomanda;
	}
	
	public String getIdcuenta() {
		return idcuenta;
	}
	
	public String getIdproducto() {
		return idproducto;
	}
	
	public String getIdproductocompuesto() {
		return idproductocompuesto;
	}
	
	public String getIdtipodescuento() {
		return idtipodescuento;
	}
	
	public int getMovimiento() {
		return movimiento;
	}
	
	public int getNivel() {
		return nivel;
	}
	
	public double getPrecio() {
		return precio;
	}
	
	public String getTiempo() {
		return tiempo;
	}
	
	public boolean isModificador() {
		return modificador;
	}
	
	public boolean isProductocompprincipal() {
		return productocompprincipal;
	}
	
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
	
	public void setComanda(String comanda) {
		this.comanda = comanda;
	}
	
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	
	public void setComentariodescuento(String comentariodescuento) {
		this.comentariodescuento = comentariodescuento;
	}
	
	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}
	
	public void setEnviado(int enviado) {
		this.enviado = enviado;
	}
	
	public void setEstacion(String estacion) {
		this.estacion = estacion;
	}
	
	public void setHora(String hora) {
		this.hora = hora;
	}
	
	public void setIdcomanda(int idcomanda) {
		this.idcomanda = idcomanda;
	}
	
	public void setIdcuenta(String idcuenta) {
		this.idcuenta = idcuenta;
	}
	
	public void setIdproducto(String idproducto) {
		this.idproducto = idproducto;
	}
	
	public void setIdproductocompuesto(String idproductocompuesto) {
		this.idproductocompuesto = idproductocompuesto;
	}
	
	public void setIdtipodescuento(String idtipodescuento) {
		this.idtipodescuento = idtipodescuento;
	}
	
	public void setModificador(boolean modificador) {
		this.modificador = modificador;
	}
	
	public void setMovimiento(int movimiento) {
		this.movimiento = movimiento;
	}
	
	public void setNivel(int nivel) {
		this.nivel = nivel;
	}
	
	public void setPrecio(double precio) {
		this.precio = precio;
	}
	
	public void setProductocompprincipal(boolean productocompprincipal) {
		this.productocompprincipal = productocompprincipal;
	}
	
	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}
	
	/**
	 * Uses Object.clone, so the copy shares the original's String references and copies the
	 * primitives. Since Detalles implements Cloneable, the catch branch is not reached and the
	 * result is not null.
	 */
	@Override
	public Detalles clone(){
		Detalles ds = null;
		try{
			ds = (Detalles)super.clone();
		} catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return ds;
	}
	
	/**
	 * Keeps the first line seen for each idproducto and drops later ones, preserving order. For
	 * products A, B, A, C it returns the A at index 0, then B and C. The returned list holds the
	 * same objects, not copies, and each pass scans the kept lines, so time grows with the square
	 * of the list size.
	 */
	public static List<Detalles> getDistinctDetalles(List<Detalles> detalles){
		List<Detalles> distintos = new ArrayList<>();
		
		for(Detalles detalle : detalles){
			boolean repetido= false;
			
			for(Detalles distinto : distintos){
				// Each incoming line's idproducto must be non-null, since equals is called on it.
				// A null idproducto on an already kept line simply never matches.
				if(detalle.getIdproducto().equals(distinto.getIdproducto())){
					repetido= true;
					break;
				}
			}
			
			if(! repetido){
				distintos.add(detalle);
			}
		}
		
		return distintos;
	}

	/**
	 * Returns the field as is, without the lookup done by getDescripcion(Context), so it can be
	 * null.
	 */
	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getSaledetailid() {
		return saledetailid;
	}

	public void setSaledetailid(String saledetailid) {
		this.saledetailid = saledetailid;
	}
}
