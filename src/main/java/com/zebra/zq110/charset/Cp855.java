package com.zebra.zq110.charset;

public class Cp855 extends CodePage {
    public Cp855() {
        super("x-zq110-Cp855", "IBM855");
    }
}
