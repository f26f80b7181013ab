/*
 * Lists the saved scores from ScoreBDD, numbered from 1 in the order getScores returns them. A
 * button deletes them all and empties the list, and a banner ad from the layout is loaded.
 */
package com.velretro.runFinger.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.velretro.runFinger.R;
import com.velretro.runFinger.utils.BeanScore;
import com.velretro.runFinger.utils.ScoreBDD;

import java.util.ArrayList;
import java.util.List;

public class Score extends Activity
{
  private ListView lv;
  private ScoreBDD scoreBDD;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);  
    setContentView(R.layout.score);

    lv = findViewById(R.id.scoreLV);

    // Wired before scoreBDD is assigned below; the click handler reads the field only when
    // pressed, and by then it is set.
    createListenerBtnReset();

    List<String> listScore = new ArrayList<String>();

    scoreBDD = new ScoreBDD(this);

    scoreBDD.open();
    if(scoreBDD.getScores() != null && !scoreBDD.getScores().isEmpty()){
      // i is raised before each use, so the first row reads "1/ ", the second "2/ ", and so on.
      int i = 0;
      for (BeanScore s : scoreBDD.getScores()){  	
        s.setTmpStr(getString(R.string.beanScoreTime));

        i++;
        listScore.add((i)+"/ "+s.toString());
      }
    }

    // With no scores, listScore stays empty and the list shows no rows.
    ArrayAdapter<?> adapter = new ArrayAdapter<String>(this, R.layout.list_items, listScore);
    lv.setAdapter(adapter);

    scoreBDD.close();

    // Look up the AdView as a resource and load a request.
    AdView adView = this.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest();
    adView.loadAd(adRequest);



  }

  private void createListenerBtnReset(){
    Button bt = findViewById(R.id.scoreReset);
    // An alpha of 70 out of 255 leaves the button background about 27% opaque.
    bt.getBackground().setAlpha(70);
    bt.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        scoreBDD.deleteAllScores();
        // A new empty adapter replaces the old one, so no rows stay on screen without reloading
        // from scoreBDD.
        lv.setAdapter(new ArrayAdapter<String>(Score.this, R.layout.list_items, new ArrayList<String>()));
      }
    });
  }

  protected void onDestroy()
  {

    super.onDestroy();
  }

}
