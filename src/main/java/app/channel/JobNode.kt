package app.channel

import kotlinx.coroutines.Job

/** A node that belongs to [job]. */
abstract class JobNode<J : Job>(@JvmField val job: J)
