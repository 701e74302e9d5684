package app.channel

/** A named marker value. */
class Symbol(private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
