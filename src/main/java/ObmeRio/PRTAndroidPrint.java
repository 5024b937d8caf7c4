package ObmeRio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Printer SDK entry point that sends printer commands over a Bluetooth, USB or WiFi port.
 */
public class PRTAndroidPrint implements Serializable{

	public static Context context;					// Android context
	public static String printerModel;	 // Printer name
	public IPort port = null;                               // Port for data transmission, used for closing port
	public static HPRTPrinter printer;					 	//Printer Objects
	public	static String portAddress = "";			//Interfaces used
	public String Language = "";
	public static final String TC_UTF8="utf-8";
	public static final String TC_GB2312="";
	
	public static final int BC_UPCA    =  65;				//Bar Code Type
	public static final int BC_UPCE    =  66;
	public static final int BC_EAN13   =  67;
	public static final int BC_EAN8    =  68;
	public static final int BC_CODE39  =  69;
	public static final int BC_ITF     =  70;
	public static final int BC_CODEBAR =  71;
	public static final int BC_CODE93  =  72;
	public static final int BC_CODE128 =  73;


	public static final int BC_DEFAULT  =  0x00;
	public static final int BC_HRINONE  =  0x00;
	public static final int BC_HRIUNDER =  0x01;
	public static final int BC_HRIBELOW =  0x02;
	
	public boolean highDensity = false;
	public int lastWriteResult = 0;
  
    public static final int ST_ENABLE    = 1;   // Function enabled
	public static final int ST_BOND      = 2;   // Bond device
	public static final int ST_CONNECT   = 3;   // Connecting
    public static final int ST_OK        = 0;   // Function successful
    
	public static final int PS_NORMAL    = 0;	//printer normal
	public static final int PS_PRAPEROUT = 3;	//printer paper out
	public static final int PS_ERR		 = 5;	//printer error
    
	public static final int AT_LEFT   = 0;
	public static final int AT_CENTER = 1;
	public static final int AT_RIGHT  = 2;
    public static final String TAG = "PRTLIB";

	public Intent      intent = null;
	
	public static final boolean Dbg = false;                  //debug switch
	public PrinterSetting settings= new PrinterSetting();
	/**
	 * @param con Activity context
	 * @param portType "Bluetooth", "USB" or the WiFi port type
	 * @param name printer model
	 */
	public PRTAndroidPrint(Context con, String portType, String name)
	{
		context = con;
		printerModel = name;
		printer = new HPRTPrinter();
		if( portType.equals("Bluetooth") ) port = new BTOperator(context, printerModel, printer);
		else if( portType.equals("USB") ) port = new USBOperator(context, printerModel, printer);
		else if( portType.equals("") ) port = new WiFiOperator(context, printerModel, printer);
	}
	
	public boolean CloseProt()
	{
		boolean blnReturn = false;
		if( port != null )
		{
			blnReturn = port.ClosePort();
			printer.blnPortOpen = !blnReturn;
		}
		return blnReturn;
	}

	/**
	 * @param con Activity context
	 * @param portType "Bluetooth", "USB" or the WiFi port type
	 */
	public PRTAndroidPrint(Context con, String portType)
	{
		context = con;
		portAddress = "";
		printer = new HPRTPrinter();
		if( portType.equals("Bluetooth") )
			port = new BTOperator(context, portAddress, printer);
		else if( portType.equals("USB") )
			port = new USBOperator(context, portAddress, printer);
		else if( portType.equals("") )
			port = new WiFiOperator(context, portAddress, printer);
	}

	// 初始化接口
	public void InitPort() {
		if (port == null)
			return;
		port.InitPort();
	}

	public boolean OpenPort( String name )
	{
		if(port == null)
		{
			return false;
		}
		highDensity = printer.CapRead24Rows(printerModel);
		printer.blnPortOpen = port.OpenPort(name);
		return printer.blnPortOpen;
	}

	public boolean OpenPort( String name, UsbDevice usbDevice )
	{
		if(port == null)
		{
			return false;
		}
		highDensity = printer.CapRead24Rows(printerModel);
		printer.blnPortOpen = port.OpenPort(name,usbDevice);
		return printer.blnPortOpen;
	}
	
	// 关闭端口
	public boolean ClosePort() {
		return CloseProt();
	}

	// 获取端口是否打开
	public boolean IsOpen() {
		return port.IsOpen();
	}

	// Cutter Commands==================================================================
	// Query the printer whether the cutter is mounted.
	public boolean PRTCapPaperCut() {
		return printer.CapPaperCut(GetPrinterName());
	}

	/**
	 * Paper cutter
	 * @param fullcut full cut
	 * @return success
	 */
	public boolean PRTPaperCut(boolean fullcut) {
		byte[] arrayOfByte = new byte[3];
	    arrayOfByte[0] = 0x1d;//[GS] V 
	    arrayOfByte[1] = 0x56;
	    if (fullcut == true)
	    {
	      arrayOfByte[2] = 0x00;
	      if(port.WriteData(arrayOfByte, arrayOfByte.length) != -1)
	    	  return true;
	    }
	    else {
	      arrayOfByte[2] = 0x01;
	      if(port.WriteData(arrayOfByte, arrayOfByte.length) != -1)
	    	  return true;
	    }
	    return false;
	}
	
	/**
	 * reset printer to default settings
	 * @return success 
	 */
	public boolean PRTReset() {
		Log.d(TAG, "Reset...");
		byte[] comm = new byte[1];
		byte[] reset = settings.MakeComm(0, 0, 0, comm);
	
		if(port.WriteData(reset, comm[0]) == -1){
			return false;
		}
		return true;
	}
	
	 /**
	  * set left margin
	  * @param x margin
	  * @return success
	  */
	public boolean PRTSetLeftMargin(int x) {
		Log.d(TAG, "PRTSetLeftMargin...");
		byte[] comm = new byte[1];
		byte[] reset = settings.MakeComm(2, x, 0, comm);
		if(port.WriteData(reset, comm[0]) != -1){
			return true;
		}
		return false;
	}

	public int PRTGetCurrentStatus() {
		printerModel = GetPrinterName();
		byte STATUS_NORMAL[] = { 0x1b, 0x76 };
		byte paperStatus[] = { };
		byte datas[] = new byte[1];
		if( printer.GetPrinterStateCodeType(printerModel) == 1) lastWriteResult = port.WriteData( paperStatus , 3 );
		else lastWriteResult = port.WriteData( STATUS_NORMAL , 2 );
		if( lastWriteResult == -1){
			return 3;
		}
		if( port.ReadData( datas, 0, 1) == -1){
			return 3;
		}
		return (datas[0]==(byte)printer.GetPrinterNormalStateCode(printerModel) ? 0 : 3);
	}
	
	/**
	 * Closes the connection
	 * @return true: succeed;  false: failed
	 */
	public boolean PRTCloseConnect()
    {
		Log.d(TAG, "CloseConnect...");
    	if (CloseProt()) {
    		Log.d(TAG, "CloseConnect succeed");
    		return true;
    	}
    	return false;
    }
	
	/**
	 * Prints a bitmap
     * @param   bitmap
     * @return true: succeed;  false: failed
     */
	public boolean PRTPrintBitmap( Bitmap bitmap )
    {
		return PRTPrintBitmap(bitmap, 1);
    }
	
	/**
	 * Prints a bitmap
     * @param   bitmap
     * @param   delay pause in milliseconds after each band
     * @return true: succeed;  false: failed
     */
	public boolean PRTPrintBitmap( Bitmap bitmap, int delay )
    {
        if(bitmap != null){
	        
	        byte [] temp = new byte[10];	        
	        int offset = 0;
	        int height = bitmap.getHeight(); 
	        byte [] data = null;
	        temp[0] = (byte)0x1B;
	        temp[1] = (byte)0x33;
	        temp[2] = (byte)0;
	        if( port.WriteData(temp, 3) != -1){
	        	int dotSize = highDensity?24:8;
		        while(offset < height)
		        {
		            data = null;
		            int width1 = bitmap.getWidth();
		            int height1 = bitmap.getHeight();
		            if(offset < height1)
		            {
		                int drawHeight = height1 - offset;
		                byte xH = (byte)(highDensity?24:8);
		                if(drawHeight > xH)
		                    drawHeight = xH;
		                
		                int yH = xH/8;
		                int size = width1 * yH + 6;
		                data = new byte[size];
		                for(int i1 = 0; i1 < size; i1++)
		                    data[i1] = 0;
		                data[0] = 0x1b;
		                data[1] = 0x2a;
		                data[2] = (byte)(highDensity?33:1);
		                data[3] = (byte)(width1 % 256);
		                data[4] = (byte)(width1 / 256);
		                int pixels[] = new int[width1 * drawHeight];
		                bitmap.getPixels(pixels, 0, width1, 0, offset, width1, drawHeight);
		                int dataIdx = 5;
		                for(int x = 0; x < width1; x++)
		                {
		                    int rBit = 0;
		                    for(int y = 0; y < drawHeight; y++)
		                    {
		                        rBit++;
		                        int curColor = pixels[y * width1 + x];
		                        if(rBit > 8)
		                        {
		                            dataIdx++;
		                            rBit = 1;
		                        }
		                        if(curColor != -1)
		                        {
		                            // average of the red, green and blue components
		                            int unit = ((((curColor & 0xff) + (curColor >> 8 & 0xff)) + (curColor >> 16 & 0xff)) / 3);
		                            if(unit < 128)
		                            	data[dataIdx] |= 1 << (8 - rBit );
		                        }
		                    }
		
		                    dataIdx = 5 + yH * (1 + x);
		                }
		                data[data.length - 1] = 0xA;
		            }
		            if(data == null)
		                break;
			        if(port.WriteData(data, data.length) == -1){
			        	return false;
			        }
		            offset+=dotSize;
					long lDelay = delay;
					try {
						Thread.sleep(lDelay);
					} catch (InterruptedException e) {
					}
		        }
		        temp[0] = (byte)0x1B;
			    temp[1] = (byte)0x32;
			    if( port.WriteData(temp, 2) != -1)
			    	return true;			    
	        }
        }		
    	return false;
    }

	/**
	 * Prints a bitmap inside a label area
     * @param   LabelX
     * @param   LabelY
     * @param   LabelWidth
     * @param   LabelHeight
     * @return true: succeed;  false: failed
     */
	public boolean PRTPrintLabelBitmap( Bitmap bitmap,int LabelX,int LabelY, int LabelWidth,int LabelHeight )
    {
        int heightSize = 0;
        int offset = 0;
        if(bitmap != null){
	        
	        byte [] temp = new byte[10];	        
	        int height = bitmap.getHeight(); 
	        byte [] data = null;
	        heightSize = height;
	        temp[0] = (byte)0x18;
	        if( port.WriteData(temp, 1) == -1){
	        	return false;
	        }
	        temp[0] = (byte)0x1B;
	        temp[1] = (byte)0x57;
	        temp[2] = (byte)(LabelX%256);	  
	         temp[3] = (byte)(LabelX/256); 
	         temp[4] = (byte)(LabelY%256);
	         temp[5] = (byte)(LabelY/256);
	         temp[6] = (byte)(LabelWidth%256);
	         temp[7] = (byte)(LabelWidth/256);
	         temp[8] = (byte)(LabelHeight%256);
	         temp[9] = (byte)(LabelHeight/256);
	        if( port.WriteData(temp, 10) == -1){
	        	return false;
	        }
	         int dotSize = highDensity?24:8;
	         while(offset < heightSize)
	         {
	             data = null;
	             int width1 = bitmap.getWidth();
	             int height1 = bitmap.getHeight();
	             if(offset < height1)
	             {
	                 int drawHeight = height1 - offset;
	                 byte xH = (byte)(highDensity?24:8);
		             if(drawHeight > xH)
		                 drawHeight = xH;
	                 
	                 int yH = xH/8;
	                 int size = width1 * yH + 5;
	                 data = new byte[size];
	                 for(int i1 = 0; i1 < size; i1++)
	                     data[i1] = 0;
	                 data[0] = 0x1b;
	                 data[1] = 0x2a;
	                 data[2] = (byte)(highDensity?33:1);
	                 data[3] = (byte)(width1 % 256);
	                 data[4] = (byte)(width1 / 256);
	                 int pixels[] = new int[width1 * drawHeight];
	                 bitmap.getPixels(pixels, 0, width1, 0, offset, width1, drawHeight);
	                 int dataIdx = 5;
	                 for(int x = 0; x < width1; x++)
	                 {
	                     int rBit = 0;
	                     for(int y = 0; y < drawHeight; y++)
	                     {
	                         rBit++;
	                         int curColor = pixels[y * width1 + x];
	                         if(rBit > 8)
	                         {
	                             dataIdx++;
	                             rBit = 1;
	                         }
	                         if(curColor != -1)
	                         {
	                             int unit = (int)((((curColor & 255) + (curColor >> 8 & 255)) + (curColor >> 16 & 255)) / 3);
	                             if(unit < 128)
	                                 data[dataIdx] |= 1 << 8 - rBit;
	                         }
	                     }
	
	                     dataIdx = 5 + yH * (1 + x);
	                 }
	             }
	             if(data == null)
	                 break;
	             if(port.WriteData(data, data.length) == -1){
	            	 return false;
	             }
	             offset+=dotSize;
	         }		
	         return true;
        }		
    	return false;
    }

	/**
	 * Prints curved text
     * @param curvingRadius radius
     * @param trackLength track length
     * @param text text to print
     * @return true: succeed;  false: failed
     */
	public boolean PRTPrintCurveText( int curvingRadius, int trackLength, String text )
	{
		if( !printer.CapPrintCurveText(GetPrinterName()) ) return false;
		try{
			byte[] buffer = text.getBytes("");
		
			byte[] comm = new byte[5 + buffer.length + 1];
			comm[0] = (byte)0x1D;
			comm[1] = 0x22;
			comm[2] = (byte)curvingRadius;
			comm[3] = (byte)(trackLength % 256);
			comm[4] = (byte)(trackLength / 256);
			int nOff = 5;
			for(int i = 0; i < buffer.length; i++){
				comm[nOff++] = buffer[i];
			}
			comm[nOff++] = 0;
			if(port.WriteData(comm, comm.length) != -1){
				return true;
			}
		}catch (UnsupportedEncodingException e){}
		return false;
	}

	/**
	 * Reads a local text file and sends its content to the printer
	 * @param path file path
	 * @param encoding encoding of the file
	 * @return success
	 */
	public boolean PRTPrintLocalFile(String path, String encoding)
	{
		Log.d(TAG, "PrintLocalFile...");
		boolean bRet;
		try {
			StringBuffer content = new StringBuffer();
			FileInputStream stream = new FileInputStream(path);
			InputStreamReader reader = new InputStreamReader(stream, encoding);
			BufferedReader bufferedReader = new BufferedReader(reader);
			if (new File(path).exists()) {
				while (bufferedReader.ready()) {
					content.append(bufferedReader.readLine() + "\n");
				}
				Log.d(TAG, "PrintLocalFile --> Read file succeed");
				byte[] buffer = content.toString().getBytes(Language);
				if (port.WriteData(buffer, buffer.length) == -1) {
					return false;
				}
				bRet = true;
			} else {
				Log.d(TAG, "PrintLocalFile --> Local file is invalid");
				bRet = false;
			}
			bufferedReader.close();
		} catch (Exception e) {
			Log.d(TAG, "PrintLocalFile --> Operate failed");
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Alignment type of the printer
	 * @return success
	 */
	public boolean PRTAlignType(int nMode) 
	{
		Log.d(TAG, "AlignType...");
		byte[] cmd = new byte[1];
		byte[] result = settings.MakeComm(6, nMode, 0, cmd);
		if(port.WriteData(result, cmd[0]) != -1)
			return true;
		return false;
	}

	public boolean PRTPrintBarcode(int nType, int nWidth, int nHeight, int nAlignment, String str)
	{
		Log.d(TAG, "PrintBarcode...");
		byte[] cmd = null;
		if(nWidth <= 0 || nWidth > 4)
		{
			nWidth = 2;
		}
		cmd = new byte[1];
		byte[] result = settings.MakeComm(10, nWidth, 0, cmd);
		if(port.WriteData(result, cmd[0]) == -1)
		{
			return false;
		}		
		
		if(nHeight <= 0)
		{
			nHeight = 36;
		}
		cmd = new byte[1];
		result = settings.MakeComm(11, nHeight, 0, cmd);
		if(port.WriteData(result, cmd[0]) == -1)
		{
			return false;
		}

		if(nAlignment < 0 || nAlignment > 2)
		{
			nAlignment = 2;
		}
		cmd = new byte[1];
		result = settings.MakeComm(12, nAlignment, 0, cmd);
		if(port.WriteData(result, cmd[0]) == -1)
		{
			return false;
		}

		cmd = new byte[1];
		result = settings.MakeComm(8, nType, str.length(), cmd);
		if(port.WriteData(result, cmd[0]) == -1)
		{
			return false;
		}
		System.out.println("BTP_barCode " +result.length);
		System.out.println();
		byte[] buffer = str.getBytes();
		if(port.WriteData(buffer, buffer.length) == -1)
		{
			return false;
		}

		return true;
	}

	/**
	 * Feeding the paper
	 * @param nLineCount the number of feed lines
	 * @return success
	 */
	public boolean PRTFeedLines(int nLineCount) {
		Log.d(TAG, "FeedLines...");
		byte[] cmd = new byte[1];
		byte[] count = settings.MakeComm(1, nLineCount, 0, cmd);
		if (port.WriteData(count, cmd[0]) == -1) {
			return false;
		}
		return true;
	}

	/**
	 * gets remaining power from printer: "Full", "High", "Middle", "" or "Error"
	 * @return remaining power
	 */
	public String PRTGetRemainingPower(){
		String	sRemainingPower = "Error";
		try
		{
		byte STATUS_PRINTER_INFORMATION[] = { };
		
		if( port.WriteData(STATUS_PRINTER_INFORMATION, 3) == -1)
			return "Error";		
		Thread.sleep(100);
		byte[] datas = new byte[4];
		if( port.ReadData(datas,0,4) == -1)
			return "";
		
		switch(datas[2])
		{
		case 48: sRemainingPower = "Full";break;
		case 49: return "High";
		case 50: return "Middle";
		case 51: return "";
		default: return "Error";
		}
		}
		catch (Exception e) {
		}
		return sRemainingPower;
	}

	/**
     * Turns opposite color printing on or off
     * @param isOn2  TRUE: oppositecolor FALSE: no
     * @return true: succeed;  false: failed
     */
	public boolean PRTOppositeColor ( boolean isOn2 )
	{
		Log.d(TAG, "OppositeColor...");
		byte[] var_cmd = new byte[1];
		byte[] result = settings.MakeComm(4, (isOn2)?1:0, 0, var_cmd);
		if( port.WriteData(result, var_cmd[0])!=-1 )
			return true;
		else
			return false;
	}

	/**
	 * Whether the printer can report its remaining power
	 * @return supported
	 */
	public boolean PRTCapRemainingPower(){
		return printer.CapRemainingPower(GetPrinterName());
	}	

	/**
     * Sends a string to the printer
     * @param sInput printed content
     * @throws UnsupportedEncodingException throws for a coder of undefined encoding
     */
	public boolean PRTSendString(String sInput) throws UnsupportedEncodingException{
		Log.d(TAG, "SendString...");
		byte[] lett = sInput.getBytes(Language);
		if( port.WriteData(lett, lett.length) != -1){
			return true;
		}
		return false;
	}

	/**
	 * Sends a buffer of data to a printer
	 * @param sInput data
	 * @param nLen data length 
     */
	public boolean PRTSendBuffer( byte[] sInput, int nLen)
	{
		Log.d(TAG, "SendBuffer...");
		byte[] buffer = sInput;
		if(port.WriteData(buffer, nLen) == -1){
			return false;
        }
		return true;
    }
	
	/**
	 * Sends a buffer of data to a printer
	 * @param sInput buffer array with a fixed length
	 * @param offset buffer offset
	 * @param length buffer length
	 * @return success
     */
	public boolean PRTSendBuffer( byte[] sInput, int offset, int length)
	{
		Log.d(TAG, "SendBuffer...");
		byte[] buffer = sInput;
		if(port.WriteData(buffer, offset, length) == -1){
			return false;
        }		
		return true;
    }
    
	/**
	 * Moves to the next label
	 * @return success
     */
	public boolean PRTGotoNextLabel( )
	{
	    Log.d(TAG, "PRTGotoNextLabel...");
	    byte[] var_cmd = new byte[]{};
		if( port.WriteData(var_cmd, 2) !=-1 )
			return true;
		else
			return false;
	}
    
	/**
	 * The printer specifies the text style that changes the style for all incoming text.<br/>
	 * @param bBold is the text bold?
	 * @param bItalic is the text italic?
	 * @param bUnderline Is the text underscore?
	 * @param bInvert is the text inverted?
	 * @param bUpsideDown is the text upside down?
	 * @return success
	 */
	public boolean PRTFormatString(boolean bBold, boolean bItalic, boolean bUnderline, boolean bInvert, boolean bUpsideDown) {
		Log.d(TAG, "FormatString...");
		if (!bBold && !bItalic && !bUnderline && !bInvert && !bUpsideDown)
			return true;
		int nFormat = settings.MakeFormat(bBold, bItalic, bUnderline, bInvert, bUpsideDown);
		byte[] cmd = new byte[1];
		byte[] format = settings.MakeComm(13, nFormat, 0, cmd);
		if (port.WriteData(format, cmd[0]) == -1) {
			return false;
		}
		return true;
	}
    
  public boolean PRTSetPrintPosition(int x, int y)
   {
     Log.d(TAG, "SetPrintPosition...");
     byte[] cmd = new byte[1];
     byte[] cmd1 = settings.MakeComm(2, x, 0, cmd);
     if (port.WriteData(cmd1, cmd[0]) != -1)
     {
       cmd = new byte[1];
       cmd1 = settings.MakeComm(3, y, 0, cmd);
       if (port.WriteData(cmd1, cmd[0]) != -1)
         return true;
     }
     return false;
   }
  
  public boolean PRTSetPagePrintArea(int nX, int nY, int nWidth, int nHeight)
  {
    Log.d(TAG, "PRTSetPagePrintModel...");
    byte[] cmd = new byte[10];
    cmd[0] = 0x1b;
    cmd[1] = 0x57;
    cmd[2] = (byte)(nX % 256);
    cmd[3] = (byte)(nX / 256);
    cmd[4] = (byte)(nY % 256);
    cmd[5] = (byte)(nY / 256);
    cmd[6] = (byte)(nWidth % 256);
    cmd[7] = (byte)(nWidth / 256);
    cmd[8] = (byte)(nHeight % 256);
    cmd[9] = (byte)(nHeight / 256);
    
    if (port.WriteData(cmd, cmd.length) != -1)
    {
      return true;
    }
    return false;
  }
  
  public boolean PRTSetPagePrintModel()
  {
    Log.d(TAG, "PRTSetStandardPrintModel...");
    byte[] cmd = new byte[2];
    cmd[0] = 0x1b;
    cmd[1] = 0x4c;
    if (port.WriteData(cmd, cmd.length) != -1) {
      return true;
    }
    return false;
  }
  
  public boolean PRTSetPageModeRelativeLeftMargin(int x)
  {
    Log.d(TAG, "PRTSetPageModeRelativeLeftMargin...");
    byte[] cmd = new byte[1];
    byte[] cmd1 = settings.MakeComm((byte)0x14, x, 0, cmd);
    if (port.WriteData(cmd1, cmd[0]) != -1)
    {
      return true;
    }
    return false;
  }
  
  public boolean PRTSetPageModeRelativeTopMargin(int y)
  {
    Log.d(TAG, "PRTSetPageModeRelativeTopMargin...");
    byte[] cmd = new byte[1];
    byte[] cmd1 = settings.MakeComm((byte)0x15, y, 0, cmd);
    if (port.WriteData(cmd1, cmd[0]) != -1)
    {
      return true;
    }
    return false;
  }
  
  public boolean PRTSetPageModeAbsolutePosition(int x, int y)
  {
    Log.d(TAG, "SetPrintPosition...");
    byte[] cmd = new byte[1];
    byte[] cmd1 = settings.MakeComm((byte)0x12, x, 0, cmd);
    if (port.WriteData(cmd1, cmd[0]) != -1)
    {
      cmd = new byte[1];
      cmd1 = settings.MakeComm((byte)0x13, y, 0, cmd);
      if (port.WriteData(cmd1, cmd[0]) != -1)
        return true;
    }
    return false;
  }
  
  public boolean PRTSetStandardPrintModel()
  {
    Log.d(TAG, "PRTSetStandardPrintModel...");
    byte[] cmd = new byte[2];
    cmd[0] = 0x1b;
    cmd[1] = 0x53;
    if (port.WriteData(cmd, cmd.length) != -1) {
      return true;
    }
    return false;
  }
   
    
	  /**
	     * Sends the revolve command to the printer
	     * @param nTimes command parameter
	     * @return true: succeed;  false: failed
	     */
	public boolean PRTPrintRevolve (int nTimes ){
		Log.d(TAG, "Reset...");
	    byte[] lets = new byte[1];
	    byte[] cmd = settings.MakeComm( 17,  nTimes, 0, lets);	    
		if(port.WriteData(cmd, lets[0]) != -1){
			return true;
		}
		return false;
	}

	/**
     * reads a buffer of data from a printer
     * @param buffer Receive
     * @param offset Receive fixed -length byte array offset
     * @param length Receive length
     * @return number of bytes read
     */
	public int ReadData( byte[] buffer, int offset, int length)
    {
		return port.ReadData(buffer, offset, length);
    }  

	public int WriteData( byte[] buffer )
	{
		return port.WriteData(buffer);
	}

	public int WriteData( byte[] buffer, int length )
	{
		return port.WriteData(buffer, length);
	}

	public int WriteData( byte[] buffer, int offset, int length )
	{
		return port.WriteData(buffer, offset, length);
	}
	
	/**
	 * Turns duplicate printing on or off
	 * @param isOn2 TRUE: on FALSE: off
	 * @return true: succeed;  false: failed
	 */
	public boolean PRTDuplePrint(boolean isOn2){
		Log.d(TAG, "DuplePrint...");
	    byte[] lets = new byte[1];
	    int param1 = isOn2?1:0;
	    byte[] cmd = settings.MakeComm(7,  param1, 0, lets);	    
		if(port.WriteData(cmd, lets[0]) != -1){
			return true;
		}
		return false;		
	}
	
	/**
      * set line spacing
      * @param setLS line spacing, or -1 to send the command with its flag set instead
      * @return true: succeed;  false: failed
      */
	public boolean PRTSetLineSpace( int setLS ){
		Log.d(TAG, "SetLineSpace...");
	    byte[] cmd = new byte[1];
	    byte[] cmd1;
	    if(-1 == setLS){
	       cmd1 = settings.MakeComm(5,  0, 1, cmd);
	    }else{
	       cmd1 = settings.MakeComm(5,  setLS, 0, cmd);
	    }
	      
			if(port.WriteData(cmd1, cmd[0]) != -1){
				return true;
			}
			return false;		
	}
   	
   	
    /**
     * Whether BK print mode is supported
    * @return is it supported?
     */
	public boolean PRTCapBKPrintMode()  {
		return printer.CapPrintBK(GetPrinterName());
	}
	
	 /**
     * Horizontal line drawing command
    * @return is it supported?
     */
	public boolean PRTCapPrintHLine()  {
		return printer.CapPrintHLine(GetPrinterName());
	}
	
	 /**
     * Whether to support the command of the bar code
     * @return supported
     */
	public boolean PRTCapPrintBarcode()  {
		return printer.CapPrintBarcode(GetPrinterName());
	}
	
	 /**
     * Whether to support QR code commands
     * @return supported
     */
	public boolean PRTCapPrintBarcode2()  {
		return printer.CapPrintBarcode2(GetPrinterName());
	}
    
	 /**
     * Whether to support the command of the small font
     * @return supported
     */
	public boolean PRTCapPrintMiniFont()  {
    	return printer.CapPrintMiniFont(GetPrinterName());
    	}
	
	 /**
     * Whether to support curve text command
     * @return supported
     */
	public boolean PRTCapPrintCurveText() {
    	return printer.CapPrintCurveText(GetPrinterName());
    	}

	/**
	 * Enters BK print mode
	 * @param cut begin value, only logged
	 * @param yLength end value, only logged
	 * @return true: succeed;  false: failed
	 */
	public boolean PRTEnterBKPrintMode( int cut, int yLength)
	{
		Log.i(TAG, "EnterBKPrintMode...");
		// check capability
		if( !printer.CapPrintBK(GetPrinterName()) ) return false;
		byte[] cmd = {};
		Log.i(TAG, "PrintMode: begin:"+String.format("", cut)+"   end:"+String.format("", yLength));
		Log.i(TAG, "PrintModeCMD:"+String.format("",cmd[0])+"  "+String.format("",cmd[0])+"  "+String.format("",cmd[1])+"  "+String.format("",cmd[2])+"  "+String.format("",cmd[3])+"  "+String.format("",cmd[4])+"  "+String.format("",cmd[5]));
		if (port.WriteData(cmd, 6) != -1)
		{
			Log.i(TAG, "EnterBKPrintMode successful...");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exits BK print mode
	 * @return true: succeed;  false: failed
	 */
	public boolean PRTExitBKPrintMode() {
		// check capability
		if( !printer.CapPrintBK(GetPrinterName()) ) return false;
		// exit print command
		byte exitPrintMode[] = { 0x1b, 0x37};
		byte[] cmd = exitPrintMode;
		if (port.WriteData(cmd, cmd.length) != -1)
		{
			return true;
		} else {
			return false;
		}
	}
   
	/**
	 * Reads the manufacturer ID from the printer
	 * @return manufacturer ID, or "" on failure
	 */
	public String GetManufacturerID(){		
		byte[]lets=new byte[50];
		try{
			port.WriteData(new byte[]{});
			port.ReadData(lets,0,lets.length);
		}catch(Exception e){e.printStackTrace();return "";}
		return new String((byte[])lets);
	}
	
	/**
	 * Title: SetPrintModeForKanji
	 * Description: Print mode settings for Kanji characters
	 * @param modeSet Print mode settings
	 * @return Success or failure. TRUE: Success FALSE: Failure
	 */
	public boolean SetPrintModeForKanji(int modeSet)
	{
		byte cmd[] = new byte[3];
		if(modeSet < 0 || 255 < modeSet)
			return false;
		
		try{
			cmd[0] = 0x1C;
			cmd[1] = 0x21;
			cmd[2] = (byte) modeSet;
			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Title: SetLeftAndRightSideSpacingOfKanji
	 * Description: Setting the left and right sides of a Kanji character gap
	 * @param leftSetting left gap
	 * @param rightSetting right gap
	 * @return Success or failure. TRUE: Success FALSE: Failure
	 */
	public boolean SetLeftAndRightSideSpacingOfKanji(
			int leftSetting, int rightSetting)
	{
		byte cmd[] = new byte[4];
		
		try{
			cmd[0] = 0x1C;
			cmd[1] = 0x53;
			cmd[2] = (byte) leftSetting;
			cmd[3] = (byte) rightSetting;

			if(port.WriteData(cmd) == -1){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * @param underlineMode 0 to 2 or 48 to 50
	 * @return Success or failure. TRUE: Success FALSE: Failure
	 */
	public boolean TurnUnderlineModeForKanji( int underlineMode )
	{
		byte cmd[] = new byte[3];
		if((underlineMode < 0 || 2 < underlineMode) && (underlineMode < 48 || 50 < underlineMode))
			return false;

		try{
			cmd[0] = 0x1C;
			cmd[1] = 0x2D;
			cmd[2] = (byte) underlineMode;
			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * @return Success or failure. TRUE: Success FALSE: Failure
	 */
	public boolean SetKanjiCharacter()
	{
		byte cmd[] = new byte[0];

		try{
			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean CancelKanjiMode()
	{
		byte cmd[] = new byte[0];

		try{
			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean SetHorizontalRelativePosition(int nDots)
	{
		return PRTSetPageModeRelativeLeftMargin(nDots);//hand off
	}
	
	public boolean SetHorizontalAbsolutePosition(int nDots)
	{
		Log.d(TAG, "SetHorizontalAbsolutePosition...");
	    byte[] cmd = new byte[1];
	    byte[] cmd1 = settings.MakeComm((byte)0x12, nDots, 0, cmd);
	    if (port.WriteData(cmd1, cmd[0]) != -1)
		      return true;
		return false;
	}
	
	public boolean SetPageModeRelativeVerticalPosition(int nDots)
	{
		return PRTSetPageModeRelativeTopMargin(nDots);//hand off
	}
	
	/**
	 * Selects the print position of the line
	 * @param nAlign 0, 1, 48 or 49
	 * @return success
	 */
	public boolean SetPrintPositionOfLine(int nAlign)
	{
		byte cmd[] = new byte[3];
		if(nAlign != 0 && 1 != nAlign && 48 != nAlign && 49 != nAlign)
			return false;
		
		try{
			cmd[0] = 0x1D;
			cmd[1] = 0x54;
			cmd[2] = (byte) nAlign;

			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Title: DefineUserDefinedKanjiCharacters
	 * Description: Define User defined Kanji characters
	 * @param kCode1 first character code
	 * @param kCode2 second character code
	 * @param kPatternData Kanji character pattern data
	 * @return Success or failure. TRUE: Success FALSE: Failure
	 */
	public boolean DefineUserDefinedKanjiCharacters(int kCode1, int kCode2, byte[] kPatternData)
	{
		byte cmd[] = new byte[4];
		try{
			cmd[0] = 0x1C;
			cmd[1] = 0x32;
			cmd[2] = (byte) kCode1;
			cmd[3] = (byte) kCode2;

			if(port.WriteData(cmd) <=0){
				return false;
			}

			if(port.WriteData(kPatternData) == -1){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}		
		return true;
	}

	/**
	 * Title: TurnQuadrupleSizeModeForKanji
	 * Description: Quadruple the size mode of Kanji characters
	 * @param sizeMode Quadruple the size mode ON/OFF
	 * @return Success or failure. TRUE: Success FALSE: Failure
	 */
	public boolean TurnQuadrupleSizeModeForKanji(int sizeMode)
	{
		byte cmd[] = new byte[3];
		if(sizeMode < 0 || sizeMode > 255)
			return false;

		try{
			cmd[0] = 0x1C;
			cmd[1] = 0x57;
			cmd[2] = (byte) sizeMode;

			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}		
		return true;
	}
	
	/**
	 * Title: GetModelName
	 * Description: Reads the model name from the printer
	 * @return model name, or "" on failure
	 */
	public String GetModelName()
	{
		byte[]lets=new byte[50];
		try{
			port.WriteData(new byte[]{});
			port.ReadData(lets, 0, lets.length);
		}catch(Exception e){e.printStackTrace();return "";}
		return new String((byte[])lets);
	}
	
	/**
	 * Reads the MAC address from the printer
	 * @return MAC address, or "" on failure
	 */
	public String GetMACAddress()
	{
		byte[]lets=new byte[50];
		try{
			port.WriteData(new byte[]{});
			port.ReadData(lets, 0, lets.length);
		}catch(Exception e){e.printStackTrace();return "";}
		return new String((byte[])lets);
	}
	
	public boolean SelectHeadControlMethod(int controlMethod)
	{
		byte cmd[] = new byte[3];
		if(controlMethod < 0 || controlMethod > 255)
			return false;

		try{
			cmd[0] = 0x1D;
			cmd[1] = 0x45;
			cmd[2] = (byte) controlMethod;

			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}		
		return true;
	}
	
	public boolean PRTPrintHLines( int nLineCount, int[] nLineData )
	{
		//check
		if( !printer.CapPrintHLine(GetPrinterName()) ) return false;
		// check data
		int nCount = nLineCount;
		if( nCount < 0 || nCount >= 8 ) return false;
		byte[] cmd = new byte[ nCount*4 + 3 ];
		
		// make command table
		cmd[0]=0x1D;
		cmd[1]=0x27;
		cmd[2]=(byte)nCount;
		int nOff = 3;
		for (int idx = 0; idx < nCount*2; idx++){
			cmd[nOff++]=(byte)(nLineData[idx]%256);
			cmd[nOff++]=(byte)(nLineData[idx]/256);
		}
		if(port.WriteData(cmd, cmd.length) != -1){
			return true;
		}
		return false;
	}

	public boolean SetBTName(String name)
	{
		byte cmd[] = new byte[21];
		try{
			if(name.length() > 16){
				return false;
			}
			byte[] btName = name.getBytes(Language);
			cmd[0] = 0x1d;
			cmd[1] = 0x28;
			cmd[2] = 0x5a;
			cmd[3] = (byte) btName.length;
			cmd[4] = 0;
			for(int i = 5; i < cmd.length; i++){
				cmd[i] = (btName.length > i-5) ? btName[i-5] : 0;
			}

			if(port.WriteData(cmd) <=0){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
    
    /**
	 * Gets the port type
	 * @return port type
	 */
	public String GetPortType()
	{
		return port.GetPortType();
	}
	
	public String GetSDKVersion()
	{
		Log.d(TAG, "GetSDKVersion...");
		return "";
	}
	
	/**
	 * 
	 * @return printers supported by the SDK
	 */
	public String GetSDKSupportPrinter()
	{
		return printer.GetSDKSupportPrinter();
	}
	
	/**
	 * 
	 * @return printer model reported by the port
	 */
	public String GetPrinterName(){
		return port.GetPrinterModel();
	}
	
	/**
	 * Prints a two-dimensional bar code
	 * @return true: succeed;  false: failed
	 */
	public boolean PRTPrintBarcode2(int nAlignType, int nwNarrowWidth, int nbBarCodeType, int nwWideWidth, int nwErrorLevel,String sbData){
	    printerModel = GetPrinterName();
	    String cmdType = printer.GetPrintBarcode2Type(printerModel);
	    byte[] cmd = new byte[1];

	    if(cmdType.equals("")){
		    try {
				//ESC
				cmd = new byte[9];
				// nAlignType
				if(nAlignType < 0 || nAlignType> 2){
					return false;
				}
				cmd[0] = 0x1b;
				cmd[1] = 0x61;
				cmd[2] = (byte)nAlignType;
				if(port.WriteData(cmd, 3) == -1){
					return false;
				}
			    
				if(nwNarrowWidth < 0 || nwNarrowWidth> 48){
					return false;
				}
			    cmd[0] = 0x1d;
			    cmd[1] = 0x4c;
			    cmd[2] = (byte) (nwNarrowWidth*8);
			    cmd[3] = (byte) ((nwNarrowWidth*8 >> 8)&0xFF);
			    if(port.WriteData(cmd, 4) == -1){
					return false;
				}		
				
			    // model
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = 0x04;
				cmd[4] = 0x00;
				cmd[5] = 0x31;
				cmd[6] = 0x41;
				cmd[7] = (byte) nbBarCodeType;
				cmd[8] = 0x00;
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}
												
				// pixel size
				cmd = new byte[8];
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = 0x03;
				cmd[4] = 0x00;
				cmd[5] = 0x31;
				cmd[6] = 0x43;
				cmd[7] = (byte) nwWideWidth;
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}
				
				// error correction
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = 0x03;
				cmd[4] = 0x00;
				cmd[5] = 0x31;
				cmd[6] = 0x45;
				cmd[7] = (byte) nwErrorLevel;
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}

				// buffer
				cmd = new byte[8];
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = (byte)(sbData.getBytes(Language).length + 3);
				cmd[4] = (byte)((sbData.getBytes(Language).length + 3) >> 8);
				cmd[5] = 0x31;
				cmd[6] = 0x50;
				cmd[7] = 0x30;
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}
				
				byte[] buffer = sbData.getBytes(Language);
				if(port.WriteData(buffer, buffer.length) == -1){
					return false;
				}
				
				//print
				cmd = new byte[9];
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = 0x03;
				cmd[4] = 0x00;
				cmd[5] = 0x31;
				cmd[6] = 0x51;
				cmd[7] = 0x30;
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}			    
			} catch (Exception e) {
				return false;
			}  
			return true;
		}else if(cmdType.equals("")){
		    try {
				// ESC
				cmd = new byte[9];
				if(nAlignType < 0 || nAlignType> 2){
					return false;
				}
				cmd[0] = 0x1b;
				cmd[1] = 0x61;
				cmd[2] = (byte) nAlignType;
				if(port.WriteData(cmd, 3) == -1){
					return false;
				}
			    
				if(nwNarrowWidth < 0 || nwNarrowWidth> 48){
					return false;
				}
			    cmd[0] = 0x1d;
			    cmd[1] = 0x4c;
			    cmd[2] = (byte) (nwNarrowWidth*8);
			    cmd[3] = (byte) ((nwNarrowWidth*8 >> 8)&0xFF);
			    if(port.WriteData(cmd, 4) == -1){
					return false;
				}	
				
				if(!GetPrinterName().equals("")){				
					cmd[0] = 0x1D;
					cmd[1] = 0x28;
					cmd[2] = 0x6B;
					cmd[3] = 0x04;
					cmd[4] = 0x00;
					cmd[5] = 0x31;
					cmd[6] = 0x41;
					cmd[7] = (byte) nbBarCodeType;
					cmd[8] = 0x00;
					if(port.WriteData(cmd, cmd.length) == -1){
						return false;
					}
				}
				// pixel size
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = 0x03;
				cmd[4] = 0x00;
				cmd[5] = 0x31;
				cmd[6] = 0x43;
				cmd[7] = (byte) nwWideWidth;
				if(port.WriteData(cmd, 8) == -1){
					return false;
				}
				
				// error correction
				cmd[0] = 0x1D;
				cmd[1] = 0x28;
				cmd[2] = 0x6B;
				cmd[3] = 0x03;
				cmd[4] = 0x00;
				cmd[5] = 0x31;
				cmd[6] = 0x45;
				cmd[7] = (byte) nwErrorLevel;
				if(port.WriteData(cmd, 8) == -1){
					return false;
				}

				// buffer
				cmd = new byte[0];
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}
				
				byte[] buffer = sbData.getBytes(Language);
				if(port.WriteData(buffer, buffer.length) == -1){
					return false;
				}
				
				cmd = new byte[1];
				cmd[0] = 0x00;		
				if(port.WriteData(cmd, cmd.length) == -1){
					return false;
				}			    
			} catch (Exception e) {
				return false;
			}  
			return true;
		}
		
		return false;
	}

}
