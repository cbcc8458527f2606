package com.beldetra.ninecut.core.data.localdb

import androidx.room.RoomDatabase

/**
 * Abstract database type that extends RoomDatabase and adds only an empty companion.
 */
abstract class AppDatabase : RoomDatabase(){

    companion object
}
