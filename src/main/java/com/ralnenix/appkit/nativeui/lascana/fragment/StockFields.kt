/*
 * Holds a stock quantity, its integer status and the typename.
 */
package com.ralnenix.appkit.nativeui.lascana.fragment

import com.apollographql.apollo.api.Executable

data class StockFields(
    val __typename: String,
    val stock: Double,
    val stockStatus: Int
) : Executable.Data
