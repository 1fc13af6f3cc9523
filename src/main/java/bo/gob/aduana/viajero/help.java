/*
 * Lists the SIVETUR system as one row with a round thumbnail and opens help_detail when that row
 * is tapped. onCreate copies the name and description arrays into static lists that the static
 * bsAdapter reads, so those lists must be filled before the adapter is attached. Each row image is
 * decoded at reduced size by decodeFile and then cut to a 200-pixel circle by getRoundedShape.
 * Home opens the navigation drawer, and Back either closes the drawer or returns to
 * siv_InicioActivity.
 */
package bo.gob.aduana.viajero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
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

import java.util.ArrayList;
import java.util.Arrays;

public class help extends BaseActivity {

	ListView list;
	private ListView lv;
	static Context mcontext;

	/**
	 * Names and descriptions are parallel by index, and the row count comes from this one-entry
	 * array, so only index 0 of the image arrays below is ever read.
	 */
	private String[] listview_names = {"SIVETUR"};

	private String[] listview_des = {"Sistema de Control de Ingreso y Salida de Vehículos"};

	private static int[]listview_images={
		R.drawable.sivetur_thum,
		R.drawable.viajero_thum};

	// Numbers for Normal Icons...
	private static int[]images_normal={
			R.drawable.sivetur_ic,
			R.drawable.ic_viajero};


	/**
	 * These are static so the static adapter can reach them without an instance, and each onCreate
	 * replaces them with fresh lists.
	 */
	private static ArrayList<String> array_sort;
	private static ArrayList<String> array_des;
	private static ArrayList<Integer> image_sort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setupToolbar();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Información");
			
		}
		
		lv = (ListView) findViewById(android.R.id.list);

		// These copies are built before setAdapter below, so getCount sees the single name when
		// the list first lays out.
		array_sort= new ArrayList<String>(Arrays.asList(listview_names));
		array_des= new ArrayList<String>(Arrays.asList(listview_des));
		image_sort = new ArrayList<Integer>();

		for(int i=0; i < listview_images.length; i++) {
			image_sort.add(listview_images[i]);
		}

		lv.setAdapter(new bsAdapter(this));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// position indexes the same arrays the rows came from, so row 0 sends SIVETUR, its
				// description and the sivetur_ic drawable id as extras.
				String sistema=listview_names[position];
		        String subtitulo=listview_des[position];
		        int imagen=images_normal[position];

				Intent ayuda = new Intent(help.this, help_detail.class);
				ayuda.putExtra("sistema",sistema);
				ayuda.putExtra("subtitulo",subtitulo);			
				ayuda.putExtra("imagen",imagen);
			
				startActivity(ayuda);
			
			}
		});
	}
	private void setupToolbar() {
		final ActionBar ab = getActionBarToolbar();
		ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);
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
	    // Handle item selection
	    switch (item.getItemId()) {
		    // setupToolbar shows a menu icon in place of the up arrow, so Home opens the drawer;
		    // every other item falls through to the superclass.
		    case android.R.id.home:
					openDrawer();
				return true;
		    default:
		    	
	        
	    }
		
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Creates a tamaño-by-tamaño ARGB bitmap, clips it to the inscribed circle and draws the whole
	 * source stretched into the square, so the corners stay transparent. For tamaño 200 the circle
	 * is centred at (99.5, 99.5) with radius 100. scaleBitmapImage must be non-null, because its
	 * width and height set the source rectangle.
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
	
	
	@Override
	public void onBackPressed() {
	    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
	    if (drawer.isDrawerOpen(GravityCompat.START)) {
	        drawer.closeDrawer(GravityCompat.START);
	    } else {
	       
	    	// CLEAR_TOP together with SINGLE_TOP reuses an siv_InicioActivity already in the task
	    	// and removes the screens above it, rather than stacking a new copy.
	    	Intent ini =
	  	          new Intent(this, siv_InicioActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
	  	          Intent.FLAG_ACTIVITY_SINGLE_TOP);

	  	      startActivity(ini);
	    }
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
			// A new row is inflated on every call and the recycled view argument is ignored. It is
			// filled from index i of the static lists and of listview_images.
			View row = cntx.getLayoutInflater().inflate(R.layout.help_item, null);

			TextView tv=(TextView) row.findViewById(R.id.title);
			TextView des=(TextView) row.findViewById(R.id.descripcion);
			ImageView im=(ImageView) row.findViewById(R.id.imageview);
			
			tv.setText(array_sort.get(i));
			
			des.setText(array_des.get(i));
			im.setImageBitmap(getRoundedShape(decodeFile(cntx,listview_images[i]),200));

			return row;
		}

		/**
		 * The first decode sets only inJustDecodeBounds, so it reads the resource's size without
		 * loading pixels. The loop then adds one to scale for each halving that keeps both sides
		 * at or above 200. For an 800×600 image, one halving gives 400×300, and the next would
		 * leave 150 in height, so the loop stops with inSampleSize 2. Any exception is swallowed
		 * and null is returned.
		 */
		public static Bitmap decodeFile(Context context,int myJpg) {
		    Bitmap b = null;
		    try {

		        // The application context is stored in the outer static field, not the activity,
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
