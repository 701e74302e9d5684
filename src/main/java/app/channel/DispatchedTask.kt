package app.channel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/** True when the JVM runs with assertions on for this package (-ea). */
val assertionsEnabled: Boolean = DispatchedTask::class.java.desiredAssertionStatus()

/**
 * A resume of [delegate] with the state that [takeState] hands over. As a Runnable it resumes in place
 * (see DispatchedTaskKt.dispatch, which hands it to the dispatcher).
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
