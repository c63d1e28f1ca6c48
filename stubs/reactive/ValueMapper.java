package reactive;

/** Stand-in for the reactive library's mapping function. */
public interface ValueMapper {
    Object apply(Object object);
}
