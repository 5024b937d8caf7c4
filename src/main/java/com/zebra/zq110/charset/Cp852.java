package com.zebra.zq110.charset;

public class Cp852 extends CodePage {
    public Cp852() {
        super("x-zq110-Cp852", "IBM852");
    }
}
