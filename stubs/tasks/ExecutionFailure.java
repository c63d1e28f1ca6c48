package tasks;

/** Stand-in for Play services' wrapper of a failure inside a continuation. */
public class ExecutionFailure extends RuntimeException {
    public ExecutionFailure(Throwable cause) {
        super(cause);
    }
}
