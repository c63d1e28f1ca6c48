package com.google.android.gms.tasks;

/** Stand-in for Play services' Task: a task that has already succeeded with its result. */
public final class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Calls the listener at once on the caller's thread, unlike Play services, which posts it
        // to the main thread and only once the task succeeds.
        listener.onSuccess(result);
        return this;
    }
}
