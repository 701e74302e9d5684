package app.channel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/** True when the JVM runs with assertions on for this package (-ea). */
val assertionsEnabled: Boolean = DispatchedTask::class.java.desiredAssertionStatus()

/**
 * A resume of [delegate] with the state that [takeState] hands over. As a Runnable it resumes in place
 * (see dispatch below, which hands it to the dispatcher).
 */
abstract class DispatchedTask<in T>(@JvmField val resumeMode: Int) : Runnable {
    abstract val delegate: Continuation<T>

    abstract fun takeState(): Any?

    abstract fun getExceptionalResult(state: Any?): Throwable?

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T

    override fun run() {
        resume(delegate, true)
    }

    /** A failure inside the resume machinery goes to the exception handler of the delegate's context. */
    @OptIn(InternalCoroutinesApi::class)
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception != null && finallyException != null) exception.addSuppressed(finallyException)
        val cause = exception ?: finallyException ?: return
        handleCoroutineException(delegate.context, IllegalStateException("Fatal exception in dispatched task $this", cause))
    }
}

/**
 * Mode 4 resumes in place. Any other mode goes through the dispatcher only when the delegate is a
 * DispatchedContinuation whose dispatched-ness matches resumeMode.
 */
fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    if (assertionsEnabled && mode == -1) throw AssertionError() // invalid mode value for this method

    val delegate = delegate
    val undispatched = mode == 4
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isDispatchedMode == resumeMode.isDispatchedMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context =delegate.context
        // When the dispatcher declines, the task runs on the current thread through the unconfined
        // event loop.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context ,this)
        } else {
            resumeUnconfined()
        }
    } else {
        // delegate is not a DispatchedContinuation, the modes differ,
        // or undispatched mode was requested
        resume(delegate, undispatched)
    }
}

/**
 * Nested unconfined resumes are queued on the active loop instead of recursing.
 */
fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive()) {
        // When unconfined loop is active -- queue continuation on it
        eventLoop.dispatchUnconfined(this)
    } else {
        // Was not active -- run event loop until all unconfined tasks are executed
        eventLoop.incrementUseCount(true)
        try {
            resume(delegate, true)
            while (true) {
                // break when all unconfined continuations where executed
                if (!eventLoop.processUnconfinedEvent()) break
            }
        } catch (e: Throwable) {
            // Failures from the task or the drained events go to handleFatalException and do not
            // reach the caller.
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
    }
}

fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // The state is taken once. An exceptional result wins over the success value.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure<T>(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatched = delegate as DispatchedContinuation<T>
        val context = dispatched.context
        // The continuation's thread context is installed for the call and restored in finally,
        // even if resumeWith throws.
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } else {
        delegate.resumeWith(result)
    }
}

// modes 1 and 2 are both dispatched modes
val Int.isDispatchedMode: Boolean get() = this == 1 || this == 2

/**
 * Only mode 2 is reusable, and it also counts as dispatched.
 */
val Int.isReusableMode: Boolean get() = this == 2
