package status;

/** Stand-in for a status holder. */
public interface StatusSource {}
