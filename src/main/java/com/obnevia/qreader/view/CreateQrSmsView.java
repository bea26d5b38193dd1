/*
 * Shows a form with phone number and message text fields for an SMS QR code; each edit notifies an
 * optional host callback, and getQRContent turns the current text into a QRGen SMS scheme string.
 */
package com.obnevia.qreader.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnevia.qreader.R;

import net.glxn.qrgen.core.scheme.SMS;

public class CreateQrSmsView extends LinearLayout implements View.OnClickListener {

    /**
     * Host hook called on every text change in either field.
     */
    public interface CreateQRSmsCallback {
        void onCreateQRSmsChanged();
    }

    private Context context;

    private EditText smsPhoneNumberEditText;

    private EditText smsMessageEditText;

    private String encryptionType = "WPA";

    private CreateQRSmsCallback callback;

    public CreateQrSmsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CreateQrSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Clears any children and inflates the layout into this view, then caps both fields and
     * attaches watchers; the fields found here are used by every getter and by clear.
     */
    private void initView() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        View parent = inflate(getContext(), getLayoutResourceId(), this);
        parent.setOnClickListener(this);

        smsPhoneNumberEditText = parent.findViewById(R.id.sms_phone_number_et);
        // setFilters replaces any filters from the layout, so the number is held to 15 characters
        // and the message below to 150.
        smsPhoneNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        smsMessageEditText = parent.findViewById(R.id.sms_message_et);
        smsMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        smsPhoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback may be null until setCallback runs, hence the check.
                if(callback != null) {
                    callback.onCreateQRSmsChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        smsMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(callback != null) {
                    callback.onCreateQRSmsChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Each setText fires its watcher, so a set callback runs once per field.
     */
    public void clear() {
        smsPhoneNumberEditText.setText("");
        smsMessageEditText.setText("");
    }

    public String getSmsMessage() {
        return smsMessageEditText.getText().toString();
    }

    public String getSmsPhoneNumber() {
        return smsPhoneNumberEditText.getText().toString();
    }

    /**
     * Both values are passed as typed, empty strings included; QRGen's SMS does the formatting.
     */
    public String getQRContent() {
        SMS sms = new SMS(getSmsPhoneNumber(), getSmsMessage());
        return sms.generateString();
    }

    public int getLayoutResourceId() {
        return R.layout.layout_create_qr_sms;
    }

    /**
     * No case is handled, so taps on the root view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void setCallback(CreateQRSmsCallback callback) {
        this.callback = callback;
    }

}
