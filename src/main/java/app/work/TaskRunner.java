/*
 * start queues one job on the executor and returns at once. On that thread, the job calls
 * SyncGuard.runGuarded, which runs every WorkItem from EventStore.loadContexts through
 * Processor.process with 1. The lambda returns null because runGuarded takes a callback that
 * returns a value. The constructor is package-private, so code outside app.work builds a
 * TaskRunner through TaskRunnerFactory.
 */
package app.work;

import java.util.concurrent.Executor;

import guard.SyncGuard;
import model.WorkItem;
import store.EventStore;

public class TaskRunner {
    private final Executor executor;
    private final EventStore source;
    private final Processor processor;
    private final SyncGuard scheduler;

    TaskRunner(Executor executor, EventStore source,
               Processor processor, SyncGuard scheduler) {
        this.executor = executor;
        this.source = source;
        this.processor = processor;
        this.scheduler = scheduler;
    }

    public void start() {
        executor.execute(this::scheduleRun);
    }

    private void scheduleRun() {
        scheduler.runGuarded(() -> {
            for (WorkItem item : source.loadContexts()) {
                processor.process(item,1);
            }
            return null;
        });
    }
}
