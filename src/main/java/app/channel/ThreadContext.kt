package app.channel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Installs every thread-context element of [context] on the current thread and returns their previous
 * states for [restoreThreadContext]. A count of 0 installs nothing.
 */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    if (countOrElement == 0) return null
    return context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val contextElement = element as ThreadContextElement<Any?>
            states.add(contextElement to contextElement.updateThreadContext(context))
        }
        states
    }
}

/** Puts back the states [updateThreadContext] returned, last installed first. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    @Suppress("UNCHECKED_CAST")
    val states = oldState as? List<Pair<ThreadContextElement<Any?>, Any?>> ?: return
    for ((element, state) in states.asReversed()) element.restoreThreadContext(context, state)
}
