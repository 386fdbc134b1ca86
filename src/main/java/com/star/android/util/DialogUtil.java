package com.star.android.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.star.android.R;
import com.star.android.listeners.DialogListener;

/**
 * Error, warning and no-connection dialogs with a single OK button. Nothing is shown when the
 * context is null or a finishing activity, since a dialog cannot be attached to it.
 */
public class DialogUtil {

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, R.string.dialog_error, message, null);
    }

    public static void showWarningDialog(Context context, String message) {
        showDialog(context, R.string.dialog_warning, message, null);
    }

    /**
     * The listener, when given, hears the dismissal however the dialog is closed.
     */
    public static void showNoInternetConnectionDialog(Context context, DialogListener listener) {
        if (context != null) {
            showDialog(context, R.string.dialog_no_connection_title,
                    context.getString(R.string.dialog_no_connection), listener);
        }
    }

    private static void showDialog(Context context, int titleId, String message, DialogListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle(titleId);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss());
        if (listener != null) {
            builder.setOnDismissListener(dialog -> listener.onDismiss());
        }
        builder.show();
    }
}
