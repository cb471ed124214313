/*
 * Stand-in for the payment gateway's status service, which this project cannot have. A small HTTP
 * server on 127.0.0.1 that keeps payments by transaction id and checkout id and answers
 * GET /v2.0/payment/transId/{id}.json?checkoutId=... with the payment's subPaymentStatus (and
 * paymentErrorReason once cancelled), or 404 for an unknown payment. A payment is PENDING until its
 * caller pays or cancels it.
 */
package stubs.gateway;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInGateway {

    private static final Pattern PATH = Pattern.compile("/v2\\.0/payment/transId/([^/]+)\\.json");

    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StandInGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the SDK's session takes as statusUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void createPayment(String transId, String checkoutId) {
        JsonObject payment = new JsonObject();
        payment.addProperty("subPaymentStatus", "PENDING");
        payments.put(transId + "\n" + checkoutId, payment);
    }

    public void pay(String transId, String checkoutId) {
        payments.get(transId + "\n" + checkoutId).addProperty("subPaymentStatus", "PAID");
    }

    public void cancel(String transId, String checkoutId, String reason) {
        JsonObject payment = payments.get(transId + "\n" + checkoutId);
        payment.addProperty("subPaymentStatus", "CANCELLED");
        payment.addProperty("paymentErrorReason", reason);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getRawPath());
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        JsonObject payment = null;
        if (path.matches() && query.startsWith("checkoutId=")) {
            payment = payments.get(URLDecoder.decode(path.group(1), StandardCharsets.UTF_8) + "\n"
                    + URLDecoder.decode(query.substring("checkoutId=".length()), StandardCharsets.UTF_8));
        }
        byte[] body = payment == null ? new byte[0] : payment.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(payment == null ? 404 : 200, payment == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
