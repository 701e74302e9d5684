package app.channel

import android.graphics.drawable.Drawable

/**
 * An installed app: its package, its label and its icon.
 */
class AppItem(val packageName: String, val name: String, val icon: Drawable)
