package com.zebra.zq110.charset;

public class Cp865 extends CodePage {
    public Cp865() {
        super("x-zq110-Cp865", "IBM865");
    }
}
