/*
 * Callback for HttpConnect progress: status values rise to COMPLETE at 100, and GATWAP reports a
 * WML response.
 */
package com.norvarex.eloon;

public interface HttpRespond
{
	public static final int READY = 0;
	public static final int CONNECT = 20;
	public static final int SEND = 50;
	public static final int RECEIVE = 70;
	public static final int COMPLETE = 100;
	public static final int GATWAP = 101;

	public void respond(HttpConnect connect,Object connID,int status);
}
