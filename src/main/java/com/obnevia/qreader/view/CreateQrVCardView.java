/*
 * Shows a contact form of eight text fields and turns their text into a vCard string for a QR
 * code. Each getter reads its field's text fresh when getQRContent runs, and nothing is cached.
 * Only the first and last name fields carry watchers, so only edits there notify the optional host
 * callback.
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

import it.auron.library.vcard.VCard;

public class CreateQrVCardView extends LinearLayout implements View.OnClickListener {

    /**
     * Host hook called on each text change in the first or last name field.
     */
    public interface CreateQRVCardCallback {
        void onCreateQRVCardChanged();
    }

    private Context context;

    private EditText vcardFirstNameEditText;

    private EditText vcardLastNameEditText;

    private EditText vcardPhoneNumberEditText;

    private EditText vcardEmailEditText;

    private EditText vcardCompanyEditText;

    private EditText vcardTitleEditText;

    private EditText vcardAddressEditText;

    private EditText vcardNoteEditText;

    private String encryptionType = "WPA";

    private CreateQRVCardCallback callback;

    public CreateQrVCardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CreateQrVCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Clears any children and inflates the layout into this view, then finds and caps every field;
     * the getters and clear rely on these lookups.
     */
    private void initView() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        View parent = inflate(getContext(), getLayoutResourceId(), this);
        parent.setOnClickListener(this);

        vcardFirstNameEditText = parent.findViewById(R.id.vcard_first_name_et);
        // setFilters replaces any filters from the layout; every field is held to 150 characters
        // except the phone number, which gets 15.
        vcardFirstNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        vcardLastNameEditText = parent.findViewById(R.id.vcard_last_name_et);
        vcardLastNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        vcardPhoneNumberEditText = parent.findViewById(R.id.vcard_phone_number_et);
        vcardPhoneNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        vcardEmailEditText = parent.findViewById(R.id.vcard_email_et);
        vcardEmailEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        vcardCompanyEditText = parent.findViewById(R.id.vcard_company_et);
        vcardCompanyEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        vcardTitleEditText = parent.findViewById(R.id.vcard_title_et);
        vcardTitleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        vcardAddressEditText = parent.findViewById(R.id.vcard_address_et);
        vcardAddressEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        vcardNoteEditText = parent.findViewById(R.id.vcard_note_et);
        vcardNoteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        // The callback may be null until setCallback runs, hence the check inside.
        vcardFirstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(callback != null) {
                    callback.onCreateQRVCardChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The second of the two watched fields; edits in the phone, email, company, title, address
        // or note fields do not reach the callback.
        vcardLastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(callback != null) {
                    callback.onCreateQRVCardChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Empties all eight fields; the two watched fields fire their watchers, so a set callback runs
     * twice.
     */
    public void clear() {
        vcardFirstNameEditText.setText("");
        vcardLastNameEditText.setText("");
        vcardPhoneNumberEditText.setText("");
        vcardEmailEditText.setText("");
        vcardCompanyEditText.setText("");
        vcardTitleEditText.setText("");
        vcardAddressEditText.setText("");
        vcardNoteEditText.setText("");
    }

    public String getVcardFirstName() {
        return vcardFirstNameEditText.getText().toString();
    }

    public String getVCardLastName() {
        return vcardLastNameEditText.getText().toString();
    }

    public String getVCardCompany() {
        return vcardCompanyEditText.getText().toString();
    }

    public String getVCardPhoneNumber() {
        return vcardPhoneNumberEditText.getText().toString();
    }

    public String getVCardEmail() {
        return vcardEmailEditText.getText().toString();
    }

    public String getVCardNote() {
        return vcardNoteEditText.getText().toString();
    }

    public String getVCardTitle() {
        return vcardTitleEditText.getText().toString();
    }

    public String getVCardAddress() {
        return vcardAddressEditText.getText().toString();
    }

    /**
     * Name and formatted name are the last name followed directly by the first name with no
     * separator, so last name Doe and first name Jane give DoeJane. Phone and email are added as
     * single entries and the rest as plain values, all taken as typed, empty strings included;
     * VCard builds the text.
     */
    public String getQRContent() {
        VCard vcard = new VCard();
        vcard.setName(getVCardLastName() + getVcardFirstName());
        vcard.setFormattedName(getVCardLastName() + getVcardFirstName());
        vcard.addTelephone(getVCardPhoneNumber());
        vcard.addEmail(getVCardEmail());
        vcard.setCompany(getVCardCompany());
        vcard.setTitle(getVCardTitle());
        vcard.setAddress(getVCardAddress());
        vcard.setNote(getVCardNote());
        return vcard.buildString();
    }

    public int getLayoutResourceId() {
        return R.layout.layout_create_qr_vcard;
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

    public void setCallback(CreateQRVCardCallback callback) {
        this.callback = callback;
    }

}
