// Stand-in for Firebase Instance ID (firebase-iid, not served by Maven Central), the Play-services
// side of FCM registration: it gives FirebaseMessaging this device's registration token, as a phone
// with Play services has one. The token is made once per install and kept in the app's preferences.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class Registrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { InstanceId(it.get(Context::class.java)) }
            .build()
    )
}

private class InstanceId(context: Context) : FirebaseInstanceIdInternal {
    private val store = context.getSharedPreferences("com.google.firebase.iid.stand-in", Context.MODE_PRIVATE)

    private fun value(key: String): String =
        store.getString(key, null) ?: UUID.randomUUID().toString().also { store.edit().putString(key, it).apply() }

    override fun getId(): String = value("id")

    override fun getToken(): String = value("token")

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    override fun deleteToken(senderId: String, scope: String) {
        store.edit().remove("token").apply()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}
}
