/*
 * Constructs a CodePage named x-zq110-Windows1257, passing windows-1257 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1257 extends CodePage {
    public Windows1257() {
        super("x-zq110-Windows1257", "windows-1257");
    }
}
