/*
 * Maps a subscription-count StateFlow to SharingCommand values; EAGER and LAZILY hold shared
 * StartedEagerly and StartedLazily instances.
 */
package app.channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow

interface SharingStarted {
    fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    companion object {

        val EAGER: SharingStarted = StartedEagerly()

        val LAZILY: SharingStarted = StartedLazily()

    }
}
