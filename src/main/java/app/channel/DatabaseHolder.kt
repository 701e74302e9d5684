package app.channel

import android.content.Context
import androidx.room.Room
import com.elrivo.webb.db.WebbDatabase
import com.elrivo.webb.net.WebbApiHolder

/**
 * The usage database, opened with the context given to WebbApiHolder. Usage queries it on the main
 * thread, so main-thread queries are allowed.
 */
object DatabaseHolder {
    private var database: WebbDatabase? = null

    private var openedWith: Context? = null

    fun getDatabase(): WebbDatabase? {
        val context = WebbApiHolder.getContext()?.applicationContext ?: return null
        if (context !== openedWith) {
            database = Room.databaseBuilder(context, WebbDatabase::class.java, "webb_database")
                .allowMainThreadQueries()
                .build()
            openedWith = context
        }
        return database
    }
}
