/*
 * Routes back presses to the newest enabled OnBackPressedCallback in deque c, or to Runnable a
 * when none is enabled. A callback joins through a(owner, callback): its lifecycle observer adds
 * it to c on ON_START, removes it on ON_STOP and detaches it fully on ON_DESTROY. Every change in
 * membership or enabled state passes through updateEnabledCallbacks. On API 33 and above, that
 * method registers the platform callback e with dispatcher f while at least one callback is
 * enabled and unregisters it otherwise.
 */
package androidx.activity

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import pool.Consumer

class d0_2 @JvmOverloads constructor(val a: Runnable? = null) {

    /**
     * Kept in insertion order; searches run over it reversed, so the most recently started
     * callback wins.
     */
    val c = ArrayDeque<OnBackPressedCallback>()
    /**
     * Last computed "any callback enabled" value, compared against to detect changes.
     */
    var h = false
    var e: OnBackInvokedCallback? = null
    var f: OnBackInvokedDispatcher? = null
    /**
     * True while e is registered with f; keeps d() from registering or unregistering twice.
     */
    var g = false
    val b: Consumer<Boolean>? = null
    var d: OnBackPressedCallback? = null

    init {
        // API 34 and above get an animation-aware callback whose cancel runs b(); API 33 gets a
        // plain callback that dispatches through c(). Below 33, e stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            e = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                b_2.a(
                    x_2(this),
                    y_2(this),
                    z_2(this),
                    { b() }
                )
            } else {
                a_2.a { c() }
            }
        }
    }

    fun a(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        // A destroyed owner gets nothing: no observer and no cancellable.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val cancellable = c_2(lifecycle, onBackPressedCallback)
        onBackPressedCallback.cancellables.add(cancellable)
        updateEnabledCallbacks()
        // Later isEnabled changes on this callback rerun the enabled check.
        onBackPressedCallback.enabledChangedCallback = { updateEnabledCallbacks() }
    }

    fun b() {
        if (d == null) {
            d = c.reversed().find { it.isEnabled }
        }
        d = null
    }

    fun c() {
        // Uses the preselected d if set, else the newest enabled callback. Example: c = [A
        // enabled, B disabled] picks A; with none enabled, a runs instead.
        val callback = d ?: c.reversed().find { it.isEnabled }
        // Cleared before dispatch so the same preselection isn't reused by a later press.
        d = null
        if (callback != null) {
            callback.handleOnBackPressed()
        } else {
            a?.run()
        }
    }

    fun d(enabled: Boolean) {
        val srcDispatcher = f
        val srcCallback = e
        // Needs both f and e; until f is assigned, nothing registers. Priority 0 is the platform's
        // default priority.
        if (srcDispatcher != null && srcCallback != null) {
            if (enabled && !g) {
                a_2.b(srcDispatcher, 0, srcCallback)
                g = true
            } else if (!enabled && g) {
                a_2.c(srcDispatcher, srcCallback)
                g = false
            }
        }
    }

    fun updateEnabledCallbacks() {
        val before = h
        val after = c.any { it.isEnabled }
        h = after
        // Example: h is false and one callback turns enabled, so b is told and e is registered; a
        // second enabled callback changes nothing.
        if (after != before) {
            b?.accept(after)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                d(after)
            }
        }
    }

    inner class c_2(
        val b: Lifecycle,
        val c: OnBackPressedCallback
    ) : LifecycleEventObserver, Cancellable {
        /**
         * Removal handle for the current started period, cancelled on stop or destroy.
         */
        var d: d_2? = null

        init {
            // Construction alone subscribes to lifecycle events; cancel undoes it.
            b.addObserver(this)
        }

        override fun cancel() {
            b.removeObserver(this)
            c.cancellables.remove(this)
            d?.cancel()
            d = null
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Each start re-adds the callback at the newest end of c and makes a fresh
                    // removal handle.
                    this@d0_2.c.add(c)
                    val newCancellable = d_2(c)
                    c.cancellables.add(newCancellable)
                    updateEnabledCallbacks()
                    c.enabledChangedCallback = { updateEnabledCallbacks() }
                    d = newCancellable
                }
                Lifecycle.Event.ON_STOP -> {
                    // Removes the callback from c but keeps the observer, so a later ON_START adds
                    // it again.
                    d?.cancel()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    cancel()
                }
                else -> {}
            }
        }
    }

    inner class d_2(val b: OnBackPressedCallback) : Cancellable {
        override fun cancel() {
            c.remove(b)
            // Clears the preselected callback so c() can't dispatch to one that was removed.
            if (d == b) d = null
            b.cancellables.remove(this)
            // Runs the enabled check after removal, so h and the platform registration no longer
            // count this callback; then it unlinks the hook.
            b.enabledChangedCallback?.invoke()
            b.enabledChangedCallback = null
        }
    }

    object a_2 {
        fun b(dispatcher: Any, priority: Int, callback: Any) {
            (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
                priority,
                callback as OnBackInvokedCallback
            )
        }

        fun c(dispatcher: Any, callback: Any) {
            (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(
                callback as OnBackInvokedCallback
            )
        }

        fun a(onBackInvoked: () -> Unit): OnBackInvokedCallback {
            return LambdaOnBackInvokedCallback(onBackInvoked)
        }
    }

    /**
     * Turns each platform BackEvent into a BackEventCompat snapshot before passing it on; invoke
     * and cancel carry no event.
     */
    object b_2 {
        fun a(
            onBackStarted: (BackEventCompat) -> Unit,
            onBackProgressed: (BackEventCompat) -> Unit,
            onBackInvoked: () -> Unit,
            onBackCancelled: () -> Unit
        ): OnBackInvokedCallback {
            return object : OnBackAnimationCallback {
                override fun onBackStarted(backEvent: BackEvent) {
                    onBackStarted.invoke(BackEventCompat(backEvent))
                }

                override fun onBackProgressed(backEvent: BackEvent) {
                    onBackProgressed.invoke(BackEventCompat(backEvent))
                }

                override fun onBackInvoked() {
                    onBackInvoked.invoke()
                }

                override fun onBackCancelled() {
                    onBackCancelled.invoke()
                }
            }
        }
    }
}
