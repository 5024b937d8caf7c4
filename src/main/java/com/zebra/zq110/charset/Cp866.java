package com.zebra.zq110.charset;

public class Cp866 extends CodePage {
    public Cp866() {
        super("x-zq110-Cp866", "IBM866");
    }
}
