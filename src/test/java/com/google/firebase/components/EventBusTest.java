/*
 * Hands the bus an executor that only queues tasks into onBus, so each test runs deliveries itself
 * with run(). One test expects events published before enablePublishingAndFlushPending to wait and
 * then arrive in publish order. The other expects a handler's own executor to be used when one is
 * given, the default otherwise, and no delivery after unsubscribe.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class EventBusTest {
    private final List<Runnable> onBus = new ArrayList<>();
    private final List<Runnable> onOwn = new ArrayList<>();
    private final List<Object> got = new ArrayList<>();
    private final EventHandler<String> strings = e -> got.add(e.getPayload());
    private final p bus = new p(onBus::add);

    private static void run(List<Runnable> queue) {
        queue.forEach(Runnable::run);
        // Clearing makes an empty queue mean nothing was delivered since the last run.
        queue.clear();
    }

    @Test
    public void eventsBeforeStartWaitAndArriveInOrder() {
        bus.subscribe(String.class, strings);
        bus.publish(new Event<>(String.class, "a"));
        bus.publish(new Event<>(String.class, "b"));
        assertTrue(onBus.isEmpty());
        bus.enablePublishingAndFlushPending();
        run(onBus);
        assertEquals(Arrays.asList("a", "b"), got);
    }

    @Test
    public void subscriberGetsOnlyItsTypeOnItsExecutorUntilUnsubscribed() {
        bus.enablePublishingAndFlushPending();
        Executor own = onOwn::add;
        bus.subscribe(String.class, own, strings);
        bus.subscribe(Integer.class, e -> got.add(e.getPayload()));
        bus.publish(new Event<>(String.class, "s"));
        // One task, for the String handler alone; the Integer handler gets nothing from a String
        // event.
        assertEquals(1, onOwn.size());
        assertTrue(onBus.isEmpty() && got.isEmpty());
        run(onOwn);
        bus.publish(new Event<>(Integer.class, 7));
        assertTrue(onOwn.isEmpty());
        run(onBus);
        assertEquals(Arrays.<Object>asList("s", 7), got);

        bus.unsubscribe(String.class, strings);
        bus.publish(new Event<>(String.class, "gone"));
        assertTrue(onOwn.isEmpty() && onBus.isEmpty());
    }
}
