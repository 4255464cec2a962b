/*
 * Carries one event about its owning data source to a consumer and delivers it when run.
 */
package app.data.source;

public final class NotifyTask implements Runnable {
    public final boolean cached;
    public final Consumer consumer;
    public final boolean ended;
    public final AbstractDataSource owner;

    public NotifyTask(AbstractDataSource owner, boolean cached, Consumer consumer, boolean ended) {
        this.owner = owner;
        this.cached = cached;
        this.consumer = consumer;
        this.ended = ended;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The flags are checked in order: cached wins over ended, so a task with both set reports
        // a failure, and only when neither is set does it report a new result.
        if (this.cached) {
            this.consumer.onFailure(this.owner);
        } else if (this.ended) {
            this.consumer.onCancellation(this.owner);
        } else {
            this.consumer.onNewResult(this.owner);
        }
    }
}
