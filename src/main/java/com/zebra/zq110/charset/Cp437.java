package com.zebra.zq110.charset;

public class Cp437 extends CodePage {
    public Cp437() {
        super("x-zq110-Cp437", "IBM437");
    }
}
