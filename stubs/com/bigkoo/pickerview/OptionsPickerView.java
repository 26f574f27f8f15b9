// Stand-in for bigkoo Android-PickerView 3.x (not served here): a small working popup of one
// wheel listing the items it is given, with a title, cancel and submit. Submit reports the
// picked index.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Unlike the library, whose picker is a view added into the activity's decor view, this stub shows
 * a separate PopupWindow. setPicker also takes only one list, while the library has overloads for
 * linked second and third lists, so options2 and options3 are always 0 here.
 */
public class OptionsPickerView extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String textTitle = "";
        private String textCancel = "Cancel";
        private String textSubmit = "Submit";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String textTitle) {
            this.textTitle = textTitle;
            return this;
        }

        public Builder setCancelText(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder setSubmitText(String textSubmit) {
            this.textSubmit = textSubmit;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Context context;
    private final NumberPicker picker;

    private OptionsPickerView(final Builder builder) {
        super(builder.context);
        context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button("cancel", builder.textCancel);
        Button submit = button("submit", builder.textSubmit);
        TextView title = new TextView(context);
        title.setText(builder.textTitle);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        content.addView(bar);

        picker = new NumberPicker(context);
        picker.setTag("options");
        picker.setWrapSelectorWheel(false);
        content.addView(picker);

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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onOptionsSelect(picker.getValue(), 0, 0, v);
                dismiss();
            }
        });
    }

    /** The items are shown by their toString(). */
    public void setPicker(List<?> optionsItems) {
        String[] labels = new String[optionsItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(optionsItems.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
    }

    public void show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private Button button(String tag, String text) {
        Button button = new Button(context);
        button.setTag(tag);
        button.setText(text);
        return button;
    }
}
