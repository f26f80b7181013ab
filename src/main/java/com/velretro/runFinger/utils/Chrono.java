/*
 * A bold, white, centred TextView that reuses Chronometer's tick model. While the view is both
 * started and visible, a Handler message re-posts itself every 100 ms. Each tick redraws the time
 * elapsed since mBase and notifies the tick listener. updateText renders either seconds and tenths
 * or a three-two-one countdown, as chosen by setFormatText, and getText returns that rendered
 * string.
 */
package com.velretro.runFinger.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Chronometer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Chrono extends TextView {
/**
 * Reference instant on the SystemClock.elapsedRealtime scale; the elapsed time shown is now minus
 * mBase.
 */
private long mBase;
private boolean mVisible;
private boolean mStarted;
/**
 * True while a tick message chain is pending; only updateRunning changes it, as mVisible &&
 * mStarted.
 */
private boolean mRunning;
private Chronometer.OnChronometerTickListener mOnChronometerTickListener;
private static final int TICK_WHAT = 2;

/**
 * Both flags only ever turn on. If both are set, the countdown wins because formatSec is applied
 * last. If neither is set, text stays "".
 */
private boolean formatMilli = false ;
private boolean formatSec =false;

private String text="";

    public Chrono(Context context) {
        this(context, null, 0);
    }

    public Chrono(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

    }

	public Chrono(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    
    private void init(){
    	this.setTextColor(Color.WHITE);
    	this.setShadowLayer(3, 0, 0, Color.WHITE);
    	this.setGravity(Gravity.CENTER);
    	this.setTextSize(35);
    	this.setTypeface(null, Typeface.BOLD);
        // The base starts at construction, so the first render shows zero elapsed.
        mBase = SystemClock.elapsedRealtime();
        updateText(mBase);

    }






    /**
     * Notifies the listener and redraws at once instead of waiting up to 100 ms for the next tick.
     */
    public void setBase(long base) {
        mBase = base;
        dispatchChronometerTick();
        updateText(SystemClock.elapsedRealtime());
    }

    public long getBase() {
        return mBase;
    }

    public void setOnChronometerTickListener(
            Chronometer.OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    public Chronometer.OnChronometerTickListener getOnChronometerTickListener() {
        return mOnChronometerTickListener;
    }

    public void start() {
        mStarted = true;
        updateRunning();
    }

    public void stop() {
        mStarted = false;
        updateRunning();
    }

    public boolean getStarted() {
        return mStarted;
    }

    public void setStarted(boolean started) {
        mStarted = started;
        updateRunning();
    }

    /**
     * Clearing mVisible stops the chain and drops the pending message, so a detached view is no
     * longer refreshed.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        updateRunning();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message m) {

            // A message already queued when the chronometer stops does nothing, which ends the
            // chain.
            if (mRunning) {
                updateText(SystemClock.elapsedRealtime());
                dispatchChronometerTick();
                sendMessageDelayed(Message.obtain(this, TICK_WHAT), 100);
            }
        }
    };

    private synchronized void updateText(long now) {
        long timeElapsed = now - mBase;

        DecimalFormat df2 = new DecimalFormat("00");
        DecimalFormat df1 = new DecimalFormat("0");
        // Example: 65432 ms elapsed gives 65432 % 3600000 = 65432, then % 60000 = 5432, so seconds
        // = 5 and minutes are dropped.
        int remaining = (int) (timeElapsed % 3600000);
        remaining = remaining % 60000;

        int seconds = remaining / 1000;

        // The cast applies before %, giving the tenths digit: 65432 % 1000 = 432, / 100 = 4, which
        // renders as "05:4".
        int milliseconds = (int) timeElapsed % 1000 / 100;

		if (formatMilli){
		    this.text="";
			this.text += df2.format(seconds) + ":";
			this.text += Integer.toString(milliseconds);
		}
		// countdown display: 3, 2, 1, then "GO !"
		if(formatSec){
			this.text = df1.format(seconds);
		// Elapsed seconds 0, 1 and 2 map to 3, 2 and 1; from 3 s onward the text is "GO !".
		if (this.text.equals("0")){
			this.text= "3";
		}else if (this.text.equals("1")){
			this.text="2";
		}else if (this.text.equals("2")){
			this.text="1";
		}else {this.text="GO !";}
		}
		setText(text);
    }
    
    /**
     * Calls equals on str, so str must not be null; any other value leaves the format unchanged.
     */
    public void setFormatText(String str){
    	if(str.equals("SS:MS"))formatMilli = true;
    	if(str.equals("SS"))formatSec = true;
    }
    
    @Override
    public CharSequence getText(){
    	return this.text;
    }


    /**
     * Acts only when the state changes, so a repeated start() never queues a second chain. A
     * start() before the window is VISIBLE waits for onWindowVisibilityChanged.
     */
    private void updateRunning() {
        boolean running = mVisible && mStarted;
        if (running != mRunning) {
            if (running) {
                updateText(SystemClock.elapsedRealtime());
                dispatchChronometerTick();
                mHandler.sendMessageDelayed(Message.obtain(mHandler, TICK_WHAT), 100);
            } else {
                mHandler.removeMessages(TICK_WHAT);
            }
            mRunning = running;
        }
    }

    /**
     * Passes null as the Chronometer argument, so listeners must not use it.
     */
    void dispatchChronometerTick() {
        if (mOnChronometerTickListener != null) {
            mOnChronometerTickListener.onChronometerTick(null);
        }
    }
}
