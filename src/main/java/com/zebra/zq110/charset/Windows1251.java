/*
 * Constructs a CodePage named x-zq110-Windows1251, passing windows-1251 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1251 extends CodePage {
    public Windows1251() {
        super("x-zq110-Windows1251", "windows-1251");
    }
}
