/*
 * Builds the home screen: the carousel is filled from a CarouselAdapter, and the caption under it
 * blinks through a Blink timer that is started here and stopped when the activity is destroyed.
 */
package com.velretro.runFinger.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velretro.runFinger.R;
import com.velretro.runFinger.utils.Blink;
import com.velretro.runFinger.view.CarouselAdapter;
import com.velretro.runFinger.view.CarouselLayout;

public class Accueil extends Activity
{
    /**
     * Read and flipped on every run of the Blink runnable; true means that run shows the caption,
     * false means it hides it.
     */
    boolean blinkOn = false;
    private Blink tmrBlink;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecranaccueil);

        CarouselLayout c = findViewById(R.id.carouselLayout);
        c.setContext(this);
        CarouselAdapter adapter = new CarouselAdapter(this.getApplicationContext());
        c.setAdapter(adapter);
        
        c.setRotation(-30);
                
        final TextView tv = findViewById(R.id.tvCaroussel);
               
        // Each run sets the caption's visibility from blinkOn and then flips the flag, so the
        // caption alternates between shown and hidden.
        tmrBlink = new Blink(500, new Runnable(){              	
        	public void run(){
        		if(blinkOn)
        			tv.setVisibility(View.VISIBLE);
        		else
        			tv.setVisibility(View.INVISIBLE);
        		
        		blinkOn = !blinkOn;
        		}          
        	});
        	
        	tmrBlink.start();
        	        
    }   
    

    public void onDestroy()
    {
      // The timer started in onCreate is stopped before the activity goes away, so the runnable
      // stops changing the caption.
      tmrBlink.stop();
      super.onDestroy();
      System.gc();
    }   

}
