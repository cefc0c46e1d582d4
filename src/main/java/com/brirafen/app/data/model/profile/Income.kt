/*
 * An income option, held in OldWorkV1 and in SelfProfileResponse.incomes.
 */
package com.brirafen.app.data.model.profile

data class Income(
    val id: Int = 0,
    val name: String = ""
)
