/*
 * Declares the printer proxy contract: eight integer error codes and the connection, styling,
 * settings, graphics, label, file-echo and write operations that an implementing proxy provides,
 * each of which apart from the two listener methods may throw PrinterException.
 */
package com.elrono.print;

import com.elrono.print.lp.PrintProgressListener;

import java.util.Hashtable;

/**
 * Stand-in for the Elrono line-printer SDK's printer proxy interface (com.elrono.print, not served by any
 * registry): the error codes and methods that unnamed.AndroidPrinter implements and uses.
 */
public interface IPrinterProxy {
    int ERROR_UNEXPECTED_EXCEPTION = 1;
    int ERROR_SERVICE_NOT_AVAILABLE = 2;
    int ERROR_INVALID_THREAD = 3;
    int ERROR_NO_CONNECTION = 4;
    int ERROR_ALREADY_CONNECTED = 5;
    int ERROR_ALREADY_CLOSED = 6;
    int ERROR_INVALID_PARAMETER = 7;
    int ERROR_INVALID_CONTEXT = 8;

    void addPrintProgressListener(PrintProgressListener listener);
    void close() throws PrinterException;
    void connect() throws PrinterException;
    boolean disconnect() throws PrinterException;
    void endDoc() throws PrinterException;
    void flush() throws PrinterException;
    void formFeed() throws PrinterException;
    int getBytesWritten() throws PrinterException;
    void init(Printer printer, String configFilePath, String printerEntry, String printerUri, Printer.ExtraSettings extraSettings) throws PrinterException;
    void newLine(int numLines) throws PrinterException;
    void removePrintProgressListener(PrintProgressListener listener);
    void sendCustomCommand(String commandId) throws PrinterException;
    void setBold(boolean enabled) throws PrinterException;
    void setCompress(boolean enabled) throws PrinterException;
    void setDoubleHigh(boolean enabled) throws PrinterException;
    void setDoubleWide(boolean enabled) throws PrinterException;
    void setItalic(boolean enabled) throws PrinterException;
    void setSettingBool(String name, boolean enabled) throws PrinterException;
    void setSettingBytes(String name, byte[] value) throws PrinterException;
    void setSettingNum(String name, int value) throws PrinterException;
    void setSettingString(String name, String value) throws PrinterException;
    void setStrikeout(boolean enabled) throws PrinterException;
    void setUnderline(boolean enabled) throws PrinterException;
    void startFileEcho(String echoFilePath, boolean clearFile) throws PrinterException;
    void stopFileEcho() throws PrinterException;
    void write(byte[] buffer) throws PrinterException;
    void write(String strData) throws PrinterException;
    void writeBarcode(int symbology, String data, int size, int xOffset) throws PrinterException;
    void writeGraphic(String graphicId, int rotation, int xOffset, int width, int height) throws PrinterException;
    void writeGraphicBase64(String graphic, int rotation, int xOffset, int width, int height) throws PrinterException;
    void writeLabel(String labelFilePath, Hashtable dictionary) throws PrinterException;
    void writeLine(String buffer) throws PrinterException;
}
