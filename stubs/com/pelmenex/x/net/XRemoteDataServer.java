// Stand-in for the server at XRemoteData.SERVER_URL, which can't be had: an HTTP handler keeping versioned data per
// client and identifier. It answers the GET of XRemoteData.getRemoteData with the data's version as the first char
// followed by the data (UTF-8) when it holds a version above the client's (cdver) or an update is forced (fup=1);
// otherwise, or for unknown data, with 404. A repeated property counts by its last value.
package com.pelmenex.x.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class XRemoteDataServer implements HttpHandler {

    private final Map<String, Integer> versions = new HashMap<String, Integer>();
    private final Map<String, String> contents = new HashMap<String, String>();

    public synchronized void put(String clientIdentifier, String identifier, int version, String content) {
        versions.put(clientIdentifier + '/' + identifier, version);
        contents.put(clientIdentifier + '/' + identifier, content);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        final Map<String, String> query = new HashMap<String, String>();
        final String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        final String key = query.get(XRemoteData.CLIENT_IDENTIFIER_PROP) + '/' + query.get(XRemoteData.DATA_IDENTIFIER_PROP);
        final String clientVersion = query.get(XRemoteData.CLIENT_DATA_VERSION_PROP);
        byte[] body = null;
        synchronized (this) {
            final Integer version = versions.get(key);
            if (version != null && ("1".equals(query.get(XRemoteData.FORCE_UPDATE_PROP))
                    || clientVersion == null || version > Integer.parseInt(clientVersion))) {
                body = ((char) version.intValue() + contents.get(key)).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
