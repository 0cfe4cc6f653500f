/*
 * Checks that LogHook events reach MyApplication's LogListener only after one is set. Events
 * raised before setLogListener are not replayed, and later ones arrive in the order they were
 * raised.
 */
package com.belrerix.mcq.application;

import static org.junit.Assert.assertEquals;

import ads.core.log.LogHook;
import com.belrerix.mcq.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyApplicationTest extends AppTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Raises each of the four LogHook events once; log is expected to arrive as onLogObject.
     */
    private void raiseAll() {
        LogHook.error(3, "tag");
        LogHook.flush();
        LogHook.log("message");
        LogHook.clear();
    }

    @Test
    public void logHookEventsReachListenerOnceSet() {
        raiseAll();
        MyApplication.getInstance().setLogListener(new MyApplication.LogListener() {
            @Override
            public void onLogClear() {
                events.add("clear");
            }

            @Override
            public void onLogFlush() {
                events.add("flush");
            }

            @Override
            public void onLogObject() {
                events.add("object");
            }

            @Override
            public void onLogError() {
                events.add("error");
            }
        });
        // Setting the listener alone must not deliver the events raised earlier.
        assertEquals(List.of(), events);

        raiseAll();
        assertEquals(List.of("error", "flush", "object", "clear"), events);
    }
}
