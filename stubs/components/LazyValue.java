package components;

import java.util.function.Supplier;

/** Stand-in for Firebase's lazy value: made by its supplier on the first get, then kept. */
public final class LazyValue<T> {

    private Supplier<T> supplier;
    private T value;

    public LazyValue(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
