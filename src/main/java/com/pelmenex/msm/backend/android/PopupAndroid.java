/*
 * Shows the game's alerts and confirmations as native Android dialogs. alert is confirm with only
 * a positive button and its callback. confirm posts the dialog building to the UI thread, adds a
 * button only for each non-null title, and when a button is clicked runs the matching Runnable if
 * there is one. The dialog cannot be cancelled, so the user has to press one of its buttons.
 */
package com.pelmenex.msm.backend.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.msm.R;
import com.pelmenex.msm.backend.PopupInterface;

public class PopupAndroid implements PopupInterface {

    private final AndroidApplication application;

    public PopupAndroid(AndroidApplication application) {
        this.application = application;
    }

    @Override
    public void alert(final String title, final String message, final String actionButtonTitle, final Runnable callback) {
        // Passing null neutral and negative titles means only the positive button is added, and
        // null callbacks mean those buttons do nothing.
        confirm(title, message, actionButtonTitle, null, null, callback, null, null);
    }

    @Override
    public void confirm(final String title, final String message, final String positiveButtonTitle, final String neutralButtonTitle, final String negativeButtonTitle, final Runnable onPositiveClicked, final Runnable onNeutralClicked, final Runnable onNegativeClicked) {
        // The dialog is built and shown on the UI thread; the parameters are final so that the
        // anonymous Runnable and listeners can capture them.
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(application).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                // Back presses and outside touches do not close the dialog; with all three titles
                // null, no button is added.
                alertDialog.setCancelable(false);
                if (positiveButtonTitle != null) {
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int buttonId) {
                            // A button can have a title but no callback, and pressing it then just
                            // dismisses the dialog.
                            if (onPositiveClicked != null) {
                                onPositiveClicked.run();
                            }
                        }
                    });
                }
                if (negativeButtonTitle != null) {
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int buttonId) {
                            if (onNegativeClicked != null) {
                                onNegativeClicked.run();
                            }
                        }
                    });
                }
                if (neutralButtonTitle != null) {
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (onNeutralClicked != null) {
                                onNeutralClicked.run();
                            }
                        }
                    });
                }
                alertDialog.setIcon(R.drawable.ic_launcher);

                alertDialog.show();
            }
        });
    }
}
