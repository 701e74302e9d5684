package com.elrivo.webb.server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the webb usage server, which is not to be had here: a JDK HTTP server on loopback
 * that keeps each record posted to /api/usage (WebbApi.uploadUsage) and answers code 0 with that
 * record's id. Start it alone with: java stubs/com/elrivo/webb/server/UsageServer.java [port]
 */
public final class UsageServer {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(-?\\d+)");

    private final HttpServer server;
    private final List<String> records = new ArrayList<>();

    public UsageServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/usage", exchange -> {
            String reply;
            int status = 200;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = "{\"code\":405,\"message\":\"POST a usage record\",\"data\":null}";
            } else {
                String record;
                try (InputStream in = exchange.getRequestBody()) {
                    record = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher id = ID.matcher(record);
                if (id.find()) {
                    synchronized (records) {
                        records.add(record);
                    }
                    System.out.println("usage record: " + record);
                    reply = "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":" + id.group(1) + "}}";
                } else {
                    reply = "{\"code\":1,\"message\":\"no record id\",\"data\":null}";
                }
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The records received so far, each as the JSON it was posted as. */
    public List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UsageServer server = new UsageServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("usage server on http://127.0.0.1:" + server.getPort() + "/api/usage");
    }
}
