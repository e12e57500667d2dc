/*
 * Helpers used by HttpConnect: one reads a whole response stream into a byte array, the other
 * writes lines to the Android log at info level.
 */
package com.norvarex.eloon;

import android.util.Log;

import java.io.InputStream;

public class HttpTool
{
	/**
	 * 1024 * 100 = 102400 bytes, the most any response body can yield.
	 */
	static int BUFFERSIZE = 1024 * 100;

	/** The vehicle server's address: the system property eloon.server, or the server's own. */
	public static final String SERVER = System.getProperty("eloon.server", "http://203.0.113.10:81");
	
	/**
	 * Fills one fixed buffer until end of stream or until it is full, so a 150000-byte body
	 * returns its first 102400 bytes. A read error keeps what was read so far; zero bytes or a
	 * null stream return null.
	 */
	public static byte[] getByteArrayFromStream(InputStream inputStream){
		byte[] resultData = null; 

		if ( inputStream != null ){
			int len = 0;
			byte[] buffer = new byte[BUFFERSIZE];
			try{
				while(true){
					int bLen = inputStream.read(buffer, len, BUFFERSIZE - len);
					if ( bLen == -1 ){
						break;
					}else{
						len += bLen;
					}
					if ( len >= BUFFERSIZE ){
						println("buffer out!!!!!!!!!!!");
						break;
					}
				}
			}catch(Exception ex){
			    ex.printStackTrace();  
			}
	
			if ( len > 0 ){
				resultData = new byte[len];
				System.arraycopy(buffer,0,resultData,0,resultData.length);
			}			
		}

		return resultData;			
	}

	public static void println(String info)
	{
		Log.i("wudi0715", info);
	}
}
