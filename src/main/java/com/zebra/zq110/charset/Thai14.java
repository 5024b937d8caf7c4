/*
 * Constructs a CodePage named x-zq110-Thai14, passing x-IBM874, as the other Thai pages do.
 */
package com.zebra.zq110.charset;

public class Thai14 extends CodePage {
    public Thai14() {
        super("x-zq110-Thai14", "x-IBM874");
    }
}
