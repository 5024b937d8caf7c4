/*
 * Holds one product line of an account as a mutable record whose fields are all public and can
 * also be reached through getters and setters that only return or assign them. Writing a field
 * directly and calling its setter have the same effect. The no-argument constructor puts defaults
 * into most fields, and clone makes a field-by-field copy so a line can be duplicated and then
 * edited on its own. No method here computes anything from the stored values: prices, quantities
 * and discount amounts stay exactly as callers set them.
 */
package soft.restaurant.comandero.entidades;

/**
 * Implementing Cloneable is what lets Object.clone, called from clone(), copy an instance instead
 * of throwing CloneNotSupportedException.
 */
public class Productos implements Cloneable{

	/**
	 * The constructor never assigns id, Idcuenta, Idproducto, Descripcion, Estacion, comanda or
	 * saledetailid, so their getters return null until something sets them; Comentarios starts as
	 * an empty string instead.
	 */
	public String id=null;
	public String Idcuenta=null;
	public String Idproducto=null;
	public String Descripcion=null;
	/**
	 * Precio and Cantidad start at 0 and are doubles, so quantities may be fractional; nothing in
	 * this class multiplies them or checks their sign.
	 */
	public double Precio=0;
	public double Cantidad=0;
	public String Estacion=null;
	public double Descuento;
	public String Comentarios="";
	public String comanda;

	public int Modificador;
	/**
	 * Idpadre starts at -1 while padre, a separate int, starts at 0; each is set on its own and
	 * nothing here keeps the two consistent.
	 */
	public int Idpadre;
	public int padre;
	public int enviado;
	public String tiempo;
	public int Separador;
	public int GrupoSeparador;
	/**
	 * The constructor does not touch mitad, so it keeps the Java default of 0.
	 */
	public int mitad;
	public boolean incluidoprecio;
	public String Idgrupo;
	public boolean nieto;
	public String Idtipodescuento;
	public String tipodescuento;
	public String Comentariodescuento;
	public int Movimiento ;
	/**
	 * Seleccionado through Reimpreso, and also nieto, incluidoprecio, productocompuestoprincipal,
	 * usarmultiplicadorprodcomp and Ocultarmitades, are all set to false by the constructor.
	 */
	public boolean Seleccionado;
	public boolean Cancelacion;
	public boolean DescuentoProd;
	public boolean UsuarioAutorizado;
	public boolean aplicadescuento;
	public boolean cambiodecantidad;
	public boolean Reimpreso;
	public int procesado;
	public String saledetailid;
	public String motivocancelacion;
	/**
	 * cantidadeliminar is separate from Cantidad; setting it leaves Cantidad unchanged.
	 */
	public double cantidadeliminar;
	public String usuariodescuento;
	public String usuariocancelar;
	public String hora;
	public int nivel;
	public boolean productocompuestoprincipal;
	public String idproductocompuesto;
	/**
	 * idpromocion starts as the text "-1" rather than null or an empty string, so a null or
	 * isEmpty check does not show that no promotion has been set.
	 */
	public String idpromocion;
	public int aplicapromocion;
	public double preciocondescuento;
	public double preciopromocion;
	/**
	 * DescuentoM starts at -1, while DescuentoTotal and preciocondescuento start at 0.
	 */
	public double DescuentoM;
	public String idgrupomodificador;
	public double DescuentoTotal;
	public boolean usarmultiplicadorprodcomp;
	public String idunico;
	/**
	 * The accessors for this field are isOcultarMitades and setOcultarMitades, whose capital
	 * letters differ from the field's own name.
	 */
	public boolean Ocultarmitades;

	//Constructor
	public Productos()
	{
		// The constructor mixes setter calls with direct assignments; because each setter only
		// stores its argument, both forms give the same state. Fields not listed here keep their
		// declared initializers or Java defaults.
		setModificador(0);
		setIdpadre(-1);
		padre=0;
		setEnviado(0);
		setDescuento(0);
		tiempo="";
		Separador=0;
		setGrupoSeparador(0);
		setIncluidoprecio(false);
		Idgrupo="";
		setNieto(false);
		Idtipodescuento="";
		tipodescuento="";
		Comentariodescuento="";
		Movimiento =0;
		Seleccionado=false;
		Cancelacion=false;
		DescuentoProd=false;
		UsuarioAutorizado=false;
		aplicadescuento=false;
		cambiodecantidad=false;
		Reimpreso=false;
		procesado=0;
		motivocancelacion="";
		cantidadeliminar=0;
		usuariodescuento="";
		usuariocancelar="";
		setHora("");
		nivel=0;
		setProductocompuestoprincipal(false);
		idproductocompuesto="";
		idpromocion="-1";
		setAplicapromocion(0);
		preciocondescuento=0;
		setPreciopromocion(0);
		DescuentoM=-1;
		idgrupomodificador="";
		DescuentoTotal=0;
		usarmultiplicadorprodcomp=false;
		Ocultarmitades=false;
		idunico="";

	}

	// Getter y setter functions
	public int getAplicapromocion() {
		// Like every accessor in this class, this returns the field as is; the setters likewise
		// store any argument unchanged, including null, negative or NaN values.
		return aplicapromocion;
	}

	public double getCantidad() {
		return Cantidad;
	}

	public double getCantidadeliminar() {
		return cantidadeliminar;
	}

	public String getComanda() {
		return comanda;
	}

	public String getComentariodescuento() {
		return Comentariodescuento;
	}

	public String getComentarios() {
		return Comentarios;
	}

	public String getDescripcion() {
		return Descripcion;
	}

	public double getDescuento() {
		return Descuento;
	}

	public double getDescuentoM() {
		return DescuentoM;
	}


	public double getDescuentoTotal() {
		return DescuentoTotal;
	}


	public int getEnviado() {
		return enviado;
	}

	public String getEstacion() {
		return Estacion;
	}

	public int getGrupoSeparador() {
		return GrupoSeparador;
	}

	public String getHora() {
		return hora;
	}

	public String getId() {
		return id;
	}

	public String getIdcuenta() {
		return Idcuenta;
	}

	public String getIdgrupo() {
		return Idgrupo;
	}

	public String getIdgrupomodificador() {
		return idgrupomodificador;
	}

	public int getIdpadre() {
		return Idpadre;
	}

	public String getIdproducto() {
		return Idproducto;
	}


	public String getIdproductocompuesto() {
		return idproductocompuesto;
	}

	public String getIdpromocion() {
		return idpromocion;
	}


	public String getIdtipodescuento() {
		return Idtipodescuento;
	}


	public String getIdunico() {
		return idunico;
	}


	/**
	 * This boolean getter uses the get prefix, while the other boolean fields are read through is
	 * methods.
	 */
	public boolean getIncluidoprecio() {
		return incluidoprecio;
	}


	public int getMitad() {
		return mitad;
	}


	public int getModificador() {
		return Modificador;
	}


	public String getMotivocancelacion() {
		return motivocancelacion;
	}


	public int getMovimiento() {
		return Movimiento;
	}


	public int getNivel() {
		return nivel;
	}


	public int getPadre() {
		return padre;
	}


	public double getPrecio() {
		return Precio;
	}


	public double getPreciocondescuento() {
		return preciocondescuento;
	}


	public double getPreciopromocion() {
		return preciopromocion;
	}





	public int getProcesado() {
		return procesado;
	}


	public String getSaledetailid() {
		return saledetailid;
	}


	public int getSeparador() {
		return Separador;
	}


	public String getTiempo() {
		return tiempo;
	}


	public String getTipodescuento() {
		return tipodescuento;
	}


	public String getUsuariocancelar() {
		return usuariocancelar;
	}


	public String getUsuariodescuento() {
		return usuariodescuento;
	}


	public boolean isAplicadescuento() {
		return aplicadescuento;
	}


	public boolean isCambiodecantidad() {
		return cambiodecantidad;
	}


	public boolean isCancelacion() {
		return Cancelacion;
	}


	public boolean isDescuentoProd() {
		return DescuentoProd;
	}


	public boolean isNieto() {
		return nieto;
	}


	public boolean isOcultarMitades() {
		return Ocultarmitades;
	}


	public boolean isProductocompuestoprincipal() {
		return productocompuestoprincipal;
	}


	public boolean isReimpreso() {
		return Reimpreso;
	}


	public boolean isSeleccionado() {
		return Seleccionado;
	}

	public void setAplicadescuento(boolean aplicadescuento) {
		this.aplicadescuento = aplicadescuento;
	}

	public boolean isUsarmultiplicadorprodcomp() {
		return usarmultiplicadorprodcomp;
	}


	public boolean isUsuarioAutorizado() {
		return UsuarioAutorizado;
	}


	public void setAplicapromocion(int aplicapromocion) {
		this.aplicapromocion = aplicapromocion;
	}


	public void setCambiodecantidad(boolean cambiodecantidad) {
		this.cambiodecantidad = cambiodecantidad;
	}


	public void setCancelacion(boolean cancelacion) {
		Cancelacion = cancelacion;
	}


	public void setCantidad(double cantidad) {
		Cantidad = cantidad;
	}


	public void setCantidadeliminar(double cantidadeliminar) {
		this.cantidadeliminar = cantidadeliminar;
	}


	public void setComanda(String comanda) {
		this.comanda = comanda;
	}


	public void setComentariodescuento(String comentariodescuento) {
		Comentariodescuento = comentariodescuento;
	}


	public void setComentarios(String comentarios) {
		Comentarios = comentarios;
	}

	public void setDescripcion(String descripcion) {
		Descripcion = descripcion;
	}

	public void setDescuento(double descuento) {
		Descuento = descuento;
	}

	public void setDescuentoM(double descuentoM) {
		DescuentoM = descuentoM;
	}

	public void setDescuentoProd(boolean descuentoProd) {
		DescuentoProd = descuentoProd;
	}

	/**
	 * DescuentoTotal is stored as given; this class never derives it from Descuento, DescuentoM,
	 * Precio or Cantidad.
	 */
	public void setDescuentoTotal(double d) {
		DescuentoTotal= d;
	}

	public void setEnviado(int enviado) {
		this.enviado = enviado;
	}

	public void setEstacion(String estacion) {
		Estacion = estacion;
	}

	public void setGrupoSeparador(int grupoSeparador) {
		GrupoSeparador = grupoSeparador;
	}
	
	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdcuenta(String idcuenta) {
		Idcuenta = idcuenta;
	}

	public void setIdgrupo(
							String idgrupo) {
		Idgrupo = idgrupo;
	}


	public void setIdgrupomodificador(String idgrupomodificador) {
		this.idgrupomodificador = idgrupomodificador;
	}


	public void setIdpadre(int idpadre) {
		Idpadre = idpadre;
	}


	public void setIdproducto(String idproducto) {
		Idproducto = idproducto;
	}


	public void setIdproductocompuesto(String idproductocompuesto) {
		this.idproductocompuesto = idproductocompuesto;
	}


	public void setIdpromocion(String idpromocion) {
		this.idpromocion = idpromocion;
	}


	public void setIdtipodescuento(String idtipodescuento) {
		Idtipodescuento = idtipodescuento;
	}


	public void setIdunico(String idunico) {
		this.idunico = idunico;
	}


	public void setIncluidoprecio(boolean incluidoprecio) {
		this.incluidoprecio = incluidoprecio;
	}


	public void setMitad(int mitad) {
		this.mitad = mitad;
	}


	public void setModificador(int modificador) {
		Modificador = modificador;
	}


	public void setMotivocancelacion(String motivocancelacion) {
		this.motivocancelacion = motivocancelacion;
	}

	public void setMovimiento(int movimiento) {
		Movimiento = movimiento;
	}


	public void setNieto(boolean nieto) {
		this.nieto = nieto;
	}


	public void setNivel(int nivel) {
		this.nivel = nivel;
	}


	public void setOcultarMitades(boolean ocultarMitades) {
		this.Ocultarmitades = ocultarMitades;

	}


	public void setPadre(int padre) {
		this.padre = padre;
	}

	public void setPrecio(double precio) {
		Precio = precio;
	}



	/**
	 * preciocondescuento is not computed from Precio and Descuento here; it holds whatever the
	 * caller passes.
	 */
	public void setPreciocondescuento(double preciocondescuento) {
		this.preciocondescuento = preciocondescuento;
	}


	public void setPreciopromocion(double preciopromocion) {
		this.preciopromocion = preciopromocion;
	}



	public void setProcesado(int procesado) {
		this.procesado = procesado;
	}


	public void setProductocompuestoprincipal(
			boolean productocompuestoprincipal) {
		this.productocompuestoprincipal = productocompuestoprincipal;
	}


	public void setReimpreso(boolean reimpreso) {
		Reimpreso = reimpreso;
	}


	public void setSaledetailid(String saledetailid) {
		this.saledetailid = saledetailid;
	}


	public void setSeleccionado(boolean seleccionado) {
		Seleccionado = seleccionado;
	}


	
	public void setSeparador(int separador) {
		Separador = separador;
	}


	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}


	public void setTipodescuento(String tipodescuento) {
		this.tipodescuento = tipodescuento;
	}


	public void setUsarmultiplicadorprodcomp(boolean usarmultiplicadorprodcomp) {
		this.usarmultiplicadorprodcomp = usarmultiplicadorprodcomp;
	}

	public void setUsuarioAutorizado(boolean usuarioAutorizado) {
		UsuarioAutorizado = usuarioAutorizado;
	}

	public void setUsuariocancelar(String usuariocancelar) {
		this.usuariocancelar = usuariocancelar;
	}


	public void setUsuariodescuento(String usuariodescuento) {
		this.usuariodescuento = usuariodescuento;
	}


	/**
	 * Object.clone copies each field: primitives are duplicated and String references are shared.
	 * Sharing is harmless because String is immutable, so changing a field on the copy leaves the
	 * original unchanged. The covariant return type spares callers a cast, and if the clone ever
	 * failed the catch would print the trace and return null.
	 */
	@Override
	public Productos clone(){
		Productos clone = null;
		try {
			clone = (Productos) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}

}
