/*
 * Stand-in for the vehicle server that Eloon talks to. It is not the real server: it keeps the
 * users and devices of stubs/vehicles.txt in memory and answers the app's requests from them, as
 * plain UTF-8 text or small HTML pages. Tests start it in-process; by hand, from the project's
 * root: java stubs/VehicleServer.java 18081
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VehicleServer {

	public static class User {
		public String name, password, device, phone, chassis, carType, purchaseDate, dealer, email;
	}

	public static class Device {
		public String id, chassis, longitude, latitude, address;
		public String[] status;
		public boolean locked = true;
		public boolean softSecurity = false;
		/** Setting code (rangelimit.do, motionprobe.do, speedlimit.do) to "on"/"off" and its number. */
		public Map<String, String> settings = new HashMap<String, String>();
		public List<long[]> track = new ArrayList<long[]>();
		public List<String[]> alerts = new ArrayList<String[]>();
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	private final long startTime = System.currentTimeMillis();
	private final ServerSocket server;

	/**
	 * A plain socket in place of a ready-made HTTP server, because the app sends raw UTF-8 bytes in
	 * some queries, which a strict URI parser refuses before any handler sees them.
	 */
	public VehicleServer(int port) throws IOException {
		load("stubs/vehicles.txt");
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						new Thread(new Runnable() {
							public void run() {
								serve(socket);
							}
						}).start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}).start();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads one GET's head, answers from its request line and closes the connection. */
	private void serve(Socket socket) {
		try {
			// Bytes as ISO-8859-1 chars, one each, so query() can read them back as UTF-8.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
					StandardCharsets.ISO_8859_1));
			String target = in.readLine().split(" ")[1];
			String line;
			while ((line = in.readLine()) != null && !line.isEmpty()) {
				// the rest of the head is read and left unused
			}
			int mark = target.indexOf('?');
			String path = (mark < 0 ? target : target.substring(0, mark)).substring(1);
			String answer = answer(path, query(mark < 0 ? null : target.substring(mark + 1)));
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (answer.startsWith("<html>") ? "text/html" : "text/plain")
					+ "; charset=utf-8\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public User user(String name) {
		return users.get(name);
	}

	public Device device(String id) {
		return devices.get(id);
	}

	private void load(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("user")) {
				User u = new User();
				u.name = f[1]; u.password = f[2]; u.device = f[3]; u.phone = f[4]; u.chassis = f[5];
				u.carType = f[6]; u.purchaseDate = f[7]; u.dealer = f[8]; u.email = f[9];
				users.put(u.name, u);
			} else if (f[0].equals("device")) {
				Device d = new Device();
				d.id = f[1]; d.chassis = f[2]; d.longitude = f[3]; d.latitude = f[4]; d.address = f[5];
				d.status = f[6].split(",");
				devices.put(d.id, d);
			} else if (f[0].equals("track")) {
				devices.get(f[1]).track.add(new long[] { minutesAgo(f[2]), Math.round(Double.parseDouble(f[3]) * 1e6),
						Math.round(Double.parseDouble(f[4]) * 1e6) });
			} else if (f[0].equals("alert")) {
				devices.get(f[1]).alerts.add(new String[] { String.valueOf(minutesAgo(f[2])), f[3], f[4], f[5] });
			}
		}
	}

	private long minutesAgo(String minutes) {
		return startTime - Long.parseLong(minutes) * 60000L;
	}

	// The app sends some values unescaped, so the raw bytes are read as UTF-8 before decoding.
	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static String get(Map<String, String> q, String key) {
		return q.containsKey(key) ? q.get(key) : "";
	}

	synchronized String answer(String path, Map<String, String> q) {
		Device device = devices.get(get(q, "deviceN"));
		User user = users.get(get(q, "mAccounts"));
		if (path.equals("Login.aspx")) {
			return user != null && user.password.equals(get(q, "mPass")) ? "OK" : "FAIL";
		} else if (path.equals("Register.aspx")) {
			String name = get(q, "mAccounts");
			if (name.isEmpty() || user != null) {
				return "FAIL";
			}
			if (!chassisMatches(get(q, "mDeviceSN"), get(q, "mChassisNumber"))) {
				return "FAILMATCH";
			}
			User u = new User();
			u.name = name;
			update(u, q);
			users.put(name, u);
			return "OK";
		} else if (path.equals("GetUserInfoByUserName.aspx")) {
			User u = users.get(get(q, "userName"));
			return u == null ? "FAIL" : u.name + "," + u.device + "," + u.phone + "," + u.chassis + "," + u.carType
					+ "," + u.purchaseDate + "," + u.dealer + "," + u.email;
		} else if (path.equals("RegisterUpdateP.aspx")) {
			if (user == null) {
				return "FAIL";
			}
			user.password = get(q, "mPass");
			return "OK";
		} else if (path.equals("RegisterUpdateX.aspx")) {
			if (user == null || !user.password.equals(get(q, "mPass"))) {
				return "FAIL";
			}
			boolean unbind = get(q, "mDeviceSN").equals("0") && get(q, "mChassisNumber").equals("0");
			if (!unbind && !chassisMatches(get(q, "mDeviceSN"), get(q, "mChassisNumber"))) {
				return "FAILMATCH";
			}
			update(user, q);
			return "OK";
		} else if (device == null) {
			return "FAIL";
		} else if (path.equals("Default.aspx")) {
			return String.join(",", device.status);
		} else if (path.equals("GPSInfo.aspx")) {
			return device.longitude + "," + device.latitude + "," + device.address;
		} else if (path.equals("GPS.aspx")) {
			return "<html><body><h3>" + device.id + "</h3><p>" + device.longitude + ", " + device.latitude + "</p><p>"
					+ device.address + "</p></body></html>";
		} else if (path.equals("GPSPath.aspx")) {
			StringBuilder page = new StringBuilder("<html><body><h3>" + device.id + "</h3><ol>");
			for (long[] point : device.track) {
				if (inRange(point[0], q)) {
					page.append("<li>").append(minute(point[0])).append(" ").append(point[1] / 1e6).append(", ")
							.append(point[2] / 1e6).append("</li>");
				}
			}
			return page.append("</ol></body></html>").toString();
		} else if (path.equals("GetAlertInfo.aspx")) {
			StringBuilder list = new StringBuilder();
			for (String[] alert : device.alerts) {
				long time = Long.parseLong(alert[0]);
				if (inRange(time, q)) {
					list.append(list.length() > 0 ? ";" : "")
							.append(new SimpleDateFormat("yyyy年|MM月dd日|HH时mm分").format(new Date(time)))
							.append("|").append(alert[1]).append("|").append(alert[2]).append("|").append(alert[3]);
				}
			}
			return list.length() > 0 ? list.toString() : "NULL";
		} else if (path.equals("Remoter.aspx")) {
			String code = get(q, "controlCode");
			if (code.equals("lock.do") || code.equals("locatelock.do")) {
				device.locked = true;
			} else if (code.equals("unlock.do") || code.equals("locateunlock.do")) {
				device.locked = false;
			} else if (code.equals("softsecurityon.do") || code.equals("softsecurityoff.do")) {
				device.softSecurity = code.equals("softsecurityon.do");
			} else if (!code.equals("locatelighter.do")) {
				return "FAIL";
			}
			return "OK";
		} else if (path.equals("Setting.aspx")) {
			String code = get(q, "settingCode"), onOff = get(q, "settingOnOff");
			if (!(code.equals("rangelimit.do") || code.equals("motionprobe.do") || code.equals("speedlimit.do"))
					|| !(onOff.equals("on") || onOff.equals("off"))) {
				return "FAIL";
			}
			device.settings.put(code, code.equals("motionprobe.do") ? onOff : onOff + " " + get(q, "setttingParams"));
			return "OK";
		}
		return "FAIL";
	}

	private boolean chassisMatches(String deviceId, String chassis) {
		Device d = devices.get(deviceId);
		return d != null && d.chassis.equals(chassis);
	}

	private static void update(User u, Map<String, String> q) {
		u.password = get(q, "mPass");
		u.device = get(q, "mDeviceSN");
		u.phone = get(q, "mMobilePhone");
		u.chassis = get(q, "mChassisNumber");
		u.carType = get(q, "mCarType");
		u.purchaseDate = get(q, "mPurchaseDate");
		u.dealer = get(q, "mDealer");
		u.email = get(q, "mEMail");
	}

	// The app sends yyyyMMddHHmm minutes; the end minute is included whole.
	private static boolean inRange(long time, Map<String, String> q) {
		String t = minute(time);
		return t.compareTo(get(q, "startTime")) >= 0 && t.compareTo(get(q, "endTime")) <= 0;
	}

	private static String minute(long time) {
		return new SimpleDateFormat("yyyyMMddHHmm").format(new Date(time));
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
		new VehicleServer(port);
		System.out.println("Vehicle server stand-in on http://127.0.0.1:" + port);
	}
}
