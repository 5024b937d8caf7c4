/*
 * Builds a randomized code packet: a key from 81 to 99 and a divisor from 1 to 29 that leaves a
 * nonzero remainder decide how many payloadBytes are sent and which of five fixed commands sits
 * between two payload slices, after marker-framed key and divisor bytes.
 */
package com.zebra.zq110.property;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

/**
 * Builds a randomized security code packet for the printer.
 */
public final class SecurityManager {

	public static final byte[] startMarker = new byte[] { 0x1b, 0x1d };

	public static final byte[] endMarker = new byte[] { 0x1c, 0x7a };


	public static byte[] defaultCommand = new byte[] { 0x1b, 0x21, 0x10 };

	public static byte[] alignCommand = new byte[] { 0x1b, 0x61, 0x2 };

	public static byte[] sizeCommand = new byte[] { 0x1d, 0x21, 0x10 };

	public static byte[] cutCommand = new byte[] { 0x1d, 0x56, 0x42 };

	public static byte[] modeCommand = new byte[] { 0x1c, 0x71, 0x01 };

	// Shared secret placeholder; set the real 30-byte value here
	public static byte[] payloadBytes = new byte[30];
		
	public static int randomInRange(int i, int j) {
		SecureRandom x = new SecureRandom();
		int f = x.nextInt(32767);
		if (f < 0)
			f = -f;
		// nextInt(32767) gives 0 to 32766, so for (0, 300) this returns 0 to 300.
		return f % ((j - i) + 1) + i;
	}

	public static byte[] getSecurityCode() {
		int key = 0;
		int value = 0;
		int bitFieldSpec = 0;

		do {
			key = randomInRange(0, 300) % 100;
		} while (key < 81 || key >= 100);

		// Pick a divisor that does not divide the key evenly
		do {
			do {
				bitFieldSpec = (randomInRange(0, 300) % 30);
			} while (bitFieldSpec <= 0 || bitFieldSpec >= 30);

			value = (key % bitFieldSpec);
		} while (value == 0);

		// value is 1 to 28, so quotient plus remainder is 1 to 8 and count always becomes 20 minus
		// it; key 90, divisor 7 gives value 6, remainder 1, count 18.
		int quotient = value / 5;
		int remainder = value % 5;
		int count = quotient + remainder;
		if (count < 10)
			count = 20 - count;

		ByteBuffer bb = ByteBuffer.allocate(128);
		bb.put(startMarker);
		bb.put((byte) (key & 0xFF));
		bb.put(endMarker);
		bb.put((byte) (bitFieldSpec & 0xFF));
		bb.put(payloadBytes, 0, remainder + 2);
		
		switch(remainder){
			case 0:
				bb.put(defaultCommand);
				break;
			case 1:
				bb.put(alignCommand);
				break;
			case 2:
				bb.put(sizeCommand);
				break;
			case 3:
				bb.put(cutCommand);
				break;
			case 4:
				bb.put(modeCommand);
				break;
			default:
				bb.put(defaultCommand);			
		}
		
		// Continues at index remainder + 2; in that example it copies 12 bytes from index 3,
		// making a 24-byte packet.
		bb.put(payloadBytes, remainder + 2, count - (remainder + 5));

		int v = bb.position();
		((Buffer) bb).position(0);		
		byte[] barr = new byte[v];
		bb.get(barr, 0, v);
		
		return barr;
	}
}
