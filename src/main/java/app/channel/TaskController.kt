/*
 * Abstract NetSpeedUpView presenter declaring pending, attach, detach and cancel hooks.
 */
package app.channel

abstract class TaskController : BasePresenter<NetSpeedUpView>() {

    abstract fun hasPending():Boolean

    abstract override fun onAttach()

    abstract fun onDetach()

    abstract fun onCancel()

}
