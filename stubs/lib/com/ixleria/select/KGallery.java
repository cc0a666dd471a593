// Stand-in for the com.ixleria.select gallery library: KGallery, its entry point.
package com.ixleria.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixleria.select.model.PhotoInfo;

import java.util.List;

/**
 * init keeps the config; openGalleryMuti opens PhotoSelectActivity, which reports to the callback.
 */
public class KGallery {

    static CoreConfig sCoreConfig;
    static FunctionConfig sFunctionConfig;
    static OnHanlderResultCallback sCallback;
    static int sRequestCode;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        sRequestCode = requestCode;
        sFunctionConfig = config;
        sCallback = callback;
        Context context = sCoreConfig.getContext();
        context.startActivity(new Intent(context, PhotoSelectActivity.class));
        if (sCoreConfig.isNoAnimcation() && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
