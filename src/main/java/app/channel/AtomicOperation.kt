/*
 * Base for operations bound to an AtomicOp through atomicOp, with abstract prepare and complete
 * steps.
 */
package app.channel

abstract class AtomicOperation {
    lateinit var atomicOp: AtomicOp<*>

    abstract fun prepare(op: AtomicOp<*>): Any?

    abstract fun complete(op: AtomicOp<*>, value: Any?)
}
