package stub;

/*
 * Stand-in for the app's socket search server (AppSingleton.IP / port), which can't be had here.
 * Listens on 127.0.0.1 (a free port); for each connection it reads one JSON object
 * {"txt":..,"Gen_Type":..} (the client sends no newline and keeps its side open, so it reads up to
 * the object's closing brace), answers with the same search that the HTTP stand-in computes, as a
 * UserTemplate's {"SearchAutoSuggestResult":[...]}, then closes.
 */

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SocketStub {

    private final ServerSocket server;

    public SocketStub(ServiceStub service) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    JsonObject query = new Gson().fromJson(readObject(client.getInputStream()), JsonObject.class);
                    JsonObject answer = new JsonObject();
                    synchronized (service) {
                        answer.add("SearchAutoSuggestResult",
                                service.search(query.get("Gen_Type").getAsString(), query.get("txt").getAsString()));
                    }
                    client.getOutputStream().write(answer.toString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException e) {
                    // a dropped or malformed request ends that connection only
                }
            }
        }, "socket-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Reads bytes up to the end of the first JSON object, minding strings and escapes. */
    private static String readObject(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        int c;
        while ((c = in.read()) != -1) {
            bytes.write(c);
            if (escaped) {
                escaped = false;
            } else if (inString) {
                if (c == '\\') escaped = true;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                break;
            }
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }
}
