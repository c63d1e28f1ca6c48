package androidx.privacysandbox.ads.adservices.topics

/** Stand-in for Android AdServices' topics API (the device's service, which this host lacks): the request. */
class GetTopicsRequest(val adsSdkName: String = "", val shouldRecordObservation: Boolean = true)

/** The topics answer: the topics the device observed for the caller. */
class GetTopicsResponse(val topics: List<String>)

/** The topics manager: this host observes no app usage, so it knows no topics to answer with. */
open class TopicsManager {
    /**
     * Always empty; the AdServices topics API can return the topics the device has observed for
     * the caller.
     */
    open suspend fun getTopics(request: GetTopicsRequest): GetTopicsResponse = GetTopicsResponse(emptyList())
}
