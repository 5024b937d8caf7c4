package com.fenrelor.device;

/**
 * The serial port of a device (for example the printer's) and its line settings, as
 * SerialPort.open applies them.
 */
public class SerialPortConfiguration {
	public String port;
	public int baudrate;
	public int databits = SerialPort.DATABITS_8;
	public int parity = SerialPort.PARITY_NONE;
	public int stopbits = SerialPort.STOPBITS_1;
	public int flowControl = SerialPort.FLOWCONTROL_NONE;

	public SerialPortConfiguration(String port, int baudrate) {
		this.port = port;
		this.baudrate = baudrate;
	}
}
