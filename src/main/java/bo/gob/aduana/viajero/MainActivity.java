/*
 * Shows a splash layout in portrait with no title bar, then after 2000 ms opens siv_InicioActivity
 * and finishes itself. The Timer runs its task on its own thread, so the Handler created here on
 * the main thread carries the screen switch back to the main thread. onDestroy cancels the Timer
 * if the splash goes away first.
 */
package bo.gob.aduana.viajero;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity{
	private static final long SPLASH_SCREEN_DELAY = 2000;
	boolean isTaskCompleted = false;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState  ){
		super.onCreate(savedInstanceState);
		final Handler handler = new Handler();

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      // Window features must be requested before the content view is set, so this has to stay
	      // ahead of setContentView.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      
	     
	      setContentView(R.layout.splash_screen);
	      timer = new Timer();
	      TimerTask task = new TimerTask() {
	      @Override
	      public void run() {
	    	  
	    	  handler.post(new Runnable() {

	    	  @Override
	    	  public void run() {
	    		try{	  
	    			  Intent act = new Intent(MainActivity.this, siv_InicioActivity.class);
	  	             startActivity(act);
	  	             finish();
	    		}catch(Exception e){}
	    		
	    		  
	    	  }
	    	  });
	      }
	      };
	      timer.schedule( task, SPLASH_SCREEN_DELAY);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash (Back) ends the wait, so the start screen does not open afterwards.
		timer.cancel();
		super.onDestroy();
	}

}
