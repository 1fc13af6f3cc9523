/*
 * Shows the SIVETUR detail page: a collapsing toolbar titled with the system name, a backdrop
 * image, a subtitle, a longer description, and a floating button that opens siv_InicioActivity. It
 * always takes entry 0 of its own arrays and reads none of the extras that help puts in its
 * Intent. The description text comes from Constantes.descripcion, keyed by the system name. Any
 * options item, Home included, returns to siv_InicioActivity.
 */
package bo.gob.aduana.viajero;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;
import bo.gob.aduana.viajero.util.Constantes;

public class help_detail extends BaseActivity {

	private String[] listview_names = {"SIVETUR"};
	private String[] listview_des = {"Sistema de Control de Ingreso y Salida de Vehículos"};
	
	// Numbers for Normal Icons...
		private static int[]images_normal={
				R.drawable.sivetur_ic,
				R.drawable.ic_viajero};
		CollapsingToolbarLayout collapsingToolbar;
		
		TextView txt_sistema,txt_descripcion,txt_subtitulo;
		  ImageView backdropImg;
		  FloatingActionButton myFab;
		 String sistema,subtitulo,descripcion;
		 int imagen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_detail);
		// The layout's toolbar is handed to the base class before setupToolbar asks for the action
		// bar. providesActivityToolbar returns true, so setupToolbar always runs.
		setToolbar((Toolbar) findViewById(R.id.toolbar));

		if (providesActivityToolbar()) {
			setupToolbar();
		}
		
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		txt_sistema=(TextView) findViewById(R.id.sistema);
		txt_subtitulo=(TextView) findViewById(R.id.subtitulo);
		txt_descripcion=(TextView) findViewById(R.id.descripcion);

		backdropImg = (ImageView) findViewById(R.id.backdrop);
		sistema=listview_names[0];
		subtitulo=listview_des[0];
		imagen=images_normal[0];
		Constantes con = new Constantes();
		// The longer text is looked up by the name string, so it depends on sistema being set just
		// above.
		descripcion=con.descripcion(sistema);
		backdropImg.setImageResource(imagen);
		
		collapsingToolbar.setTitle(sistema);
		txt_sistema.setText(sistema);
		txt_descripcion.setText(descripcion);
		txt_subtitulo.setText(subtitulo);
		 myFab=(FloatingActionButton) findViewById(R.id.fabButton);
		  myFab.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		    System.out.println("numero");
		    // Only the SIVETUR name has a target, so for any other name the button would do
		    // nothing.
		    if(sistema.equals("SIVETUR")){
		    	Intent sivetur = new Intent(help_detail.this, siv_InicioActivity.class);
		    	startActivity(sivetur);
		    }
		    	
		   }
		  });
	}

	private void setupToolbar() {
		final ActionBar ab = getActionBarToolbar();
		ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);
	}
	private void loadBackdrop() {
	}
	@Override
	protected int getSelfNavDrawerItem(){
		return R.id.nav_sivetur;
	}
	
	@Override
	public boolean providesActivityToolbar() {
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	        // This runs for every item, Home included, and the superclass then still handles the
	        // same item. The flags reuse an existing siv_InicioActivity instead of stacking a new
	        // one.
	        Intent ini =
	              new Intent(this, siv_InicioActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
	              Intent.FLAG_ACTIVITY_SINGLE_TOP);

	          startActivity(ini);
		
		return super.onOptionsItemSelected(item);
	}


}
