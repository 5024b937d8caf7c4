package com.zebra.zq110.charset;

public class Cp864 extends CodePage {
    public Cp864() {
        super("x-zq110-Cp864", "IBM864");
    }
}
