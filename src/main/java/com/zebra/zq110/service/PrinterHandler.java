/*
 * Turns what the printer connection reports into messages for the client handler, using the
 * integer state that ServiceManager sets before it writes most commands. handleMessage routes
 * events by what. Reads pass through real-time header detection, and the bytes that remain go to
 * dispatchMessage. dispatchMessage gathers multi-chunk replies in receiveBuffer, checks their
 * framing, and then either resets state to 0 or moves to the next step and posts a result tagged
 * with the instance id. After a state change with arg1 2 it chains a model query (13) and three
 * sentinel queries (17, 18, 19), and only then passes arg1 2 on to the client. In state 0,
 * incoming data is treated as magnetic stripe reader data.
 */
package com.zebra.zq110.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zebra.zq110.ZQ110;
import com.zebra.zq110.property.MsrManager;
import com.zebra.zq110.utility.Command;
import com.zebra.zq110.utility.Utility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PrinterHandler extends Handler {
	
	private static final String TAG = "PrinterHandler";
	public static final boolean debug = ZQ110.D;
	
	/**
	 * Current command state
	 */
	public int state;
	
	public ServiceManager serviceManager;
	public Handler clientHandler;
	
	public MsrManager msrManager;
	
	/**
	 * Gathers status bits across states 3 and 4, and is cleared to 0 once state 4 has reported
	 * them.
	 */
	public int statusFlags;
	/**
	 * Starting value of header; reset copies it back so the next header that differs from it gets
	 * reported.
	 */
	public final byte[] defaultHeader = {(byte) 0x10, (byte) 0x00, (byte) 0x00, (byte) 0x0F};
	/**
	 * Holds the last real-time header seen, so handleMessage reports status only when the header
	 * changes.
	 */
	public byte[] header = new byte[4];
	
	/**
	 * Fixed 1024-byte buffer that gathers chunks for the multi-part states; setState clears it.
	 */
	public ByteBuffer receiveBuffer;
	
	/**
	 * Binds to the calling thread's looper; the other constructor takes an explicit Looper and is
	 * otherwise the same.
	 */
	public PrinterHandler(ServiceManager serviceManager, Context context, Handler clientHandler) {
		super();
		
		this.serviceManager = serviceManager;
		this.clientHandler = clientHandler;
		state = 0;
		msrManager = new MsrManager();
		
		// Copied element by element so header never shares the defaultHeader array, since reset
		// writes into header in place.
		for (int i = 0; i < header.length; i++)
			header[i] = defaultHeader[i];
		
		receiveBuffer = ByteBuffer.allocate(1024);
	}
	
	public PrinterHandler(ServiceManager serviceManager, Context context, Handler clientHandler, Looper looper) {
		super(looper);
		
		this.serviceManager = serviceManager;
		this.clientHandler = clientHandler;
		state = 0;
		msrManager = new MsrManager();
		
		for (int i = 0; i < header.length; i++)
			header[i] = defaultHeader[i];
		
		receiveBuffer = ByteBuffer.allocate(1024);
	}
	
	/**
	 * Clearing here stops leftover bytes from an earlier reply being read as the start of the new
	 * one, because states 5, 9, 13 and 15 to 19 check byte 0 onward.
	 */
	public void setState(int state) {
		this.state = state;
		receiveBuffer.clear();
	}
	
	/**
	 * Called from ServiceManager.disconnect; it leaves receiveBuffer and statusFlags as they are.
	 */
	public void reset() {
		state = 0;
		for (int i = 0; i < header.length; i++)
			header[i] = defaultHeader[i];
	}
	
	/**
	 * Called with the bytes of one read after any real-time header is removed; in states 1, 3, 4,
	 * 7, 10 and 11 the chunk alone is the reply, so it is not stored.
	 */
	public void dispatchMessage(byte[] buffer) {
		// Single-response states are handled directly from the received chunk
		if (state != 1
				&& state != 3
				&& state != 4
				&& state != 7
				&& state != 10
				&& state != 11) {
			// If the chunk does not fit, the gathered bytes are discarded; for example, at
			// position 1000 a 30-byte chunk sees 24 bytes remaining, so the buffer is cleared and
			// the chunk is stored from 0.
			if (buffer.length > receiveBuffer.remaining()) {
				receiveBuffer.clear();
			}
			
			// A chunk longer than 1024 bytes still does not fit after clearing and is dropped.
			if (buffer.length <= receiveBuffer.remaining()) {
				receiveBuffer.put(buffer);
			}
		}
		
		if (debug) {
			Log.d(TAG, "dispatchMessage(" + Utility.toHexString(buffer, 0, buffer.length) + ")");
			Log.d(TAG, "CurrentProcess: " + state + ", ReceiveBuffer: " + Utility.toHexString(Utility.copyOfRange(receiveBuffer.array(), 0, receiveBuffer.position()), 0, receiveBuffer.position()));
		}
		
		boolean msrData;
		Message message;
		Bundle bundle;
		
		switch (state) {
		case 0:
			// The whole gathered buffer is re-checked on every chunk and kept until msrManager
			// reports complete data, after which it is cleared.
			msrData = msrManager.handleMultiByteSentinelMode(Utility.copyOfRange(receiveBuffer.array(), 0, receiveBuffer.position()));
			
			if (debug) {
				Log.i(TAG, "MSR data: " + msrData);
			}
			
			if (msrData) {
				bundle = new Bundle();
				// Built from this handler but posted with clientHandler.sendMessage, which
				// retargets it to the client; what 2, arg1 14, with the three tracks in the
				// bundle.
				message = obtainMessage(2, 14, -1, serviceManager.getInstanceId());
				byte[][] tracks = msrManager.getTrackDatas();
				bundle.putByteArray("msr_track1", tracks[0]);
				bundle.putByteArray("msr_track2", tracks[1]);
				bundle.putByteArray("msr_track3", tracks[2]);
				message.setData(bundle);
				
				clientHandler.sendMessage(message);
				receiveBuffer.clear();
			}
			
			break;
			
		case 1:
			// Manufacturer response
			if (new String(buffer).trim().equals("_Zebra Technologies")) {
				state = 0;
				clientHandler.obtainMessage(8, serviceManager.getInstanceId()).sendToTarget();
			}
			
			break;
			
		case 3:
			// Only a one-byte reply counts. Example: 0x2C sets flags 0x04, 0x08 and 0x20, then
			// executeCommand(4, 0) sets state 4 and asks for the paper roll sensor status.
			if (buffer.length == 1) {
				// Collect the status bits of the off-line status response
				if ((buffer[0] & (byte) 0x04) == (byte) 0x04) {
					statusFlags |= 0x04;
				}
				
				if ((buffer[0] & (byte) 0x08) == (byte) 0x08) {
					statusFlags |= 0x08;
				}
				
				if ((buffer[0] & (byte) 0x20) == (byte) 0x20) {
					statusFlags |= 0x20;
				}
				
				if ((buffer[0] & (byte) 0x40) == (byte) 0x40) {
					statusFlags |= 0x40;
				}
				
				state = 4;
				serviceManager.executeCommand(state, 0);
			}
			
			break;
			
		case 4:
			// 0x60 is added only when both bits are set. Example: 0x60 after flags 0x08 reports
			// arg2 0x68.
			if (buffer.length == 1) {
				// Paper roll sensor status bits
				if ((buffer[0] & (byte) 0x60) == (byte) 0x60) {
					statusFlags |= 0x60;
				}
				
				state = 0;
				clientHandler.obtainMessage(2, 2, statusFlags, serviceManager.getInstanceId()).sendToTarget();
				statusFlags = 0;
			}
			
			break;
			
		case 5:
			// The reply starts with byte 95 and ends with a 0 terminator; until the last byte is 0
			// the handler keeps waiting.
			if (receiveBuffer.get(0) == 95) {
				if (receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
					state = 0;
					final byte[] status = new byte[receiveBuffer.position() - 1];
					int index = 1;
					
					// Copies the bytes after the lead byte up to the terminator; trim then drops
					// the zero-filled tail of status.
					while (receiveBuffer.get(index) != 0 && index < receiveBuffer.position()) {
						status[index - 1] = receiveBuffer.get(index);
						index++;
					}
					
					String printerId = new String(status).trim();
					message = clientHandler.obtainMessage(2, 5, -1, serviceManager.getInstanceId());
					bundle = new Bundle();
					bundle.putString("printer_id", printerId);
					message.setData(bundle);
					clientHandler.sendMessage(message);
					
					receiveBuffer.clear();
				}
			}
			
			break;
			
		case 7:
			// Any single chunk completes a direct I/O request and is forwarded unchanged.
			state = 0;
			message = clientHandler.obtainMessage(2, 7, -1, serviceManager.getInstanceId());
			bundle = new Bundle();
			bundle.putByteArray("direct_io", buffer);
			message.setData(bundle);
			clientHandler.sendMessage(message);
			
			break;
			
		case 9:
			// NV image key code list
			if (receiveBuffer.position() >= 4
					&& receiveBuffer.get(0) == 55
					&& receiveBuffer.get(1) == 114
					&& receiveBuffer.get(2) == 64
					&& receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
				// The reply is framed by bytes 55, 114, 64 and a trailing 0; it needs at least 4
				// bytes.
				state = 0;
				
				List<Integer> imageNumberList;
				int number;
				imageNumberList = new ArrayList<Integer>();
				// The single byte 6 is written to the printer before the list is parsed.
				serviceManager.executeCommand(new byte[]{6}, false);
				
				// Each key code is two ASCII digits starting at index 3, stopping at the
				// terminator. Example: '0','5','1','2' gives 5 and 12.
				for (int i = 3; 
					i < receiveBuffer.position() - 1 
					&& receiveBuffer.get(i) != 0;
					i += 2) {
					
					number = (receiveBuffer.get(i) - (byte)0x30) * 10;
					number += receiveBuffer.get(i + 1) - (byte)0x30;
					imageNumberList.add(number);
				}
				
				message = clientHandler.obtainMessage(2, 9, -1, serviceManager.getInstanceId());
				
				// With an empty list the message goes out with no bundle.
				if (imageNumberList.size() > 0) {
					int[] imageKeyCodes = new int[imageNumberList.size()];
					
					for (int i = 0; i < imageKeyCodes.length; i++)
						imageKeyCodes[i] = imageNumberList.get(i);
					
					Arrays.sort(imageKeyCodes);
					
					bundle = new Bundle();
					bundle.putIntArray("nv_image_key_codes", imageKeyCodes);
					message.setData(bundle);
				}
				
				clientHandler.sendMessage(message);
				receiveBuffer.clear();
			}
			
			break;
			
		case 10:
			// Any reply completes states 10 and 11, reported with what 3.
			state = 0;
			clientHandler.obtainMessage(3, 10, -1, serviceManager.getInstanceId()).sendToTarget();
			
			break;
			
		case 11:
			state = 0;
			clientHandler.obtainMessage(3, 11, -1, serviceManager.getInstanceId()).sendToTarget();
			
			break;
			
		case 13:
			// Printer model response
			String printerModel = new String(receiveBuffer.array()).trim();
			
			if (receiveBuffer.get(0) == 95
					&& receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
				
				// A known model starts the sentinel sequence for track 1; an unknown model
				// disconnects.
				if (serviceManager.detectPrinterModel(printerModel)) {
					state = 17;
					serviceManager.executeCommand(Command.SENTINEL_CHARACTER_TRACK1, false);
				} else {
					state = 0;
					serviceManager.disconnect();
				}
				
				receiveBuffer.clear();
			}
			
			break;
			
		case 15:
			// Making sure that four characters have been received
			if (receiveBuffer.position() == 4) {
				// Making sure the response is valid
				if (receiveBuffer.get(0) == 55 
						&& receiveBuffer.get(1) == 69
						&& receiveBuffer.get(3) == 0) {
					int percent = receiveBuffer.get(2);
					
					// We're done with this, so reset the state
					state = 0;
					clientHandler.obtainMessage(2, 15, percent, serviceManager.getInstanceId()).sendToTarget();
					
					// Clear the receiveBuffer
					receiveBuffer.clear();
				}
			}
			
			break;
			
		case 16:
			// Byte 1 is compared unsigned against 128. Byte 2 is passed as a signed byte, so
			// values above 127 arrive as negative.
			if (receiveBuffer.position() >= 4
					&& receiveBuffer.get(0) == 55
					&& (receiveBuffer.get(1) & 0xff) == 128
					&& receiveBuffer.get(3) == 0) {
				state = 0;
				
				message = clientHandler.obtainMessage(2, 16, receiveBuffer.get(2), serviceManager.getInstanceId());
				message.sendToTarget();
				
				receiveBuffer.clear();
			}
			
			break;
			
		case 17:
			// Sentinel replies start with 55, 129 (unsigned) and the track digit 49, 50 or 51, and
			// wait for a trailing 0. Clearing happens here because the next query goes through
			// executeCommand(byte[], false), which does not call setState.
			if (receiveBuffer.get(0) == 55
					&& (receiveBuffer.get(1) & 0xff) == 129
					&& receiveBuffer.get(2) == 49) {
				
				if (receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
					msrManager.setSentinelCharacter(Utility.copyOfRange(receiveBuffer.array(), 0, receiveBuffer.position()), 1);
					state = 18;
					receiveBuffer.clear();
					serviceManager.executeCommand(Command.SENTINEL_CHARACTER_TRACK2, false);
				}
			}
			
			break;
			
		case 18:
			if (receiveBuffer.get(0) == 55
					&& (receiveBuffer.get(1) & 0xff) == 129
					&& receiveBuffer.get(2) == 50) {
				
				if (receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
					msrManager.setSentinelCharacter(Utility.copyOfRange(receiveBuffer.array(), 0, receiveBuffer.position()), 2);
					state = 19;
					receiveBuffer.clear();
					serviceManager.executeCommand(Command.SENTINEL_CHARACTER_TRACK3, false);
				}
			}
			
			break;
			
		case 19:
			if (receiveBuffer.get(0) == 55
					&& (receiveBuffer.get(1) & 0xff) == 129
					&& receiveBuffer.get(2) == 51) {
				
				if (receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
					msrManager.setSentinelCharacter(Utility.copyOfRange(receiveBuffer.array(), 0, receiveBuffer.position()), 3);
					state = 0;
					receiveBuffer.clear();
					// Completes the sequence by sending the client the state-change message, what
					// 1 with arg1 2, that handleMessage held back.
					clientHandler.obtainMessage(1, 2, -1, serviceManager.getInstanceId()).sendToTarget();
				}
			}
			
			break;
		}
	}
	
	/**
	 * Runs on this handler's looper; what 2 carries the byte count in arg1 and the bytes in obj.
	 */
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	if (debug) Log.d(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
            
            switch (msg.arg1) {
            case 2:
            	try {
					// Sleeps 100 ms on the handler thread before querying the model, blocking
					// other messages for that time.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            	
            	serviceManager.executeCommand(13, Command.PRINTER_ID_PRINTER_MODEL);
            	break;
            	
            default:
            	// Other state changes go to the client immediately, with the instance id as obj.
            	clientHandler.obtainMessage(msg.what, msg.arg1, msg.arg2, serviceManager.getInstanceId()).sendToTarget();
            	break;
            }
            
            break;

        case 2:
        	int bytes = msg.arg1;
        	if (bytes > 0) {
        		byte[] readBuffer = (byte[]) msg.obj;
    			
        		if (debug) {
        			String readMessage = new String(readBuffer, 0, msg.arg1);
        			int length = msg.arg1;
        			byte[] copiedBuffer = Utility.copyOfRange(readBuffer, 0, msg.arg1);
        			Log.d(TAG, "[" + length + "] MESSAGE_READ: " + Utility.toHexString(copiedBuffer, 0, copiedBuffer.length) + "\n" + "readMessage: " + readMessage);
        		}
        		
        		boolean isRealTimeRequest = false;
        		
        		// If the length of read buffer is equals or greater than four,
        		// Checks whether it could be a Real-Time Request
        		if (msg.arg1 >= 4) {
        			// Checks the second and fourth bytes of the read buffer
        			if (readBuffer[1] == (byte) 0x0000
        					&& readBuffer[3] == (byte) 0x000F) {
        				isRealTimeRequest = true;
        				byte[] header = Utility.copyOfRange(readBuffer, 0, 4);
        				
        				// Only report the status when the header has changed
        				if (!Arrays.equals(header, this.header)) {
        					this.header = header;
        					int status = 0;
        					
        					// Bits are remapped into status. Example: header 0x20, 0x40, 0x00,
        					// 0x0F gives 0x20 | 0x04 = 0x24, sent as what 2, arg1 6.
        					if ((this.header[0] & (byte) 0x08) == (byte) 0x08)
        						status |= 0x08;
        					
        					if ((this.header[0] & (byte) 0x20) == (byte) 0x20)
        						status |= 0x20;
        					
        					if ((this.header[0] & (byte) 0x40) == (byte) 0x40)
        						status |= 0x40;
        					
        					if ((this.header[1] & (byte) 0x20) == (byte) 0x20)
        						status |= 0x02;
        					
        					if ((this.header[1] & (byte) 0x40) == (byte) 0x40)
        						status |= 0x04;
        					
        					if ((this.header[2] & (byte) 0x0C) == (byte) 0x0C)
        						status |= 0x0C;
        						
        					clientHandler.obtainMessage(2, 6, status, serviceManager.getInstanceId()).sendToTarget();
        				}
        			}
        		}
        			
        		// When a read is only a header, nothing is dispatched; otherwise the bytes after
        		// it are.
        		if (isRealTimeRequest) {
        			if (msg.arg1 > 4)
        				dispatchMessage(Utility.copyOfRange(readBuffer, 4, msg.arg1));
        		} else {
        			dispatchMessage(Utility.copyOfRange(readBuffer, 0, msg.arg1));
        		}
        	}
        	
        	break;
        	
        case 3:
        	// Only meaningful after ServiceManager writes a firmware file and sets state 12; it is
        	// reported as what 3, arg1 12.
        	if (state == 12) {
        		state = 0;
        		clientHandler.obtainMessage(3, 12, -1, serviceManager.getInstanceId()).sendToTarget();
        	}
        	
        	break;
        	
        case 4:
        	// Forward the connected device's name
        	String deviceName = msg.getData().getString("device_name");
        	// Relayed through a new message because clientHandler is a different handler; obj
        	// carries the instance id.
        	Message message = obtainMessage(4, serviceManager.getInstanceId());
        	Bundle data = new Bundle();
        	data.putString("device_name", deviceName);
            message.setData(data);
            clientHandler.sendMessage(message);
        	break;
        	
        case 5:
			// Message (String)
			String messageStr = msg.getData().getString("toast");
			
			Message messageT = obtainMessage(5, serviceManager.getInstanceId());
			Bundle dataT = new Bundle();
			dataT.putString("toast", messageStr);
            messageT.setData(dataT);
            clientHandler.sendMessage(messageT);
			break;
        	
        case 6:
        	if (debug) Log.d(TAG, (String) msg.obj);
        	break;
        	
        case 7:
        case 10:
        case 12:
        	// Pass these messages on to the client handler
        	clientHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
            break;
        }
    }
	
	public void clearMsrData() {
		msrManager.clearMsrData();
	}
}
