package com.zebra.zq110.charset;

public class Cp862 extends CodePage {
    public Cp862() {
        super("x-zq110-Cp862", "IBM862");
    }
}
