package app.callbacks;

import androidx.activity.l_2;

import app.di.ActivityComponentImpl;
import app.di.NetworkModule;
import app.di.InstanceFactory;
import app.splash.SplashActivityInjector;
import app.ui.dialog.ProfileDisabledSheet;

import c.b_2;

import com.brirafen.app.data.dataStore.DataStore;
import com.brirafen.app.ui.SendReplyActivity;
import com.brirafen.app.ui.splashScreen.SplashActivity;

import app.chat.AppInfoProvider;
import app.chat.EventLogger;

import g.i;
import g.n_2;

// Performs the setup of the activity type selected by index once a context is available.
public final class ActivityInjector implements b_2 {

    public final i activity;

    public final int index;

    public ActivityInjector(i activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    public final void a(l_2 context) {
        switch (this.index) {
            case 0:
                SendReplyActivity sendReplyActivity = (SendReplyActivity) this.activity;
                // The injected flag makes setup run once per activity instance, even when this
                // callback fires again.
                if (!sendReplyActivity.injected) {
                    sendReplyActivity.injected = true;
                    ((HeaderViewHolder) sendReplyActivity.generatedComponent()).getClass();
                }
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) this.activity;
                if (!splashActivity.injected) {
                    splashActivity.injected = true;
                    // All three fields come from the same network module. The casts assume the
                    // generated component is an ActivityComponentImpl.
                    NetworkModule networkModule = ((ActivityComponentImpl) ((SplashActivityInjector) splashActivity.generatedComponent())).networkModule;
                    splashActivity.dataStore = (DataStore) networkModule.dataStoreProvider.get();
                    splashActivity.appInfo = (AppInfoProvider) networkModule.appInfoProvider.get();
                    splashActivity.eventLogger = (EventLogger) networkModule.eventLoggerProvider.get();
                    splashActivity.settingsProvider = InstanceFactory.create();
                    splashActivity.profileDisabledDialog = new ProfileDisabledSheet(0);
                    splashActivity.sessionProvider = InstanceFactory.create();
                }
                return;
            // Any index other than 0 or 1 runs this sequence: delegate a, then the saved-state
            // lookup under the androidx:appcompat key, then delegate d.
            default:
                i baseActivity = this.activity;
                n_2 delegate = baseActivity.getDelegate();
                delegate.a();
                baseActivity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.d();
                return;
        }
    }
}
