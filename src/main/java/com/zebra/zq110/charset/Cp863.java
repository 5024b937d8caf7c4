package com.zebra.zq110.charset;

public class Cp863 extends CodePage {
    public Cp863() {
        super("x-zq110-Cp863", "IBM863");
    }
}
