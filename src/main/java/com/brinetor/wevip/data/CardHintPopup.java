/*
 * Builds a full-window prompt popup with an image area, a message, a text field and confirm and
 * cancel buttons. Chained setters fill labels from a String or a string resource id and register
 * InputCallback listeners; show centres the popup over the parent's window. On a click the
 * matching listener class reports a value, the typed text for confirm and an empty string for
 * cancel, and then dismisses the popup.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.Gravity;

import com.brinetor.wevip.R;

public final class CardHintPopup extends PopupWindow {
    InputCallback cancelListener;
    InputCallback confirmListener;
    /**
     * Package-visible so CardHintConfirmListener can read the typed text at click time.
     */
    EditText inputEdit;
    private Button cancelButton;
    private View cardView;
    private Button confirmButton;
    private Context context;
    private LinearLayout imageLayout;
    private TextView messageView;
    private ImageView peopleImage;

    public CardHintPopup(Context context) {
        super(context);
        this.context = context;
        this.cardView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.card_hint_popupwindow, null);
        this.imageLayout = (LinearLayout) this.cardView.findViewById(R.id.img_layout);
        this.peopleImage = (ImageView) this.cardView.findViewById(R.id.img_people);
        this.messageView = (TextView) this.cardView.findViewById(R.id.msg_content);
        this.inputEdit = (EditText) this.cardView.findViewById(R.id.input_content);
        this.confirmButton = (Button) this.cardView.findViewById(R.id.btn_correct);
        this.confirmButton.setOnClickListener(new CardHintConfirmListener(this));
        this.cancelButton = (Button) this.cardView.findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(new CardHintCancelListener(this));
        setContentView(this.cardView);
        // The popup covers the whole parent window.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Integer.MIN_VALUE read as an ARGB colour has alpha 0x80 and zero RGB, a half-transparent
        // black behind the content.
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        setAnimationStyle(R.style.dialog_nodim);
        setOutsideTouchable(true);
    }

    /**
     * Unboxes its argument, so a null Integer throws NullPointerException; the resource goes on
     * the image container, not on the image view.
     */
    public final CardHintPopup setBackgroundRes(Integer backgroundRes) {
        this.imageLayout.setBackgroundResource(backgroundRes.intValue());
        return this;
    }

    /**
     * An Integer means a string resource id; other types and null leave the message unchanged.
     */
    public final CardHintPopup setMessage(Object message) {
        if (message instanceof Integer) {
            this.messageView.setText(this.context.getResources().getString(((Integer) message).intValue()));
        } else if (message instanceof String) {
            this.messageView.setText((String) message);
        }
        return this;
    }

    public final CardHintPopup setConfirmButton(Object confirmMessage, InputCallback confirmListener) {
        if (confirmMessage instanceof Integer) {
            this.confirmButton.setText(this.context.getResources().getString(((Integer) confirmMessage).intValue()));
        } else if (confirmMessage instanceof String) {
            this.confirmButton.setText((String) confirmMessage);
        }
        // A null listener keeps the one already registered.
        if (confirmListener != null) {
            this.confirmListener = confirmListener;
        }
        return this;
    }

    /**
     * Centred with zero offset in the window of parent.
     */
    public final void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Same pattern as setConfirmButton, but the cancel listener always receives an empty string,
     * never the field's text.
     */
    public final CardHintPopup setCancelButton(Object cancelMessage, InputCallback cancelListener) {
        if (cancelMessage instanceof Integer) {
            this.cancelButton.setText(this.context.getResources().getString(((Integer) cancelMessage).intValue()));
        } else if (cancelMessage instanceof String) {
            this.cancelButton.setText((String) cancelMessage);
        }
        if (cancelListener != null) {
            this.cancelListener = cancelListener;
        }
        return this;
    }
}
