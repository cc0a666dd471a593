// Stand-in for the com.ixleria.select gallery library: PhotoEditActivity. The stand-in edits
// nothing and never opens it; it only registers itself so ActivityManager can finish it.
package com.ixleria.select;

import android.app.Activity;
import android.os.Bundle;

import cn.finalteam.toolsfinal.ActivityManager;

public class PhotoEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(this);
    }
}
