package com.ixleria.write.module.retriever;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open steps of the password recovery flow so that they can all be closed together.
 */
public class RetrievConstants {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every step added so far (finishing one already closed does nothing) and forgets them.
     */
    public static void closeAllActivitys() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
