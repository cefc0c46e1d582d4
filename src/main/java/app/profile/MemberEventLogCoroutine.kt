package app.profile

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.home.HomeFragment

/*
 * Method : memberEventLogCoroutine
 * Objective : Verifies local values to avoid duplicated telemetry submissions, determines parameters based on profile values (male vs female) and updates local preferences flag to true.
 * */
suspend fun HomeFragment.memberEventLogCoroutine() {
    val isValueInDataStore = dataStore.getValue(
        DataStore.FIREBASE_MEMBER_EVENT_LOGGED,
        false
    )
    // The member event is logged once, and only for approved members. After that the stored flag
    // stays true and blocks repeats.
    if (!isValueInDataStore && homeViewModel.profileState == "approved") {
        // The gender match ignores case, and anything other than "male" counts as female.
        val eventToBeTrigger = if (homeViewModel.gender.equals("male", ignoreCase = true)) {
            "member_male"
        } else {
            "member_female"
        }
        eventLogger.logEvent(eventToBeTrigger, null)
        dataStore.setValue(DataStore.FIREBASE_MEMBER_EVENT_LOGGED, true)
    }
}
