package app.channel

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Interrupts the thread that created it when the job invokes it.
 *
 * State:
 * 0   -> created
 * 1   -> disposed before any cancellation
 * 2   -> interrupting
 * 3   -> interrupted
 */
class InterruptHandle(@JvmField val job: Job) : (Throwable?) -> Unit {
    @JvmField val thread: Thread = Thread.currentThread()
    @Volatile private var _state = 0
    @JvmField var disposeHandle: DisposableHandle? = null

    companion object {
        private val STATE: AtomicIntegerFieldUpdater<InterruptHandle> = AtomicIntegerFieldUpdater.newUpdater(
            InterruptHandle::class.java, "_state")
    }

    /**
     * Moving from 0 to 1 means a later invoke never interrupts. State 2 spins until the interrupt
     * is delivered.
     */
    fun dispose() {
        // dispose the job handle unless an interrupt is already under way
        while (true) {
            when (val state = _state) {
                0 -> if (STATE.compareAndSet(this, 0, 1)) {
                    disposeHandle?.dispose()
                    return
                }
                2 -> {
                    // interrupt in progress -- wait until it is delivered
                }
                3 -> {
                    // Clears the calling thread's interrupt flag so it does not carry over into
                    // later code.
                    Thread.interrupted()
                    return
                }
                else -> state.illegalState()
            }
        }
    }

    fun Int.illegalState(): Nothing {
        error("Illegal state $this")
    }

    override fun invoke(cause: Throwable?) {
        while (true) {
            when (val state = _state) {
                // Only the first transition from 0 interrupts. Once the handle is disposed or
                // interrupting, further calls do nothing.
                0 -> if (STATE.compareAndSet(this, 0, 2)) {
                    // interrupt the thread that created this handle
                    thread.interrupt()
                    // State 3 is set only after interrupt() returns, so dispose in state 2 keeps
                    // waiting until delivery.
                    _state = 3
                    return
                }
                1, 2, 3 -> return
                else -> state.illegalState()
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun attach() {
        // With invokeImmediately set, the handler may run inside this call, leaving the state at 2
        // or 3.
        disposeHandle = this@InterruptHandle.job.invokeOnCompletion(
            onCancelling = true,
            invokeImmediately = true,
            handler = this@InterruptHandle
        )

        while (true) {
            when (val state = _state) {
                0 -> if (STATE.compareAndSet(this, 0, 0)) return
                // State 1 falls to illegalState, so dispose must not come before attach.
                2, 3 -> return
                else -> state.illegalState()
            }
        }
    }

}
