/*
 * Constructs a CodePage named x-zq110-Thai42, passing x-IBM874, as the other Thai pages do.
 */
package com.zebra.zq110.charset;

public class Thai42 extends CodePage {
    public Thai42() {
        super("x-zq110-Thai42", "x-IBM874");
    }
}
