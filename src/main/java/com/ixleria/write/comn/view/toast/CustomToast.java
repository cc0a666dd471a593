/*
 * Passes straight to Toast.makeText. The returned toast is not shown until the caller calls show.
 */
package com.ixleria.write.comn.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一的Toast入口
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
