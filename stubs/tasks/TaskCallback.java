package tasks;

/**
 * Stand-in for Play services' task plumbing (outside code the app carries): a callback that holds
 * its continuation or lock (primary) and its listener or result (secondary).
 */
public class TaskCallback {
    public final Object primary;
    public final Object secondary;

    public TaskCallback(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public void onFailure(Exception failure) {
        ((TaskResult) secondary).setFailure(failure);
    }
}
