/*
 * Runs one activity's setup when its context becomes available, with the branch chosen by the
 * index given at construction. The first two branches cast the activity to a specific type and
 * check its injected flag. The second branch pulls three dependencies from the network module's
 * providers and builds its dialog objects. Any other index runs the stock AppCompat delegate setup
 * on the activity.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.di.ActivityComponentImpl;
import app.di.NetworkModule;
import app.di.InstanceFactory;
import app.splash.SplashActivityInjector;
import app.ui.dialog.ProfileDisabledSheet;

import com.brirafen.app.data.dataStore.DataStore;
import com.brirafen.app.ui.SendReplyActivity;
import com.brirafen.app.ui.splashScreen.SplashActivity;

import app.chat.AppInfoProvider;
import app.chat.EventLogger;

// Performs the setup of the activity type selected by index once a context is available.
public final class ActivityInjector implements OnContextAvailableListener {

    public final AppCompatActivity activity;

    /**
     * 0 expects a SendReplyActivity and 1 a SplashActivity; a mismatch throws ClassCastException
     * at the cast.
     */
    public final int index;

    public ActivityInjector(AppCompatActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.index) {
            case 0:
                SendReplyActivity sendReplyActivity = (SendReplyActivity) this.activity;
                // The flag is set before any work, so a second callback for the same activity
                // leaves it untouched.
                if (!sendReplyActivity.injected) {
                    sendReplyActivity.injected = true;
                    ((SendReplyActivityInjector) sendReplyActivity.generatedComponent()).getClass();
                }
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) this.activity;
                if (!splashActivity.injected) {
                    splashActivity.injected = true;
                    // The component is cast to its implementation to reach the network module that
                    // owns the providers.
                    NetworkModule networkModule = ((ActivityComponentImpl) ((SplashActivityInjector) splashActivity.generatedComponent())).networkModule;
                    splashActivity.dataStore = (DataStore) networkModule.dataStoreProvider.get();
                    splashActivity.appInfo = (AppInfoProvider) networkModule.appInfoProvider.get();
                    splashActivity.eventLogger = (EventLogger) networkModule.eventLoggerProvider.get();
                    splashActivity.countryDialog = InstanceFactory.create();
                    splashActivity.profileDisabledDialog = new ProfileDisabledSheet();
                    splashActivity.countryDialogAlt = InstanceFactory.create();
                }
                return;
            default:
                AppCompatActivity baseActivity = this.activity;
                AppCompatDelegate delegate = baseActivity.getDelegate();
                // The view factory goes in before onCreate, the order the AppCompat delegate
                // expects.
                delegate.installViewFactory();
                // A saved bundle can be consumed only once per restore; on a fresh start this is
                // null, which onCreate accepts.
                Bundle savedState = baseActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(savedState);
                return;
        }
    }
}
