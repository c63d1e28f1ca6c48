package components;

/** Stand-in for Firebase's component factory. */
public interface ComponentCreator {
    Object create(ComponentSource source);
}
