/*
 * Sends one HTTP request on a background thread, optionally through a proxy, and retries on
 * failure until the attempt count runs out. connect saves its arguments so sendAgain can repeat
 * them, then starts a thread that calls execute, which calls itself again for each retry after
 * freeRes has closed the previous attempt. When respondJug is true, progress goes to the
 * HttpRespond callback, ending with COMPLETE. stop sets a flag that execute checks between steps.
 * After COMPLETE the caller reads getReciveByte or getError.
 */
package com.norvarex.eloon;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpConnect
{
	private final static String strCommErrorMessage = "可能是无线网络信号中断引起的，请重试。如仍然有问题，请确认网络设置是否正确\ufffd??";
	private final static String strConnectError = "连接服务器失败，可能是无线网络信号中断引起的，请重试。如仍然有问题，请确认网络设置是否正确\ufffd??";
	private final static String strDealError = "处理数据失败，请重试，如仍然有问题，可能应答的数据格式错误引起的\ufffd?";
	private final static String strReadError = "接收数据失败\ufffd?可能是无线网络信号中断引起的，请重试。如仍然有问题，请确认网络设置是否正确\ufffd??";
	private final static String strWriteError = "发\ufffd?\ufffd数据失败，可能是无线网络信号中断引起的，请重试。如仍然有问题，请确认网络设置是否正确\ufffd??";

	public URL i_url;
	/**
	 * Passed back unchanged in every callback so one receiver can tell requests apart.
	 */
	public Object i_connID;

	/**
	 * Arguments of the last connect call that passed the URL check, replayed by sendAgain.
	 */
	private Hashtable<String, String> i_tempRequestHead;
	private byte[] i_tempParam;
	private int i_tempTryNum;
	private String i_tempProxyIP;
	private boolean i_tempRespondJug;

	/**
	 * Attempts left: the thread takes one before the first try and each retry takes another, so
	 * tryNum 3 allows at most 3 requests.
	 */
	private int i_tryNum;
	private HttpURLConnection i_httpConn;

	/**
	 * Set by stop and cleared when the worker thread starts.
	 */
	private boolean i_breakJug = false;
	private OutputStream i_outPutStream;
	private InputStream i_inPutStream;

	/**
	 * Response body of the last run; stays null on failure, cancel or a WML response.
	 */
	private byte[] i_reciveData = null;

	private String i_errorInfo;

	private HttpRespond i_respond;
	/**
	 * Points at this object so the anonymous Thread can pass it to callbacks, where `this` would
	 * be the Thread.
	 */
	private HttpConnect i_instance;

	/**
	 * If the string does not parse, i_url stays null and connect later returns without doing
	 * anything.
	 */
	public HttpConnect(String url,HttpRespond respond,Object connID)
	{
		i_tryNum = 0;
		i_httpConn = null;

		try {
			i_url = new URL(url);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		i_respond = respond;
		i_connID = connID;
		i_instance = this;
	}

	public HttpConnect(URL url,HttpRespond respond,Object connID)
	{
		i_tryNum = 0;
		i_httpConn = null;

		i_url = url;
		i_respond = respond;
		i_connID = connID;
		i_instance = this;
	}

	/**
	 * Before any accepted connect the saved count is 0, so the thread makes no request.
	 */
	public void sendAgain()
	{
		connect(i_tempRequestHead,i_tempParam,i_tempTryNum,i_tempProxyIP,i_tempRespondJug);
	}

	/**
	 * Returns at once, without any callback, when the URL is missing or its protocol is not
	 * exactly "http"; otherwise the work runs on a new thread and this call does not wait.
	 */
	public void connect(final Hashtable<String, String> requestHead,
			final byte[] param,int tryNum,final String proxyIP,final boolean respondJug)
	{
		if ( i_url == null || i_url.getHost() == null || !i_url.getProtocol().equals("http")){
			return;
		}

		i_tempRequestHead = requestHead;
		i_tempParam = param;
		i_tempTryNum = tryNum;
		i_tempProxyIP = proxyIP;
		i_tempRespondJug = respondJug;
		i_tryNum = tryNum;
		// A resend reports only its own result.
		i_reciveData = null;
		i_errorInfo = null;

		Thread t = new Thread()
		{

			public void run()
			{
				try {
					i_breakJug = false;
					// With a count of 0 no request is made, but COMPLETE is still reported.
					if ( i_tryNum > 0 && !i_breakJug){

						i_tryNum--;

						if ( i_respond != null && respondJug ){
							i_respond.respond(i_instance, i_connID,HttpRespond.CONNECT);
						}

						i_reciveData = execute(requestHead,param,proxyIP,respondJug);
					}
				} catch (Exception ex) {
					// The thrown message replaces any shorter text execute stored in i_errorInfo
					// before throwing.
					i_errorInfo = ex.getMessage();
				} finally {
					// Runs on success, failure, cancel and zero attempts alike, so COMPLETE is
					// always the last callback of a run.
					if ( i_respond != null && respondJug ){
						i_respond.respond(i_instance, i_connID,HttpRespond.COMPLETE);
					}
				}
			}
		};

		t.start();
	}

	public void stop() {
		i_breakJug = true;
	}

	/**
	 * Returns the body, or null on cancel, an empty host, a missing connection or a WML response;
	 * throws once attempts are used up. Each retry is a recursive call, so the call depth grows
	 * with the attempt count.
	 */
	private byte[] execute(final Hashtable<String, String> requestHead,
			final byte[] param,String proxyIP,boolean respondJug) throws Exception {

		if (i_url.getHost().length() <= 0) {
			i_errorInfo = "非有效的连接地址.\r\n";
			return null;
		}

		//
		//  创建HTTP连接
		//
		try {
			// The proxy receives the original path and query, and X-Online-Host below names the
			// real host and port.
			if ( proxyIP != null && proxyIP.length() > 0 ){
				String addStr = "http://" + proxyIP + i_url.getFile();
				URL tempUrlObject = new URL(addStr);
				i_httpConn = (HttpURLConnection)tempUrlObject.openConnection();
			}else{
				i_httpConn = (HttpURLConnection)i_url.openConnection();
			}
		} catch (Exception ex) {
			// A failure to open the connection throws at once, without using the remaining
			// attempts.
			freeRes();
			i_errorInfo = "联网创建出错.\r\n";
			throw new Exception(strConnectError + "创建出错:" + ex.getMessage());
		}

		if (i_httpConn == null) {
			freeRes();
			i_errorInfo = "无法建立连接.\r\n";
			return null;
		}
		
		// 设置HTTP链接属性和参数

		try {
			
			if ( param != null ){
				// A non-null but empty param still marks the request as post, though no body is
				// written below.
				i_httpConn.setRequestProperty("request-hs","post");
			}else{
				i_httpConn.setRequestProperty("request-hs","get");
			}

			if ( proxyIP != null ){
				i_httpConn.setRequestProperty("X-Online-Host",i_url.getHost() + ":" + (i_url.getPort() < 0 ? i_url.getDefaultPort() : i_url.getPort()));
			}

			// Set after the headers above, so a caller key with the same name replaces their
			// value.
			if ( requestHead != null ){
				Enumeration<String> keys = requestHead.keys();
				while ( keys.hasMoreElements() ){
					String key = keys.nextElement();
					String value1 = requestHead.get(key);
					i_httpConn.setRequestProperty(key,value1);
				}
			}

			if (param != null && param.length > 0) {
				i_outPutStream = i_httpConn.getOutputStream();
                i_outPutStream.write(param);
			}

			if ( i_respond != null && respondJug ){
				i_respond.respond(i_instance, i_connID,HttpRespond.SEND);
			}

			if ( i_breakJug ){
				freeRes();
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			HttpTool.println(ex.toString());

			freeRes();

			// Same pattern in each handler below: with no attempts left or a stop requested,
			// record the error and throw; otherwise use one attempt and start over.
			if ( i_tryNum < 1 || i_breakJug ){
				i_errorInfo = strWriteError + "设置头和发\ufffd?\ufffd参数出\ufffd?." + "\r\n";
				throw new Exception(strWriteError + "设置头和发\ufffd?\ufffd参数出\ufffd?." + "\r\n");
			}

			i_tryNum--;
			return execute(requestHead,param,proxyIP,respondJug);
		}

		// 获取链接结果
		
		int ret = 0;

		try {
			ret = i_httpConn.getResponseCode();
			HttpTool.println("response code:" + ret);
		} catch (Exception ex) {

			freeRes();
			
			if ( i_tryNum < 1 || i_breakJug ){
				i_errorInfo = "无法获得返回状\ufffd??.\r\n";
				throw new Exception(strReadError + "其他错误:" + ex.getMessage() + ".\r\n");
			}
			
			i_tryNum--;
			return execute(requestHead,param,proxyIP,respondJug);			
		}

		if ( i_breakJug ){
			freeRes();
			return null;
		}

		// Any status but 200 counts as a failure; a 204, for example, is retried.
		if (ret != HttpURLConnection.HTTP_OK) {
			freeRes();

			if ( i_tryNum < 1 || i_breakJug ){
				i_errorInfo = strReadError + "返回状\ufffd?\ufffd出错：[" + ret + "]." + "\r\n";
				throw new Exception(strReadError + "返回状\ufffd?\ufffd出错：[" + ret + "]." + "\r\n");
			}
			
			i_tryNum--;
			return execute(requestHead,param,proxyIP,respondJug);			
		}
		
		if ( i_respond != null && respondJug ){
			i_respond.respond(i_instance, i_connID,HttpRespond.RECEIVE);
		}
		
		String contectType = i_httpConn.getHeaderField("Content-Type");
		if ( contectType == null ){
			contectType = "";
		}

		// A Content-Type such as "text/vnd.wap.wml" ends the run with GATWAP and a null result,
		// with no retry and no error text.
		if ( contectType.trim().indexOf("vnd.wap.wml") >= 0 ){
			freeRes();
			
			if ( i_respond != null && respondJug ){
				i_respond.respond(i_instance, i_connID,HttpRespond.GATWAP);
			}
			
			return null;
		}

		try{	
			
			i_inPutStream = i_httpConn.getInputStream();
			
			// 处理数据
			
			byte[] resultData = HttpTool.getByteArrayFromStream(i_inPutStream);
			HttpTool.println("receive:" + (resultData == null ? 0 : resultData.length) + " " + contectType);
			
			freeRes();
			
			// A null result means zero bytes were read; that case is retried while attempts
			// remain.
			if ( resultData != null ){
				return resultData;
			}

			if ( i_tryNum >= 1 && !i_breakJug ){
				i_tryNum--;
				return execute(requestHead,param,proxyIP,respondJug);
			}
			
		}catch(Exception ex){
		
			freeRes();

			if ( i_tryNum < 1 || i_breakJug ){
				i_errorInfo = strDealError;
				throw new Exception(strDealError);
			}

			i_tryNum--;
			return execute(requestHead,param,proxyIP,respondJug);			
		}

		// Reached only after an empty body with no attempts left or a stop requested, so it throws
		// even when cancelled.
		freeRes();

		if ( i_tryNum < 1 || i_breakJug ){
			throw new Exception(strConnectError + "连接取消出错.");
		}

		i_tryNum--;
		return execute(requestHead,param,proxyIP,respondJug);
	}

	/**
	 * Closes the streams and the connection; only stop() sets the stop flag, so a retry still runs.
	 */
	public void freeRes() {
		// Each close error is swallowed and the field nulled, so calling this twice does nothing
		// the second time.
		if (i_outPutStream != null) {
			try {
				i_outPutStream.close();
			}catch (Exception ex) {
			} finally {
				i_outPutStream = null;
			}
		}
		if (i_inPutStream != null) {
			try {
				i_inPutStream.close();
			}catch (Exception ex) {
			} finally {
				i_inPutStream = null;
			}
		}
		if (i_httpConn != null) {
			try {
				i_httpConn.disconnect();
			} catch (Exception ex) {

			} finally {
				i_httpConn = null;
			}
		}
	}
	
	/**
	 * Meant to be read after COMPLETE; a new connect clears it first.
	 */
	public byte[] getReciveByte(){
		return i_reciveData;
	}

	public String getError() {
		return i_errorInfo;
	}
}
