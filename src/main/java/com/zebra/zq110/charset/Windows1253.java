/*
 * Constructs a CodePage named x-zq110-Windows1253, passing windows-1253 as its second argument.
 */
package com.zebra.zq110.charset;

public class Windows1253 extends CodePage {
    public Windows1253() {
        super("x-zq110-Windows1253", "windows-1253");
    }
}
