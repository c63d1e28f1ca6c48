package tasks;

/** Stand-in for Play services' task completion source. */
public class TaskResult {
    public Exception failure;

    public void setFailure(Exception failure) {
        this.failure = failure;
    }
}
