package com.ralnenix.appkit.tracking.event

import kotlinx.serialization.Serializable

/**
 * Data class for e-commerce related events and calls.
 *
 * @property name The name of this item.
 * @property id The ID of this item.
 * @property price The price of this item.
 */
@Serializable
public data class ECommerceItem constructor(
    val name: String,
    val id: String,
    val price: Float? = null,
    val currency: String? = null,
    val coupon: String? = null,
    val discount: Float? = null,
    val affiliation: String? = null,
    val brand: String? = null,
    val category: String? = null,
    val category2: String? = null,
    val category3: String? = null,
    val category4: String? = null,
    val category5: String? = null,
    val variant: String? = null,
    val listName: String? = null,
    val listId: String? = null,
    val locationId: String? = null,
    val index: Int? = null,
    val quantity: Int? = null,
    val hasColors: Boolean? = null,
    val hasSizes: Boolean? = null,
    val additionalParameters: Map<String, String> = emptyMap()
)
