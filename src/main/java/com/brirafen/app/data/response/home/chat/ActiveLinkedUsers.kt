/*
 * Holds a page of MatchedUser entries with total counts; users is a mutable, reassignable list
 * that defaults to empty.
 */
package com.brirafen.app.data.response.home.chat

data class ActiveLinkedUsers(
    val total_linked_users: Int = 0,
    val total_pages: Int = 0,
    var users: MutableList<MatchedUser> = ArrayList()
)
