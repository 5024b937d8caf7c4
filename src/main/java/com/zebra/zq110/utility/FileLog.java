package com.zebra.zq110.utility;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes text log entries and binary dumps to the root of external storage. Every failure is
 * printed and swallowed, never thrown.
 */
public class FileLog
{
	public static final String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZQ110Log.txt";
	
	public static byte[] formatEntry(String tag, String message)
	{
		// Each entry has the form "MM-dd HH:mm:ss.SSSZ: tag(line): message" plus a newline. The
		// line number is taken from the first stack frame outside this class at the time of the call.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSSZ", Locale.getDefault());
        StringBuffer sb = new StringBuffer(format.format(new Date(System.currentTimeMillis())));
        sb.append(": ");
        sb.append(tag);
        sb.append("(");
        sb.append(callerLineNumber());
        sb.append("): ");
        sb.append(message);
        sb.append("\n");
        
        // The bytes use the platform default charset.
        return sb.toString().getBytes();
	}
	
	private static int callerLineNumber()
	{
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		String name = FileLog.class.getName();
		int i = 0;
		while (i < stack.length && !stack[i].getClassName().equals(name))
		{
			i++;
		}
		while (i < stack.length && stack[i].getClassName().equals(name))
		{
			i++;
		}
		return i < stack.length ? stack[i].getLineNumber() : -1;
	}
	
	/**
	 * The file name has only one-second resolution. Two calls in the same second therefore append
	 * to the same .bin file instead of creating a second one.
	 */
	public static void createBinaryFile(byte[] data)
	{
		// Create a file to save the bytes to.
		// The file name has the time stamp.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String filePathName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
        						format.format(new Date(System.currentTimeMillis())) + ".bin";

        File file = new File(filePathName);

        // Pass a file path to the OutputStream.
        FileOutputStream output = null;
        try
        {
        	// Opens in append mode, so an existing file with the same name is extended, not
        	// replaced.
        	output = new FileOutputStream(file, true);
        }
        catch (FileNotFoundException e)
        {
        	e.printStackTrace();
        	return;
        }
        
        try
        {
        	output.write(data);
        }
        catch (IOException e)
        {
			e.printStackTrace();
			// Close the FileOutputStream.
			try
			{
				// Closes the stream on a failed write as well, so the descriptor is not left open.
				output.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			return;
        }
        
        // Close the FileOutputStream.
        try
        {
        	output.close();
        }
        catch (IOException e)
        {
			e.printStackTrace();
		}
	}
	
	/*
	 * Create the log file on external storage (if it does not exist yet) and append a log entry to it.
	 */
	public static int println(String tag, String message)
	{
		// A null or empty message returns -1 before storage is touched.
		if (message == null || message.length() == 0)
		{
			return -1;
		}
		
		String state = Environment.getExternalStorageState();
		 
		// Writing needs the storage mounted read-write. A read-only mount also returns -1.
		if (!state.equals(Environment.MEDIA_MOUNTED))
		{
			// External storage is not accessible.
			return -1;
		}
		
		// Try to open the log file aggregating trace lines.
		File file = new File(logFilePath);
        
        if (file.exists())
        {
            // Append the entry to the existing log file.
        	if (appendToFile(file, tag, message))
        	{
        		// Returns the character count of the message, not the number of bytes written.
        		return message.length();
        	}
            
        	return -1;
        }

        // Create a new log file on external storage.
        boolean fileCreationSuccess = false;

        try
        {
			// createNewFile() returns false if the file appeared after the exists() check. In that
			// case -1 is returned and nothing is written.
			fileCreationSuccess = file.createNewFile();
		}
        catch (IOException e)
        {
			e.printStackTrace();
			return -1;
		}
        
        if (fileCreationSuccess && appendToFile(file, tag, message))
    	{
    		return message.length();
    	}
        
        return -1;
	}
	
	/**
	 * Opens, writes one entry and closes on every call. Returns false on any failure, including a
	 * failed close after a successful write.
	 */
	public static boolean appendToFile(File file, String tag, String message)
	{
		// Pass a file path to the OutputStream.
        FileOutputStream output = null;
        try
        {
        	output = new FileOutputStream(file, true);
        }
        catch (FileNotFoundException e)
        {
        	e.printStackTrace();
        	return false;
        }
        
        try
        {
        	output.write(formatEntry(tag, message));
        }
        catch (IOException e)
        {
			e.printStackTrace();
			// Close the FileOutputStream.
			try
			{
				output.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			return false;
        }
        
        // Close the FileOutputStream.
        try
        {
        	output.close();
        }
        catch (IOException e)
        {
			e.printStackTrace();
			return false;
		}
        
        return true;
	}
}
