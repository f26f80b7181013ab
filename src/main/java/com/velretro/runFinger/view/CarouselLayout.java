/*
 * Shows adapter items as a vertical stack centred on the current item. Neighbours are offset by
 * mSpaceBetweenViews pixels per step and shrunk by 0.9 per step. A vertical fling starts
 * animationTask, which slides every child over 150 ms by passing a fractional gap to
 * childrenLayout. It then calls fillBottom or fillTop to recycle the view that left the window
 * through Collector and fetch the next adapter item. getChildDrawingOrder keeps the centred child
 * on top, and a single tap opens one of three activities depending on mCurrentItem.
 */
package com.velretro.runFinger.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;

import com.velretro.runFinger.pages.Instructions;
import com.velretro.runFinger.pages.RunFinger;
import com.velretro.runFinger.pages.Score;

import java.util.ArrayList;

public class CarouselLayout	extends ViewGroup {
	private int mRotation;
	private int mTranslate;
	private Context context;
	private boolean mRotationEnabled;
	private boolean mTranslateEnabled;
	private int mHowManyViews;
	private float mChildSizeRatio;

	private BaseAdapter mAdapter;

	private int mCurrentItem;

	/**
	 * Child index (not adapter position) placed at the centre. It equals mCurrentItem until enough
	 * items lie above, then stays at mMaxChildUnderCenter.
	 */
	private int mCenterView;
	/**
	 * Children kept on each side of the centre: mHowManyViews / 2, for example 2 when five views
	 * are shown.
	 */
	private int mMaxChildUnderCenter;

	private Collector mCollector;

	private int mChildrenWidth;
	private int mChildrenHeight;
	private int mWidthCenter;
	private int mHeightCenter;

	private int mSpaceBetweenViews;

	private static final float SCALE_RATIO = 0.9f;
	private int mChildrenWidthMiddle;
	private int mChildrenHeightMiddle;

	private static final int DURATION = 150;
	private static final int MAJOR_MOVE = 120;

	private long mStartTime;
	private long mCurTime;

	private Matrix mMatrix;

	private boolean mIsAnimating;

	/**
	 * Adapter position the running animation moves to; always mCurrentItem plus or minus one.
	 */
	private int mItemtoReach;

	// Slides the children towards mItemtoReach over DURATION ms, then recycles views
	private Runnable animationTask = new Runnable() {
		public void run() {
			mCurTime = SystemClock.uptimeMillis();
			long totalTime = mCurTime - mStartTime;
			if (totalTime > DURATION) {
				// fillBottom and fillTop compute the index to fetch from mCurrentItem, so they
				// must run before mCurrentItem takes the new value.
				if (mItemtoReach > mCurrentItem) {
					fillBottom();
				} else {
					fillTop();
				}
				mCurrentItem = mItemtoReach;
				mGap = 0;
				mIsAnimating = false;
				mCenterView = mCurrentItem;
				if (mCurrentItem >= mMaxChildUnderCenter) {
					mCenterView = mMaxChildUnderCenter;
				}
				removeCallbacks(animationTask);
			} else {
				float perCent = (float) totalTime / DURATION;
				// Example: moving from item 2 to 3, at 75 ms perCent is 0.5 and mGap is -0.5, so
				// every child sits half a step up.
				mGap = (mCurrentItem - mItemtoReach) * perCent;
				post(this);
			}
			childrenLayout(mGap);
			invalidate();
		}
	};


	public CarouselLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mSpaceBetweenViews = 20;
		this.mRotationEnabled = false;
		this.mTranslateEnabled = false;
		this.mHowManyViews = 5;
		this.mChildSizeRatio = 1;
		this.mAdapter = null;
		this.mCurrentItem = 0;
		this.mCenterView = 0;
		this.mCollector = new Collector();
		this.mMatrix = new Matrix();
		this.mIsAnimating = false;
		this.mItemtoReach = 0;
		initSlidingAnimation();
	}

	public CarouselLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mSpaceBetweenViews = 20;
		this.mRotationEnabled = false;
		this.mTranslateEnabled = false;
		this.mHowManyViews = 5;
		this.mChildSizeRatio = 1;
		this.mAdapter = null;
		this.mCurrentItem = 0;
		this.mCenterView = 0;
		this.mCollector = new Collector();
		this.mMatrix = new Matrix();
		this.mIsAnimating = false;
		this.mItemtoReach = 0;
		initSlidingAnimation();
	}

	public CarouselLayout(Context context) {
		super(context);
		this.mSpaceBetweenViews = 20;
		this.mRotationEnabled = false;
		this.mTranslateEnabled = false;
		this.mHowManyViews = 5;
		this.mChildSizeRatio = 1;
		this.mAdapter = null;
		this.mCurrentItem = 0;
		this.mCenterView = 0;
		this.mCollector = new Collector();
		this.mMatrix = new Matrix();
		this.mIsAnimating = false;
		this.mItemtoReach = 0;
		initSlidingAnimation();
	}

	public int getCurrentItem() {
		return this.mCurrentItem;
	}

	public void setSpaceBetweenViews(int spaceInPixel) {
		this.mSpaceBetweenViews = spaceInPixel;
	}

	/**
	 * An int overload distinct from View.setRotation(float); it only stores degrees per step for
	 * the static transformation.
	 */
	public void setRotation(int rotation) {
		this.mRotationEnabled = true;
		this.mRotation = rotation;
	}

	public void disableRotation() {
		this.mRotationEnabled = false;
	}

	public void setTranslate(int translate) {
		this.mTranslateEnabled = true;
		this.mTranslate = translate;
	}

	public void disableTranslate() {
		this.mTranslateEnabled = false;
	}

	/**
	 * Only odd counts are accepted; an even count returns false and keeps the old value. This must
	 * be called before setAdapter, which reads mHowManyViews.
	 */
	public boolean setHowManyViews(int howMany) {
		if ((howMany % 2) == 0) {
			return false;
		}
		this.mHowManyViews = howMany;
		return true;
	}

	public boolean setChildSizeRatio(float parentPerCent) {
		if ((parentPerCent > 1) && (parentPerCent < 1)) {
			return false;
		}
		this.mChildSizeRatio = parentPerCent;
		return true;
	}

	public void setAdapter(BaseAdapter adapter) {
		if (adapter == null) {
			return;
		}
		View v;
		this.mAdapter = adapter;
		this.mCurrentItem = 0;
		this.mCenterView = 0;
		if ((this.mHowManyViews % 2) == 0) {
			this.mMaxChildUnderCenter = this.mHowManyViews / 2;
		} else {
			this.mMaxChildUnderCenter = this.mHowManyViews / 2;
		}
		// Adds the centre item and the ones below it, capped by the adapter size. For example,
		// five views with three items adds items 0, 1 and 2.
		for (int i = 0; (i <= this.mMaxChildUnderCenter) && (i <= (this.mAdapter.getCount() - 1)); i++) {
			v = this.mAdapter.getView(i, null, this);
			this.addView(v);
		}
		childrenLayout(0);
		this.invalidate();
	}

		/**
		 * FIFO pool of detached views; retrieve returns null when the pool is empty, so the
		 * adapter must create a fresh view.
		 */
		private class Collector {
		ArrayList<View> mOldViews = new ArrayList<View>();

		public void collect(View v) {
			this.mOldViews.add(v);
		}

		public View retrieve() {
			if (this.mOldViews.size() == 0) {
				return null;
			}
			return this.mOldViews.remove(0);
		}

	}

	private void fillTop() {
		View v;
		View old;
		int indexToRequest;

		// While the centre is still below its maximum slot, the window shrinks at the bottom as it
		// moves up, so the last child is dropped.
		if ((this.mCenterView < this.mMaxChildUnderCenter) && (this.getChildCount() > (this.mMaxChildUnderCenter + 1))) {
			old = this.getChildAt(this.getChildCount() - 1);
			this.detachViewFromParent(old);
			this.mCollector.collect(old);
		}
		if (this.getChildCount() >= mHowManyViews) {
			old = this.getChildAt(mHowManyViews - 1);
			this.detachViewFromParent(old);
			this.mCollector.collect(old);
		}
		// Example with five views (max 2): moving up from item 3 fetches item 0; moving from item
		// 2 gives -1, so nothing is fetched.
		indexToRequest = this.mCurrentItem - (mMaxChildUnderCenter + 1);
		if (indexToRequest >= 0) {
			old = this.mCollector.retrieve();
			v = mAdapter.getView(indexToRequest, old, this);
			if (old != null) {
				// A recycled view re-enters without addView, so it is measured here at the child
				// size.
				this.attachViewToParent(v, 0, this.generateDefaultLayoutParams());
				v.measure(mChildrenWidth, mChildrenHeight);
			} else {
				this.addView(v, 0);
			}

		}
	}

	private void fillBottom() {
		View v;
		int id;
		View old;

		// Once the centre slot is filled from above, the topmost child leaves the window; a second
		// drop happens if the window is still at capacity.
		if (mCenterView >= mMaxChildUnderCenter) {
			old = this.getChildAt(0);
			this.detachViewFromParent(old);
			this.mCollector.collect(old);
		}
		if (this.getChildCount() >= mHowManyViews) {
			old = this.getChildAt(0);
			this.detachViewFromParent(old);
			this.mCollector.collect(old);
		}
		// Example with five views: moving down from item 1 fetches item 4, if the adapter has that
		// many.
		id = this.mCurrentItem + (mMaxChildUnderCenter + 1); 
		if (id < mAdapter.getCount()) {
			old = this.mCollector.retrieve();
			v = mAdapter.getView(id, old, this);
			if (old != null) {
				this.attachViewToParent(v, -1, this.generateDefaultLayoutParams());
				v.measure(mChildrenWidth, mChildrenHeight);
			} else {
				this.addView(v, -1);
			}
		}

	}
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new ViewGroup.LayoutParams(p);
	}

	private void initSlidingAnimation() {
		this.setChildrenDrawingOrderEnabled(true);
		this.setStaticTransformationsEnabled(true);
		this.mGestureDetector = new GestureDetector( new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Uses the context field, which only setContext assigns, so setContext must be
				// called before the first tap.
				if (mCurrentItem == 1) {           
					Intent intent = new Intent (context, Score.class);          
					context.startActivity(intent);                    

				}if (mCurrentItem == 0) {           
					Intent intent = new Intent (context, RunFinger.class);          
					context.startActivity(intent);                    

				}if (mCurrentItem == 2) {           
					Intent intent = new Intent (context, Instructions.class);          
					context.startActivity(intent);                    

				}
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings during an animation or without an adapter are ignored, so only one step
				// runs at a time.
				if (mIsAnimating || (mAdapter == null)) {
					return false;
				}

				int dy = (int) (e2.getY() - e1.getY());
				// Only a vertical drag longer than 120 px whose vertical speed dominates counts as
				// a swipe.
				if (Math.abs(dy) > MAJOR_MOVE) {
					if (Math.abs(velocityX) < Math.abs(velocityY)) {
						// A downward fling moves to the previous item, an upward one to the next.
						if (velocityY > 0) { 			
							if (mCurrentItem > 0) {
								mItemtoReach = mCurrentItem - 1;
								mStartTime = SystemClock.uptimeMillis();
								mIsAnimating = true;
								post(animationTask);
								return true;
							}
						} else {
							if (mCurrentItem < (mAdapter.getCount() - 1)) {
								mItemtoReach = mCurrentItem + 1;
								mStartTime = SystemClock.uptimeMillis();
								mIsAnimating = true;
								post(animationTask);
								return true;
							}
						}
					}
				}
				return false;
			}
		});

		setOnTouchListener(new OnTouchListener() {
			// Returns true for every event so the whole gesture stream reaches the detector.
			public boolean onTouch(View v, MotionEvent event) { 
				mGestureDetector.onTouchEvent(event);
				return true;
			}
		});

	}

	private GestureDetector mGestureDetector;


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = this.getChildCount();

		final int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

		this.mWidthCenter = specWidthSize / 2;
		this.mHeightCenter = specHeightSize / 2;

		// Children take mChildSizeRatio of the parent size; the centres are cached for layout and
		// transformation.
		this.mChildrenWidth = (int) (specWidthSize * this.mChildSizeRatio);
		this.mChildrenHeight = (int) (specHeightSize * this.mChildSizeRatio);
		this.mChildrenWidthMiddle = this.mChildrenWidth / 2;
		this.mChildrenHeightMiddle = this.mChildrenHeight / 2;
		for (int i = 0; i < count; i++) {
			final View child = this.getChildAt(i);
			this.measureChild(child, this.mChildrenWidth, this.mChildrenHeight);
		}

		this.setMeasuredDimension(specWidthSize, specHeightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		this.childrenLayout(0);
	}

	/**
	 * Each child is shifted vertically by its step distance from the centre minus the gap.
	 * Example: with mCenterView 2 and gap 0, child 0 has posFromTop 2 and sits 2 ×
	 * mSpaceBetweenViews above the centred top.
	 */
	private void childrenLayout(float gap) {
		View child;
		final int leftCenterView = this.mWidthCenter - (this.mChildrenWidth / 2);
		final int topCenterView = this.mHeightCenter - (this.mChildrenHeight / 2);
		int left;
		int top;
		float posFromTop;

		final int count = this.getChildCount();

		for (int i = 0; i < count; i++) {
			child = this.getChildAt(i);
			posFromTop = (this.mCenterView - i) - gap;
			top = (int) (topCenterView - (this.mSpaceBetweenViews * posFromTop));

			left = leftCenterView;
			child.layout(left, top, left + this.mChildrenWidth,
					top + this.mChildrenHeight);
		}

	}

	/**
	 * Fraction of a step between 0 and mCurrentItem - mItemtoReach; both layout and drawing order
	 * read it.
	 */
	private float mGap;

	/**
	 * Draws the children after the centre in reverse and the centre last. Example: five children
	 * with centre 2 draw in the order 0, 1, 4, 3, 2. Once mGap passes ±0.5, the arriving child
	 * takes the top.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int centerView = this.mCenterView;
		if (this.mGap > 0.5f) {
			centerView--;
		} else if (this.mGap < -0.5f) {
			centerView++;
		}

		if (i >= centerView) {
			if (i > centerView) {
				i = ((childCount - 1) + centerView) - i;
			} else {
				i = childCount - 1;
			}
		}
		return i;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Steps above the centre slot, negative below: a child one spacing above gives offset 1.
		float offset = -child.getTop() + (this.mHeightCenter - this.mChildrenHeightMiddle);
		offset = offset / this.mSpaceBetweenViews;
		if (offset != 0) {
			float absOffset = Math.abs(offset);

			// The scale falls by 0.9 per step, for example 0.81 at two steps.
			float res = (float) Math.pow(SCALE_RATIO, absOffset);
			t.clear();
			t.setTransformationType(Transformation.TYPE_MATRIX);
			Matrix m = t.getMatrix();
			m.setScale(res, res);

			if (this.mTranslateEnabled) {
				m.postTranslate((this.mTranslate * absOffset), 0);
			}

			// Children above the centre shrink toward their top edge and those below toward their
			// bottom edge, so their near edges stay close to the centre.
			if (offset > 0) {
				m.preTranslate(-this.mChildrenWidthMiddle, 0);
				m.postTranslate(this.mChildrenWidthMiddle, 0);
			} else {
				m.preTranslate(-this.mChildrenWidthMiddle, -this.mChildrenHeight);
				m.postTranslate(this.mChildrenWidthMiddle, this.mChildrenHeight);
			}

			this.mMatrix.reset();

			if (this.mRotationEnabled) {
				this.mMatrix.setRotate(this.mRotation * offset);
			}
			this.mMatrix.preTranslate(-this.mChildrenWidthMiddle, -this.mChildrenHeightMiddle);
			this.mMatrix.postTranslate(this.mChildrenWidthMiddle, this.mChildrenHeightMiddle);

			// The rotation about the child's centre applies first, then the scale and sideways
			// shift.
			m.setConcat(m, this.mMatrix);
		}

		return true;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
