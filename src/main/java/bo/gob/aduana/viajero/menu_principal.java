/*
 * Main menu that lists SIVETUR as one round-thumbnail row. Tapping the row opens
 * siv_InicioActivity, the floating button opens Acerca, and the toolbar's info action opens help.
 * As in help, onCreate fills static name and description lists that the static bsAdapter reads, so
 * they must be set before the adapter is attached. Each row image is decoded smaller by decodeFile
 * and clipped to a circle by getRoundedShape. Home opens the drawer, and Back closes it if it is
 * open, otherwise leaves normally.
 */
package bo.gob.aduana.viajero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;
import bo.gob.aduana.viajero.util.Acerca;

import java.util.ArrayList;
import java.util.Arrays;

public class menu_principal extends BaseActivity {

	private ListView lv;
	static Context mcontext;

	private String[] listview_names = {"SIVETUR"};

	private String[] listview_des = {"Sistema de Control de Ingreso y Salida de Vehículos"};

	/**
	 * getView indexes this by list position, so it needs at least as many entries as
	 * listview_names.
	 */
	private static int[]listview_images={
		R.drawable.sivetur_thum};

FloatingActionButton myFab;

	/**
	 * These are static so the static adapter can read them, and each onCreate replaces them before
	 * the adapter is set.
	 */
	private static ArrayList<String> array_sort;
	private static ArrayList<String> array_des;
	private static ArrayList<Integer> image_sort;

	String[] gridViewString = {"Sivetur"};
	int[] gridViewImageId = {R.mipmap.icon_sivetur};

	int[] color = {
			Color.parseColor("#3B579D")
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_principal2);
		setupToolbar();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("ANB Viajeros");
		}

		lv = (ListView) findViewById(R.id.list);

		array_sort= new ArrayList<String>(Arrays.asList(listview_names));
		array_des= new ArrayList<String>(Arrays.asList(listview_des));
		image_sort = new ArrayList<Integer>();

		for(int i=0; i < listview_images.length; i++) {
			image_sort.add(listview_images[i]);
		}

		lv.setAdapter(new bsAdapter(this));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Only row 0 exists, because the adapter's count comes from the one-entry name
				// list.
				if (position == 0){
					sivetur();
				}

			}
		});
		
		
		 myFab=(FloatingActionButton) findViewById(R.id.fabButton);
		  myFab.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) { Intent act = new Intent(menu_principal.this, Acerca.class);
           startActivity(act);
		    
		   	
		   }
		  });
		  
	}


	
	/**
	 * The View-taking form matches the signature an android:onClick layout attribute needs; the
	 * list click uses the no-argument form. Both start siv_InicioActivity without flags.
	 */
	public void sivetur(View v){
		Intent ini = new Intent(this, siv_InicioActivity.class);
		startActivity(ini);
	}
	public void sivetur(){
		Intent ini = new Intent(this, siv_InicioActivity.class);
		startActivity(ini);
	}

	// Set up the toolbar with the menu icon.
		private void setupToolbar() {
			final ActionBar ab = getActionBarToolbar();
			ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
			ab.setDisplayHomeAsUpEnabled(true);
		}
		/**
		 * Returning true shows the inflated menu, which supplies the action_info item handled
		 * below.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_toolbar, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Home opens the drawer because setupToolbar replaced the up arrow with a menu icon.
			// action_info opens help, and anything else goes to the superclass.
			switch (item.getItemId()) {
			    case android.R.id.home:
					openDrawer();
						return true;
					case R.id.action_info:
			
			
			
			
			        Intent ayuda =
			              new Intent(this, help.class);

			          startActivity(ayuda);
						return true;

			        default:
			    	
		        
		    }
			

			return super.onOptionsItemSelected(item);
		}
		
		
	@Override
	protected int getSelfNavDrawerItem(){
		return R.id.nav_sivetur;
	}
	@Override
	public boolean providesActivityToolbar() {
		return true;
	}
	
	/**
	 * An open drawer takes the Back press first; otherwise the default behaviour finishes this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
	    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
	    if (drawer.isDrawerOpen(GravityCompat.START)) {
	        drawer.closeDrawer(GravityCompat.START);
	    } else {
	       
	    	super.onBackPressed();
	    }
	}
	/**
	 * Stretches the source into a tamaño-sized square and keeps only the inscribed circle, for
	 * example radius 100 centred at (99.5, 99.5) for 200, with transparent corners. The source
	 * bitmap must not be null, since its size is read.
	 */
	public static Bitmap getRoundedShape(Bitmap scaleBitmapImage, int tamaño) {
		int targetWidth = tamaño;
		int targetHeight = tamaño;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		path.addCircle(((float) targetWidth - 1) / 2, ((float) targetHeight - 1) / 2, (Math.min(((float) targetWidth), ((float) targetHeight)) / 2), Path.Direction.CCW);

		canvas.clipPath(path);
		Bitmap sourceBitmap = scaleBitmapImage;
		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0, 0, targetWidth, targetHeight), null);
		return targetBitmap;
		}

	// Class BaseAdapter For Show List

	public static class bsAdapter extends BaseAdapter {
		Activity cntx;

		public bsAdapter(Activity context) {
			cntx = context;
		}

		@Override
		public int getCount() {
			return array_sort.size();
		}

		@Override
		public Object getItem(int i) {
			return array_sort.get(i);
		}

		@Override
		public long getItemId(int i) {
			return array_sort.size();
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			// A fresh row is inflated on every call and the recycled view is ignored. The image
			// comes from listview_images[i], decoded smaller and then clipped to 200 pixels.
			View row = cntx.getLayoutInflater().inflate(R.layout.menu_item, null);

			TextView tv=(TextView) row.findViewById(R.id.title);
			TextView des=(TextView) row.findViewById(R.id.descripcion);
			ImageView im=(ImageView) row.findViewById(R.id.imageview);
			
			tv.setText(array_sort.get(i));
			
			des.setText(array_des.get(i));
			im.setImageBitmap(getRoundedShape(decodeFile(cntx,listview_images[i]),200));

			return row;
		}

		/**
		 * The first pass reads only the resource's size. Scale then grows by one for each halving
		 * that leaves both sides at or above 200. A 1000×1000 image halves to 500 and then 250,
		 * and the next halving would give 125, so inSampleSize is 3. Any exception is swallowed
		 * and null is returned.
		 */
		public static Bitmap decodeFile(Context context,int myJpg) {
		    Bitmap b = null;
		    try {

		        // The outer static field keeps the application context rather than the activity,
		        // and the resources are read through it.
		        mcontext = context.getApplicationContext();
		        //Decode image size
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        o.inJustDecodeBounds = true;
		        
		        Resources res = mcontext.getResources();
		        BitmapFactory.decodeResource(res, myJpg, o);
		        
		        final int REQUIRED_SIZE = 200;

		        //Find the scale value, one step for each halving.
		        int width_tmp = o.outWidth, height_tmp = o.outHeight;
		        int scale = 1;
		        while (true) {
		            if (width_tmp / 2 < REQUIRED_SIZE
		                    || height_tmp / 2 < REQUIRED_SIZE) {
		                break;
		            }
		            width_tmp /= 2;
		            height_tmp /= 2;
		            scale++;
		        }

		        //Decode with inSampleSize
		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        o2.inSampleSize = scale;
		        b = BitmapFactory.decodeResource(res, myJpg, o2);
		    } catch (Exception e) {

		    }
		    return b;
		}

	}
}
