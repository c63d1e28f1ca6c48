/*
 * The field is null until assigned; capturers share it by reference.
 */
package runtime;

/** A mutable box that a listener captures; its value may be set after the listener is made. */
public final class ObjectHolder {
    public Object value;
}
