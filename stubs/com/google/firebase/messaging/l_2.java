// Stand-in for firebase-messaging's internal token fetcher (R8-renamed): e() blocks until the
// app's FCM registration token is known; named by library code merged into DispatchTask (kind 26).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Tasks;

public final class l_2 {
    private final FirebaseMessaging messaging;

    public l_2(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public Object e() throws Exception {
        return Tasks.await(messaging.getToken());
    }
}
