package app.channel

/** One [UnconfinedEventLoop] per thread. */
object ThreadLocalEventLoop {
    private val loops = ThreadLocal.withInitial { UnconfinedEventLoop() }

    val eventLoop: UnconfinedEventLoop get() = loops.get()
}

/** Queues the unconfined resumes made while an unconfined loop runs on this thread. */
class UnconfinedEventLoop {
    private var useCount = 0L
    private val unconfinedQueue = ArrayDeque<DispatchedTask<*>>()

    // an unconfined use counts 1 shl 32, any other use 1
    private fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun isUnconfinedLoopActive(): Boolean = useCount >= delta(true)

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
    }

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        unconfinedQueue.addLast(task)
    }

    /** Runs the oldest queued task; false when none was queued. */
    fun processUnconfinedEvent(): Boolean {
        val task = unconfinedQueue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
