// Stand-in for Forge's ForgeConfigSpec: the entries a mod defines and their TOML file, which
// NightConfig reads and writes.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file (a missing one counts as empty) and takes its entries. When any entry is
     * missing or invalid, it gets its default and the file is written again: every entry in define
     * order, with its comment.
     */
    public void load(Path file) {
        CommentedConfig loaded = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.CREATE_EMPTY);
        CommentedConfig corrected = TomlFormat.newConfig(LinkedHashMap::new);
        boolean correct = true;
        for (ConfigValue<?> value : values) {
            Object entry = loaded.get(value.path);
            if (!value.validator.test(entry)) {
                entry = value.defaultValue;
                correct = false;
            }
            value.value = entry;
            corrected.set(value.path, entry);
            corrected.setComment(value.path, value.comment);
        }
        if (!correct) {
            TomlFormat.instance().createWriter().write(corrected, file, WritingMode.REPLACE);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /** The comment of the next entry defined. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment, entry -> entry instanceof Boolean));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment, entry -> entry instanceof Integer i && i >= min && i <= max));
        }

        /** A list, empty or not, whose elements all pass the validator. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue, comment, entry -> entry instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private Object value;

        private ConfigValue(String path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        /** The value from the last load of the file. */
        @SuppressWarnings("unchecked")
        public T get() {
            return (T) value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(String path, Boolean defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(String path, Integer defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }
    }
}
