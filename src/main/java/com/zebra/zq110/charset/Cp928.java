package com.zebra.zq110.charset;

public class Cp928 extends CodePage {
    public Cp928() {
        super("x-zq110-Cp928", "ISO-8859-7");
    }
}
