/*
 * Contract for storing one string value under a string key.
 */
package ads.core.store

interface AdStore {
    fun put(key: String, value: String)
}
