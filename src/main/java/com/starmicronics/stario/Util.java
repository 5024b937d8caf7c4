package com.starmicronics.stario;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Decoding of the printer replies that the ports read: status bytes, firmware and DIP switch
 * replies.
 */
public class Util {
    public enum PrinterInfo {MODEL_NAME, FW_VERSION}

    //Longitud del estado automatico (ASB) segun su primer byte: bits 1 a 3 y bit 5.
    public static int a(byte cabecera) {
        return ((cabecera >> 1) & 0x07) + ((cabecera >> 2) & 0x08);
    }

    //Estado ASB del modo Star: fuera de linea y tapa en el byte 3, papel en el byte 6, ETB en el byte 8.
    public static void b(StarPrinterStatus status) {
        byte[] raw = status.raw;
        status.offline = (raw[2] & 0x08) != 0;
        status.coverOpen = (raw[2] & 0x20) != 0;
        status.receiptPaperEmpty = (raw[5] & 0x08) != 0;
        status.etbAvailable = status.rawLength >= 8;
        status.etbCounter = status.etbAvailable ? (raw[7] >> 1) & 0x1F : 0;
    }

    //Estado automatico de 4 bytes del modo ESC/POS.
    public static void a(StarPrinterStatus status) {
        byte[] raw = status.raw;
        status.offline = (raw[0] & 0x08) != 0;
        status.coverOpen = (raw[0] & 0x20) != 0;
        status.receiptPaperEmpty = (raw[2] & 0x0C) != 0;
        status.etbAvailable = false;
        status.etbCounter = 0;
    }

    //Respuesta de un byte a DLE EOT en modo ESC/POS: tapa (n=2), papel (n=4) o fuera de linea (n=1).
    public static void a(StarPrinterStatus status, String consulta) {
        byte valor = status.raw[0];
        if (consulta.equals("CoverOpen")) {
            status.coverOpen = (valor & 0x04) != 0;
        } else if (consulta.equals("PaperEmpty")) {
            status.receiptPaperEmpty = (valor & 0x60) != 0;
        } else {
            status.offline = (valor & 0x08) != 0;
        }
    }

    //Bytes entre la cabecera y el pie de una respuesta; null si no estan.
    public static byte[] a(byte[] datos, byte[] cabecera, byte[] pie) {
        int inicio = busca(datos, cabecera, 0);
        if (inicio < 0) {
            return null;
        }
        inicio += cabecera.length;
        int fin = busca(datos, pie, inicio);
        if (fin < 0) {
            return null;
        }
        byte[] resultado = new byte[fin - inicio];
        System.arraycopy(datos, inicio, resultado, 0, resultado.length);
        return resultado;
    }

    public static int busca(byte[] datos, byte[] patron, int desde) {
        for (int i = desde; i <= datos.length - patron.length; i++) {
            int j = 0;
            while (j < patron.length && datos[i + j] == patron[j]) {
                j++;
            }
            if (j == patron.length) {
                return i;
            }
        }
        return -1;
    }

    //Modelo y version de la respuesta de firmware, por ejemplo "TSP143 Ver1.0".
    public static Map<String, String> b(byte[] informacion) {
        String texto = new String(informacion, StandardCharsets.US_ASCII).trim();
        Map<String, String> resultado = new HashMap<>();
        int version = texto.lastIndexOf("Ver");
        if (version < 0) {
            resultado.put(PrinterInfo.MODEL_NAME.toString(), texto);
            resultado.put(PrinterInfo.FW_VERSION.toString(), "");
        } else {
            resultado.put(PrinterInfo.MODEL_NAME.toString(), texto.substring(0, version).trim());
            resultado.put(PrinterInfo.FW_VERSION.toString(), texto.substring(version + 3).trim());
        }
        return resultado;
    }

    //Tiempo de espera en segundos escrito en ASCII, en milisegundos; el valor dado si no es numero.
    public static int a(byte[] valor, int porDefecto) {
        try {
            return Integer.parseInt(new String(valor, StandardCharsets.US_ASCII).trim()) * 1000;
        } catch (NumberFormatException e) {
            return porDefecto;
        }
    }

    //Estado de impresion de la respuesta a ESC GS ETX (byte 8): 0 nada pendiente, 1 terminada; -1 si no es esa respuesta.
    public static int a(byte[] respuesta) {
        if (respuesta.length < 8 || respuesta[0] != 27 || respuesta[1] != 29 || respuesta[2] != 3) {
            return -1;
        }
        return respuesta[7];
    }

    //Interruptores DIP de las dos respuestas: cada una es un numero hexadecimal en ASCII, un bit por interruptor.
    public static Map<String, Boolean> a(byte[] dip1, byte[] dip2) {
        Map<String, Boolean> resultado = new HashMap<>();
        byte[][] respuestas = {dip1, dip2};
        for (int n = 0; n < respuestas.length; n++) {
            int bits = Integer.parseInt(new String(respuestas[n], StandardCharsets.US_ASCII).trim(), 16);
            for (int i = 0; i < 8; i++) {
                resultado.put("DIP" + (n + 1) + "-" + (i + 1), (bits & (1 << i)) != 0);
            }
        }
        return resultado;
    }
}
