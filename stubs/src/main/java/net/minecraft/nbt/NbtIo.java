// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: a small typed binary form of CompoundTag.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {

    /**
     * Writes its own format with a letter before each value, not Minecraft's NBT with numeric tag
     * ids and a named root, so files from either side cannot be read by the other.
     */
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            write(out, tag);
        }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            return (CompoundTag) read(in);
        }
    }

    private static void write(DataOutputStream out, Object v) throws IOException {
        if (v instanceof CompoundTag c) {
            out.writeByte('C');
            out.writeInt(c.values.size());
            for (Map.Entry<String, Object> e : c.values.entrySet()) {
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
        } else if (v instanceof ListTag l) {
            out.writeByte('L');
            out.writeInt(l.size());
            for (Tag t : l) write(out, t);
        } else if (v instanceof Integer i) {
            out.writeByte('I');
            out.writeInt(i);
        } else if (v instanceof Long l) {
            out.writeByte('J');
            out.writeLong(l);
        } else if (v instanceof Float f) {
            out.writeByte('F');
            out.writeFloat(f);
        } else if (v instanceof Double d) {
            out.writeByte('D');
            out.writeDouble(d);
        } else if (v instanceof Boolean b) {
            out.writeByte('Z');
            out.writeBoolean(b);
        } else if (v instanceof UUID u) {
            out.writeByte('U');
            out.writeLong(u.getMostSignificantBits());
            out.writeLong(u.getLeastSignificantBits());
        } else {
            out.writeByte('S');
            out.writeUTF((String) v);
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 'C' -> {
                CompoundTag c = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) c.values.put(in.readUTF(), read(in));
                return c;
            }
            case 'L' -> {
                ListTag l = new ListTag();
                for (int n = in.readInt(); n > 0; n--) l.add((Tag) read(in));
                return l;
            }
            case 'I' -> { return in.readInt(); }
            case 'J' -> { return in.readLong(); }
            case 'F' -> { return in.readFloat(); }
            case 'D' -> { return in.readDouble(); }
            case 'Z' -> { return in.readBoolean(); }
            case 'U' -> { return new UUID(in.readLong(), in.readLong()); }
            default -> { return in.readUTF(); }
        }
    }
}
