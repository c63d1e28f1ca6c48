package store;

/** Stand-in for the transport's event store. */
public final class EventStore {

    /** Maps a query's cursor to a value. */
    public interface CursorMapper {
        Object apply(Object cursor);
    }
}
