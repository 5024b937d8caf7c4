/*
 * Constructs a CodePage named x-zq110-Thai11, passing x-IBM874, as the other Thai pages do.
 */
package com.zebra.zq110.charset;

public class Thai11 extends CodePage {
    public Thai11() {
        super("x-zq110-Thai11", "x-IBM874");
    }
}
