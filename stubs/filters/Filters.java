package filters;

/** Stand-in for the in-app messaging stream filters. */
public final class Filters {

    public interface Check {
        boolean test(Object object);
    }
}
