/*
 * Shows a Wi-Fi form with a network name, a password and an encryption row, and turns them into a
 * WifiCard string for a QR code. Text edits and taps on the encryption row go to an optional host
 * callback. The view does not pick a type itself: the type changes only when setEncryptionView is
 * called, which stores the type that getQRContent uses and updates the row label and the password
 * field's state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevia.qreader.R;

import it.auron.library.wifi.WifiCard;

public class CreateQrWifiView extends LinearLayout implements View.OnClickListener {

    /**
     * onWifiEncryptionClick reports a tap on the encryption row; onCreateQRWifiChanged reports
     * each text change in the name or password field.
     */
    public interface CreateQRWifiCallback {
        void onWifiEncryptionClick();
        void onCreateQRWifiChanged();
    }

    private Context context;

    private EditText wifiNameEditText;

    private EditText wifiPwdEditText;

    /**
     * Starts as WPA, so getQRContent uses WPA until setEncryptionView stores another type.
     */
    private String encryptionType = "WPA";

    private TextView encryptionView;

    private TextView wifiPwdDescView;

    private RelativeLayout encryptionLayout;

    private CreateQRWifiCallback callback;

    public CreateQrWifiView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CreateQrWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        View parent = inflate(getContext(), getLayoutResourceId(), this);
        parent.setOnClickListener(this);
        // Only the encryption row gets its own click listener here; the root also routes to
        // onClick but matches no case.
        encryptionLayout = parent.findViewById(R.id.encryption_layout);
        encryptionView = parent.findViewById(R.id.encryption_tv);
        wifiPwdDescView = parent.findViewById(R.id.wifi_pwd_desc_tv);
        encryptionLayout.setOnClickListener(this);

        wifiNameEditText = parent.findViewById(R.id.wifi_name_et);
        // setFilters replaces any filters from the layout, capping both the name and the password
        // at 50 characters.
        wifiNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        wifiPwdEditText = parent.findViewById(R.id.wifi_pwd_et);
        wifiPwdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        wifiNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback may be null until setCallback runs, hence the check.
                if(callback != null) {
                    callback.onCreateQRWifiChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        wifiPwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(callback != null) {
                    callback.onCreateQRWifiChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Empties both fields, which fires their watchers; the encryption type and the password
     * field's enabled state stay as they are.
     */
    public void clear() {
        wifiNameEditText.setText("");
        wifiPwdEditText.setText("");
    }

    public String getWifiName() {
        return wifiNameEditText.getText().toString();
    }

    public String getWifiPwd() {
        return wifiPwdEditText.getText().toString();
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    /**
     * Reads the name and password as typed and passes the stored type unchanged; WifiCard builds
     * the text.
     */
    public String getQRContent() {
        WifiCard wifiCard = new WifiCard();
        wifiCard.setSid(getWifiName());
        wifiCard.setPassword(getWifiPwd());
        wifiCard.setType(encryptionType);
        return wifiCard.buildString();
    }

    public int getLayoutResourceId() {
        return R.layout.layout_create_qr_wifi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.encryption_layout:
                if (callback != null) {
                    callback.onWifiEncryptionClick();
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(CreateQRWifiCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the type as given, then picks a label: NOPASS dims the password field and its caption
     * to half opacity and disables them, and WEP shows its own label. Anything else, WPA and null
     * included, shows the WPA/WPA2 label. The last two branches restore full opacity and enable
     * both views.
     */
    public void setEncryptionView(String encryptionType) {
        this.encryptionType = encryptionType;
        if ("NOPASS".equals(encryptionType)) {
            encryptionView.setText(R.string.create_qr_format_wifi_network_no_encryption);
            wifiPwdEditText.setAlpha(0.5f);
            wifiPwdDescView.setAlpha(0.5f);
            wifiPwdEditText.setEnabled(false);
            wifiPwdDescView.setEnabled(false);
        } else if ("WEP".equals(encryptionType)){
            encryptionView.setText(R.string.create_qr_format_wifi_network_wep);
            wifiPwdEditText.setAlpha(1.0f);
            wifiPwdDescView.setAlpha(1.0f);
            wifiPwdEditText.setEnabled(true);
            wifiPwdDescView.setEnabled(true);
        } else {
            encryptionView.setText(R.string.create_qr_format_wifi_network_wpa_wpa2);
            wifiPwdEditText.setAlpha(1.0f);
            wifiPwdDescView.setAlpha(1.0f);
            wifiPwdEditText.setEnabled(true);
            wifiPwdDescView.setEnabled(true);
        }
    }
}
