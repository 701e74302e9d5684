package app.channel

import java.text.NumberFormat

object NumberFormatter {
    /**
     * The value with at most the given number of decimals and no trailing zeros, in the default
     * locale and without grouping, e.g. format(1.5304, 3) = "1.53" and format(999.0, 3) = "999".
     */
    fun format(value: Double, digits: Int): String {
        val format = NumberFormat.getNumberInstance()
        format.maximumFractionDigits = digits
        format.isGroupingUsed = false
        return format.format(value)
    }
}
