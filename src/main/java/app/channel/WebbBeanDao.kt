/*
 * Room access to stored usage records. insert returns the new row id, getAll reads every row, and
 * deleteById removes the row with a given id.
 */
package app.channel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WebbBeanDao {
    @Insert
    fun insert(record: UsageRecord): Long

    @Query("SELECT * FROM webb_bean_table")
    fun getAll(): List<UsageRecord>

    @Query("DELETE FROM webb_bean_table WHERE id = :id")
    fun deleteById(id: Int)
}
