package com.zebra.zq110.charset;

public class Cp737 extends CodePage {
    public Cp737() {
        super("x-zq110-Cp737", "x-IBM737");
    }
}
