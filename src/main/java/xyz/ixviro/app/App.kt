/*
 * Opens stored preferences when the process starts, before any activity runs.
 */
package xyz.ixviro.app

import android.app.Application
import r9.Prefs

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Prefs.init(this)
    }
}
