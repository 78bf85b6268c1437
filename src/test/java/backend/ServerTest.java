// Test of the REST server stand-in (stubs/backend): the log-in calls of job 1 against its data.
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ServerTest {

    private static String baseUrl;

    @BeforeClass
    public static void startServer() {
        baseUrl = Server.start();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void logsInAndRefusesAWrongPassword() throws IOException {
        assertTrue(call("GET", "/api/v2/token/verify?email=doctor%40example.com", null).endsWith("\"hint\":\"SET\",\"requiresMFA\":false}"));
        assertTrue(call("GET", "/api/v2/token/verify?email=nobody%40example.com", null).startsWith("405 {\"error\":\"NOT_FOUND\""));

        String patient = call("POST", "/api/v2/token", "{\"email\":\"patient@example.com\",\"password\":\"Patient123!\"}");
        assertTrue(patient, patient.startsWith("200 ") && patient.contains("\"subscriberId\":101") && patient.contains("\"appointmentId\":401"));

        String wrong = call("POST", "/api/v2/token", "{\"email\":\"agent@example.com\",\"password\":\"nope\"}");
        assertEquals("405 {\"error\":\"USERNAME\",\"message\":\"Invalid password\"}", wrong);

        assertTrue(call("GET", "/api/v2/no/such/call", null).startsWith("404 "));
    }

    private static String call(String method, String path, String body) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        con.setRequestMethod(method);
        if (body != null) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = con.getResponseCode();
        try (InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream()) {
            return code + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
