/*
 * Wraps one titleless Dialog built from exit_rating_dialog. show fills in the message and the
 * button texts for the given type, then installs click handlers that dismiss the dialog before
 * calling the listener. Calling show again on the same object reuses the dialog and replaces the
 * handlers with the new listener.
 */
package com.peldedex.grammartestultimate.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;

/**
 * Confirmation dialog: type 1 asks to leave a test or quiz, type 2 offers rating on the app's
 * first exit. Either button closes the dialog and then tells the listener.
 */
public class ExitRatingDialog {
    private final Dialog dialog;

    public ExitRatingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_rating_dialog);
    }

    public void show(int type, final DialogListener listener, String message) {
        Button positive = (Button) dialog.findViewById(R.id.btPositive);
        Button negative = (Button) dialog.findViewById(R.id.btNegative);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        // Only type 2 changes the labels; any other value, e.g. 1 or 0, gets yes and no.
        positive.setText(type == 2 ? R.string.rate_now : R.string.yes);
        negative.setText(type == 2 ? R.string.exit : R.string.no);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is closed whatever the listener
                // then does.
                dialog.dismiss();
                listener.onPositive();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegative();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogListener {
        void onPositive();

        void onNegative();
    }
}
