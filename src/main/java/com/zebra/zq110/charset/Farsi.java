package com.zebra.zq110.charset;

public class Farsi extends CodePage {
    public Farsi() {
        super("x-zq110-Farsi", "x-IBM1098");
    }
}
