/*
 * Holds a page number together with an untyped data payload.
 */
package xyz.ixviro.app.api.model

class AppPageParam(val page: Int) {
    var data: Any? = null
}
