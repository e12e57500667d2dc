/*
 * Runs HttpConnect against a small socket server on the loopback address that gives one set status
 * per connection. The tests check that a failed status is retried, that a resend to a closed
 * server reports an error, and what request reaches a proxy. Each connect call blocks on a
 * semaphore until the HttpRespond callback reports COMPLETE. The server thread records the request
 * heads it reads, and the tests inspect them afterwards.
 */
package com.norvarex.eloon;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpConnect's retry, resend and proxy paths, against a local server that answers set statuses. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectTest {
	/**
	 * Written by the server thread and read by the test thread, so a copy-on-write list is used.
	 */
	private final List<String> heads = new CopyOnWriteArrayList<String>();
	/**
	 * Starts with no permits. Each COMPLETE callback adds one, and each wait takes one, so every
	 * request needs its own completion.
	 */
	private final Semaphore complete = new Semaphore(0);

	/** Answers one connection per status, each with the body OK, records the heads, then closes. */
	private int serve(final int... statuses) throws IOException {
		// Port 0 lets the system pick a free port, which is returned to the caller. Binding to
		// loopback keeps the server local.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(new Runnable() {
			public void run() {
				try {
					// One connection is accepted per given status, in order. serve(500, 200) fails
					// the first try and answers the second.
					for (int status : statuses) {
						Socket socket = server.accept();
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), ISO_8859_1));
						StringBuilder head = new StringBuilder();
						// Only the request line and headers are read, up to the blank line. Any
						// body is left unread.
						for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
							head.append(line).append('\n');
						}
						heads.add(head.toString());
						socket.getOutputStream().write(("HTTP/1.1 " + status
								+ " X\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK").getBytes(ISO_8859_1));
						socket.close();
					}
					// After the last status the server socket is closed, so any further connection
					// is refused.
					server.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		return server.getLocalPort();
	}

	private HttpConnect connect(String url, int tryNum, String proxy) throws Exception {
		HttpConnect connect = new HttpConnect(url, new HttpRespond() {
			public void respond(HttpConnect connect, Object connID, int status) {
				if (status == HttpRespond.COMPLETE) {
					complete.release();
				}
			}
		}, null);
		// The try count is the third argument and the proxy, as host:port, is the fourth.
		connect.connect(null, null, tryNum, proxy, true);
		// Fails the test if no COMPLETE arrives within ten seconds.
		assertTrue(complete.tryAcquire(10, TimeUnit.SECONDS));
		return connect;
	}

	@Test
	public void aSecondTryFollowsAFailedStatus() throws Exception {
		// Two tries against a 500 and then a 200 end with no error and the body of the second
		// answer.
		HttpConnect connect = connect("http://127.0.0.1:" + serve(500, 200) + "/Login.aspx", 2, null);
		assertNull(connect.getError());
		assertEquals("OK", new String(connect.getReciveByte(), ISO_8859_1));
	}

	@Test
	public void aFailedResendReportsItsOwnError() throws Exception {
		HttpConnect connect = connect("http://127.0.0.1:" + serve(200) + "/Login.aspx", 1, null);
		assertEquals("OK", new String(connect.getReciveByte(), ISO_8859_1));
		// serve(200) answered only once and then closed. So the resend cannot connect, sets an
		// error and leaves no received bytes.
		connect.sendAgain();
		assertTrue(complete.tryAcquire(10, TimeUnit.SECONDS));
		assertNotNull(connect.getError());
		assertNull(connect.getReciveByte());
	}

	@Test
	public void theProxyGetsThePathWithItsQueryAndTheHostsPort() throws Exception {
		int port = serve(200);
		// The URL's host is never contacted. The request goes to the local server given as proxy.
		connect("http://vehicle.example/GPSInfo.aspx?deviceN=D1001", 1, "127.0.0.1:" + port);
		// The proxy receives only the path with its query, not the full URL.
		assertTrue(heads.get(0), heads.get(0).startsWith("GET /GPSInfo.aspx?deviceN=D1001 HTTP/1.1\n"));
		// The original host travels in X-Online-Host, with the default port 80 added because the
		// URL names none.
		assertTrue(heads.get(0), heads.get(0).contains("X-Online-Host: vehicle.example:80\n"));
	}
}
