// Stand-in for TimePickerDialog (com.jzxiang.pickerview): a bottom DialogFragment with NumberPicker wheels bounded by min/max, returning the picked time in milliseconds.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private Type type = Type.ALL;
    private OnDateSetListener callBack;
    private int themeColor = 0xFFE60012;
    private int normalColor = 0xFF999999;
    private int selectorColor = 0xFF404040;
    private int textSize = 12;
    private boolean cyclic = true;
    private String title = "";
    private long minMillseconds = 0;
    private long maxMillseconds = 4133865600000L;
    private long currentMillseconds = System.currentTimeMillis();

    private NumberPicker[] pickers;
    private int[] values;

    public static class Builder {
        private final TimePickerDialog d = new TimePickerDialog();

        public Builder setType(Type type) {
            d.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            d.callBack = listener;
            return this;
        }

        public Builder setThemeColor(int color) {
            d.themeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            d.normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            d.selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            d.textSize = sp;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            d.cyclic = cyclic;
            return this;
        }

        public Builder setTitleStringId(String title) {
            d.title = title;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            d.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            d.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            d.currentMillseconds = millseconds;
            return this;
        }

        public TimePickerDialog build() {
            return d;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window w = getDialog() == null ? null : getDialog().getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(themeColor);
        TextView cancel = barText("取消");
        TextView tvTitle = barText(title);
        tvTitle.setGravity(Gravity.CENTER);
        TextView sure = barText("确定");
        bar.addView(cancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) callBack.onDateSet(TimePickerDialog.this, getSelectedMillseconds());
            }
        });

        // Only YEAR_MONTH_DAY drops wheels; every other Type shows all five wheels from year to
        // minute. The library shows only the fields that its Type names.
        int n = type == Type.YEAR_MONTH_DAY ? 3 : 5;
        pickers = new NumberPicker[n];
        values = new int[n];
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(currentMillseconds);
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < n; i++) {
            values[i] = get(cur, i);
            NumberPicker p = new NumberPicker(getContext());
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Selector colour and text size reach the wheels only on Android 10 and later, where
            // NumberPicker has these setters. The library's own wheels apply them on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                p.setTextColor(selectorColor);
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            }
            final int index = i;
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    refresh();
                }
            });
            pickers[i] = p;
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(getContext());
            unit.setText(UNITS[i]);
            // The normal colour tints only these unit labels here, whereas the library uses it for
            // the unselected wheel items.
            unit.setTextColor(normalColor);
            unit.setTextSize(textSize);
            wheels.addView(unit);
        }
        root.addView(wheels);
        refresh();
        return root;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(36, 30, 36, 30);
        return tv;
    }

    private static int get(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /** Sets each wheel's range from the wheels before it (a wheel is bounded by min/max only while all earlier ones sit on them) and clamps its value. */
    private void refresh() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillseconds);
        boolean atMin = true, atMax = true;
        for (int i = 0; i < pickers.length; i++) {
            int lo = i == 1 || i == 2 ? 1 : 0;
            int hi = i == 1 ? 12 : i == 3 ? 23 : 59;
            if (i == 0) {
                lo = min.get(Calendar.YEAR);
                hi = max.get(Calendar.YEAR);
            } else if (i == 2) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1] - 1, 1);
                hi = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (atMin) lo = Math.max(lo, get(min, i));
            if (atMax) hi = Math.min(hi, get(max, i));
            if (hi < lo) hi = lo;
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            NumberPicker p = pickers[i];
            if (lo > p.getMaxValue()) {
                p.setMaxValue(hi);
                p.setMinValue(lo);
            } else {
                p.setMinValue(lo);
                p.setMaxValue(hi);
            }
            p.setValue(values[i]);
            p.setWrapSelectorWheel(cyclic);
            atMin = atMin && values[i] == get(min, i);
            atMax = atMax && values[i] == get(max, i);
        }
    }

    private long getSelectedMillseconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values.length > 3 ? values[3] : 0, values.length > 4 ? values[4] : 0, 0);
        return c.getTimeInMillis();
    }
}
