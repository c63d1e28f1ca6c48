package s0

/** Stand-in for Android AdServices' topics API (the device's service, which this host lacks): the request. */
class a_2(val adsSdkName: String = "", val shouldRecordObservation: Boolean = true)

/** The topics answer: the topics the device observed for the caller. */
class b_2(val topics: List<String>)

/** The topics manager: this host observes no app usage, so it knows no topics to answer with. */
open class f_2 {
    open suspend fun g(request: a_2): b_2 = b_2(emptyList())
}
