/*
 * Shows the game rules as a one-row list, with French or English text chosen from the device's
 * configured locale.
 */
package com.velretro.runFinger.pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velretro.runFinger.R;

import java.util.Arrays;

public class Instructions extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);  
    setContentView(R.layout.instructions);
    
    // The rules layout reuses the scoreLV id; the adapter gets a single string, so the list
    // renders one long row.
    ListView lv = findViewById(R.id.scoreLV);
    lv.setSmoothScrollbarEnabled(true);
    
    // getDisplayLanguage names the language in the default locale's own language, so a French
    // setup yields "français", which contains the lowercase "fra". The check is case-sensitive,
    // and any other name, such as "English", falls through to the English text.
    if (getResources().getConfiguration().locale.getDisplayLanguage().contains("fra"))
      lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_items, Arrays.asList(new String[] {"Le principe du jeux est très simple ! \n\n"+
    		  											"Effectuer un 100 mètres le plus vite possible en utilisant vos doigts ! \n\n"+
    		  											"Disposez votre téléphone à plat sur un support et utilisez tout simplement l'index et le majeur pour courir.\n\n"+
    		  											"Toutes vos performances sont enregistrées et accessibles par le menu principal."})));
    else
      lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_items, Arrays.asList(new String[] {"The aim of this game is very simple ! \n\n"+
                                          "Perform a 100 meters the fastest you can using your fingers ! \n\n"+
                                         "Arrange your phone with dish on a support and use simply the index and the major to run.\n\n"+
                                         "All your performances are registered and accessible by the main menu."})));
  }
  
  
  /**
   * Adds no teardown of its own beyond the platform's.
   */
  protected void onDestroy()
  {
    super.onDestroy();
  }
 
  
}
