/*
 * Interface for polling, submitting and select-registering values of type E.
 */
package app.channel

interface SelectClause<E> {

    fun pollValue():Any?

    fun submitValue(submit:E)

    fun registerSelect(value:E,select: LinkedListNode.PrepareOp):Symbol

}
