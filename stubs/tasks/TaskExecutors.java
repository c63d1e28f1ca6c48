package tasks;

/** Stand-in for Play services' task executors. */
public final class TaskExecutors {
    public static final ImmediateExecutor immediate = new ImmediateExecutor();

    private TaskExecutors() {}
}
