/*
 * Sends form parameters by HTTP POST and parses the whole reply body as a JSON array. It also
 * offers a helper that reads a JSON field as a string.
 */
package com.elmera.fizjoterapeuta;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public JSONArray makeHttpRequest(String url, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// Names and values are URL-encoded as UTF-8 and joined as name=value pairs with &
				// between them, for example a=1&b=2. An empty list sends an empty body.
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
			// The \A delimiter makes the scanner return the whole stream as one token. An empty
			// reply becomes an empty string, which then fails JSON parsing.
			Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			String answer = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return new JSONArray(answer);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any network or JSON error is logged and turns into null, so callers must check for it.
		return null;
	}

	public String getString(JSONObject jsonObject, String name) {
		// Returns an empty string for a missing or JSON-null field instead of the text optString
		// would give for a null value.
		return jsonObject.isNull(name) ? "" : jsonObject.optString(name);
	}
}
