/*
 * Shows a modal dialog with a message and two buttons; the caller supplies the message, button
 * labels and click callbacks before the dialog is first shown. onCreate inflates the layout, looks
 * up the views, copies any stored text into them, and wires each button to its stored callback.
 * The text is copied only once, in onCreate, so text setters called after the first show do not
 * change the views. Callbacks are read at click time, so replacing one later still takes effect.
 */
package com.renvodor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PrivacyDialog extends Dialog {

    private TextView message;
    private Button yes;
    private Button no;

    /**
     * Kept as a CharSequence so that spans, such as clickable links, reach the TextView intact.
     */
    private CharSequence messageStr;
    private String yesStr, noStr;

    private noButtonOnclickListener noButtonOnclickListener;
    private yesButtonOnclickListener yesButtonOnclickListener;
    private messageOnclickListener messageOnclickListener;

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * A null label keeps the label set earlier, or the layout's own text. The callback is replaced
     * even when it is null, and a null callback makes the button do nothing.
     */
    public void setNoOnclickListener(String str, noButtonOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noButtonOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, yesButtonOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesButtonOnclickListener = onYesOnclickListener;
    }

    public void setMessageOnclickListener( messageOnclickListener onMessageOnclickListener) {
        this.messageOnclickListener = onMessageOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_privacy_dialog);
        // Only taps outside the dialog are blocked; the back key can still cancel it.
        setCanceledOnTouchOutside(false);

        // The views must be looked up first because both later steps dereference them.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        message = findViewById(R.id.message);
    }

    private void initData() {
        // Without a movement method, the ClickableSpan regions in the message would not respond to
        // taps.
        message.setMovementMethod(LinkMovementMethod.getInstance()); //设置内容可点击
        //如果用户有自定义提示语和按钮文字以用户的优先
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        /**
         * 设置确定按钮的单击事件
         */
        yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // With no callback the click is ignored and the dialog stays open.
                if (yesButtonOnclickListener != null) {
                    yesButtonOnclickListener.onYesClick();
                }
            }
        });
        /**
         * 设置取消按钮的单击事件
         */
        no.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (noButtonOnclickListener != null) {
                    noButtonOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setMessage(CharSequence message) {
        this.messageStr = message;
    }

    public interface yesButtonOnclickListener {
        void onYesClick();
    }

    public interface noButtonOnclickListener {
        void onNoClick();
    }

    public interface messageOnclickListener {
        void messageClick(String url);
    }

}
