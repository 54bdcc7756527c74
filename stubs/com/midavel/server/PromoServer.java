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

	/** Stops the server and its threads. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Path file = resolve(exchange.getRequestURI().getPath());
			byte[] body = file == null ? "not found\n".getBytes("UTF-8") : Files.readAllBytes(file);
			String name = file == null ? "" : file.getFileName().toString();
			exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
					: name.endsWith(".png") ? "image/png" : "application/octet-stream");
			exchange.sendResponseHeaders(file == null ? 404 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	/** Maps a request path to a file inside the folder, or null. */
	private Path resolve(String path) {
		Path file = root.resolve(path.substring(1)).normalize();
		return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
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
		System.out.println("serving " + new File(args[0]).getAbsolutePath() + " on http://127.0.0.1:" + s.getPort() + "/");
		System.out.flush();
	}
}
