/*
 * Injection factory that builds an Engine from nine providers. get asks every provider again on
 * each call and passes the values to createEngine. createEngine calls the Engine constructor with
 * the arguments in its own order. The constructor and create take their arguments in the same
 * order as createEngine, but the fields are declared in a different order. The reader and writer
 * providers share the type DataAccessor, so the compiler cannot catch the two being swapped at any
 * of these positional calls.
 */
package app.work;

import android.content.Context;

import access.DataAccessor;
import config.Settings;
import factory.InstanceFactory;
import guard.SyncGuard;
import inject.InstanceProvider;
import store.EventStore;
import store.StoreManager;

import java.util.concurrent.Executor;

public final class EngineFactory implements InstanceFactory<Engine> {
    private final InstanceProvider<Context> contextProvider;

    private final InstanceProvider<Settings> settingsProvider;

    private final InstanceProvider<StoreManager> managerProvider;

    private final InstanceProvider<DataAccessor> readerProvider;

    private final InstanceProvider<DataAccessor> writerProvider;

    private final InstanceProvider<EventStore> storeProvider;

    private final InstanceProvider<Processor> taskProvider;

    private final InstanceProvider<Executor> executorProvider;

    private final InstanceProvider<SyncGuard> handlerProvider;

    /**
     * The parameter order here, not the field order, is what callers must follow. Reader comes
     * before writer, both as DataAccessor providers.
     */
    public EngineFactory(InstanceProvider<Context> contextProvider, InstanceProvider<Settings> settingsProvider,
            InstanceProvider<EventStore> storeProvider,
            InstanceProvider<Processor> taskProvider, InstanceProvider<Executor> executorProvider,
            InstanceProvider<SyncGuard> handlerProvider, InstanceProvider<DataAccessor> readerProvider,
            InstanceProvider<DataAccessor> writerProvider, InstanceProvider<StoreManager> managerProvider ) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.taskProvider = taskProvider;
        this.executorProvider = executorProvider;
        this.handlerProvider = handlerProvider;
        this.readerProvider = readerProvider;
        this.writerProvider = writerProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public Engine get() {
        // Each call pulls fresh values from all providers. Whether the Engine gets new or shared
        // dependencies depends on those providers.
        return createEngine(contextProvider.get(),settingsProvider.get(),
                storeProvider.get(),taskProvider.get(),executorProvider.get(),
                handlerProvider.get(),readerProvider.get(),
                writerProvider.get(),managerProvider.get());
    }

    /**
     * This creates a factory only; no provider is asked for a value until get is called.
     */
    public static EngineFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<Settings> settingsProvider,
            InstanceProvider<EventStore> storeProvider,
            InstanceProvider<Processor> taskProvider, InstanceProvider<Executor> executorProvider,
            InstanceProvider<SyncGuard> handlerProvider, InstanceProvider<DataAccessor> readerProvider,
            InstanceProvider<DataAccessor> writerProvider, InstanceProvider<StoreManager> managerProvider ) {
        return new EngineFactory( contextProvider,
                settingsProvider, storeProvider,
                taskProvider, executorProvider,
                handlerProvider, readerProvider,
                writerProvider, managerProvider);
    }

    /**
     * This lets code that already holds the dependencies build an Engine without providers. Its
     * argument order matches the Engine constructor.
     */
    public static Engine createEngine(Context context, Settings settings,
            EventStore store, Processor task, Executor executor,
            SyncGuard handler, DataAccessor reader, DataAccessor writer,
            StoreManager manager) {
        return new Engine(context, settings, store,
                task, executor, handler,
                reader, writer, manager);
    }
}
