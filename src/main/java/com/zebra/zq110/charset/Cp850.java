package com.zebra.zq110.charset;

public class Cp850 extends CodePage {
    public Cp850() {
        super("x-zq110-Cp850", "IBM850");
    }
}
