package components;

/** Stand-in for Firebase's component container, which factories create their components from. */
public interface ComponentSource {}
