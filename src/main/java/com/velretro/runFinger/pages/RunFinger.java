/*
 * Runs a finger-driven 100 m race. The first touch plays a start sound and starts a chrono. Each
 * downward drag scrolls the track. Once the scroll view's getDefilementImage reaches 40, the time
 * is frozen and shown, and a dialog offers to save it under a name. The whole screen is a
 * FrameLayout built in code, and views are added to or removed from it as the race goes from
 * waiting to running to finished. ScoreBDD is opened and closed around each read or insert.
 */
package com.velretro.runFinger.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velretro.runFinger.R;
import com.velretro.runFinger.utils.BeanScore;
import com.velretro.runFinger.utils.Chrono;
import com.velretro.runFinger.utils.ScoreBDD;
import com.velretro.runFinger.view.PersoScrollView;
import com.velretro.runFinger.view.Pub;

public class RunFinger extends Activity
{
  private PersoScrollView scrollView;
  /**
   * True until the first touch; it makes the start sequence run once.
   */
  private boolean initChrono = true;
  /**
   * Raw Y of the last down or move event; each drag step is measured from it.
   */
  private float startY = 0;
  private Chrono chronoGame;
  private String name;
  private TextView tvEnd;
  private ScoreBDD scoreBDD;
  private FrameLayout fl;
  private TextView tvTouchAndGo;
  private TextView tvHighScore;
  MediaPlayer mpFeu;  
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    initMediaPlayer();
    
    initFrameLayout();

    initPersoScrollView();

    initTVTouchAndGo();

    initTVEnd();
    
    // Must exist before initHighScore, which reads the best score through it.
    scoreBDD = new ScoreBDD(this);
    
    initHighScore();

    // Needs fl, scrollView, tvTouchAndGo and tvHighScore, all built above. The scroll view is
    // added first so the texts are drawn over it.
    addComponents();

    // Added after the other children, so the FrameLayout draws the ad above the track and the
    // texts.
    Pub pub = new Pub(this);
    pub.setGravity(Gravity.BOTTOM);
    fl.addView(pub);
    
    setContentView(fl);
    
  }
  
  
  private void initHighScore(){
    	    	        
    tvHighScore = new TextView(this);
    tvHighScore.setTextColor(Color.WHITE);
    tvHighScore.setShadowLayer(3, 0, 0, Color.WHITE);
    tvHighScore.setGravity(Gravity.TOP);
    tvHighScore.setTextSize(15);
    tvHighScore.setTypeface(null, Typeface.BOLD);
    
    scoreBDD.open();
    
    // Only the first entry of getScores is shown as the best score. With no saved scores the text
    // stays empty, but the view is still added.
    if(scoreBDD.getScores() != null && !scoreBDD.getScores().isEmpty()){
            
	    BeanScore beanScore = scoreBDD.getScores().get(0);
	    	    
        beanScore.setTmpStr(" : ");
		
		Log.i("coucou", beanScore.toString());
		
        tvHighScore.setText(getString(R.string.highScore)+" "+beanScore.toString());    
    }
    
    scoreBDD.close();
    
  }

  private void initMediaPlayer(){    
    mpFeu = MediaPlayer.create(getApplicationContext(), R.raw.feu);
    
  }
  
  private void initTVEnd()
  {
    tvEnd = new TextView(this);
    tvEnd.setTextColor(Color.WHITE);
    tvEnd.setTextSize(25);
    tvEnd.setShadowLayer(3, 0, 0, Color.WHITE);
    tvEnd.setTypeface(null, Typeface.BOLD);
    tvEnd.setGravity(Gravity.TOP);

  }

  private void initTVTouchAndGo()
  {
    tvTouchAndGo = new TextView(this);
    tvTouchAndGo.setTextColor(Color.WHITE);
    tvTouchAndGo.setTextSize(25);
    tvTouchAndGo.setShadowLayer(8, 0, 0, Color.WHITE);
    tvTouchAndGo.setGravity(Gravity.CENTER);
    tvTouchAndGo.setTypeface(null, Typeface.BOLD);
    tvTouchAndGo.setText(getString(R.string.touchRun));
  }

  private void addComponents()
  {
    fl.addView(scrollView);
    fl.addView(tvTouchAndGo);
    fl.addView(tvHighScore);
  }

  private void initPersoScrollView()
  {
    scrollView = new PersoScrollView(getApplicationContext());

  }

  /**
   * Called from the first touch; the chrono is added as the topmost child of fl at that moment.
   */
  private void initChronoGame()
  {
    chronoGame = new Chrono(getApplicationContext());
    chronoGame.setStarted(false);
    chronoGame.setFormatText("SS:MS");
    chronoGame.start();
    fl.addView(chronoGame);

  }

  private void initFrameLayout()
  {
    fl = new FrameLayout(this.getApplicationContext());
    fl.setScrollContainer(false);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    super.onTouchEvent(event);

    // First touch only: play the start sound, create and show the chrono, and remove the
    // touch-to-run prompt.
    if (initChrono)
    {
      mpFeu.start();
      
      initChronoGame();
      
      fl.removeView(tvTouchAndGo);

      initChrono = false;
    }

    // Below 40 the race is still on and touches move the track; at 40 or more every touch falls
    // into the finish branch.
    if (scrollView.getDefilementImage() < 40)
    {
      manageFinger(event);
    }
    else {
      // tvEnd starts with no text, so the first finishing touch passes this check. Once its text
      // ends in " s !", later touches skip the block, so the chrono is stopped and the popup is
      // shown only once.
      if(!tvEnd.getText().toString().contains(" s !"))
      {
        tvHighScore.setText("");
        chronoGame.stop();

        tvEnd.setText(chronoGame.getText()+" s !");
        tvEnd.setTypeface(null, Typeface.BOLD);

        fl.removeView(chronoGame);

        scrollView.finishCourse(true);

        fl.addView(tvEnd);

        showPopup();       
      }
    }

    return true;
  }

  public void setName(String nom)
  {
    this.name = nom;
  }

  public String getName()
  {
    return name;
  }

  /**
   * The dialog has only an Ok button. Ok stores the trimmed name, saves the chrono text with " s."
   * appended, and closes the activity.
   */
  private void showPopup()
  {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    final EditText input = new EditText(this);
    input.setLines(1);

    alert.setTitle("Score");
    alert.setMessage(getString(R.string.popupEnd));

    alert.setView(input);

    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int whichButton)
      {
        setName(input.getText().toString().trim());
        writeScores(chronoGame.getText().toString()+" s.");
        RunFinger.this.finish();
      }
    }).show();
  }

  /**
   * A name left empty, including one made only of spaces since it was trimmed, is replaced by the
   * popupEndSansNom string before the insert.
   */
  private void writeScores(String time)
  {
    //Sauvegarde du score
    if (getName().equals(""))
      setName(getString(R.string.popupEndSansNom));

    BeanScore beanScore = new BeanScore(getName(), time);

    scoreBDD.open();

    scoreBDD.insertScore(beanScore);

    scoreBDD.close();
  }

  private void manageFinger(MotionEvent event)
  {

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        startY = event.getRawY();
        break;

      case MotionEvent.ACTION_MOVE:
        float y = event.getRawY();

        // Only downward drags advance the track. From startY 300 to y 320 the step is 20, so the
        // view scrolls by -20. An upward move scrolls nothing but still resets startY, so the next
        // step is measured from the new spot.
        if ((y - startY) >= 0)
        {
          scrollView.scrollBy(0, -(int) (y - startY));
          scrollView.invalidate();
        }

        startY = y;
        break;

      case MotionEvent.ACTION_UP:
        scrollView.scrollBy(0, 0);

        break;
    }
  }

  protected void onDestroy()
  {
    // Releases the scroll view's content and the sound player; mpFeu cannot be used after release.
    scrollView.deleteAll();
    mpFeu.release();
    super.onDestroy();
  }
}
