/*
 * Event bus that maps each event class to its subscribed handlers, each paired with the Executor
 * that runs it. Until enablePublishingAndFlushPending is called, publish only queues events. That
 * call detaches the queue under the lock, turns queueing off by nulling the field, and republishes
 * the queued events in order. After that, publish submits a Runnable per matching handler to the
 * handler's executor. Subscribe and unsubscribe are synchronized on the instance, and the
 * per-class handler maps are ConcurrentHashMaps, so publishing can iterate them while they change.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class p implements Subscriber, Publisher {

    /**
     * Keyed by exact class: publish looks up event.getType(), so handlers registered for a
     * supertype are not called for a subtype's events.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
    /**
     * Non-null means delivery is still deferred; null means events go straight to handlers.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    private final Executor defaultExecutor;

    p(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * Returns a live view of the entries rather than a copy; the lock covers only the lookup, so
     * iteration in publish happens outside it.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        ConcurrentHashMap<EventHandler<Object>, Executor> map = this.handlerMap.get(event.getType());
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    // delivers events queued before this point, then stops queueing
    final void enablePublishingAndFlushPending() {
        // The queue is taken and the field cleared inside the lock, but events are republished
        // outside it, so executors are not called while the lock is held. A second call finds null
        // and does nothing.
        Queue<Event<?>> queue = null;
        synchronized (this) {
            if (this.pendingEvents != null) {
                queue = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (queue != null) {
            Iterator<Event<?>> it = queue.iterator();
            while (it.hasNext()) {
                publish(it.next());
            }
        }
    }

    @Override
    public void publish(final Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // While delivery is deferred, the event is queued here and delivered later by
            // enablePublishingAndFlushPending.
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (final Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Each handler runs on its own registered executor; if the type has no handlers,
            // nothing happens.
            entry.getValue().execute(new Runnable() {
                @Override
                public final void run() {
                    ((EventHandler) entry.getKey()).handle(event);
                }
            });
        }
    }

    @Override
    public <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
        // Uses the executor passed to the constructor.
        subscribe(cls, this.defaultExecutor, eventHandler);
    }

    public synchronized <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(executor);
        // Creates the per-class map on first subscription. Subscribing the same handler again
        // replaces its executor instead of adding a duplicate.
        if (!this.handlerMap.containsKey(cls)) {
            this.handlerMap.put(cls, new ConcurrentHashMap<>());
        }
        this.handlerMap.get(cls).put((EventHandler<Object>) eventHandler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        // Unsubscribing from a class with no subscribers is a no-op.
        if (this.handlerMap.containsKey(cls)) {
            ConcurrentHashMap<EventHandler<Object>, Executor> map = this.handlerMap.get(cls);
            map.remove(eventHandler);
            // Empty maps are removed so that handlerMap holds only classes that still have
            // subscribers.
            if (map.isEmpty()) {
                this.handlerMap.remove(cls);
            }
        }
    }
}
