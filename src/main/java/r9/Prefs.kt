/*
 * Stored settings kept in a private SharedPreferences file named app, plus helpers that format
 * months and amounts.
 */
package r9

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's stored settings; started by the Application. */
object Prefs {
    private lateinit var prefs: SharedPreferences

    /**
     * Must run before get or put, or the lateinit throws; App.onCreate calls it.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE)
    }

    /**
     * Reads through prefs.all, so a stored value of any type comes back as it is; a missing key
     * returns default.
     */
    fun get(default: Any?, key: String): Any? = prefs.all[key] ?: default

    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** This month as `yyyy-MM`. */
    fun currentMonth(): String = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
}

/**
 * For example, format(1.5) gives 1.50 and format(null) gives 0.00. Locale.US keeps a dot separator
 * whatever the device locale.
 */
object Amount {
    /** Two decimals, null as zero. */
    @JvmStatic
    fun format(amount: Double?): String = String.format(Locale.US, "%.2f", amount ?: 0.0)
}
