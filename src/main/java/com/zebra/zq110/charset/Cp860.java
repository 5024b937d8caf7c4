package com.zebra.zq110.charset;

public class Cp860 extends CodePage {
    public Cp860() {
        super("x-zq110-Cp860", "IBM860");
    }
}
