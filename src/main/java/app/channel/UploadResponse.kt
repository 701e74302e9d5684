package app.channel

/**
 * The id of the record the usage server has taken.
 */
class UploadResponse(val id: Int)
