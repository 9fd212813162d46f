// Replacement for the material-dialogs library, which no registry here serves: the single-choice
// list and text-input dialogs the settings screen builds, on the support AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public class MaterialDialog {

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static abstract class ButtonCallback {
        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * The dialog handed to every callback and returned by show() is an empty object here,
         * while the library's MaterialDialog is a real Dialog that can be dismissed or queried.
         */
        private final MaterialDialog dialog = new MaterialDialog();
        private boolean autoDismiss = true;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice listCallback;
        private int inputType;
        private EditText input;
        private InputCallback inputCallback;
        private ButtonCallback buttonCallback;

        public Builder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public Builder title(int title) {
            builder.setTitle(title);
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder items(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            listCallback = callback;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder input(int hint, int prefill, InputCallback callback) {
            input = new EditText(context);
            input.setHint(hint);
            input.setText(prefill);
            inputCallback = callback;
            return this;
        }

        public Builder positiveText(int text) {
            // AlertDialog buttons always close the dialog, so autoDismiss(false) does not keep it
            // open here, unlike the library.
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (inputCallback != null) {
                        inputCallback.onInput(dialog, input.getText());
                    }
                }
            });
            return this;
        }

        public Builder negativeText(int text) {
            builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (buttonCallback != null) {
                        buttonCallback.onNegative(dialog);
                    }
                }
            });
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            buttonCallback = callback;
            return this;
        }

        /**
         * A pick in a single-choice list goes to the callback at once, as the list has no button;
         * the dialog then closes when autoDismiss is on and the callback accepts the pick.
         */
        public MaterialDialog show() {
            if (items != null) {
                builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The item view passed is always null, where the library passes the row's
                        // view.
                        if (listCallback.onSelection(dialog, null, which, items[which]) && autoDismiss) {
                            d.dismiss();
                        }
                    }
                });
            }
            if (input != null) {
                input.setInputType(inputType);
                builder.setView(input);
            }
            builder.show();
            return dialog;
        }
    }
}
