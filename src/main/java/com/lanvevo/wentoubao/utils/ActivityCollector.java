/*
 * addActivity first drops any activity already finishing and then adds the new one unless it is
 * present, so the list holds no duplicates. finishAll finishes whatever remains and empties the
 * list.
 */
package com.lanvevo.wentoubao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities to close together on logout.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Walking backwards means removing by index never skips the element after a removed one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every collected activity and empties the list.
     */
    public static void finishAll() {
        // Loops over a copy, so changes to the list made during the loop do not disturb it.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
