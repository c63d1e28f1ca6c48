package reactive;

/** Stand-in for the reactive library's consumer. */
public interface ValueConsumer {
    void accept(Object object);
}
