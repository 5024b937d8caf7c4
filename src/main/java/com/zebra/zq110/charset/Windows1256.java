/*
 * Constructs a CodePage named x-zq110-Windows1256, passing windows-1256 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1256 extends CodePage {
    public Windows1256() {
        super("x-zq110-Windows1256", "windows-1256");
    }
}
