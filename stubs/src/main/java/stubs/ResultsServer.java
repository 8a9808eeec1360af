/*
 * Stand-in for the results server that answered JMark's Submit.idc and Compare.idc scripts. It
 * serves the applet's document folder on loopback, stores submissions in memory (and, when given
 * a file, one submission a line in it) and ranks a comparison against them.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: {@code java stubs.ResultsServer <web folder> <port> [submissions file]}.
 */
public class ResultsServer implements HttpHandler {
    private final File web;
    private final File store;
    private final List<String> submissions = new ArrayList<String>();
    private final HttpServer server;

    /** Listens on loopback at port (0 picks a free one); store may be null. */
    public ResultsServer(File web, int port, File store) throws IOException {
        this.web = web;
        this.store = store;
        if (store != null && store.exists()) {
            submissions.addAll(Files.readAllLines(store.toPath(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: java stubs.ResultsServer <web folder> <port> [submissions file]");
            System.exit(2);
        }
        ResultsServer server = new ResultsServer(new File(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? new File(args[2]) : null);
        System.out.println("ResultsServer on http://localhost:" + server.getPort() + "/");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.endsWith("/scripts/Submit.idc")) {
                reply(exchange, 200, submit(query == null ? "" : query));
            } else if (path.endsWith("/scripts/Compare.idc")) {
                reply(exchange, 200, compare(parse(query == null ? "" : query)));
            } else {
                File file = new File(web, path);
                if (!file.isFile()) {
                    reply(exchange, 404, "Not found: " + path + "\n");
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
        } catch (NumberFormatException e) {
            reply(exchange, 400, "Bad score: " + e.getMessage() + "\n");
        } finally {
            exchange.close();
        }
    }

    private synchronized String submit(String query) throws IOException {
        Map<String, String> fields = parse(query);
        if (!fields.containsKey("S0") || !fields.containsKey("S1")) {
            return "<html><body>No scores to save.</body></html>\n";
        }
        submissions.add(query);
        if (store != null) {
            FileWriter out = new FileWriter(store, true);
            try {
                out.write(query + "\n");
            } finally {
                out.close();
            }
        }
        System.out.println("stored " + fields);
        return "<html><body>JMarkResultsSaved</body></html>\n";
    }

    private synchronized String compare(Map<String, String> request) {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            long given = Long.parseLong(request.get("S" + i));
            long count = 0, higher = 0, best = given, worst = given;
            for (String submission : submissions) {
                long score = Long.parseLong(parse(submission).get("S" + i));
                best = count == 0 ? score : Math.max(best, score);
                worst = count == 0 ? score : Math.min(worst, score);
                count++;
                if (score > given) {
                    higher++;
                }
            }
            answer.append("numScores[").append(i).append("]=").append(count).append('\n');
            answer.append("rank[").append(i).append("]=").append(higher).append('\n');
            answer.append("bestScore[").append(i).append("]=").append(best).append('\n');
            answer.append("worstScore[").append(i).append("]=").append(worst).append('\n');
        }
        return answer.toString();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                try {
                    fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("<") ? "text/html" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
