/*
 * Stand-in for the game server that server.ServerApi talks to (the real one is not part of the
 * project). Plain JDK HTTP server on the loopback address and a free port, in-memory tables in
 * the shape the client expects, seeded from stubs/host/gameserver/seed.json.
 *
 * Routes (php-crud-api style, under any path prefix):
 *   POST .../records/T            create: body = the row; answers the new id
 *   GET  .../records/T/{id}       read: the row, or 404
 *   GET  .../records/T?filter=col,eq,v[&filter=...]   list: {"records":[...]}
 *   PUT  .../records/T/{id}       partial update: the fields sent; answers 1, or 404
 *   GET  .../rank/SocializeUser?page=n,size&crack=0|1 one page of users in rank order: {"records":[...]}
 *   GET  .../rank/SocializeUser/{id}?crack=0|1        the user's rank (1 = first), or 404
 * Rank order: passLevel desc, then challengeLevel desc, then id; users with crack=1 are ranked apart.
 *
 * Start: String base = GameServerStandIn.start(); System.setProperty(ServerApi.BASE_URL_PROPERTY, base);
 */
package gameserver;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class GameServerStandIn {
	/** The seed file, relative to the project root (the working directory of the build). */
	public static final String SEED = "stubs/host/gameserver/seed.json";

	private static HttpServer server;
	private static String baseUrl;
	/** table name to (id to row) */
	private static final Map<String, TreeMap<Integer, Map<String, Object>>> tables = new HashMap<>();

	private GameServerStandIn() {
	}

	/**
	 * Starts the server once (seeding its tables) and returns its base URL ("http://host:port"),
	 * which replaces the scheme and host of the client's URLs.
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			seed(new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8));
			InetAddress loopback = InetAddress.getLoopbackAddress();
			server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
			server.createContext("/", GameServerStandIn::handle);
			server.start();
			baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
		}
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			tables.clear();
		}
	}

	private static void seed(String json) {
		for (JsonValue table = new JsonReader().parse(json).child; table != null; table = table.next) {
			table(table.name);
			for (JsonValue row = table.child; row != null; row = row.next) {
				insert(table.name, row);
			}
		}
	}

	private static TreeMap<Integer, Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new TreeMap<>());
	}

	private static int insert(String table, JsonValue body) {
		Map<String, Object> row = new LinkedHashMap<>();
		TreeMap<Integer, Map<String, Object>> rows = table(table);
		int id = rows.isEmpty() ? 1 : rows.lastKey() + 1;
		row.put("id", id);
		merge(row, body);
		rows.put(id, row);
		return id;
	}

	private static void merge(Map<String, Object> row, JsonValue body) {
		for (JsonValue field = body.child; field != null; field = field.next) {
			if (field.name.equals("id")) {
				continue;
			}
			if (field.isNull()) {
				row.put(field.name, null);
			} else if (field.isLong()) {
				row.put(field.name, (int) field.asLong());
			} else if (field.isDouble()) {
				row.put(field.name, field.asDouble());
			} else if (field.isBoolean()) {
				row.put(field.name, field.asBoolean());
			} else {
				row.put(field.name, field.asString());
			}
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			synchronized (GameServerStandIn.class) {
				answer = route(exchange);
			}
			if (answer == null) {
				status = 404;
				answer = "{\"code\":1003,\"message\":\"Record not found\"}";
			}
		} catch (RuntimeException e) {
			status = 400;
			answer = "{\"message\":\"" + e + "\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** @return the answer body, or null for 404 */
	private static String route(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		List<String[]> query = query(exchange.getRequestURI().getRawQuery());
		boolean rank = path.contains("/rank/");
		int at = rank ? path.indexOf("/rank/") + 6 : path.indexOf("/records/") + 9;
		if (at < 9) {
			return null;
		}
		String[] parts = path.substring(at).split("/");
		String tableName = parts[0];
		Integer id = parts.length > 1 ? Integer.valueOf(parts[1]) : null;
		if (!tables.containsKey(tableName)) {
			return null;
		}
		TreeMap<Integer, Map<String, Object>> table = table(tableName);
		if (rank) {
			return rank(table, id, query);
		}
		if (method.equals("POST")) {
			return String.valueOf(insert(tableName, new JsonReader().parse(body(exchange))));
		}
		if (method.equals("PUT")) {
			Map<String, Object> row = table.get(id);
			if (row == null) {
				return null;
			}
			merge(row, new JsonReader().parse(body(exchange)));
			return "1";
		}
		if (id != null) {
			Map<String, Object> row = table.get(id);
			return row == null ? null : toJson(row);
		}
		List<Map<String, Object>> records = new ArrayList<>(table.values());
		for (String[] param : query) {
			if (param[0].equals("filter")) {
				// Only the value after the second comma is compared and the operator in the middle
				// is ignored, so every filter acts as eq, unlike php-crud-api, which also offers
				// operators such as cs, sw, lt and gt.
				String[] filter = param[1].split(",", 3);
				for (Iterator<Map<String, Object>> it = records.iterator(); it.hasNext();) {
					Object value = it.next().get(filter[0]);
					if (value == null || !String.valueOf(value).equals(filter[2])) {
						it.remove();
					}
				}
			}
		}
		return records(records);
	}

	private static String rank(TreeMap<Integer, Map<String, Object>> table, Integer userId, List<String[]> query) {
		boolean crack = "1".equals(param(query, "crack"));
		List<Map<String, Object>> users = new ArrayList<>();
		for (Map<String, Object> user : table.values()) {
			if (Integer.valueOf(1).equals(user.get("crack")) == crack) {
				users.add(user);
			}
		}
		users.sort(Comparator.comparing((Map<String, Object> u) -> number(u.get("passLevel"))).reversed()
				.thenComparing(Comparator.comparing((Map<String, Object> u) -> number(u.get("challengeLevel"))).reversed())
				.thenComparing(u -> number(u.get("id"))));
		if (userId != null) {
			for (int i = 0; i < users.size(); i++) {
				if (userId.equals(users.get(i).get("id"))) {
					return String.valueOf(i + 1);
				}
			}
			return null;
		}
		String[] page = param(query, "page").split(",");
		int size = Integer.parseInt(page[1]);
		int from = Math.min(users.size(), (Integer.parseInt(page[0]) - 1) * size);
		return records(users.subList(from, Math.min(users.size(), from + size)));
	}

	private static int number(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private static List<String[]> query(String rawQuery) {
		List<String[]> params = new ArrayList<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				params.add(new String[] { kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "" });
			}
		}
		return params;
	}

	private static String param(List<String[]> query, String name) {
		for (String[] param : query) {
			if (param[0].equals(name)) {
				return param[1];
			}
		}
		return null;
	}

	private static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	private static String records(List<Map<String, Object>> rows) {
		StringBuilder sb = new StringBuilder("{\"records\":[");
		for (int i = 0; i < rows.size(); i++) {
			sb.append(i > 0 ? "," : "").append(toJson(rows.get(i)));
		}
		return sb.append("]}").toString();
	}

	private static String toJson(Map<String, Object> row) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> field : row.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append('"').append(field.getKey()).append("\":");
			Object value = field.getValue();
			if (value instanceof String) {
				sb.append('"').append(((String) value).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			} else {
				sb.append(value);
			}
		}
		return sb.append('}').toString();
	}
}
