/*
 * Abstract JobNode subclass that passes its Job of type J straight to JobNode.
 */
package app.channel

import kotlinx.coroutines.Job

abstract class JobHolder<J : Job>(
        job: J
) : JobNode<J>(job)
