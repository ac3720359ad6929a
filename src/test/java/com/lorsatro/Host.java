package com.lorsatro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import server.ConsoleServer;

/**
 * The plug-in on the console server in a folder of its own: lines are typed as a user types them,
 * and what they print is read back.
 */
class Host {

    private final Path folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ConsoleServer server;

    Host(Path folder) {
        this.folder = folder;
        start();
    }

    private void start() {
        server = new ConsoleServer(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Types the lines and returns what they printed; no text may be missing from lang.yml. */
    String type(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.line(line);
        }
        String out = printed.toString(StandardCharsets.UTF_8);
        assertFalse(out.contains("Message not found") || out.contains("SEVERE"), out);
        return out;
    }

    void stop() {
        server.stop();
    }

    void restart() {
        stop();
        start();
    }

    Path file(String path) {
        return folder.resolve("plugins/LorsaTro/" + path);
    }

    /** Replaces text in a file of the plug-in's data folder. */
    void edit(String path, String text, String replacement) throws IOException {
        String content = Files.readString(file(path));
        assertTrue(content.contains(text), content);
        Files.writeString(file(path), content.replace(text, replacement));
    }

    double balance(String name) {
        String out = type("balance " + name).trim();
        return Double.parseDouble(out.substring(out.lastIndexOf(' ') + 1));
    }

    /** Alice, with 5000, creates Acme for the fee of 1000. */
    Host acme() {
        type("join Alice", "money Alice 5000", "Alice /company create Acme");
        return this;
    }

    /** NAME joins and takes Alice's invite to Acme. */
    Host hire(String name) {
        type("join " + name, "Alice /company invite " + name, name + " /company accept");
        return this;
    }

    static void has(String out, String... texts) {
        for (String text : texts) {
            assertTrue(out.contains(text), "missing \"" + text + "\" in:\n" + out);
        }
    }

    static void hasNot(String out, String... texts) {
        for (String text : texts) {
            assertFalse(out.contains(text), "unexpected \"" + text + "\" in:\n" + out);
        }
    }
}
