/*
 * A single process-wide mutable flag that starts true; any caller may change it.
 */
package config

/** The app's ads switch. */
object AdConfig {
    var adsEnabled = true
}
