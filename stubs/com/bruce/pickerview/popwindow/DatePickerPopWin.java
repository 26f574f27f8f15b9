// Stand-in for the date picker popup library (not served here): a small working popup of three
// wheels (day, month, year) with cancel and confirm buttons. Confirm reports the picked date
// with month 1..12.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private boolean showDayMonthYear = false;
        private String dateChose = "";

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder showDayMonthYear(boolean showDayMonthYear) {
            this.showDayMonthYear = showDayMonthYear;
            return this;
        }

        /** The date first shown: the year, then month and day in either order. */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final NumberPicker dayPicker, monthPicker, yearPicker;

    private DatePickerPopWin(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = button(context, "cancel", builder.textCancel, builder.colorCancel, builder.btnTextSize);
        Button confirm = button(context, "confirm", builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        Calendar chosen = Calendar.getInstance();
        String[] parts = builder.dateChose.split("-");
        if (parts.length == 3) {
            int first = Integer.parseInt(parts[1]);
            int second = Integer.parseInt(parts[2]);
            boolean dayFirst = first > 12;
            chosen.set(Integer.parseInt(parts[0]), (dayFirst ? second : first) - 1, dayFirst ? first : second);
        }
        dayPicker = wheel(context, "day", 1, 31, chosen.get(Calendar.DAY_OF_MONTH), builder.viewTextSize);
        monthPicker = wheel(context, "month", 1, 12, chosen.get(Calendar.MONTH) + 1, builder.viewTextSize);
        yearPicker = wheel(context, "year", builder.minYear, builder.maxYear, chosen.get(Calendar.YEAR), builder.viewTextSize);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker[] order = builder.showDayMonthYear
                ? new NumberPicker[]{dayPicker, monthPicker, yearPicker}
                : new NumberPicker[]{yearPicker, monthPicker, dayPicker};
        for (NumberPicker picker : order) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheels);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar month = Calendar.getInstance();
                month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                int day = Math.min(dayPicker.getValue(), month.getActualMaximum(Calendar.DAY_OF_MONTH));
                String dateDesc = String.format(Locale.US, "%04d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), day);
                builder.listener.onDatePickCompleted(yearPicker.getValue(), monthPicker.getValue(), day, dateDesc);
                dismiss();
            }
        });
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static Button button(Context context, String tag, String text, int color, int textSize) {
        Button button = new Button(context);
        button.setTag(tag);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return button;
    }

    private static NumberPicker wheel(Context context, String tag, int min, int max, int value, int textSize) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTag(tag);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }
}
