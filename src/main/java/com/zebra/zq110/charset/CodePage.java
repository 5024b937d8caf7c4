package com.zebra.zq110.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * A printer code page that hands on to the Java charset of the same mapping; where Java has none,
 * to US-ASCII, so the printable ASCII range still prints.
 */
abstract class CodePage extends Charset {
    private final Charset java;

    CodePage(String name, String javaName) {
        super(name, null);
        java = Charset.isSupported(javaName) ? Charset.forName(javaName) : Charset.forName("US-ASCII");
    }

    @Override
    public boolean contains(Charset cs) {
        return java.contains(cs);
    }

    @Override
    public CharsetDecoder newDecoder() {
        return java.newDecoder();
    }

    @Override
    public CharsetEncoder newEncoder() {
        return java.newEncoder();
    }
}
