package ads.core.store

import android.content.Context

/**
 * Keeps the values in the ads library's own SharedPreferences file.
 */
class SharedAdStore(context: Context) : AdStore {
    /**
     * MODE_PRIVATE keeps the file readable only by this application.
     */
    private val preferences = context.getSharedPreferences("ad_store", Context.MODE_PRIVATE)

    override fun put(key: String, value: String) {
        // apply writes to disk in the background, while the new value is readable in memory at
        // once.
        preferences.edit().putString(key, value).apply()
    }
}
