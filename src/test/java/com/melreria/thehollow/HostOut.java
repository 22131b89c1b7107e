package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads what the host printed: the Hollow's "entities" lines, lines in order. */
public final class HostOut {

    /**
     * The groups are x, y and z of an "entities" line. Only x and z are used.
     */
    private static final Pattern AT = Pattern.compile("the_hollow at (\\S+) (\\S+) (\\S+) ");

    private HostOut() {
    }

    public static List<String> hollows(String out) {
        return out.lines().filter(l -> l.contains("thehollow:the_hollow at")).toList();
    }

    public static String lastHollow(String out) {
        List<String> lines = hollows(out);
        // This throws if no Hollow line was printed.
        return lines.get(lines.size() - 1);
    }

    /** Horizontal distance from the Hollow of this line to x, z. */
    public static double distance(String line, double x, double z) {
        Matcher m = AT.matcher(line);
        assertTrue(m.find(), line);
        // Height is ignored. For example, a Hollow at 30.50 65.00 0.50 is 30 from 0.5, 0.5.
        return Math.hypot(Double.parseDouble(m.group(1)) - x, Double.parseDouble(m.group(3)) - z);
    }

    /** Each part is printed, after the one before it; returns where the last one is. */
    public static int assertInOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            // Each search starts past the end of the previous match, so parts cannot overlap and a
            // repeated part needs two occurrences.
            int next = out.indexOf(part, at);
            assertTrue(next >= 0, "missing after " + at + ": " + part);
            at = next + part.length();
        }
        return at;
    }
}
