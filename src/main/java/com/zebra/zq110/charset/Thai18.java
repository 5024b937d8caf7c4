/*
 * Constructs a CodePage named x-zq110-Thai18, passing x-IBM874, as the other Thai pages do.
 */
package com.zebra.zq110.charset;

public class Thai18 extends CodePage {
    public Thai18() {
        super("x-zq110-Thai18", "x-IBM874");
    }
}
