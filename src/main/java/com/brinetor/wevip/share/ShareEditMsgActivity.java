/*
 * Editor for a share message. It opens with the text passed to start, places the cursor at the end
 * and shows the keyboard after 300 ms. Every exit (Done, Enter, back or onBack) returns the edited
 * text with result 301, and launches use request code 1000.
 */
package com.brinetor.wevip.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

import java.util.Timer;

/** 分享消息内容编辑 */
public class ShareEditMsgActivity extends BaseActivity {

    private Timer timer;
    public EditText messageEdit;
    /**
     * Overwritten in onCreate by the keyMsg extra; getStringExtra gives null if the screen was not
     * launched with that extra.
     */
    public String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_edit_msg);
        Intent intent = getIntent();
        message = intent.getStringExtra(AppConstants.keyMsg);
        messageEdit = (EditText) findViewById(R.id.msg);

        messageEdit.setText(message);
        // 将光标移动到最后
        Editable editable = messageEdit.getText();
        // Selection.setSelection needs a Spannable; placing it at length puts the caret after the
        // last character.
        if (editable instanceof Spannable) {
            Selection.setSelection((Spannable) editable, editable.length());
        }

        messageEdit.requestFocus();
        // //////////////////////////显示软键盘//////////////////////////////////////
        timer = new Timer();
        // The 300 ms delay runs the keyboard request after the layout and the focus requested
        // above have taken effect.
        timer.schedule(new ShowKeyboardTask(this), 300);
        // ///////////////////////添加完成按钮监听////////////////////////////////
        messageEdit.setOnEditorActionListener(new ShareEditEditorListener(this));
    }


    final void finishWithResult() {
        // The launching intent is reused, so keyMsg still travels back beside keyMsgResult.
        Intent data = getIntent();

        data.putExtra(AppConstants.keyMsgResult, messageEdit.getText().toString());
        setResult(301, data);
        finish();
    }

    public static void start(Activity context, String message) {

        Intent intent = new Intent(context, ShareEditMsgActivity.class);
        intent.putExtra(AppConstants.keyMsg, message);

        // The caller's onActivityResult sees request code 1000 and, on return, result code 301.
        context.startActivityForResult(intent, 1000);
    }

    public void onBack(View v) {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        // Back returns the edited text instead of cancelling.
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a keyboard task still pending if the screen closes within 300 ms, and
        // ends the timer's thread.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
