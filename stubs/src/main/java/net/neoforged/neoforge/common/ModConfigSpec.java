// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Takes the file path directly, while NeoForge loads specs through its config tracker.
     */
    public void load(Path file) {
        CommentedConfig in = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean corrected = false;
        for (ConfigValue<?> v : values) {
            corrected |= !v.load(in.get(v.path));
            out.set(v.path, v.get());
            out.setComment(v.path, v.comment);
        }
        if (corrected) {
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(path, range(min, max), def, min, max));
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(path, range(min, max), def, min, max));
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(path, comment, def));
        }

        private String range(Object min, Object max) {
            return (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final String comment;
        private final T def;
        private T value;

        ConfigValue(String path, String comment, T def) {
            this.path = path;
            this.comment = comment;
            this.def = def;
        }

        abstract T read(Object raw);

        // false when the value is missing, of the wrong type or out of range (and so corrected)
        boolean load(Object raw) {
            value = raw == null ? null : read(raw);
            return value != null && value.equals(raw);
        }

        @Override
        public T get() {
            // Before load, this returns the default, while NeoForge throws when a value is read
            // before its config is loaded.
            return value == null ? def : value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, String comment, int def, int min, int max) {
            super(path, comment, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer read(Object raw) {
            return raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, String comment, double def, double min, double max) {
            super(path, comment, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Double read(Object raw) {
            return raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean def) {
            super(path, comment, def);
        }

        @Override
        Boolean read(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }
}
