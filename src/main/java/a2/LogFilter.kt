/*
 * Passes every line under ALL, else only lines starting with the level and a space.
 */
package a2

/** The level that the debug page shows: ALL, D or E. */
class LogFilter(private val id: Int) {
    var level = "ALL"

    fun accept(line: String) = level == "ALL" || line.startsWith("$level ")
}
