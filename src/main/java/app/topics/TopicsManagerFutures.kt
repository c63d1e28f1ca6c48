package app.topics

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/** Future-based access to the topics manager for Java callers. */
public abstract class TopicsManagerFutures {

  public class Api33Ext4JavaImpl(topicsManager: TopicsManager) : TopicsManagerFutures() {

    @JvmField
    public val topicsManager: TopicsManager = topicsManager

    // Runs the suspending topics request on the main dispatcher and exposes it as a future.
    public fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
        // Each call builds a new scope on Dispatchers.Main that nothing here cancels, so the
        // request always starts on the main thread.
        return CoroutineScope(Dispatchers.Main).async {
            topicsManager.getTopics(request)
        }.asListenableFuture()
    }
  }
}
