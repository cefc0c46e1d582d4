package app.di;

import app.chat.EventLogger;
import com.brirafen.app.data.dataStore.DataStore;
import javax.inject.Provider;

/**
 * The application's view of the singleton component (NetworkModule): AppApplication casts its
 * generated component to this and takes its DataStore and EventLogger from these providers.
 */
public interface AppComponent {
    Provider<DataStore> getDataStoreProvider();

    Provider<EventLogger> getEventLoggerProvider();
}
