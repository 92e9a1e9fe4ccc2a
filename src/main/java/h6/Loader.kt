/*
 * Sets the in-app log's line cap from a Config, which is 500 lines unless config is replaced
 * before init.
 */
package h6

import xyz.ixviro.app.core.ui.page.log.AppLog

/** Lines that the in-app log keeps. */
class Config(val maxLines: Int) {
    companion object {
        @JvmField val DEFAULT = Config(500)
    }
}

/** Applies a Config to the in-app log. */
class Loader {
    var config = Config.DEFAULT

    fun init() {
        AppLog.limit = config.maxLines
    }
}
