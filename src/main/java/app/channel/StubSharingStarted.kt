package app.channel

class StubSharingStarted : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collecting always throws NullPointerException and never emits a value.
        throw NullPointerException()
    }
}
