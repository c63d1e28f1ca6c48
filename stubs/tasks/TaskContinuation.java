package tasks;

/** Stand-in for Play services' continuation: the next task from a finished one. */
public interface TaskContinuation {
    Object then(PendingTask task) throws Exception;
}
