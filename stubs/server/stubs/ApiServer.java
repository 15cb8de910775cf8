/*
 * Stand-in for the app's JSON web API, which can't be had here. It answers on 127.0.0.1:80 (the
 * API's host names point there through stubs/hosts) from the data store stubs/api.json, and serves
 * the images under stubs/data/. Element 0 of every array it answers is a status entry, as the app
 * expects. Polls posted to it are kept in the store while it runs.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
	private static JSONObject store;

	/**
	 * Starts the server once per JVM and returns its store; a change to the store changes the
	 * answers.
	 */
	public static synchronized JSONObject start() throws IOException, JSONException {
		if (store == null) {
			store = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api.json")),
					StandardCharsets.UTF_8));
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/api/", ApiServer::api);
			server.createContext("/data/", ApiServer::data);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		return store;
	}

	/** GET /api/?NAME lists the store's NAME items; details, counts and posted polls are below. */
	static void api(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String[] call = (query == null ? "" : query).split("=", 2);
		String value = call.length > 1 ? call[1] : "";
		JSONArray answer = new JSONArray();
		try {
			answer.put(new JSONObject().put("status", "ok"));
			synchronized (store) {
				switch (call[0]) {
				case "":
					store.getJSONArray("polls").put(form(exchange));
					break;
				case "blogsdetail":
					JSONObject news = find("news", value);
					if (news != null) {
						answer.put(new JSONObject().put("Title", news.get("title"))
								.put("Desc", news.get("Desc")).put("Fullimage", news.get("Fullimage")));
					}
					break;
				case "speechdetail":
					JSONObject speech = find("speech", value);
					if (speech != null) {
						answer.put(new JSONObject().put("Videourl", speech.get("Videourl")));
					}
					break;
				case "problemcount":
					JSONArray categories = store.getJSONArray("problemcat");
					JSONArray polls = store.getJSONArray("polls");
					for (int i = 0; i < categories.length(); i++) {
						JSONObject category = categories.getJSONObject(i);
						int count = 0;
						for (int j = 0; j < polls.length(); j++) {
							if (polls.getJSONObject(j).optString("id").equals(category.getString("Id"))) {
								count++;
							}
						}
						answer.put(new JSONObject().put("title", category.get("Title")).put("count", count));
					}
					break;
				default:
					JSONArray items = store.optJSONArray(call[0]);
					if (items == null) {
						send(exchange, 404, "text/plain", new byte[0]);
						return;
					}
					for (int i = 0; i < items.length(); i++) {
						answer.put(items.get(i));
					}
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The store's NAME item whose id is ID, or null. */
	static JSONObject find(String name, String id) throws JSONException {
		JSONArray items = store.getJSONArray(name);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("id").equals(id)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** A posted form's fields. */
	static JSONObject form(HttpExchange exchange) throws IOException, JSONException {
		JSONObject fields = new JSONObject();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] field = pair.split("=", 2);
			fields.put(URLDecoder.decode(field[0], "UTF-8"),
					field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
		}
		return fields;
	}

	/** /data/NAME is the file stubs/data/NAME. */
	static void data(HttpExchange exchange) throws IOException {
		Path file = Paths.get("stubs", exchange.getRequestURI().getPath());
		if (Files.isRegularFile(file)) {
			send(exchange, 200, URLConnection.guessContentTypeFromName(file.toString()),
					Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
