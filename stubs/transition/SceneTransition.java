package transition;

/** Stand-in for the transition library's scene transition and its event plumbing. */
public class SceneTransition {

    /** Forwards one transition event to a listener. */
    public interface Notification {
        void dispatch(Listener listener, SceneTransition transition);
    }

    public interface Listener {
        void onTransitionStart(SceneTransition transition);

        void onTransitionPause();

        void onTransitionCancel();
    }
}
