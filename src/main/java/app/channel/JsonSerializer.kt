/*
 * Turns objects into JSON and back through one Gson instance, which every call shares.
 */
package app.channel

import com.google.gson.Gson

object JsonSerializer {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
