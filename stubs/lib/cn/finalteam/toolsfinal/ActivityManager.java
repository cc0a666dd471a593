// Stand-in for the cn.finalteam toolsfinal library: ActivityManager, the open gallery screens.
package cn.finalteam.toolsfinal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activities that add themselves (the gallery's screens) until they remove themselves.
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Finishes every held activity of exactly this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
