/*
 * Drives SocketResultTask first against a SocketStub that answers from the shared test service,
 * then against a port that nobody listens on. The AtomicReference starts out holding an empty
 * UserTemplate, so reading null after settle shows that the task called back with null rather than
 * never calling back.
 */
package com.cydanor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydanor.AppTest;
import com.cydanor.modal.UserTemplate;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import stub.SocketStub;

public class SocketResultTaskTest extends AppTest {

    private static AtomicReference<UserTemplate> search(String type, String text) {
        AtomicReference<UserTemplate> delivered = new AtomicReference<>(new UserTemplate());
        // The callback overwrites the reference; settle waits for the task's background work and
        // its posted result before the caller reads it.
        new SocketResultTask(AppSingleton.IP, AppSingleton.port, type, text, delivered::set).execute();
        settle();
        return delivered;
    }

    @Test
    public void searchDeliversTheMatchingSuggestionsToTheCaller() throws Exception {
        SocketStub server = new SocketStub(service());
        AppSingleton.IP = "127.0.0.1";
        AppSingleton.port = server.port();
        UserTemplate result = search("2", "ac").get();
        assertEquals(2, result.getSearchAutoSuggestResult().length);
        assertEquals("Headache", result.getSearchAutoSuggestResult()[0].getRes());
        assertEquals("12", result.getSearchAutoSuggestResult()[1].getDid());

        // Binding a server socket to port 0 yields a free port, which refuses connections once the
        // block closes it.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppSingleton.port = closed.getLocalPort();
        }
        assertNull(search("2", "ac").get());
    }
}
