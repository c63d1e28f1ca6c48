package reactive;

/** Stand-in for the reactive library's predicate. */
public interface Condition {
    boolean test(Object object);
}
