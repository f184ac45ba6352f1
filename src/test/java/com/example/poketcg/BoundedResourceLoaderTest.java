/*
 * Checks BoundedResourceLoader. It accepts one pending request per key, runs the loads off the
 * calling thread and hands results back through poll. It also checks that clear drops queued work
 * and discards in-flight results, and that close refuses new requests.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class BoundedResourceLoaderTest {
    /**
     * The record notes whether the loader closed it, so a test can tell a discarded result from
     * one that never ran.
     */
    private record Value(AtomicBoolean closed) implements AutoCloseable {
        @Override public void close() { closed.set(true); }
    }

    private final BoundedResourceLoader<String, Value> loader = new BoundedResourceLoader<>(4);

    /**
     * Polls about every 5 ms for up to 100 tries and returns null if nothing arrives.
     */
    private BoundedResourceLoader.Result<String, Value> awaitResult() throws InterruptedException {
        BoundedResourceLoader.Result<String, Value> result = loader.poll();
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(5);
            result = loader.poll();
        }
        return result;
    }

    @Test
    void resultComesBackByPollAndReleasesItsKey() throws InterruptedException {
        Value value = new Value(new AtomicBoolean());
        assertTrue(loader.request("a", () -> value));
        // A second request for a key that is still pending is refused.
        assertFalse(loader.request("a", () -> value));
        assertSame(value, awaitResult().value());
        // Polling the result frees the key, so "a" can be requested again. A supplier that throws
        // still yields a result, with a null value.
        assertTrue(loader.request("a", () -> { throw new IllegalStateException(); }));
        assertNull(awaitResult().value());
    }

    @Test
    void clearDropsPendingWorkAndCloseStops() throws InterruptedException {
        Semaphore started = new Semaphore(0), release = new Semaphore(0);
        Value running = new Value(new AtomicBoolean()), queued = new Value(new AtomicBoolean());
        // This load blocks until released, which keeps "queued" waiting behind it.
        loader.request("running", () -> {
            started.release();
            release.acquireUninterruptibly();
            return running;
        });
        loader.request("queued", () -> { queued.close(); return queued; });
        started.acquire();
        loader.clear();
        assertEquals(0, loader.pendingCount());
        release.release();
        // After clear, the running load's value is closed and never delivered.
        assertNull(awaitResult());
        assertTrue(running.closed().get());
        // The queued supplier closes its own value when it runs, so an unclosed value shows it
        // never ran.
        assertFalse(queued.closed().get());

        loader.close();
        assertFalse(loader.request("later", () -> running));
    }
}
