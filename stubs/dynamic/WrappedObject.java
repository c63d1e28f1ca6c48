package dynamic;

/** Stand-in for Play services' object wrapper. */
public class WrappedObject<T> implements WrappedHandle {
    private final T value;

    public WrappedObject(T value) {
        this.value = value;
    }

    /**
     * A handle that is not a WrappedObject fails the cast here, whereas Play services'
     * ObjectWrapper.unwrap reads such a handle's value through its binder by reflection.
     */
    public static Object unwrap(WrappedHandle handle) {
        return handle == null ? null : ((WrappedObject<?>) handle).value;
    }
}
