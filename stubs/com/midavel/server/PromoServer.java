// Stand-in for the studio's promo server: serves a folder's files (promo.json, images) over HTTP on 127.0.0.1, JDK only.
package com.midavel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 that serves the files of one folder.
 * GET /promo.json (any query) and GET /&lt;name&gt; answer 200 with the file;
 * a missing name, or one that would leave the folder, answers 404.
 * Run by hand: {@code java stubs/com/midavel/server/PromoServer.java <folder> <port>}.
 */
public class PromoServer {
	private final HttpServer server;
	private final ExecutorService executor;
	private final Path root;

	private PromoServer(File folder, int port) throws IOException {
		root = folder.getCanonicalFile().toPath();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	/**
	 * Starts serving folder on 127.0.0.1:port (0 picks a free port) and returns the running server.
	 */
	public static PromoServer start(File folder, int port) throws IOException {
		if (!folder.isDirectory()) {
			throw new IOException("not a folder: " + folder);
		}
		PromoServer s = new PromoServer(folder, port);
		s.server.start();
		return s;
	}

	/** Returns the port the server listens on. */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Returns the base URL, e.g. http://127.0.0.1:8080/ . */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** Stops the server and its threads. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			boolean head = "HEAD".equals(method);
			if (!"GET".equals(method) && !head) {
				send(exchange, 405, "text/plain", "method not allowed\n".getBytes("UTF-8"), false);
				return;
			}
			Path file = resolve(exchange.getRequestURI());
			if (file == null) {
				send(exchange, 404, "text/plain", "not found\n".getBytes("UTF-8"), head);
				return;
			}
			send(exchange, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file), head);
		} finally {
			exchange.close();
		}
	}

	/** Maps a request path to a regular file inside the folder, or null. */
	private Path resolve(URI uri) {
		// Check the raw path too, so an encoded "..": %2e%2e, is caught before and after decoding.
		String raw = uri.getRawPath();
		String path = uri.getPath();
		if (raw == null || path == null || !path.startsWith("/")) {
			return null;
		}
		String name = path.substring(1);
		if (name.length() == 0 || name.indexOf('\0') >= 0 || name.indexOf('\\') >= 0) {
			return null;
		}
		for (String part : name.split("/", -1)) {
			if (part.length() == 0 || part.equals(".") || part.equals("..")) {
				return null;
			}
		}
		try {
			Path file = root.resolve(name).normalize();
			if (!file.startsWith(root) || !Files.isRegularFile(file)) {
				return null;
			}
			Path real = file.toRealPath();
			if (!real.startsWith(root)) {
				return null;
			}
			return real;
		} catch (Exception e) {
			return null;
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".json")) {
			return "application/json";
		}
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (n.endsWith(".gif")) {
			return "image/gif";
		}
		if (n.endsWith(".txt")) {
			return "text/plain";
		}
		if (n.endsWith(".html") || n.endsWith(".htm")) {
			return "text/html";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean head) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (head) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/**
	 * Runs the server by hand: {@code <folder> <port>}; stops on Ctrl-C.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java PromoServer.java <folder> <port>");
			System.exit(2);
		}
		final PromoServer s = start(new File(args[0]), Integer.parseInt(args[1]));
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				s.stop();
			}
		});
		System.out.println("serving " + new File(args[0]).getAbsolutePath() + " on " + s.getUrl());
		System.out.flush();
	}
}
