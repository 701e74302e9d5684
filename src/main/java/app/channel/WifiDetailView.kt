package app.channel

/**
 * The Wi-Fi detail screen: asks for the password after a wrong one.
 */
interface WifiDetailView {
    fun showPasswordDialog()
}
