/*
 * Constructs a CodePage named x-zq110-Windows1252, passing windows-1252 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1252 extends CodePage {
    public Windows1252() {
        super("x-zq110-Windows1252", "windows-1252");
    }
}
