package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Stand-in for Play services' task: its failure, and the listeners added on executors. */
public class PendingTask {
    private final Exception failure;
    public final List<TaskCallback> successListeners = new ArrayList<>();
    public final List<TaskCallback> failureListeners = new ArrayList<>();
    public final List<TaskCallback> cancelListeners = new ArrayList<>();

    public PendingTask(Exception failure) {
        this.failure = failure;
    }

    public Exception getFailure() {
        return failure;
    }

    /**
     * Only records the callback, never calling it; Play services calls the listener once the task
     * completes.
     */
    public PendingTask addSuccessListener(Executor executor, TaskCallback callback) {
        executor.execute(() -> successListeners.add(callback));
        return this;
    }

    public PendingTask addFailureListener(Executor executor, TaskCallback callback) {
        executor.execute(() -> failureListeners.add(callback));
        return this;
    }

    public PendingTask addCancelListener(Executor executor, TaskCallback callback) {
        executor.execute(() -> cancelListeners.add(callback));
        return this;
    }
}
