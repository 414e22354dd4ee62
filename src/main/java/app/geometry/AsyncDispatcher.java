/*
 * Runs a thread, started by the constructor, that passes submitted messages to the consumer and
 * waits intervalMillis between deliveries, with no wait before the first. Each submit clears the
 * one-slot queue, so only the newest pending message is kept. setIntervalMillis and shutdown
 * interrupt a pending sleep or take.
 */
package app.geometry;

import app.flow.PromptMessage;
import java.util.concurrent.LinkedBlockingDeque;

public final class AsyncDispatcher<T> extends Thread {
    public interface Consumer<T> {
        void accept(T t);
    }

    public Consumer<T> consumer;
    public LinkedBlockingDeque queue = new LinkedBlockingDeque<>(1);
    public long intervalMillis = 350;
    public boolean running = true;

    public AsyncDispatcher(Consumer<T> consumer) {
        this.consumer = consumer;
        start();
    }

    // Keeps only the latest message.
    public final synchronized void submit(PromptMessage m) {
        queue.clear();
        queue.offer(m);
    }

    @Override
    public final void run() {
        long sleepMillis = 0;
        while (running) {
            try {
                Thread.sleep(sleepMillis);

                // Blocks until a message arrives; an interrupt here skips delivery, and the loop
                // then waits a full interval.
                var item = (T) queue.take();

                // Skips delivery if shutdown happened after the message was taken.
                if (running) {
                    consumer.accept(item);
                }
            } catch (InterruptedException e) {
                // woken early by setIntervalMillis or shutdown
            }

            sleepMillis = intervalMillis;
        }

        consumer = null;
    }

    public final void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;

        interrupt();
    }

    public final void shutdown() {
        running = false;

        interrupt();
    }
}
