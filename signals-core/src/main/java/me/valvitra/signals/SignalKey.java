package me.valvitra.signals;

import java.util.Objects;

/**
 * Identifies a signal on a bus by value type and optional name; equal keys reach the same
 * subscribers, and a named key stays apart from the unnamed key of the same type.
 */
public final class SignalKey<T> {
    private final Class<T> type;
    private final String name;

    private SignalKey(Class<T> type, String name) {
        this.type = Objects.requireNonNull(type, "type");
        this.name = name;
    }

    public static <T> SignalKey<T> of(Class<T> type) {
        return new SignalKey<>(type, null);
    }

    /**
     * A null name is rejected, so the unnamed key comes only from of.
     */
    public static <T> SignalKey<T> named(Class<T> type, String name) {
        return new SignalKey<>(type, Objects.requireNonNull(name, "name"));
    }

    /**
     * Throws ClassCastException if value is not an instance of type. Null passes.
     */
    public T cast(Object value) {
        return type.cast(value);
    }

    @Override
    public boolean equals(Object other) {
        // Types match by Class identity. A class of the same name from another class loader is a
        // different key.
        return other instanceof SignalKey<?> key && type == key.type && Objects.equals(name, key.name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0.
        return 31 * type.hashCode() + Objects.hashCode(name);
    }
}
