/*
 * Constructs a CodePage named x-zq110-Latin9, passing ISO-8859-15 as its second argument.
 */
package com.zebra.zq110.charset;

public class Latin9 extends CodePage {
    public Latin9() {
        super("x-zq110-Latin9", "ISO-8859-15");
    }
}
