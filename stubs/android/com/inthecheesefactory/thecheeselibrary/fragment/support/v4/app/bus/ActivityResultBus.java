/*
 * Stand-in for com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus
 * .ActivityResultBus (not served). Activities post their onActivityResult here (on the main
 * thread); each result goes to onActivityResult of every resumed NestedActivityResultFragment,
 * or waits until the next one resumes when none is resumed (an activity gets its results before
 * it resumes). A request code with bits above the low 16 is one a fragment started itself; the
 * support library has already given it to that fragment, so it is not passed on again.
 */
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.NestedActivityResultFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultBus {
    private static final ActivityResultBus instance = new ActivityResultBus();

    private final List<NestedActivityResultFragment> fragments = new ArrayList<>();
    private final List<ActivityResultEvent> queue = new ArrayList<>();

    public static ActivityResultBus getInstance() {
        return instance;
    }

    public void postQueue(Object event) {
        ActivityResultEvent result = (ActivityResultEvent) event;
        if ((result.getRequestCode() >> 16) != 0) return;
        if (fragments.isEmpty()) {
            queue.add(result);
            return;
        }
        for (NestedActivityResultFragment fragment : new ArrayList<>(fragments)) deliver(fragment, result);
    }

    public void register(NestedActivityResultFragment fragment) {
        if (!fragments.contains(fragment)) fragments.add(fragment);
        List<ActivityResultEvent> waiting = new ArrayList<>(queue);
        queue.clear();
        for (ActivityResultEvent result : waiting) deliver(fragment, result);
    }

    public void unregister(NestedActivityResultFragment fragment) {
        fragments.remove(fragment);
    }

    private static void deliver(NestedActivityResultFragment fragment, ActivityResultEvent result) {
        fragment.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
    }
}
