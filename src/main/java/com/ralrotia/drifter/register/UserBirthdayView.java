/*
 * Collects gender and birth date for registration, saves them through UserInfo2 when Next is
 * tapped, then notifies a listener. The date comes from a DatePickerDialog seeded with the current
 * values. Gender is toggled by two buttons whose colours show the selection.
 */
package com.ralrotia.drifter.register;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;

import java.util.Arrays;

public class UserBirthdayView extends LinearLayout implements View.OnClickListener {
    /**
     * The ordinal is what gets reported and saved: MALE is 0 and FEMALE is 1. Reordering these
     * constants changes the stored data.
     */
    private enum Gender {
        MALE,
        FEMALE
    }

    /**
     * These defaults seed the picker and are what gets saved if no date is chosen: year 2000,
     * month 0, day 1.
     */
    private int year = 2000;
    private int month = 0;
    private int day = 1;
    private BirthdayCompletedListener listener = null;
    private Gender gender = Gender.MALE;
    private UIButton maleButton = null;
    private UIButton femaleButton = null;
    private Button birthdayText = null;
    private UIButton nextButton = null;

    /**
     * Both constructors inflate the layout and wire the buttons through initViews.
     */
    public UserBirthdayView(Context context) {
        super(context);
        initViews(context);
    }

    public UserBirthdayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onClick(View view) {
        // A gender tap only changes the field and the button colours. Nothing is saved until Next
        // is tapped.
        switch (view.getId()) {
            case R.id.user_birthday_text:
                showDatePicker();
                break;
            case R.id.user_birthday_next:
                submitBirthday(getContext());
                break;
            case R.id.user_birthday_male:
                gender = Gender.MALE;
                updateGenderButtons();
                break;
            case R.id.user_birthday_female:
                gender = Gender.FEMALE;
                updateGenderButtons();
                break;
        }
    }

    /**
     * The selected button gets C3 text, border and tinted background, and the other gets the
     * neutral colours. invalidate() makes each button redraw with its new colours.
     */
    private void updateGenderButtons() {
        if (gender == Gender.MALE) {
            maleButton.setTextColor(ResourceUtils.getColor(R.color.C3_NORMAL));
            maleButton.setBorderColor(ResourceUtils.getColor(R.color.C3_NORMAL));
            maleButton.setBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL20));
            maleButton.invalidate();

            femaleButton.setTextColor(ResourceUtils.getColor(R.color.A1_BLACK88));
            femaleButton.setBorderColor(ResourceUtils.getColor(R.color.C9_NORMAL));
            femaleButton.setBackgroundColor(ResourceUtils.getColor(R.color.C6_NORMAL));
            femaleButton.invalidate();
        } else {
            femaleButton.setTextColor(ResourceUtils.getColor(R.color.C3_NORMAL));
            femaleButton.setBorderColor(ResourceUtils.getColor(R.color.C3_NORMAL));
            femaleButton.setBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL20));
            femaleButton.invalidate();

            maleButton.setTextColor(ResourceUtils.getColor(R.color.A1_BLACK88));
            maleButton.setBorderColor(ResourceUtils.getColor(R.color.C9_NORMAL));
            maleButton.setBackgroundColor(ResourceUtils.getColor(R.color.C6_NORMAL));
            maleButton.invalidate();
        }
    }

    public void setCallback(BirthdayCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * The picker is seeded with the stored values, so reopening it shows the last choice.
     */
    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(getContext());
        dialog.setDate(year, month, day);
        dialog.setListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSet(int _year, int _month, int dayOfMonth) {
                // The picked values are kept as given, month included, for the next picker opening
                // and for saveBirthday.
                year = _year;
                month = _month;
                day = dayOfMonth;

                String stringDate = TextFormatter.formatDate(_year, _month, dayOfMonth);
                birthdayText.setText(stringDate);
                birthdayText.setTextColor(Color.BLACK);

                // Once a date is chosen, the Next button is set to state 0 with light text.
                nextButton.setState(0);
                nextButton.setTextColor(ResourceUtils.getColor(R.color.A6_WHITE88));
            }
        });
        dialog.show();
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.user_birthday_view, this);
        birthdayText = findViewById(R.id.user_birthday_text);
        nextButton = findViewById(R.id.user_birthday_next);
        maleButton = findViewById(R.id.user_birthday_male);
        femaleButton = findViewById(R.id.user_birthday_female);

        birthdayText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        // Applied at the end so that the initial MALE selection is shown before any tap.
        updateGenderButtons();
    }

    /**
     * Reports the click, then saves gender as its ordinal along with year, month and day, then
     * notifies the listener. Nothing checks that a date was picked.
     */
    private void submitBirthday(Context context) {
        EventReporter.getInstance().reportEvent("reg_identity_info_submit_click", Arrays.asList(
                new EventReporter.EventParam("gender", gender.ordinal() + ""),
                new EventReporter.EventParam("", birthdayText.getText().toString())
        ));
        UserInfo2.getInstance().saveBirthday(gender.ordinal(), year, month, day);

        // The listener is optional; without one, the data is still saved.
        if (listener != null) {
            listener.onBirthdayCompleted();
        }
    }

    public interface BirthdayCompletedListener {
        public void onBirthdayCompleted();
    }

}
