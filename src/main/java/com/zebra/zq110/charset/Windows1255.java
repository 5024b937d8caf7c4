/*
 * Constructs a CodePage named x-zq110-Windows1255, passing windows-1255 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1255 extends CodePage {
    public Windows1255() {
        super("x-zq110-Windows1255", "windows-1255");
    }
}
