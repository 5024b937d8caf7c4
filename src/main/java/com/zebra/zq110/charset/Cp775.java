package com.zebra.zq110.charset;

public class Cp775 extends CodePage {
    public Cp775() {
        super("x-zq110-Cp775", "IBM775");
    }
}
