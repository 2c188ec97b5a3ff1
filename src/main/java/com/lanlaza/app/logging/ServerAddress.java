package com.lanlaza.app.logging;

import java.io.InputStream;
import java.util.Properties;

/**
 * The one setting for the outside servers (notices, ucode, registration, log upload). The
 * system property "lanlaza.server" (or, if unset, "server" in the class-path file
 * lanlaza-server.properties) gives a base such as http://127.0.0.1:8765 that replaces the
 * scheme and host of each written URL; without either, the URLs stay as written.
 */
public final class ServerAddress {
	public static String url(String url) {
		String base = System.getProperty("lanlaza.server");
		if (base == null) {
			Properties props = new Properties();
			try {
				InputStream in = ServerAddress.class.getResourceAsStream("/lanlaza-server.properties");
				if (in != null) {
					props.load(in);
					in.close();
				}
			} catch (Exception e) {
				VenusLog.error("[ServerAddress]", e.getMessage());
			}
			base = props.getProperty("server");
		}
		if (base == null || base.length() == 0) return url;
		int host = url.indexOf("://") + 3;
		int path = url.indexOf('/', host);
		return base + (path < 0 ? "/" : url.substring(path));
	}

	public static String[] urls(String[] urls) {
		String[] result = new String[urls.length];
		for (int i = 0; i < urls.length; i++) result[i] = url(urls[i]);
		return result;
	}
}
