package com.starmicronics.stario;

/**
 * The printer status as the ports read it: the raw status bytes and the flags Util decodes from
 * them.
 */
public class StarPrinterStatus implements Cloneable {
    public byte[] raw = new byte[63];
    public int rawLength = 0;
    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
    public boolean etbAvailable;
    public int etbCounter;

    @Override
    public Object clone() {
        try {
            StarPrinterStatus copia = (StarPrinterStatus) super.clone();
            copia.raw = raw.clone();
            return copia;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
