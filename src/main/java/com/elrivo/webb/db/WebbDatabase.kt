/*
 * Room database at schema version 1, holding the UsageRecord table and exposing its DAO.
 */
package com.elrivo.webb.db

import androidx.room.Database
import androidx.room.RoomDatabase

import app.channel.WebbBeanDao
import app.channel.UsageRecord

@Database(entities = [UsageRecord::class], version = 1)
abstract class WebbDatabase : RoomDatabase() {
    abstract fun usageDao(): WebbBeanDao
}
