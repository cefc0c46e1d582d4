// Stand-in for Firebase App Check's token type (com.google.firebase:firebase-appcheck, not served by
// Maven Central): the token string and its expiry time (getToken / getExpireTimeMillis).
package com.google.firebase.appcheck

abstract class AppCheckToken {
    abstract val token: String
    abstract val expireTimeMillis: Long
}
