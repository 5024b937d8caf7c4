package com.zebra.zq110.property;

import android.util.Log;

import com.zebra.zq110.ZQ110;
import com.zebra.zq110.utility.Utility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This class manages the magnetic stripe card reader data as well as the
 * functionality for sentinel setting.
 */
public final class MsrManager {

	/** The Constant TAG. */
	public static final String TAG = MsrManager.class.getSimpleName();

	/** Whether debug logging is enabled. */
	public static boolean D = ZQ110.D;

	/** The byte arrays for the data of the three tracks. */
	public byte[][] trackDatas;

	/** The start sentinel characters of the three tracks. */
	public String[] startSentinels;

	/** The end sentinel characters of the three tracks. */
	public String[] endSentinels;

	/**
	 * Construct instance
	 */
	public MsrManager() {
		// Each array has one slot per track, indexed by track number minus one. Null means no data
		// or no sentinel for that track.
		trackDatas = new byte[3][];
		startSentinels = new String[3];
		endSentinels = new String[3];
	}

	/**
	 * Searches for the first occurrence of the byte array pattern within the
	 * byte array.
	 * 
	 * @param source
	 *            The byte array to be searched.
	 * @param sourceOffset
	 *            The start index of source.
	 * @param sourceCount
	 *            The extent within source to search.
	 * @param pattern
	 *            The byte array that contains the pattern to search for.
	 * @return The position of pattern if it is found in the byte array;
	 *         otherwise, -1.
	 */
	public final int indexOf(byte[] source, int sourceOffset, int sourceCount,
			byte[] pattern) {
		int i = 0;
		int j = 0;
		// sourceCount is used as an exclusive end index, not a length. A pattern that would run
		// past it never matches. An empty pattern matches at sourceOffset.
		for (i = sourceOffset; i < sourceCount; i++) {
			for (j = 0; j < pattern.length; j++) {
				if ((i + j >= sourceCount) || (pattern[j] != source[i + j])) {
					break;
				}
			}
			if (j == pattern.length)
				return i;
		}
		return -1;
	}

	/**
	 * Clears the track data received from Magnetic stripe card reader.
	 */
	public void clearMsrData() {
		for (int i = 0; i < trackDatas.length; i ++) {
			trackDatas[i] = null;
		}
	}

	/**
	 * Returns the current track data received from Magnetic stripe card reader.
	 * 
	 * @return the current track data received from Magnetic stripe card reader.
	 */
	public byte[][] getTrackDatas() {		
		// This returns the live array, so later parsing or clearing changes what the caller holds.
		return trackDatas;
	}

	/**
	 * Gets the msr data in Multi-byte sentinel mode.
	 * 
	 * @param msrData
	 *            the MSR data for three tracks
	 * @return whether the last track searched for was found with its end
	 *         sentinel
	 */
	public boolean handleMultiByteSentinelMode(byte[] msrData) {
		boolean valid;

		if (D) {
			Log.d(TAG, "handleMultiByteSentinelMode("
					+ Utility.toHexString(msrData, 0, msrData.length) + ")");
		}
		// Track data found in this call
		byte[][] tracks = new byte[3][];

		int keyLength;

		int offset = 0;
		byte[] startKey;
		byte[] endKey;

		int index;

		valid = false;

		// Tracks are searched in order, and each search starts after the previous track's end
		// sentinel and CR LF. Later tracks must therefore follow earlier ones in msrData. A track
		// without both sentinels is skipped and does not change valid.
		for (int i = 0; i < 3; i++) {
			if (startSentinels[i] == null || endSentinels[i] == null) {
				continue;
			}
			startKey = startSentinels[i].getBytes();
			endKey = endSentinels[i].getBytes();

			// The end sentinel is followed by CR LF
			ByteBuffer endKeyFull = ByteBuffer.allocate(endKey.length + 2);
			endKeyFull.put(endKey);
			endKeyFull.put(new byte[] { 0x0D, 0x0A });

			keyLength = startKey.length;
			index = indexOf(msrData, offset, msrData.length, startKey);
			if (index >= offset) {
				int endIndex = indexOf(msrData, index + keyLength, msrData.length,
						endKeyFull.array());
				if (endIndex > 0) {
					tracks[i] = Arrays.copyOfRange(msrData, index + keyLength,
							endIndex);

					valid = true;

					// Only found tracks are overwritten. Other tracks keep their earlier data
					// until clearMsrData.
					trackDatas[i] = tracks[i];

					// For example, with end sentinel "?" the key is 3 bytes. An end key at 10
					// moves the next search to 13.
					offset = endIndex + endKeyFull.capacity();
				} else {
					valid = false;
				}
			}
		}
		return valid;
	}

	/**
	 * @param params
	 *            the sentinel setting data, start and end sentinels separated
	 *            by 0x1F
	 * @param track
	 *            is the sentinel for which track
	 */
	public void setSentinelCharacter(byte[] params, int track) {
		if (D) {
			Log.d(TAG, "setSentinelCharacter("
					+ Utility.toHexString(params, 0, params.length) + ", "
					+ track + ")");
		}
		// find Separation of start key and end key
		int separation = -1;

		for (int i = 0, len = params.length; i < len; i++) {
			if (params[i] == 0x1F) {
				separation = i;
				break;
			}
		}

		if (D) {
			Log.d(TAG, "[" + separation + "] linearSearch()");
		}
		// Bytes 0 to 2 are skipped. The start sentinel runs from 3 up to the first 0x1F, and the
		// end sentinel runs after it, excluding the last byte. For example, with length 8 and 0x1F
		// at 5: start is bytes 3 to 4, end is byte 6. Track must be 1 to 3.
		startSentinels[track - 1] = new String(params, 3, separation - 3);
		endSentinels[track - 1] = new String(params, separation + 1,
				params.length - 1 - (separation + 1));
	}
}
