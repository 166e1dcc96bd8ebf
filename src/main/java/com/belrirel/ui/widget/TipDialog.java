/*
 * Confirm/cancel dialog. The Builder collects the message, the button texts and the listener; its
 * show creates the fragment, hands the Builder to it and shows it. onCreateDialog builds an
 * AlertDialog from those fields, and each button, after the AlertDialog closes itself, calls the
 * matching listener method when one is set.
 */
package com.belrirel.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 提示框: a message with a confirm and a cancel button, built with {@link Builder}.
 */
public class TipDialog extends DialogFragment {

    /**
     * Held only in memory and not saved in the fragment arguments, so it is null when the system
     * recreates the fragment.
     */
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A blank Builder is still set so the AlertDialog below can be built without a null
        // dereference while the dismissal goes through.
        if (builder == null) {
            // Restored after the activity was recreated: the listener is gone, so close.
            builder = new Builder();
            dismissAllowingStateLoss();
        }
        // Either button closes the dialog, then tells the listener.
        return new AlertDialog.Builder(getActivity())
                .setMessage(builder.message)
                .setPositiveButton(builder.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, either button just closes the dialog.
                        if (builder.listener != null) {
                            builder.listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(builder.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.listener != null) {
                            builder.listener.onCancel();
                        }
                    }
                })
                .create();
    }

    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private String message;
        private String confirm;
        private String cancel;
        private TipDialogListener listener;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTipDialogListener(TipDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public void show(FragmentManager manager, String tag) {
            TipDialog dialog = new TipDialog();
            // Set directly on the new instance before show, so onCreateDialog finds it on the
            // first creation.
            dialog.builder = this;
            dialog.show(manager, tag);
        }
    }
}
