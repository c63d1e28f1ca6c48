package registry;

/** Stand-in for a registry entry bound to a class. */
public interface ClassBinding {}
