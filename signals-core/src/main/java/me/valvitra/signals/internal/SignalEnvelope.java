package me.valvitra.signals.internal;

import me.valvitra.signals.SignalKey;

/** A fired value with the key it was fired on. */
public record SignalEnvelope(SignalKey<?> key, Object value) {
}
