/*
 * Draws an endlessly scrolling track behind a ScrollView. It stacks the track bitmap and its
 * vertical mirror so their edges meet, and counts each full image height passed. scrollBy sets the
 * per-frame speed instead of scrolling, and each onDraw moves the background by that speed.
 * finishCourse makes the next draw overlay the end image once.
 */
package com.velretro.runFinger.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.ScrollView;

import com.velretro.runFinger.R;

public class PersoScrollView extends ScrollView{
	
	private Bitmap myBitmapPiste;
	private Bitmap myBitmapPisteInversed;
	private Bitmap myBitmapEnd;
	
	/**
	 * Pixels added to dY per onDraw; set through scrollBy.
	 */
	private float y = 0;
	private int dY = 0;
	private int defilementImage = 0;
	private boolean first = true;
	private boolean endCourse = false;
	private boolean reverseBackgroundFirst = false;
	
	public PersoScrollView(Context context) {
		super(context);
	    myBitmapPiste = BitmapFactory.decodeResource(getResources(), R.drawable.piste);
		myBitmapEnd = BitmapFactory.decodeResource(getResources(), R.drawable.end);


		}
	
	protected void onDraw(Canvas canvas)
	{		
		if(first)
		{
			// Scaled once at the first draw, so the view size at that moment is kept for later
			// draws.
			myBitmapPiste = Bitmap.createScaledBitmap(myBitmapPiste, getWidth(), getHeight(), true);
			
			// Must follow the scaling line, since the mirror copies the scaled track at view size.
			myBitmapPisteInversed = getMirrorBitmap();
			
			myBitmapEnd = Bitmap.createScaledBitmap(myBitmapEnd, getWidth(), getHeight(), true);

			first = false;
		}			    

			// The first copy starts at -dY and the second sits right above it, so the pair covers
			// the view while it moves.
			Rect rect1Piste = new Rect(0, -dY, getWidth(), myBitmapPiste.getHeight() -dY);
			
			Rect rect2Piste = new Rect(0, -myBitmapPiste.getHeight() - dY, getWidth(), rect1Piste.top);
			
			drawContinuBackground(canvas, rect1Piste, rect2Piste);
			
			// dY is an int, so the compound add truncates: with dY 0 and y -2.5, dY becomes -2.
			dY += y;
			
			// The wrap only triggers with negative speeds. Example: an 800 px track at y = -20
			// wraps after 40 draws, swapping the two copies and counting one image.
			if(-dY >= myBitmapPiste.getHeight())
			{
				reverseBackgroundFirst = !reverseBackgroundFirst;
				
				defilementImage++;
				dY = 0;
			}
	}
	
		private void drawContinuBackground(Canvas canvas, Rect rect1, Rect rect2)
		{
			if(!reverseBackgroundFirst)
			{
				canvas.drawBitmap(myBitmapPisteInversed, null, rect2, null); 
				canvas.drawBitmap(myBitmapPiste, null, rect1, null); 
			}
			else
			{
				canvas.drawBitmap(myBitmapPisteInversed, null, rect1, null); 
				canvas.drawBitmap(myBitmapPiste, null, rect2, null); 
			}
			// The end image is drawn on one draw only, then the flag resets.
			if(endCourse){
				canvas.drawBitmap(myBitmapEnd, 0, 0, null); 
			    endCourse = false;

			}
		}

	public int getDefilementImage()
	{
		return defilementImage;
	}	
	
	private Bitmap getMirrorBitmap()
	{
		Matrix matrix = new Matrix();
		matrix.setScale(1.0f, -1.0f);
		
		return Bitmap.createBitmap(myBitmapPiste, 0, 0, getWidth(), getHeight(), matrix, true);
	}
	
	/**
	 * After this the bitmaps are null, so the view must not be drawn again.
	 */
	public void deleteAll()
	{
		myBitmapPiste.recycle();
		myBitmapPiste = null;
		myBitmapEnd.recycle();
		myBitmapEnd = null;
		myBitmapPisteInversed.recycle();
		myBitmapPisteInversed = null;
		
		System.gc();
	}
	
		
	/**
	 * Overrides ScrollView.scrollBy: it records y as the speed and ignores x, and no scroll
	 * happens.
	 */
	public void scrollBy(int x, int y) {
		this.y = y;
	}
	public void finishCourse(boolean finishCourse){
		this.endCourse = true;
	}
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

	}
}
