package com.zebra.zq110.charset;

public class Cp858 extends CodePage {
    public Cp858() {
        super("x-zq110-Cp858", "IBM00858");
    }
}
