/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that reads its tenants, labels,
 * users, shops and cards from a JSON data file, keeps every change in memory, and answers the
 * endpoints this part of the app calls.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    private final JsonObject data;
    private final HttpServer server;

    private StubServer(JsonObject data, HttpServer server) {
        this.data = data;
        this.server = server;
    }

    /**
     * Starts a server on 127.0.0.1 at port (0: any free port) with the data of dataFile.
     */
    public static StubServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StubServer stub = new StubServer(data, server);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        server.start();
        return stub;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        JsonObject body = new JsonObject();
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            if (element.isJsonObject()) {
                body = element.getAsJsonObject();
            }
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String endpoint = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        JsonObject reply;
        synchronized (data) {
            if (endpoint.equals("POST /tenants/get_tenant")) {
                reply = getTenant(body);
            } else if (endpoint.equals("GET /api/interests/get_labels")) {
                reply = getLabels(query.get("language_code"));
            } else if (find("tenants", "tenant_id", query.get("tenant_id")) == null) {
                reply = failure("invalid_tenant");
            } else if (endpoint.equals("POST /api/users/sign_up")) {
                reply = signUp(body.getAsJsonObject("user"));
            } else if (endpoint.equals("POST /api/users/check_user_exists")) {
                reply = checkUserExists(body.getAsJsonObject("user"));
            } else if (endpoint.equals("POST /api/users/update_permission")) {
                reply = updatePermission(token, body.getAsJsonObject("user"));
            } else if (endpoint.equals("POST /api/users/update_password")) {
                reply = updatePassword(body.getAsJsonObject("user"));
            } else if (endpoint.equals("POST /api/user_cards/validate_shop_code")) {
                reply = validateShopCode(token, body.getAsJsonObject("user_card"));
            } else {
                reply = null;
            }
        }
        byte[] bytes = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject getTenant(JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("tenants")) {
            JsonObject tenant = element.getAsJsonObject();
            if (tenant.get("tenant_package_android").getAsString().equals(string(body, "tenant_package_android"))
                    && tenant.get("business_type_id").getAsString().equals(string(body, "business_type_id"))) {
                return success(tenant);
            }
        }
        return failure("tenant_not_found");
    }

    private JsonObject getLabels(String language) {
        // A language without labels gets none, so the app shows its own keys.
        JsonObject labels = language == null ? null : data.getAsJsonObject("labels").getAsJsonObject(language);
        return success(labels == null ? new JsonObject() : labels);
    }

    private JsonObject signUp(JsonObject user) {
        String email = string(user, "email");
        String telephone = string(user, "telephone");
        if ((email == null) == (telephone == null) || string(user, "password") == null) {
            return failure("invalid_user");
        }
        if (email != null ? find("users", "email", email) != null : find("users", "telephone", telephone) != null) {
            return failure("user_already_exists");
        }
        JsonObject account = new JsonObject();
        account.addProperty("user_id", data.getAsJsonArray("users").size() + 1);
        account.addProperty("email", email == null ? "" : email);
        account.addProperty("telephone", telephone == null ? "" : telephone);
        account.addProperty("password", string(user, "password"));
        for (String field : new String[]{"first_name", "last_name", "address", "postcode", "city"}) {
            account.addProperty(field, "");
        }
        account.addProperty("token", UUID.randomUUID().toString());
        account.addProperty("get_notifications", "false");
        data.getAsJsonArray("users").add(account);
        return success(profile(account));
    }

    private JsonObject checkUserExists(JsonObject user) {
        JsonObject account = find("users", "facebook_id", string(user, "provider_key"));
        JsonObject response = account == null ? new JsonObject() : profile(account);
        response.addProperty("is_new_user", account == null);
        return success(response);
    }

    private JsonObject updatePermission(String token, JsonObject user) {
        JsonObject account = find("users", "token", token);
        if (account == null) {
            return failure("invalid_token");
        }
        account.addProperty("get_notifications", string(user, "get_notifications"));
        return success(profile(account));
    }

    private JsonObject updatePassword(JsonObject user) {
        JsonObject account = find("users", "reset_password_token", string(user, "reset_password_token"));
        if (account == null) {
            return failure("invalid_reset_token");
        }
        String password = string(user, "password");
        if (password == null || password.length() < 6 || !password.equals(string(user, "confirm_password"))) {
            return failure("invalid_password");
        }
        account.addProperty("password", password);
        account.add("reset_password_token", null);
        account.addProperty("token", UUID.randomUUID().toString());
        return success(profile(account));
    }

    private JsonObject validateShopCode(String token, JsonObject userCard) {
        JsonObject reply = new JsonObject();
        JsonObject account = find("users", "token", token);
        JsonObject card = find("cards", "user_card_id", string(userCard, "user_card_id"));
        if (account == null || card == null || !card.get("user_id").equals(account.get("user_id"))) {
            reply.addProperty("code", 404);
            reply.addProperty("message_code", "card_not_found");
            return reply;
        }
        JsonObject shop = find("shops", "shop_id", card.get("shop_id").getAsString());
        String shopId = string(userCard, "shop_id");
        if ((shopId != null && !shopId.equals(string(shop, "shop_id"))) || !string(shop, "shop_code").equals(string(userCard, "shop_code"))) {
            reply.addProperty("code", 422);
            reply.addProperty("message_code", "invalid_shop_code");
            return reply;
        }
        JsonObject response = card.deepCopy();
        response.remove("user_id");
        for (String field : new String[]{"shop_name", "logo_thumb_path", "shop_card"}) {
            response.add(field, shop.get(field));
        }
        response.add("first_name", account.get("first_name"));
        response.add("last_name", account.get("last_name"));
        reply.addProperty("code", 200);
        reply.add("response", response);
        return reply;
    }

    /**
     * The user's fields the app may see: all but the password and the reset token.
     */
    private static JsonObject profile(JsonObject account) {
        JsonObject profile = account.deepCopy();
        profile.remove("password");
        profile.remove("reset_password_token");
        return profile;
    }

    JsonObject find(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray(collection)) {
            if (value.equals(string(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject success(JsonObject response) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    private static JsonObject failure(String messageCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message_code", messageCode);
        return reply;
    }
}
