/*
 * Injection factory for TaskRunner. get pulls a value from each of the four providers and passes
 * them to createRunner, which calls TaskRunner's package-private constructor. That works because
 * this factory is in the same package.
 */
package app.work;

import factory.InstanceFactory;
import guard.SyncGuard;
import inject.InstanceProvider;
import store.EventStore;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements InstanceFactory<TaskRunner> {
    private final InstanceProvider<SyncGuard> schedulerProvider;

    private final InstanceProvider<Processor> processorProvider;

    private final InstanceProvider<EventStore> sourceProvider;

    private final InstanceProvider<Executor> executorProvider;

    /**
     * The parameter order (executor, source, processor, scheduler) is the reverse of the field
     * declarations. It matches createRunner and the TaskRunner constructor.
     */
    public TaskRunnerFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<EventStore> sourceProvider,
            InstanceProvider<Processor> processorProvider, InstanceProvider<SyncGuard> schedulerProvider ) {
        this.executorProvider = executorProvider;
        this.sourceProvider = sourceProvider;
        this.processorProvider = processorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override public TaskRunner get() {
        // Providers are asked again on every call, so each call returns a new TaskRunner.
        return createRunner(executorProvider.get(),sourceProvider.get(),
                processorProvider.get(),schedulerProvider.get());
    }

    public static TaskRunnerFactory create(InstanceProvider<Executor> executorProvider,
            InstanceProvider<EventStore> sourceProvider,
            InstanceProvider<Processor> processorProvider, InstanceProvider<SyncGuard> schedulerProvider ) {
        return new TaskRunnerFactory(executorProvider, sourceProvider,
                processorProvider, schedulerProvider);
    }

    /**
     * Code that already holds the four dependencies can build a runner here without any providers.
     */
    public static TaskRunner createRunner(Executor executor,
            EventStore source, Processor processor, SyncGuard scheduler) {
        return new TaskRunner(executor, source,
                processor, scheduler);
    }
}
