package app.channel

/**
 * The usage server's answer: code 0 means success.
 */
class ApiResult<T>(val data: T?, val code: Int, val message: String?)
