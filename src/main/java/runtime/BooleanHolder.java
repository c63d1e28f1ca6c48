/*
 * All capturers share one instance, so a write is seen by each of them; the value starts false.
 */
package runtime;

/** A mutable boolean box that a listener captures. */
public final class BooleanHolder {
    public boolean value;
}
