// Stand-in for the app's notification server (notification.php): an HTTP server on 127.0.0.1,
// on a free port, that answers every POST with the JSON array of messages kept in the file it
// is given. It filters nothing: the app keeps the messages addressed to it.
package notification;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Scanner;

public class NotificationServer {
	private final HttpServer server;
	public volatile String lastRequest;

	public NotificationServer(final File messages) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
				lastRequest = scanner.hasNext() ? scanner.next() : "";
				byte[] answer = Files.readAllBytes(messages.toPath());
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/aplikacja/android/notification.php";
	}

	public void stop() {
		server.stop(0);
	}
}
