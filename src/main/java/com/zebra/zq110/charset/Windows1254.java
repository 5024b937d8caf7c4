/*
 * Constructs a CodePage named x-zq110-Windows1254, passing windows-1254 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1254 extends CodePage {
    public Windows1254() {
        super("x-zq110-Windows1254", "windows-1254");
    }
}
