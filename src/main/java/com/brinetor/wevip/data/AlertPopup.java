/*
 * Builds a full-window alert popup from an inflated layout with a title, a message and two
 * buttons, delete and cancel. The setters return the popup so calls chain, and each accepts either
 * a string resource id or a String. show then centres it over the parent's window. The button
 * listeners read the package-visible callback fields and dismiss the popup after running them.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brinetor.wevip.R;

public final class AlertPopup extends PopupWindow {
    /**
     * Read by AlertCancelListener on click; no method in this class assigns it, so unless package
     * code sets it the cancel button only dismisses.
     */
    AlertCallback cancelCallback;
    /**
     * Read by AlertDeleteListener and set through setDeleteButton.
     */
    AlertCallback deleteCallback;
    private Context context;
    private TextView contentView;
    private TextView deleteView;
    private TextView cancelView;
    private View root;
    private TextView titleView;

    public AlertPopup(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the layout root's own size params are ignored and the size
        // comes from setWidth and setHeight below.
        this.root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alertview_popupwindow, null);
        this.titleView = (TextView) this.root.findViewById(R.id.app_title);
        this.contentView = (TextView) this.root.findViewById(R.id.app_content);
        this.deleteView = (TextView) this.root.findViewById(R.id.delete_app);
        this.deleteView.setOnClickListener(new AlertDeleteListener(this));
        this.cancelView = (TextView) this.root.findViewById(R.id.cancel_app);
        this.cancelView.setOnClickListener(new AlertCancelListener(this));
        setContentView(this.root);
        // Together with the half-transparent black background, this dims the whole window.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        setAnimationStyle(R.style.dialog_nodim);
        setOutsideTouchable(true);
    }

    /**
     * A null gravity falls back to Gravity.CENTER.
     */
    public final AlertPopup setContentGravity(Integer gravity) {
        if (gravity != null) {
            this.contentView.setGravity(gravity.intValue());
        } else {
            this.contentView.setGravity(Gravity.CENTER);
        }
        return this;
    }

    /**
     * An Integer is taken as a string resource id, and getString throws for an unknown id; any
     * other type, including null, leaves the text unchanged.
     */
    public final AlertPopup setTitle(Object title) {
        if (title instanceof Integer) {
            this.titleView.setText(this.context.getResources().getString(((Integer) title).intValue()));
        } else if (title instanceof String) {
            this.titleView.setText((String) title);
        }
        return this;
    }

    public final AlertPopup setDeleteButton(Object deleteMessage, AlertCallback deleteListener) {
        if (deleteMessage instanceof Integer) {
            this.deleteView.setText(this.context.getResources().getString(((Integer) deleteMessage).intValue()));
        } else if (deleteMessage instanceof String) {
            this.deleteView.setText((String) deleteMessage);
        }
        // A null listener keeps any earlier callback instead of clearing it.
        if (deleteListener != null) {
            this.deleteCallback = deleteListener;
        }
        return this;
    }

    public final void show(View parent) {
        // Centred with zero offset in the window that holds parent, so parent must already be
        // attached to a window.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public final AlertPopup setContent(Object content) {
        if (content instanceof Integer) {
            this.contentView.setText(this.context.getResources().getString(((Integer) content).intValue()));
        } else if (content instanceof String) {
            this.contentView.setText((String) content);
        }
        return this;
    }

    /**
     * Changes only the label; the click action itself is fixed in AlertCancelListener.
     */
    public final AlertPopup setCancelButton(Object cancelMessage) {
        if (cancelMessage instanceof Integer) {
            this.cancelView.setText(this.context.getResources().getString(((Integer) cancelMessage).intValue()));
        } else if (cancelMessage instanceof String) {
            this.cancelView.setText((String) cancelMessage);
        }
        return this;
    }
}
