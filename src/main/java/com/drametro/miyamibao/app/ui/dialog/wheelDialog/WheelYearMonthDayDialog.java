package com.drametro.miyamibao.app.ui.dialog.wheelDialog;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.dialog.DialogDrametro;
import com.drametro.miyamibao.app.utils.TimeUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 年月日选择框: three wheels (year, month, day) at the bottom of the screen, with a sure and a
 * cancel button whose listeners the caller sets; nothing here closes the dialog on a click.
 * <p>The years run from fromYear to the current year; the given year is chosen first, with the given
 * month and day ("5" or "05"; January and the 1st when empty). The day wheel always holds the days of
 * the chosen month.
 */
public class WheelYearMonthDayDialog extends DialogDrametro {

    private final int mFromYear;
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    private NumericWheelAdapter mDayAdapter;
    private TextView mTvSure;
    private TextView mTvCancel;

    public WheelYearMonthDayDialog(Context context, int fromYear, int year, String month, String day) {
        super(context, 1F, Gravity.BOTTOM);
        mFromYear = fromYear;
        initView(TimeUtil.getCurrentYear());
        mWvYear.setCurrentItem(year - fromYear);
        mWvMonth.setCurrentItem(TextUtils.isEmpty(month) ? 0 : Integer.parseInt(month.trim()) - 1);
        updateDays();
        mWvDay.setCurrentItem(TextUtils.isEmpty(day) ? 0 : Integer.parseInt(day.trim()) - 1);
    }

    private void initView(int toYear) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wheel_year_month_day, null);
        mWvYear = (WheelView) dialogView.findViewById(R.id.wv_year);
        mWvMonth = (WheelView) dialogView.findViewById(R.id.wv_month);
        mWvDay = (WheelView) dialogView.findViewById(R.id.wv_day);
        mTvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        mWvYear.setViewAdapter(new NumericWheelAdapter(getContext(), mFromYear, toYear, "%d", "年"));
        mWvMonth.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 12, "%02d", "月"));
        mDayAdapter = new NumericWheelAdapter(getContext(), 1, 31, "%02d", "日");
        mWvDay.setViewAdapter(mDayAdapter);

        OnWheelListener daysFollowMonth = new OnWheelListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }

            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        };
        mWvYear.addWheelListener(daysFollowMonth);
        mWvMonth.addWheelListener(daysFollowMonth);

        setContentView(dialogView);
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mLayoutParams);
    }

    /**
     * Gives the day wheel the number of days of the chosen year and month (a chosen day past the
     * end becomes the last day).
     */
    private void updateDays() {
        Calendar calendar = new GregorianCalendar(mFromYear + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
        mDayAdapter.setMax(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The chosen year, e.g. "2016".
     */
    public String getSelectorYear() {
        return String.valueOf(mFromYear + mWvYear.getCurrentItem());
    }

    /**
     * The chosen month, two digits, e.g. "05".
     */
    public String getSelectorMonth() {
        return String.format("%02d", mWvMonth.getCurrentItem() + 1);
    }

    /**
     * The chosen day, two digits, e.g. "09".
     */
    public String getSelectorDay() {
        return String.format("%02d", mWvDay.getCurrentItem() + 1);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancleView() {
        return mTvCancel;
    }

    /**
     * The numbers min..max, each shown in a centred text row formatted with format and followed by
     * label.
     */
    private static class NumericWheelAdapter implements WheelViewAdapter {

        private final Context mContext;
        private final int mMin;
        private int mMax;
        private final String mFormat;
        private final String mLabel;
        private final DataSetObservable mObservable = new DataSetObservable();

        NumericWheelAdapter(Context context, int min, int max, String format, String label) {
            mContext = context;
            mMin = min;
            mMax = max;
            mFormat = format;
            mLabel = label;
        }

        void setMax(int max) {
            if (max != mMax) {
                mMax = max;
                mObservable.notifyChanged();
            }
        }

        @Override
        public int getItemsCount() {
            return mMax - mMin + 1;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView textView = (TextView) getEmptyItem(convertView, parent);
            textView.setText(String.format(mFormat, mMin + index) + mLabel);
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            if (convertView instanceof TextView) {
                ((TextView) convertView).setText("");
                return convertView;
            }
            TextView textView = new TextView(mContext);
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(mContext.getResources().getColor(R.color.col_333));
            return textView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }
    }
}
