package com.zebra.zq110.charset;

public class Katakana extends CodePage {
    public Katakana() {
        super("x-zq110-Katakana", "JIS_X0201");
    }
}
