package app.channel

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One usage event, stored in webb_bean_table until the usage server has taken it.
 */
@Entity(tableName = "webb_bean_table")
data class UsageRecord(
    @PrimaryKey(autoGenerate = true) var id: Int,
    val event_name: String,
    val attribute: String,
    val ext_data: String
)
