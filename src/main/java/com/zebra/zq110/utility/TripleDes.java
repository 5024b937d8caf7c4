/*
 * Maps a printer model code to a hex-encoded TripleDES key, and decrypts byte arrays with such a
 * key in ECB mode without padding. decrypt builds the cipher, turns the hex string into key bytes
 * and then into a DESede SecretKey, zero-extends the input to whole 8-byte blocks, and runs one
 * doFinal. Each checked exception along the way is printed and turned into a null result.
 */
package com.zebra.zq110.utility;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class TripleDes
{
	/**
	 * Only model codes 110 and 2202 have a key string; any other code yields null, and passing
	 * that null to decrypt throws NullPointerException at hexKey.length().
	 */
	public static String getKey(int modelCode)
    {
        switch (modelCode)
        {
            case 110:
                return "YOUR_3DES_KEY_HEX_FOR_MODEL_110";

            case 2202:
                return "YOUR_3DES_KEY_HEX_FOR_MODEL_2202";
        }

        return null;
    }
	
	/**
	 * Decrypts data with TripleDES (ECB, no padding) using a hex encoded key.
	 * @param	data
	 * @param	hexKey
	 * @return	decrypted data, or null on failure
	 */
	public static byte[] decrypt(byte[] data, String hexKey)
	{
		Cipher cipher = null;
		// Create Cipher instance.
		try
		{
			cipher = Cipher.getInstance("DESEDE/ECB/NoPadding");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
			return null;
		}
		
		byte[] key = null;
		
		// Each pair of hex characters becomes one byte, high nibble first, so "1F" gives (1 << 4)
		// + 15 = 31. An odd-length string yields an empty key, which DESedeKeySpec rejects because
		// it is shorter than 24 bytes, so decrypt returns null.
		if (hexKey.length() % 2 == 0)
		{
			key = new byte[hexKey.length() / 2];

			for (int i = 0; i < hexKey.length() / 2; i++)
			{
				key[i] = (byte) ((Character.digit(hexKey.charAt(2 * i), 16) << 4) + Character.digit(hexKey.charAt(2 * i + 1), 16));
			}
		}
		else
		{
			key = new byte[0];
		}
		
		// Key generation code.
		DESedeKeySpec d3Spec = null;
		
		try
		{
			d3Spec = new DESedeKeySpec(key);
		}
		catch (InvalidKeyException e)
		{
			e.printStackTrace();
			return null;
		}
		
		SecretKey theKey = null;
		
		try
		{
			theKey = SecretKeyFactory.getInstance("DESede").generateSecret(d3Spec);
		}
		catch (InvalidKeySpecException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return null;
		}
		
		try
		{
			cipher.init(Cipher.DECRYPT_MODE, theKey);
		}
		catch (InvalidKeyException e)
		{
			e.printStackTrace();
			return null;
		}
		
		// Input data must be multiple of 8. If not, pad with 0's to the right.
		int paddingLen = 8 - (data.length % 8);
		
		// paddingLen is 8 when the length is already a multiple of 8 (including 0), and then the
		// data is used as is. For 13 bytes it is 3, and the 13 bytes are copied into a zero-filled
		// 16-byte buffer. With NoPadding the output keeps the extended length.
		if (paddingLen != 8)
		{
			ByteBuffer bb = ByteBuffer.allocate(data.length + paddingLen);
			bb.put(data);
			data = bb.array();
		}
		
		try
		{
			return cipher.doFinal(data);
		}
		catch (IllegalBlockSizeException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (BadPaddingException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
