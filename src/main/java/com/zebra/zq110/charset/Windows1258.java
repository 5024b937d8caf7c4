/*
 * Constructs a CodePage named x-zq110-Windows1258, passing windows-1258 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1258 extends CodePage {
    public Windows1258() {
        super("x-zq110-Windows1258", "windows-1258");
    }
}
