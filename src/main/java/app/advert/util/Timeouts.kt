/*
 * Shares one 30-second timeout in milliseconds; only this class can change it.
 */
package app.advert.util

class Timeouts {
    companion object {
        var timeoutMillis: Long = 30000
            private set
    }
}
