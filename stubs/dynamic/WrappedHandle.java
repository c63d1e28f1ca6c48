package dynamic;

/** Stand-in for Play services' object wrapper handle (IObjectWrapper). */
public interface WrappedHandle {}
