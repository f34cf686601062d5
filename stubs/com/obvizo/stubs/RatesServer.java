// Stand-in for the app's data site (TmsGlobals' adata sites): serves the rate document
// <site>/data/currency/txml/<CODE>.json and the vendor events document <site>/data/vendor/events.json
// on this machine, over plain HTTP, from its own tables.
package com.obvizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Rates are cross rates from one table of rates against the reference currency USD:
 * for base B the entry of C is ref[C] / ref[B] (1 B = that many C). An unknown code answers 404.
 * The site comes from the system property {@code rates.site} (default http://127.0.0.1:8765);
 * when that port is taken, another free port is used and the property is changed to it.
 */
public final class RatesServer {
    private static final String SITE_PROPERTY = "rates.site";
    private static final String DEFAULT_SITE = "http://127.0.0.1:8765";
    private static final String RATES_DIR = "/data/currency/txml/";
    private static final String EVENTS_PATH = "/data/vendor/events.json";

    /** code -> {units of code per 1 USD, name} */
    private static final Map<String, Object[]> REF = new LinkedHashMap<>();
    private static final String[][] EVENTS = {
            {"Winter sale", "10% off at partner shops until the end of the month"},
            {"Airport exchange", "No commission at the airport counter on weekends"},
    };

    private static HttpServer server;
    private static volatile boolean eventsFail;
    private static volatile boolean ratesFail;

    static {
        ref("USD", 1.0, "US Dollar");
        ref("EUR", 0.92, "Euro");
        ref("JPY", 151.5, "Japanese Yen");
        ref("GBP", 0.79, "British Pound");
        ref("CNY", 7.24, "Chinese Yuan");
        ref("AUD", 1.52, "Australian Dollar");
        ref("CAD", 1.36, "Canadian Dollar");
        ref("CHF", 0.88, "Swiss Franc");
        ref("HKD", 7.82, "Hong Kong Dollar");
        ref("NZD", 1.64, "New Zealand Dollar");
        ref("SEK", 10.45, "Swedish Krona");
        ref("NOK", 10.6, "Norwegian Krone");
        ref("DKK", 6.87, "Danish Krone");
        ref("SGD", 1.34, "Singapore Dollar");
        ref("KRW", 1345.0, "South Korean Won");
        ref("TWD", 32.1, "New Taiwan Dollar");
        ref("THB", 35.8, "Thai Baht");
        ref("INR", 83.2, "Indian Rupee");
        ref("MXN", 17.1, "Mexican Peso");
        ref("BRL", 4.97, "Brazilian Real");
        ref("ZAR", 18.6, "South African Rand");
        ref("MYR", 4.68, "Malaysian Ringgit");
        ref("PHP", 56.1, "Philippine Peso");
        ref("IDR", 15600.0, "Indonesian Rupiah");
    }

    private RatesServer() {
    }

    private static void ref(String code, double perUsd, String name) {
        REF.put(code, new Object[]{perUsd, name});
    }

    /** Starts the server once per JVM at the site of the property; later calls do nothing. */
    public static synchronized void startFromSetting() {
        if (server != null) {
            return;
        }
        String site = System.getProperty(SITE_PROPERTY);
        if (site == null || site.isEmpty()) {
            site = DEFAULT_SITE;
        }
        URI uri = URI.create(site);
        int port = uri.getPort() > 0 ? uri.getPort() : 80;
        HttpServer s;
        try {
            try {
                s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext("/", RatesServer::handle);
        s.start();
        server = s;
        System.setProperty(SITE_PROPERTY, "http://127.0.0.1:" + s.getAddress().getPort());
    }

    /** For tests: true makes the events document answer 500. */
    public static void setEventsFail(boolean fail) {
        eventsFail = fail;
    }

    /** For tests: true makes every rate document answer 500. */
    public static void setRatesFail(boolean fail) {
        ratesFail = fail;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.equals(EVENTS_PATH)) {
                if (eventsFail) {
                    send(ex, 500, "[]");
                } else {
                    send(ex, 200, eventsJson());
                }
            } else if (path.startsWith(RATES_DIR) && path.endsWith(".json")) {
                String code = path.substring(RATES_DIR.length(), path.length() - ".json".length());
                if (ratesFail) {
                    send(ex, 500, "[]");
                } else if (!REF.containsKey(code)) {
                    send(ex, 404, "unknown currency " + code);
                } else {
                    send(ex, 200, ratesJson(code));
                }
            } else {
                send(ex, 404, "not found");
            }
        } finally {
            ex.close();
        }
    }

    private static String ratesJson(String base) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = fmt.format(new Date());
        double baseRef = (Double) REF.get(base)[0];
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, Object[]> e : REF.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            double rate = (Double) e.getValue()[0] / baseRef;
            sb.append("{\"cyname\":").append(quote(e.getKey()))
                    .append(",\"rate\":").append(rate)
                    .append(",\"date\":").append(quote(date))
                    .append(",\"desc\":").append(quote((String) e.getValue()[1]))
                    .append('}');
        }
        return sb.append(']').toString();
    }

    private static String eventsJson() {
        StringBuilder sb = new StringBuilder("[");
        for (String[] ev : EVENTS) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"title\":").append(quote(ev[0])).append(",\"desc\":").append(quote(ev[1])).append('}');
        }
        return sb.append(']').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
