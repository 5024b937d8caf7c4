/*
 * Constructs a CodePage named x-zq110-KhmerCambodia, passing US-ASCII as its second argument.
 */
package com.zebra.zq110.charset;

public class KhmerCambodia extends CodePage {
    public KhmerCambodia() {
        super("x-zq110-KhmerCambodia", "US-ASCII");
    }
}
