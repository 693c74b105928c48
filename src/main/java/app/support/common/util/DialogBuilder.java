/*
 * Chained setters fill an AlertDialog.Builder with a title, a message, the cancel flag and up to
 * three buttons, while the buttons' View listeners wait in fields. show() then builds and shows
 * the dialog and attaches those listeners to the real button views. The buttons are registered
 * with null listeners only so that they appear, since their click handling is replaced afterwards.
 * All setters must therefore run before show, and a listener set after it is never attached.
 */
package app.support.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Builds an alert dialog with a title, a content text, a link and two buttons. The two buttons run
 * their listener and close the dialog; the link runs its listener and leaves the dialog open.
 */
public final class DialogBuilder {
    private final AlertDialog.Builder builder;
    private View.OnClickListener linkListener, positiveListener, negativeListener;

    private DialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public static DialogBuilder create(Activity activity) {
        return new DialogBuilder(activity);
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setContent(String content) {
        builder.setMessage(content);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setLinkButton(String text, View.OnClickListener listener) {
        // A null listener here still makes the button appear; its real handler is attached in
        // show.
        builder.setNeutralButton(text, null);
        linkListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, null);
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, null);
        negativeListener = listener;
        return this;
    }

    public void show() {
        // The button views exist only once the dialog is shown, so the listeners cannot be
        // attached any earlier than here.
        AlertDialog dialog = builder.show();
        // The buttons' own listeners are replaced, so that the link does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(linkListener);
        closeAfter(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener);
        closeAfter(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener);
    }

    private static void closeAfter(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dismiss, so it still sees the dialog open;
                // if it throws, the dialog stays open.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }
}
