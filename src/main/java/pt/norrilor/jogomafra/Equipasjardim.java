/*
 * Shows six team buttons over a layout of circular images and, once the player confirms a choice,
 * opens MainActivity for that team. Each button's listener stores a display name and a two-letter
 * id in fields, rewrites the message of one shared dialog builder and shows it. The confirm
 * handler reads the id field only when it is tapped, so it acts on the last button pressed. After
 * the content view is set, resizeCircles sizes the six images from the screen height.
 */
package pt.norrilor.jogomafra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class Equipasjardim extends Activity {

    /**
     * Name shown in the confirmation message; it stays empty until a team button is pressed.
     */
    String selectedTeamName="";
    /**
     * Static, so the last chosen id is shared by every instance of this activity and outlives it.
     * The confirm handler reads it when the dialog button is tapped, not when the dialog is built.
     */
    static String selectedTeamId="";
    
    /**
     * The stage id handed to MainActivity for a team's id (AA to FF).
     */
    String stageId(String teamId) {
        return teamId;
    }

    /**
     * Squares the six circle images to a quarter of the screen height minus 10 px and gives the
     * first frame a minimum height of about two sevenths of the screen height. Example: a 1280 px
     * tall screen gives 310 x 310 images and (int)(1280 / 3.5) - 10 = 355 px for the frame. It
     * must run after setContentView, or the lookups find no views.
     */
    public void resizeCircles(){
    	Log.v("altura0"," height: antes");
        LinearLayout l1 = (LinearLayout)findViewById(R.id.layoutbutoes);
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    int width = size.x;
	    int height = size.y;
	    Log.v("altura"," height: "+height);
	    int final_height=height/4 - 10;
	        
	    CircularImageView img1=(CircularImageView)findViewById(R.id.img1);
	    // Only the layout params object is changed. Because this runs from onCreate, before the
	    // first layout pass, the new size is used when the views are first measured.
	    img1.getLayoutParams().height=final_height;
	    img1.getLayoutParams().width=final_height;
	    
	    FrameLayout fl1=(FrameLayout)findViewById(R.id.f1);
	    fl1.setMinimumHeight((int)(height/3.5) -10);
	    
	    CircularImageView img2=(CircularImageView)findViewById(R.id.img2);
	    img2.getLayoutParams().height=final_height;
	    img2.getLayoutParams().width=final_height;
	    
	    CircularImageView img3=(CircularImageView)findViewById(R.id.img3);
	    img3.getLayoutParams().height=final_height;
	    img3.getLayoutParams().width=final_height;
	    
	    CircularImageView img4=(CircularImageView)findViewById(R.id.img4);
	    img4.getLayoutParams().height=final_height;
	    img4.getLayoutParams().width=final_height;
	    
	    CircularImageView img5=(CircularImageView)findViewById(R.id.img5);
	    img5.getLayoutParams().height=final_height;
	    img5.getLayoutParams().width=final_height;
	    
	    CircularImageView img6=(CircularImageView)findViewById(R.id.img6);
	    img6.getLayoutParams().height=final_height;
	    img6.getLayoutParams().width=final_height;
	    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circulos_equipas);

      // One builder serves all six buttons. Each click resets its message and calls show(), which
      // creates a new dialog from the builder's current settings.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(getString(R.string.entrarequipa) + selectedTeamName);
      builder.setPositiveButton(getString(R.string.sim),
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                	  Intent intent = new Intent(getBaseContext(), MainActivity.class);          	  
                	  // The extra named id carries the two-letter team id through stageId, for
                	  // example AA after the first button.
                	  intent.putExtra("id", stageId(selectedTeamId));
          	      	  startActivity(intent);
          	      	  // finish() removes this screen, so Back from MainActivity does not return to
          	      	  // the team list.
          	      	  finish();
                  }
              });
              
          builder.setNegativeButton(getString(R.string.nao),
                  new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                          // Cancelling only closes the dialog. The chosen name and id stay in the
                          // fields until another button overwrites them.
                          dialog.cancel();
                      }
                  });
          
        // Ver equipa A
        Button bequipaA  = (Button)findViewById(R.id.bequipaA);
        // Every team button follows the same pattern with its own name and id, AA through FF from
        // button A to button F.
        bequipaA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	           selectedTeamName = "Lauro Ervedal";
    	       	   selectedTeamId = "AA";    
    	       	   builder.setMessage(getString(R.string.entrarequipa) + " " + selectedTeamName);
    	       	   builder.show();
            }
        });
	    
      
    // Ver equipa B
        Button bequipaB  = (Button)findViewById(R.id.bequipaB);
        bequipaB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	           selectedTeamName = "Dandara";
      	       	   selectedTeamId = "BB";
      	       	   builder.setMessage(getString(R.string.entrarequipa) + " " + selectedTeamName);
        	       builder.show();
            }
        });

      
     // Ver equipa C
        Button bequipaC  = (Button)findViewById(R.id.bequipaC);
        bequipaC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	           selectedTeamName = "D. Diogo";
    	       	   selectedTeamId = "CC";    
    	       	   builder.setMessage(getString(R.string.entrarequipa) + " " + selectedTeamName);
    	       	   builder.show();
            }
        });


        // Ver equipa D
        Button bequipaD  = (Button)findViewById(R.id.bequipaD);
        bequipaD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	           selectedTeamName = "Ivo Lousada";
    	       	   selectedTeamId = "DD";      
    	       	   builder.setMessage(getString(R.string.entrarequipa) + " " + selectedTeamName);
    	       	   builder.show();
            }
        });

        // Ver equipa E
        Button bequipaE  = (Button)findViewById(R.id.bequipaE);
        bequipaE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	           selectedTeamName = "Tomas Ervedal";
    	       	   selectedTeamId = "EE";   
    	       	   builder.setMessage(getString(R.string.entrarequipa) + " " + selectedTeamName);
    	       	   builder.show();
            }
        });
      
        // Ver equipa F
        Button bequipaF  = (Button)findViewById(R.id.bequipaF);
        bequipaF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	           selectedTeamName = "Violante";
    	       	   selectedTeamId = "FF";  
    	       	   
    	       	   builder.setMessage(getString(R.string.entrarequipa) + " " + selectedTeamName);
    	       	   builder.show();
            }
        });        
        
        LinearLayout l1 = (LinearLayout)findViewById(R.id.layoutprincipal);
        // The background is set in code after inflation, so it replaces whatever background the
        // layout gives this view.
        l1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.fundoverde_720));
        resizeCircles();
        
    }
}
