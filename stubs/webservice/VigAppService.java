/*
 * Stand-in for the app's JSON web service (the wcf_service_url setting), with its SMS gateway and officer
 * sign-in, none of which can be had on this machine. An HTTP server on the setting's address answers each
 * call with a JSON object holding the "<Call>Result" key that the app reads. An SMS goes to the outbox,
 * which the run prints; the officers it signs in are listed in users.properties beside this file.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VigAppService {

    // SMS sent, as "mobile: text"
    public static final List<String> outbox = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static final Map<String, String> otps = new ConcurrentHashMap<>();
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final Properties users = new Properties();
    private static String jdbcUrl, dbUser, dbPassword;

    public static synchronized void start(String serviceUrl, String databaseUrl, String user, String password,
                                          String usersFile) throws Exception {
        if (server != null)
            return;
        jdbcUrl = databaseUrl;
        dbUser = user;
        dbPassword = password;
        try (Reader reader = new FileReader(usersFile)) {
            users.load(reader);
        }
        URL url = new URL(serviceUrl);
        final String base = url.getPath() + "/";
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(base, exchange -> handle(exchange, base));
        server.start();
    }

    private static void handle(HttpExchange exchange, String base) throws java.io.IOException {
        int status = 200;
        String body;
        try {
            String[] parts = exchange.getRequestURI().getRawPath().substring(base.length()).split("/");
            String[] args = new String[parts.length - 1];
            for (int i = 0; i < args.length; i++)
                args[i] = URLDecoder.decode(parts[i + 1], "UTF-8");
            body = new JSONObject().put(parts[0] + "Result", answer(parts[0], args)).toString();
        } catch (Exception e) {
            status = 400;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String call, String[] a) throws Exception {
        switch (call) {
            case "SendOTP": {
                String[] complaint = complaint(a[0]);
                if (complaint == null || !complaint[0].equals(a[1]))
                    return "false";
                otps.put(otpKey(a), a[2]);
                sms(a[1], "Your OTP to see the status of complaint " + a[0].toUpperCase() + " is " + a[2]);
                return "true";
            }
            case "IsValidOTP": {
                String key = otpKey(a);
                String otp = otps.get(key);
                if (otp == null)
                    return "no OTP sent";
                if (!otp.equals(a[2]))
                    return "invalid OTP";
                otps.remove(key);
                return "OTP_Verified";
            }
            case "Authenticate": {
                if (!a[1].equals(users.getProperty(a[0])))
                    return "";
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return token;
            }
            case "IsValidToken":
                return String.valueOf(tokens.contains(a[0]));
            case "SendComplaintRegisteredAlert":
                sms(a[1], "Your complaint has been registered. Complaint No.: " + a[0]);
                return "true";
            case "SendAssignedCaseAlert":
                sms(a[1], "Complaint " + a[0] + " has been assigned to you.");
                return "true";
            case "SendStatusAlert": {
                String[] complaint = complaint(a[0]);
                if (complaint == null)
                    return "false";
                sms(complaint[0], "The status of your complaint " + a[0] + " is now: " + complaint[1]);
                return "true";
            }
            default:
                throw new IllegalArgumentException(call);
        }
    }

    // An OTP is kept for a complaint number and mobile, as the app sends them
    private static String otpKey(String[] a) {
        return a[0].toUpperCase() + "/" + a[1];
    }

    // The mobile number and status name on record for a complaint, or null
    private static String[] complaint(String complaintNo) throws Exception {
        try (Connection conn = DriverManager.getConnection(jdbcUrl, dbUser, dbPassword)) {
            PreparedStatement ps = conn.prepareStatement("SELECT C.MobileNo, CS.StatusName FROM Complaint C " +
                    "INNER JOIN ComplaintStatus CS ON C.ComplaintStatusID = CS.ComplaintStatusID WHERE C.ComplaintNo = ?");
            ps.setString(1, complaintNo.toUpperCase());
            ResultSet rs = ps.executeQuery();
            return rs.next() ? new String[]{rs.getString(1), rs.getString(2)} : null;
        }
    }

    private static void sms(String mobile, String text) {
        outbox.add(mobile + ": " + text);
        System.out.println("SMS to " + mobile + ": " + text);
    }
}
