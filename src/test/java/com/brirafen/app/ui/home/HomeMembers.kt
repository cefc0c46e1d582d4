package com.brirafen.app.ui.home

import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals

/** An active member with a name, a birth date (age 31 in 2026), a story and one photo. */
fun BackendStandIn.member(number: String, name: String): BackendStandIn.Account = createAccount("+91", number).apply {
    profileState = "active"
    profile.add("general_information", JsonObject().apply {
        addProperty("first_name", name)
        addProperty("date_of_birth", "1995-04-02")
    })
    profile.add("story", JsonPrimitive("Hi, I am $name"))
    profile.add("photos", JsonArray().apply { add(JsonObject().apply { addProperty("photo", "${baseUrl}files/$ref.jpg") }) })
}

/** The app started signed in as me, on home. */
fun BackendStandIn.launchHome(me: BackendStandIn.Account): SplashActivity {
    AppHost.storeToken(signIn(me))
    return AppHost.launch().get().also { assertEquals(R.id.homeFragment, AppHost.destination(it)) }
}
