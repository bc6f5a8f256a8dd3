/*
 * Stand-in for the SWAPI server, which cannot be reached from here. It serves the records of
 * stubs/swapi-data.json under /api/ with the service's paging, search and lookup by id. It is
 * compiled with the tests only and is not part of the library.
 */
package swapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in SWAPI server on 127.0.0.1
 */
public class SwapiStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Starts the stand-in: {@code [port [pageSize]]}, by default 8080 and 10
     *
     * @param args          The port, then the page size
     * @throws IOException  When the data cannot be read or the port cannot be bound
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? Integer.parseInt(args[1]) : 10);
        System.out.println("SWAPI stand-in serving http://127.0.0.1:" + port + "/api/");
    }

    /**
     * Starts the stand-in in this process
     *
     * @param port          The port, or 0 for a free one
     * @param pageSize      The number of records a page holds
     * @return              The running server
     * @throws IOException  When the data cannot be read or the port cannot be bound
     */
    public static HttpServer start(int port, int pageSize) throws IOException {
        JsonNode data = MAPPER.readTree(new File("stubs/swapi-data.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            JsonNode answer = answer(data, exchange, pageSize);
            byte[] body = MAPPER.writeValueAsBytes(
                    answer != null ? answer : MAPPER.createObjectNode().put("detail", "Not found"));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * @return  A record, a page of records, or null for a 404
     */
    private static JsonNode answer(JsonNode data, HttpExchange exchange, int pageSize) {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals("GET") || !path.startsWith("/api/"))
            return null;
        String[] parts = path.substring("/api/".length()).split("/");
        JsonNode records = data.get(parts[0]);
        if (records == null || parts.length > 2)
            return null;
        if (parts.length == 2) {
            int id = number(parts[1]);
            return id >= 1 && id <= records.size() ? records.get(id - 1) : null;
        }

        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "",
                    StandardCharsets.UTF_8));
        }
        String search = query.get("search");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode record : records) {
            String name = record.path(record.has("title") ? "title" : "name").asText();
            if (search == null || name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                found.add(record);
        }
        int page = query.containsKey("page") ? number(query.get("page")) : 1;
        int pages = Math.max(1, (found.size() + pageSize - 1) / pageSize);
        if (page < 1 || page > pages)
            return null;

        String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/" + parts[0] + "/?"
                + (search != null ? "search=" + URLEncoder.encode(search, StandardCharsets.UTF_8) + "&" : "")
                + "page=";
        ObjectNode answer = MAPPER.createObjectNode().put("count", found.size())
                .put("next", page < pages ? link + (page + 1) : null)
                .put("previous", page > 1 ? link + (page - 1) : null);
        answer.putArray("results")
                .addAll(found.subList((page - 1) * pageSize, Math.min(found.size(), page * pageSize)));
        return answer;
    }

    /**
     * @return  The whole number in the text, or 0 when it holds none
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
