/*
 * Flow of Any? that emits nothing; every collect call throws NullPointerException immediately.
 */
package app.channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubSharingStarted2 : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
