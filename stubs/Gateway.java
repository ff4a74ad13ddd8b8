// Stand-in of the payment gateway, for the tests and the example only; it is not the gateway.
// An HTTPS server on 127.0.0.1:443 (key and certificate: stubs/gateway.p12) for every gateway host
// that the SDK names. It decrypts and checks what the SDK sends and answers in the formats that the
// SDK parses. Merchants and saved cards: stubs/gateway-data.json. Orders stay unpaid until a control
// request (POST /control: orderid and status, or stop) marks them.
// Run: java -cp <gson jar> stubs/Gateway.java stubs/gateway-data.json

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Gateway {
    static final int UNPAID = 202;
    // Request fields whose values, in this order, make the checksum of a payment of type 102 or 103
    static final String[] KIT_FIELDS = ("amount buyer_address buyer_city buyer_email buyer_firstname buyer_lastname"
            + " buyer_phone buyer_state currency_code iso_currency orderid").split(" ");
    static final String[] DIRECT_FIELDS = ("amount bank_code buyer_address buyer_city buyer_country buyer_email"
            + " buyer_firstname buyer_lastname buyer_phone buyer_state card_cvv carduniquecode channel chmod"
            + " currency_code expiry_mm expiry_yy iso_currency orderid token").split(" ");
    static final Gson gson = new Gson();
    static final Map<String, String> accessTokens = new ConcurrentHashMap<>();       // token -> merchant id
    static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    static final Map<String, String> gatewayIds = new ConcurrentHashMap<>();          // order id -> gateway id
    static JsonObject data;
    static HttpsServer server;

    public static void main(String[] args) throws Exception {
        data = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
        char[] password = "gateway".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(Path.of(args[0]).resolveSibling("gateway.p12").toFile()), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                route(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                answer(exchange, 400, gson.toJson(Map.of("message", String.valueOf(e))));
            }
        });
        server.start();
        System.out.println("Stand-in gateway listening on 127.0.0.1:443");
    }

    static void route(HttpExchange exchange, Map<String, String> form) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/pay/v1/api/oauth2/")) {
            oauth2(exchange, form);
        } else if (path.startsWith("/pay/")) {
            String query = exchange.getRequestURI().getRawQuery();
            paymentPage(exchange, form, path, form(query == null ? "" : query).get("token"));
        } else if (path.equals("/sdk/a.php")) {
            transactionStatus(exchange, form);
        } else if (path.equals("/upi/v.php/enc")) {
            merchantVpa(exchange, form);
        } else if (path.equals("/api.php")) {
            cards(exchange, form);
        } else if (path.equals("/control")) {
            control(exchange, form);
        } else {
            answer(exchange, 404, "Not found");
        }
    }

    /** The OAuth2 token: encdata under md5(aesDesKey), checksum over the client credentials and the date. */
    static void oauth2(HttpExchange exchange, Map<String, String> form) throws Exception {
        JsonObject merchant = merchant(form.get("merchant_id"));
        String key = md5(text(merchant, "aesDesKey"));
        JsonObject request = JsonParser.parseString(decrypt(form.get("encdata"), key)).getAsJsonObject();
        Map<String, Object> result = new LinkedHashMap<>();
        String checksum = sha256(text(request, "client_id") + text(request, "client_secret")
                + text(request, "grant_type") + text(request, "merchant_id") + LocalDate.now());
        if (!same(merchant, request, "client_id") || !same(merchant, request, "client_secret")
                || !same(merchant, request, "grant_type") || !text(merchant, "id").equals(text(request, "merchant_id"))) {
            result.put("error_code", "401");
            result.put("message", "Invalid client credentials");
        } else if (!checksum.equals(form.get("checksum"))) {
            result.put("error_code", "402");
            result.put("message", "Checksum mismatch");
        } else {
            String token = UUID.randomUUID().toString();
            accessTokens.put(token, text(merchant, "id"));
            result.put("access_token", token);
        }
        answer(exchange, 200, gson.toJson(Map.of("response", encrypt(gson.toJson(Map.of("data", result)), key))));
    }

    /** The hosted payment page: records the order, unpaid, when its token, private key and checksum hold. */
    static void paymentPage(HttpExchange exchange, Map<String, String> form, String path, String token) throws Exception {
        String merchantId = token == null ? null : accessTokens.get(token);
        if (merchantId == null) {
            answer(exchange, 401, "<html><body>Invalid token</body></html>");
            return;
        }
        JsonObject merchant = merchant(merchantId);
        String today = LocalDate.now().toString();
        Map<String, Object> order = new HashMap<>();
        String checksum;
        if (form.containsKey("encdata")) {
            JsonObject request = JsonParser.parseString(decrypt(form.get("encdata"), md5(text(merchant, "aesDesKey")))).getAsJsonObject();
            boolean direct = path.contains("embedded") || path.contains("directindexapi");
            StringBuilder all = new StringBuilder();
            for (String field : direct ? DIRECT_FIELDS : KIT_FIELDS) {
                all.append(text(request, field));
            }
            checksum = sha256(all + today);
            order.put("orderid", text(request, "orderid"));
            order.put("amount", text(request, "amount"));
            order.put("email", text(request, "buyer_email"));
            order.put("phone", text(request, "buyer_phone"));
            order.put("name", text(request, "buyer_firstname") + " " + text(request, "buyer_lastname"));
            order.put("type", direct ? 103 : 102);
            order.put("chmod", text(request, "chmod"));
            form.put("mercid", form.get("merchant_id"));
        } else {
            checksum = md5(form.get("buyerEmail") + form.get("buyerFirstName") + form.get("buyerLastName")
                    + form.get("buyerAddress") + form.get("buyerCity") + form.get("buyerState") + form.get("buyerCountry")
                    + form.get("amount") + form.get("orderid") + today + text(merchant, "privateKey"));
            order.put("orderid", form.get("orderid"));
            order.put("amount", form.get("amount"));
            order.put("email", form.get("buyerEmail"));
            order.put("phone", form.get("buyerPhone"));
            order.put("name", form.get("buyerFirstName") + " " + form.get("buyerLastName"));
            order.put("type", 101);
            order.put("chmod", form.get("chmod"));
        }
        String refused = !merchantId.equals(form.get("mercid")) ? "Token of another merchant"
                : !text(merchant, "privateKey").equals(form.get("privatekey")) ? "Invalid private key"
                : !checksum.equals(form.get("checksum")) ? "Checksum mismatch" : null;
        if (refused != null) {
            answer(exchange, 403, "<html><body><div class=\"alert\">" + refused + "</div></body></html>");
            return;
        }
        order.put("merchant", merchantId);
        order.put("status", UNPAID);
        orders.put((String) order.get("orderid"), order);
        answer(exchange, 200, "<html><body><h1>Pay " + order.get("amount") + " to " + merchantId
                + "</h1><p>Order " + order.get("orderid") + "</p></body></html>");
    }

    /** The status check: encdata under md5(aesDesKey), today's date, checksum sha256(date + orderid + "JSON" + date). */
    static void transactionStatus(HttpExchange exchange, Map<String, String> form) throws Exception {
        JsonObject merchant = merchant(form.get("merchant_id"));
        String key = md5(text(merchant, "aesDesKey"));
        JsonObject request = JsonParser.parseString(decrypt(form.get("encdata"), key)).getAsJsonObject();
        String date = text(request, "datetime");
        Map<String, Object> order = orders.get(text(request, "orderid"));
        if (!text(merchant, "privateKey").equals(form.get("privatekey")) || !date.equals(LocalDate.now().toString())
                || !sha256(date + text(request, "orderid") + text(request, "response_type") + date).equals(form.get("checksum"))) {
            answer(exchange, 403, gson.toJson(Map.of("response", encrypt("Invalid private key or checksum", key))));
        } else if (order == null || !order.get("merchant").equals(text(merchant, "id"))) {
            answer(exchange, 404, gson.toJson(Map.of("response", encrypt("Order not found", key))));
        } else {
            int status = (Integer) order.get("status");
            Map<String, Object> transaction = new LinkedHashMap<>();
            transaction.put("orderid", order.get("orderid"));
            transaction.put("amount", order.get("amount"));
            transaction.put("transaction_status", status);
            transaction.put("transaction_payment_status", status == 200 ? "SUCCESS" : status == 211 ? "PENDING" : "UNPAID");
            transaction.put("merchant_id", order.get("merchant"));
            transaction.put("customer_email", order.get("email"));
            transaction.put("customer_phone", order.get("phone"));
            transaction.put("customer_name", order.get("name"));
            transaction.put("chmod", order.get("chmod"));
            transaction.put("transaction_type", order.get("type"));
            transaction.put("ap_transactionid", gatewayId((String) order.get("orderid")));
            Map<String, Object> body = Map.of("response_code", "200", "status_code", String.valueOf(status),
                    "status", "success", "message", "Transaction details", "data", transaction);
            answer(exchange, 200, gson.toJson(Map.of("response", encrypt(gson.toJson(body), key))));
        }
    }

    /** The merchant's UPI address for an order: enc under md5(secretKey), answered under "enc". */
    static void merchantVpa(HttpExchange exchange, Map<String, String> form) throws Exception {
        JsonObject merchant = merchant(form.get("mercid"));
        String key = md5(text(merchant, "secretKey"));
        JsonObject request = JsonParser.parseString(decrypt(form.get("enc"), key)).getAsJsonObject();
        Map<String, Object> vpa = new LinkedHashMap<>();
        if (!text(merchant, "privateKey").equals(text(request, "privatekey"))) {
            vpa.put("status", "403");
            vpa.put("message", "Invalid private key");
        } else if (!merchant.has("vpa")) {
            vpa.put("status", "404");
            vpa.put("message", "UPI is not enabled for this merchant");
        } else {
            vpa.put("status", "200");
            vpa.put("merc_id", text(merchant, "id"));
            vpa.put("merchant_vpa", text(merchant, "vpa"));
            vpa.put("merchant_name", text(merchant, "name"));
            vpa.put("renreren_id", gatewayId(text(request, "orderid")));
            vpa.put("amount", text(request, "amount"));
        }
        for (String field : List.of("td", "mc", "onlyqrintent", "qr_string")) {
            if (merchant.has(field)) {
                vpa.put(field, text(merchant, field));
            }
        }
        answer(exchange, 200, gson.toJson(Map.of("enc", encrypt(gson.toJson(vpa), key))));
    }

    /** A consumer's token, then that consumer's saved cards: enc under md5(secretKey). */
    static void cards(HttpExchange exchange, Map<String, String> form) throws Exception {
        JsonObject merchant = merchant(form.get("mercid"));
        String key = md5(text(merchant, "secretKey"));
        JsonObject request = JsonParser.parseString(decrypt(form.get("enc"), key)).getAsJsonObject();
        if (!text(merchant, "privateKey").equals(text(request, "privatekey"))) {
            answer(exchange, 403, gson.toJson(Map.of("enc", encrypt("Invalid private key", key))));
            return;
        }
        for (JsonElement each : data.getAsJsonArray("consumers")) {
            JsonObject consumer = each.getAsJsonObject();
            if (!text(consumer, "merchant").equals(text(merchant, "id"))) {
                continue;
            }
            if (text(request, "action").equals("consumer_token") && same(consumer, request, "email") && same(consumer, request, "mobile")) {
                answer(exchange, 200, gson.toJson(Map.of("enc", encrypt(gson.toJson(Map.of("status", 200,
                        "message", "Token found", "result", List.of(Map.of("TOKEN", text(consumer, "token"))))), key))));
                return;
            }
            if (text(request, "action").equals("card_list") && same(consumer, request, "token")) {
                JsonElement cards = consumer.get("cards");
                answer(exchange, 200, gson.toJson(Map.of("enc", encrypt(gson.toJson(Map.of("status", 200,
                        "message", "Cards found", "CARDCOUNT", cards.getAsJsonArray().size(), "result", cards)), key))));
                return;
            }
        }
        if (text(request, "action").equals("consumer_token")) {
            // A buyer who is no consumer here: the token lookup finds nothing
            answer(exchange, 200, gson.toJson(Map.of("enc", encrypt(gson.toJson(Map.of("status", 404,
                    "message", "No consumer token found", "result", List.of())), key))));
            return;
        }
        answer(exchange, 404, gson.toJson(Map.of("enc", encrypt("Consumer not found", key))));
    }

    /** The tests' own calls: an order's status (200 paid, 211 pending), or stop. */
    static void control(HttpExchange exchange, Map<String, String> form) throws Exception {
        if (form.containsKey("stop")) {
            answer(exchange, 200, "stopping");
            server.stop(0);
            System.exit(0);
        }
        Map<String, Object> order = orders.get(form.get("orderid"));
        if (order == null) {
            answer(exchange, 404, "Order not found");
            return;
        }
        order.put("status", Integer.parseInt(form.get("status")));
        answer(exchange, 200, "ok");
    }

    static JsonObject merchant(String id) {
        for (JsonElement each : data.getAsJsonArray("merchants")) {
            if (text(each.getAsJsonObject(), "id").equals(id)) {
                return each.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("Unknown merchant " + id);
    }

    /** The gateway's own id of an order, the same for its UPI address and its status. */
    static String gatewayId(String orderId) {
        return gatewayIds.computeIfAbsent(orderId, id -> "AP" + (gatewayIds.size() + 1));
    }

    /** A field's text as the SDK's string concatenation sees it: "null" when it is absent. */
    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "null";
    }

    static boolean same(JsonObject a, JsonObject b, String field) {
        return text(a, field).equals(text(b, field));
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The SDK's AES: CBC with the key's bytes, a 16-character IV prefixed to the Base64 text. */
    static String encrypt(String text, String key) throws Exception {
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder iv = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            iv.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.toString().getBytes(StandardCharsets.UTF_8)));
        return iv + Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(text.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.substring(16))), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String sha256(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
