package com.zebra.zq110.charset;

public class Cp857 extends CodePage {
    public Cp857() {
        super("x-zq110-Cp857", "IBM857");
    }
}
