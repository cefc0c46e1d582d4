/*
 * Holds the list of PhoneCode entries; with no arguments, the list is empty.
 */
package com.brirafen.app.data.response.login

data class PhoneCodeResponse(
    val phonecodes: List<PhoneCode> = emptyList()
)
