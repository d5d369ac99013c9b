package com.valralio.curapatient.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        // Callers may pass a fragment's activity after it is detached, so a null context shows nothing.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
