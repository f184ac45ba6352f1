/*
 * Runs decode jobs on one daemon worker thread and hands finished values to a caller that polls. A
 * key stays in pending from request until its result is polled or clear runs. This caps queued,
 * running and unpolled work at capacity keys and drops repeat requests for a key. clear bumps a
 * generation counter, so jobs already queued or running discard and close their values instead of
 * publishing them. close does the same and then shuts the worker down.
 */
package com.example.poketcg;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** Single decoder thread with a bounded queue and a bounded set of pending keys. */
public final class BoundedResourceLoader<K, V extends AutoCloseable> implements AutoCloseable {
    public record Result<K, V>(K key, V value) {}

    private final int capacity;
    private final ThreadPoolExecutor worker;
    private final Set<K> pending = new HashSet<>();
    private final ArrayDeque<Result<K, V>> ready = new ArrayDeque<>();
    /**
     * Each job captures this value at request time and publishes its result only if it still
     * matches.
     */
    private long generation;
    private boolean closed;

    public BoundedResourceLoader(int capacity) {
        if (capacity < 1) throw new IllegalArgumentException("capacity");
        this.capacity = capacity;
        worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(capacity), task -> {
                    Thread thread = new Thread(task, "poketcg-art-decoder");
                    thread.setDaemon(true);
                    return thread;
                });
    }

    public synchronized boolean request(K key, Supplier<V> decode) {
        if (closed || pending.contains(key) || pending.size() >= capacity) return false;
        final long epoch = generation;
        pending.add(key);
        try {
            worker.execute(() -> {
                V value = null;
                synchronized (this) {
                    // Checked before decoding so stale jobs skip the work; the lock is not held
                    // during decode, so request and poll are never blocked by it.
                    if (closed || epoch != generation) return;
                }
                // A RuntimeException leaves value null, so a failed decode still publishes a
                // Result with a null value, and polling it frees the key.
                try {
                    value = decode.get();
                } catch (RuntimeException ignored) {
                }
                synchronized (this) {
                    if (closed || epoch != generation) {
                        dispose(value);
                        return;
                    }
                    ready.addLast(new Result<>(key, value));
                }
            });
            return true;
        } catch (RejectedExecutionException saturated) {
            // On rejection the key is released so the caller can request it again later.
            pending.remove(key);
            return false;
        }
    }

    public synchronized Result<K, V> poll() {
        Result<K, V> result = ready.pollFirst();
        if (result != null) {
            // Releasing the key only here means a decoded but unpolled key still counts against
            // capacity.
            pending.remove(result.key());
        }
        return result;
    }

    public synchronized int pendingCount() { return pending.size(); }

    public synchronized void clear() {
        // Queued jobs and pending keys are dropped; a job mid-decode is not interrupted but sees
        // the new generation and closes its own value.
        generation++;
        worker.getQueue().clear();
        pending.clear();
        while (!ready.isEmpty()) dispose(ready.removeFirst().value());
    }

    private static void dispose(AutoCloseable value) {
        if (value != null) {
            try {
                value.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public synchronized void close() {
        // Set before clear so a running job also sees closed; shutdown lets the current job finish
        // without waiting for it.
        closed = true;
        clear();
        worker.shutdown();
    }
}
