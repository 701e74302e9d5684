package app.channel

/** A node of a linked list. */
open class LinkedListNode {
    /** The preparation of an operation on a node. */
    open class PrepareOp
}
