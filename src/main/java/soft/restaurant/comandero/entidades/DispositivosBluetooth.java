/*
 * Holds one Bluetooth device entry: a DeviceName, a Nombre, a MAC string and a Marca. Each has a
 * plain getter and setter, and nothing is validated or formatted.
 */
package soft.restaurant.comandero.entidades;

public class DispositivosBluetooth {
	public String DeviceName;
	public String Nombre;
	public String MAC;
	public String Marca;
	public String getDeviceName() {
		return DeviceName;
	}
	public String getMAC() {
		return MAC;
	}
	public String getMarca() {
		return Marca;
	}
	public String getNombre() {
		return Nombre;
	}
	public void setDeviceName(String DeviceName) {
		this.DeviceName = DeviceName;
	}
	public void setMAC(String MAC) {
		this.MAC = MAC;
	}
	public void setMarca(String Marca) {
		this.Marca = Marca;
	}
	public void setNombre(String Nombre) {
		this.Nombre = Nombre;
	}
}
