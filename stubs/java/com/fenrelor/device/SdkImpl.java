package com.fenrelor.device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * STAND-IN, not part of the app: the runtime of the POSIN (EC-Line) device SDK, which on the device
 * comes from the installed package com.posin.device (SDK loads it there with a DexClassLoader) and
 * can't be had here. It plays the built-in printer: {@link #impresora} keeps every byte the app
 * prints. A test installs it with {@code SDK.sdkImpl = new SdkImpl();}. Only the printer is played;
 * other devices are not asked for by the app and answer null.
 */
public class SdkImpl extends SDK {
	public static final ByteArrayOutputStream impresora = new ByteArrayOutputStream();

	@Override
	public void powerOff() {
		impresora.reset();
	}

	@Override
	public Object newInstance(String name) {
		if (name.equals(Printer.class.getName())) {
			return new ImpresoraSimulada();
		}
		if (name.equals("printer.config")) {
			return new SerialPortConfiguration("/dev/ttyS1", 115200);
		}
		return null;
	}

	public static class ImpresoraSimulada extends Printer {
		public final OutputStream salida = new OutputStream() {
			@Override
			public void write(int b) {
				synchronized (impresora) {
					impresora.write(b);
				}
			}
		};

		@Override
		public boolean ready() {
			return true;
		}

		@Override
		public int readStatus() {
			return 0;
		}

		@Override
		public void print(byte[] data) {
			write(data);
		}

		@Override
		public void print(String content) {
			write(content.getBytes());
		}

		@Override
		public void cut() {
			write(new byte[]{0x1D, 0x56, 0x42, 0x00});
		}

		@Override
		public int read(byte[] data) {
			return 0;
		}

		@Override
		public void write(byte[] data) {
			synchronized (impresora) {
				impresora.write(data, 0, data.length);
			}
		}

		@Override
		public InputStream getInputStream() {
			return new ByteArrayInputStream(new byte[0]);
		}

		@Override
		public OutputStream getOutputStream() {
			return salida;
		}

		@Override
		public void close() {
		}
	}
}
