package com.melreria.thehollow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the host on a run directory, plays console lines as a player would type them, stops it
 * (saving the world) and returns what it printed.
 */
public final class HostRun {

    private HostRun() {
    }

    /** Writes the mod's config into the run directory before its first start. */
    public static void configure(Path runDir, String toml) throws Exception {
        Files.createDirectories(runDir.resolve("config"));
        // This has to run before play, since the host reads the config when it starts.
        Files.writeString(runDir.resolve("config/thehollow-common.toml"), toml);
    }

    /**
     * Each call starts a new host on the same directory. The world is saved on stop, so a later
     * call sees the saved state.
     */
    public static String play(Path runDir, String... lines) throws Exception {
        return printed(() -> {
            Main host = new Main(runDir, 1L, "Steve");
            for (String line : lines) {
                host.handle(line);
            }
            host.stop();
        });
    }

    public interface Part {
        void run() throws Exception;
    }

    /** Runs the part and returns what it printed, passing it on to the real output as well. */
    public static String printed(Part part) throws Exception {
        // The real stream is kept so it can be restored even when the part throws.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush sends every print to the buffer, and UTF-8 keeps the § codes intact through
        // the round trip.
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            part.run();
        } finally {
            System.setOut(out);
        }
        String text = captured.toString(StandardCharsets.UTF_8);
        // The output is echoed only after the part ends, and not at all if the part threw.
        out.print(text);
        return text;
    }
}
