/*
 * Turns a list of name/value pairs into a URL-encoded query, adds it to the URL, and opens an
 * HttpURLConnection with the given method. It then parses the whole response body as one
 * JSONObject. Any failure prints the stack trace and yields null.
 */
package com.elrenix.infobmkg;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Mengirim params sebagai query ke url dengan method yang diberikan, lalu membaca jawabannya
	 * sebagai JSONObject. Mengembalikan null bila gagal.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			if (query.length() > 0) {
				// Uses & when the URL already has a query and ? otherwise: pairs a=1,b=2 turn p
				// into p?a=1&b=2, and p?x=0 into p?x=0&a=1&b=2. The params go into the URL for
				// every method, since no request body is written.
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// The \\A delimiter makes next() return the entire stream as one token.
			return new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
