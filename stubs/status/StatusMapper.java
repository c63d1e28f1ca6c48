package status;

/** Stand-in for the status-to-code mapping. */
public interface StatusMapper {
    Object map(StatusSource source);
}
