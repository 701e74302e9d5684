package app.channel

/** An operation on several objects that completes as one. */
abstract class AtomicOp<T>
