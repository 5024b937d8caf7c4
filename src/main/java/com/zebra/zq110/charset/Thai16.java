/*
 * Constructs a CodePage named x-zq110-Thai16, passing x-IBM874, as the other Thai pages do.
 */
package com.zebra.zq110.charset;

public class Thai16 extends CodePage {
    public Thai16() {
        super("x-zq110-Thai16", "x-IBM874");
    }
}
