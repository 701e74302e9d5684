package app.channel

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement

/** Resumes [continuation] through [dispatcher] when the dispatcher asks for it, otherwise in place. */
class DispatchedContinuation<T>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {
    override val context: CoroutineContext get() = continuation.context

    /** The number of thread-context elements of the context (see updateThreadContext). */
    @JvmField val countOrElement: Any? = context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

    override fun resumeWith(result: Result<T>) {
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }
}
