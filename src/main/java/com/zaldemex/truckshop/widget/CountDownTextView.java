/*
 * Shows a live countdown in a text view. startCountDown builds an Android CountDownTimer whose
 * ticks write the prefix, the remaining count and the suffix, and whose finish shows normalText
 * again. The timer field is the shared state: non-null means a count is running, and performClick,
 * setNormalText and onDetachedFromWindow all branch on it. The prefix, suffix, format flag and
 * unit are read when each tick runs, while the tick period is fixed when the count starts.
 */
package com.zaldemex.truckshop.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A text view that counts down: startCountDown shows prefix + remaining + suffix once per interval
 * unit and shows the normal text again at the end. Set up with the chained setters.
 */
public class CountDownTextView extends AppCompatTextView {

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener startListener;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        // While a count runs this only stores the text; onFinish or a detach shows it when the
        // count ends.
        if (timer == null) {
            setText(normalText);
        }
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    /**
     * false stops the count when the view leaves the window (its screen closes).
     */
    public CountDownTextView setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
        return this;
    }

    /**
     * false ignores clicks while counting.
     */
    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        return this;
    }

    /**
     * true shows the remaining time as mm:ss instead of a plain number.
     */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit intervalUnit) {
        this.intervalUnit = intervalUnit;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        startListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * Counts down from time, given in the interval unit (seconds unless set otherwise).
     */
    public void startCountDown(long time) {
        // Cancelling the earlier timer keeps its ticks from overwriting the new count. A cancelled
        // CountDownTimer does not call onFinish, so it cannot clear the new timer field.
        if (timer != null) {
            timer.cancel();
        }
        // One unit in milliseconds serves as both the tick period and the divisor for the shown
        // count, for example 1000 for SECONDS.
        final long interval = intervalUnit.toMillis(1);
        timer = new CountDownTimer(intervalUnit.toMillis(time), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up. With SECONDS, 59400 ms left gives (59400 + 999) / 1000 = 60, not 59.
                long left = (millisUntilFinished + interval - 1) / interval;
                // Converts the count in units to seconds for mm:ss. 60 SECONDS units give 01:00,
                // and 3 MINUTES units give 180 seconds, shown as 03:00.
                long seconds = intervalUnit.toSeconds(left);
                setText(countDownPrefix + (showFormatTime
                        ? String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60) : String.valueOf(left))
                        + countDownSuffix);
                if (tickListener != null) {
                    tickListener.onTick(left);
                }
            }

            @Override
            public void onFinish() {
                // The field is cleared before the finish listener runs, so a listener that calls
                // startCountDown again keeps its new timer. Clearing it also lets clicks through
                // again.
                timer = null;
                setText(normalText);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
        if (startListener != null) {
            startListener.onStart();
        }
        timer.start();
    }

    @Override
    public boolean performClick() {
        // Returning false without calling super skips the click listener while a count runs and
        // countDownClickable is false.
        if (timer != null && !countDownClickable) {
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // closeKeepCountDown defaults to false, so a detached view cancels and forgets its timer
        // and shows normalText. With true, the timer keeps setting text on the detached view.
        if (timer != null && !closeKeepCountDown) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
    }

    public interface OnCountDownStartListener {
        void onStart();
    }

    /**
     * Hears the remaining count, in the interval unit, once per tick.
     */
    public interface OnCountDownTickListener {
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
