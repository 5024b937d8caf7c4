/*
 * Static byte-array helpers that copy a slice, load a raw resource or an asset into memory, find
 * the first occurrence of a byte pattern and render bytes as spaced lowercase hex. The two
 * getBinary overloads follow one pattern: size a buffer from available(), read once, close the
 * streams, and return the buffer only if the read returned more than zero bytes, otherwise null.
 */
package com.zebra.zq110.utility;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Utility
{
	//Return copy of provided array beginning with element at index 'from' and ending before index 'to' (exclusive).
	//Similar to what can be achieved through Arrays.copyOfRange().
	public static byte[] copyOfRange(byte[] a, int from, int to)
	{
		if (a == null)
		{
			throw new NullPointerException();
		}
		
		if (from < 0 || from > a.length)
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		
		if (from > to)
		{
			throw new IllegalArgumentException();
		}
		
		// from equal to to gives an empty array; from 2 and to 5 copy a[2], a[3] and a[4]. to is
		// not checked against a.length, so a larger value ends with ArrayIndexOutOfBoundsException
		// from the loop after b is allocated.
		byte[] b = new byte[to - from];
		
		for (int i = from; i < to; i++)
		{
			b[i-from] = a[i];
		}
		
		return b;
	}
	
	/**
	 * Returns the content of the raw folder file passed as a parameter.
	 * @param c application context 
	 * @param resourceId ID of the binary resource
	 * @return	binary object
	 */
	public static byte[] getBinary(Context c, int resourceId)
	{
		byte[] binary = null;
		InputStream inputStream = c.getResources().openRawResource(resourceId);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		
		int dataSize = 0;
		
		try
		{
			dataSize = bufferedInputStream.available();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			try
			{
				bufferedInputStream.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			return null;
		}
		
		binary = new byte[dataSize];

		int bytesRead = 0;
		
		try
		{
			bytesRead = bufferedInputStream.read(binary);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				bufferedInputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// If the read returned 0 or -1, as for an empty resource, or threw and left bytesRead at
		// 0, the result is null; the close in finally has already run.
		if (bytesRead > 0)
		{
			return binary;
		}
		
		return null;
	}
	
	/**
	 * Returns the content of the assets folder file passed as a parameter.
	 * @param c application context 
	 * @param name name of the asset file
	 * @return	binary object
	 */
	public static byte[] getBinary(Context c, String name)
	{
		AssetManager assetManager = c.getAssets();
		
		InputStream inputStream = null;
		try
		{
			// An asset name that cannot be opened returns null before any stream exists to close.
			inputStream = assetManager.open(name);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		
		int dataSize = 0;
		
		try
		{
			dataSize = bufferedInputStream.available();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			try
			{
				bufferedInputStream.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			try
			{
				inputStream.close();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			return null;
		}
		
		byte[] binary = new byte[dataSize];

		int bytesRead = 0;
		
		try
		{
			bytesRead = bufferedInputStream.read(binary);
		} catch (IOException e)
		{
			e.printStackTrace();
			// This return still runs the finally block, so both streams are closed.
			return null;
		}
		finally
		{
			try
			{
				bufferedInputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			try
			{
				inputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		if (bytesRead > 0)
		{
			return binary;
		}
		
		return null;
	}
	
	/**
	 * Returns the index of the first position where all of key matches, or -1 for no match, for a
	 * null or empty input, or for a key longer than array. The bound array.length - key.length
	 * keeps i + j inside array. For array {1,2,3,2,3} and key {2,3}, the first byte matches at 1
	 * and the whole key matches there, so 1 is returned.
	 */
	public static int linearSearch(byte[] array, byte[] key)
	{
		if (array == null || key == null || array.length == 0 || key.length == 0 || array.length < key.length)
			return -1;
		
		for (int i = 0; i <= array.length - key.length; i++)
		{
			if (key[0] == array[i])	// Position of first byte found.
			{
				int j;
				for (j = 0; j < key.length; j++)
				{
					if (key[j] != array[i + j])
					{
						break;
					}
				}
				
				if (j == key.length)
				{
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * data.length is read before the null check in the three-argument form, so null input throws
	 * NullPointerException here.
	 */
	public static String toHexString(byte[] data)
	{
		return toHexString(data, 0, data.length);
	}
	
	/**
	 * length is compared with i directly, so it acts as an exclusive end index rather than a
	 * count: offset 2 and length 4 print indices 2 and 3. Each byte is masked to 0..255 and shown
	 * as two lowercase hex digits, with a space between entries but none after the last, so {0x0A,
	 * 0xFF} gives "0a ff". Null or empty data gives null.
	 */
	public static String toHexString(byte[] data, int offset, int length)
	{
        if (data == null || data.length <= 0)
        {
            return null;
        }

        StringBuffer hexString = new StringBuffer();
        
        for (int i = offset; i < length; i++)
        {
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            
            if (hv.length() == 1)
            {
                hexString.append('0');
            }
            
            hexString.append(hv);
            
            if (i < length - 1)
            {
            	hexString.append(' ');
            }
        }
        
        return hexString.toString();
    }
}
