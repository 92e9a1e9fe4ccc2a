package b9

import xyz.ixviro.app.R

object AppConfig {
    /** The backend; this machine by default. */
    var baseUrl = "http://localhost:8080"

    var account: String? = null
}

/** The attribute arrays of the custom views, in the index order that they read. */
object Styleable {
    @JvmField val TabSelectView: IntArray = R.styleable.TabSelectView
    @JvmField val IconTextView: IntArray = R.styleable.IconTextView
}
