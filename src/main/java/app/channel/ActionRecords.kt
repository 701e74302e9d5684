package app.channel

object ActionRecords {
    /**
     * How long a done action counts as done just now: five minutes.
     */
    private const val RECENT_MS = 5 * 60 * 1000L

    /**
     * Keeps the time the action was done, in the preferences, so it outlives the process.
     */
    fun record(action: String) {
        PreferenceStore.put("action_time_$action", System.currentTimeMillis().toString())
    }

    /**
     * True when the action was recorded less than five minutes ago.
     */
    fun wasRecorded(action: String): Boolean {
        val time = PreferenceStore.getString("action_time_$action")?.toLongOrNull() ?: return false
        return System.currentTimeMillis() - time < RECENT_MS
    }
}
