/*
 * Broadcasts log events to every LogHook instance. Each instance adds itself to a shared list when
 * it is constructed, and the companion's static calls, which Java can reach through JvmStatic,
 * loop over that list and call the matching method on each hook.
 */
package ads.core.log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every hook registers itself when created; the companion's calls reach every registered hook.
 */
open class LogHook {
    /**
     * Runs for every instance, subclasses included, so a hook is registered as soon as it is
     * constructed.
     */
    init {
        hooks.add(this)
    }

    open fun onLogError(code: Int, tag: String?) {}

    open fun onLogFlush() {}

    open fun onLogObject(logObject: Any?) {}

    open fun onLogClear() {}

    companion object {
        /**
         * Iteration works on a snapshot, so a hook created during a dispatch does not receive that
         * dispatch.
         */
        private val hooks = CopyOnWriteArrayList<LogHook>()

        @JvmStatic
        fun error(code: Int, tag: String?) = hooks.forEach { it.onLogError(code, tag) }

        @JvmStatic
        fun flush() = hooks.forEach { it.onLogFlush() }

        @JvmStatic
        fun log(logObject: Any?) = hooks.forEach { it.onLogObject(logObject) }

        @JvmStatic
        fun clear() = hooks.forEach { it.onLogClear() }
    }
}
