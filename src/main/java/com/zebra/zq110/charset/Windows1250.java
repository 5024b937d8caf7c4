/*
 * Constructs a CodePage named x-zq110-Windows1250, passing windows-1250 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1250 extends CodePage {
    public Windows1250() {
        super("x-zq110-Windows1250", "windows-1250");
    }
}
