package com.beldetra.ninecut.core.data.localdb

import e5.q_2

/**
 * Abstract database type that extends q_2 and adds only an empty companion.
 */
abstract class AppDatabase : q_2(){

    companion object
}
