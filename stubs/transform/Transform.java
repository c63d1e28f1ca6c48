package transform;

/** Stand-in for a payload transform. */
public interface Transform {
    Object apply(Object object);
}
