/*
 * Stand-in for the app's server, which can't be had here: drivers in memory, the three form POSTs of ApiService
 * answered with {"code":..,"data":..}, each request's token checked as TokenUtils makes it.
 * By hand: java stubs/server/DriverServer.java [port] [phone:password:balance ...]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DriverServer {

    public static final int OK = 0;
    public static final int LOGIN_FAILED = 1;
    public static final int UNKNOWN_TOKEN = 2;
    public static final int BAD_MONEY = 3;
    public static final int BAD_SIGN = 4;

    /** The secret that the app's TokenUtils signs with. */
    static final String SECRET = "YOUR_APP_SECRET";

    static class Driver {
        String password;
        String employToken = UUID.randomUUID().toString();
        BigDecimal balance;
    }

    private final Map<String, Driver> byPhone = new HashMap<>();
    private final Map<String, Driver> byToken = new HashMap<>();

    public static HttpServer start(int port, String... drivers) throws IOException {
        DriverServer state = new DriverServer();
        for (String seed : drivers.length == 0 ? new String[]{"13800000000:123456:500"} : drivers) {
            String[] parts = seed.split(":");
            Driver driver = new Driver();
            driver.password = parts[1];
            driver.balance = new BigDecimal(parts[2]);
            state.byPhone.put(parts[0], driver);
            state.byToken.put(driver.employToken, driver);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : new String[]{"/login", "/getEmploy", "/applyEnchashment"}) {
            server.createContext(path, state::handle);
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = 18080;
        List<String> drivers = new ArrayList<>();
        for (String arg : args) {
            if (arg.contains(":")) {
                drivers.add(arg);
            } else {
                port = Integer.parseInt(arg);
            }
        }
        start(port, drivers.toArray(new String[0]));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), form(exchange.getRequestBody()));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, LinkedHashMap<String, String> form) {
        if (!signed(form)) {
            return reply(BAD_SIGN, null);
        }
        if (path.equals("/login")) {
            Driver driver = byPhone.get(form.get("phone"));
            boolean known = driver != null && driver.password.equals(form.get("password"));
            return known ? reply(OK, driver) : reply(LOGIN_FAILED, null);
        }
        Driver driver = byToken.get(form.get("employToken"));
        if (driver == null) {
            return reply(UNKNOWN_TOKEN, null);
        }
        if (path.equals("/applyEnchashment")) {
            BigDecimal money;
            try {
                money = new BigDecimal(form.get("money"));
            } catch (RuntimeException e) {
                return reply(BAD_MONEY, null);
            }
            if (money.signum() <= 0 || money.compareTo(driver.balance) > 0) {
                return reply(BAD_MONEY, null);
            }
            driver.balance = driver.balance.subtract(money);
        }
        return reply(OK, driver);
    }

    /** The token must be as TokenUtils makes it. */
    private static boolean signed(LinkedHashMap<String, String> form) {
        String token = form.remove("token");
        List<String> values = new ArrayList<>(form.values());
        values.add(SECRET);
        Collections.sort(values);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(values.toString().getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(token);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String reply(int code, Driver driver) {
        String data = driver == null ? "null"
                : "{\"employToken\":\"" + driver.employToken + "\",\"virtual\":\"" + driver.balance.toPlainString() + "\"}";
        return "{\"code\":" + code + ",\"data\":" + data + "}";
    }

    private static LinkedHashMap<String, String> form(InputStream in) throws IOException {
        LinkedHashMap<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
