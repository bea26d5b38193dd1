/*
 * Shows a form for a calendar event: subject and location text fields, plus start and end time
 * labels that open bottom-anchored date-time picker dialogs when tapped. Confirming a picker
 * stores the chosen Date in currentFromDate or currentToDate and rewrites the matching label.
 * getQRContent later reads the two text fields and those stored dates, formats the dates as UTC
 * iCalendar stamps and builds a VEVENT string. Text edits notify an optional host callback, while
 * picking a time does not. initView must find the views before it sets the labels and builds the
 * pickers.
 */
package com.obnevia.qreader.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obnevia.qreader.common.utils.LogUtil;

import it.auron.library.vevent.VEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CreateQrEventView extends LinearLayout implements View.OnClickListener {

    /**
     * Host hook called on every text change in the subject or location field; picking a start or
     * end time does not call it.
     */
    public interface CreateQREventCallback {
        void onCreateQREventChanged();
    }

    private Context context;

    private EditText eventSubjectEditText;

    private EditText eventLocationEditText;

    private String encryptionType = "WPA";

    private TextView eventFromView;

    private TextView eventToView;

    private TimePickerView fromTimePickerView;

    private TimePickerView toTimePickerView;

    private CreateQREventCallback callback;

    /**
     * Both dates are taken when the view is created, so start and end are equal until the user
     * confirms a picker; getEventFrom and getEventTo read these fields, not the label text.
     */
    private Date currentFromDate = Calendar.getInstance().getTime();
    private Date currentToDate = Calendar.getInstance().getTime();

    public CreateQrEventView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CreateQrEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Label form, written in the device's default time zone with a 24-hour clock; used only for
     * display.
     */
    private String getShowTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Builds a new formatter on each call and shifts the Date to UTC before formatting, so on a
     * device at UTC+8 a chosen 20:30 comes out with 123000 as the time part.
     */
    private String getTime(Date date){
        //iCalendar 要求20050330T123000Z, 年月日间有T
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        // The Z suffix marks UTC, so the time is written in UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Creates the start-time picker as a dialog showing all six columns, year to second; the given
     * calendar is its first selection, and cancelling only logs, leaving currentFromDate
     * unchanged.
     */
    private void initFromTimePicker(Calendar calendar) {
        fromTimePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The stored date is what getEventFrom uses; the label is refreshed from the same
                // value so both agree.
                currentFromDate = date;
                setEventFromView(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)
                .setLabel("y", "m", "d", "h", "m", "s")
                .addOnCancelClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.INSTANCE.d("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(3f)
                .isAlphaGradient(true)
                .build();

        // The dialog is styled only when the library created one: its container is made full
        // width, pinned to the bottom, with no side margins.
        Dialog mDialog = fromTimePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            fromTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims what lies behind the picker by 0.3 on a scale from 0 (none) to 1 (black).
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // Set after build so the wheels open on the passed calendar.
        fromTimePickerView.setDate(calendar);
    }

    /**
     * Same setup as initFromTimePicker, but confirming writes currentToDate and the end label.
     */
    private void initToTimePicker(Calendar calendar) {
        toTimePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                currentToDate = date;
                setEventToView(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)
                .setLabel("y", "m","d", "h", "m", "s")
                .addOnCancelClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.INSTANCE.d("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(3.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialog = toTimePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            toTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        toTimePickerView.setDate(calendar);
    }

    /**
     * Clears any children, inflates the layout into this view and wires the fields, then fills
     * both labels and builds the pickers; the labels need eventFromView and eventToView found
     * first.
     */
    private void initView() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        // With this view as root, the layout is attached and the root itself is returned, so
        // parent is this view and taps on empty space reach onClick's default branch.
        View parent = inflate(getContext(), getLayoutResourceId(), this);
        parent.setOnClickListener(this);

        eventSubjectEditText = parent.findViewById(com.obnevia.qreader.R.id.event_subject_et);
        // setFilters replaces any filters from the layout, so 150 characters is the only cap on
        // the subject; the location below gets the same cap.
        eventSubjectEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        eventLocationEditText = parent.findViewById(com.obnevia.qreader.R.id.event_location_et);
        eventLocationEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        eventFromView = parent.findViewById(com.obnevia.qreader.R.id.event_from_tv);
        eventFromView.setOnClickListener(this);
        eventToView = parent.findViewById(com.obnevia.qreader.R.id.event_to_tv);
        eventToView.setOnClickListener(this);

        eventSubjectEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setCallback can run after construction, so the callback may still be null when
                // text changes.
                if(callback != null) {
                    callback.onCreateQREventChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        eventLocationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(callback != null) {
                    callback.onCreateQREventChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Before any picking, both labels show the creation time held in the date fields.
        setEventFromView(currentFromDate);
        setEventToView(currentToDate);

        // Each picker starts on the current time, in step with the times shown in the labels.
        initFromTimePicker(Calendar.getInstance());
        initToTimePicker(Calendar.getInstance());
    }

    private void setEventFromView(Date date) {
        eventFromView.setText(getShowTime(date));
    }

    private void setEventToView(Date date) {
        eventToView.setText(getShowTime(date));
    }

    /**
     * Empties the four visible fields; each setText on an edit text fires its watcher, so a set
     * callback runs once per edit text. The stored dates keep their values.
     */
    public void clear() {
        eventSubjectEditText.setText("");
        eventLocationEditText.setText("");
        eventFromView.setText("");
        eventToView.setText("");
    }

    /**
     * Returns the stored start date in UTC iCalendar form, so it has a value even when the label
     * is blank.
     */
    public String getEventFrom() {
        return getTime(currentFromDate);
    }

    public String getEventLocation() {
        return eventLocationEditText.getText().toString();
    }

    public String getEventSubject() {
        return eventSubjectEditText.getText().toString();
    }

    public String getEventTo() {
        return getTime(currentToDate);
    }

    /**
     * Builds the QR text from the summary, location and the two UTC stamps, and lets VEvent
     * produce the final string; empty text fields go in as empty strings.
     */
    public String getQRContent() {
        VEvent vEvent = new VEvent();
        vEvent.setSummary(getEventSubject());
        vEvent.setLocation(getEventLocation());
        vEvent.setDtStart(getEventFrom());
        vEvent.setDtEnd(getEventTo());
        return vEvent.buildString();
    }

    public int getLayoutResourceId() {
        return com.obnevia.qreader.R.layout.layout_create_qr_event;
    }

    /**
     * Only the two time labels open a picker; a tap on the root view or anything else does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.obnevia.qreader.R.id.event_from_tv:
                if(fromTimePickerView != null) {
                    fromTimePickerView.show(v);
                }
                break;
            case com.obnevia.qreader.R.id.event_to_tv:
                if(toTimePickerView != null) {
                    toTimePickerView.show(v);
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(CreateQREventCallback callback) {
        this.callback = callback;
    }
}
