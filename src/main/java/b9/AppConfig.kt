/*
 * Mutable settings for the whole process, read by ApiClient and the link page.
 */
package b9

object AppConfig {
    /** The backend; this machine by default. */
    var baseUrl = "http://localhost:8080"

    var account: String? = null
}
