/*
 * Shows the main menu as a list with one entry: a title, a description and a circular icon.
 * Tapping position 0 opens the SIVETUR start activity. onCreate copies the name, description and
 * image arrays into static lists before attaching bsAdapter, which reads those statics directly.
 * Each row's icon is decoded downsampled from a resource and clipped to a 200-pixel circle. The
 * toolbar home button opens the navigation drawer, back closes an open drawer before leaving, and
 * the info action opens the help screen.
 */
package bo.gob.aduana.viajero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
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
import bo.gob.aduana.viajero.general.CustomMenuAdapter;
import bo.gob.aduana.viajero.general.ItemMenu;
import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class menu_principal2 extends BaseActivity {
    /**
     * Static so the static bsAdapter can read them; they must be filled in onCreate before the
     * adapter is attached.
     */
    private static ArrayList<String> array_sort;
    private static ArrayList<String> array_des;
    private static ArrayList<Integer> image_sort;
    private ListView lv;

    /**
     * Indexed by list position in bsAdapter.getView, so it needs at least as many entries as
     * listview_names.
     */
    private static int[] listview_images = new int[] {R.drawable.sivetur_thum};
    private static int[] images_normal = new int[] {R.drawable.sivetur_ic};
    private String[] listview_names = new String[] {"SIVETUR"};
    private String[] listview_des = new String[] {"Sistema De Control de Ingreso y Salida de Vehículos"};

    ArrayList<ItemMenu> items;
    CustomMenuAdapter adapter;
    /**
     * Set to the application context each time decodeFile runs.
     */
    static Context mcontext;

    //GRID
    String [] gridViewString = {"Sivetur"} ;
    int [] gridViewImageId = {R.mipmap.icon_sivetur};
    int[] color = new int[] { Color.parseColor("#3B579D")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal2);

        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ANB Viajero");
        }

        lv = (ListView) findViewById(R.id.list);

        array_sort = new ArrayList<String>(Arrays.asList(listview_names));
        array_des = new ArrayList<String>(Arrays.asList(listview_des));
        image_sort = new ArrayList<Integer>();
        for(int i = 0; i < listview_images.length; i++) {
            image_sort.add(listview_images[i]);
        }

        lv.setAdapter(new bsAdapter(this));

        // Only position 0 starts an activity; any other position does nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
              if (position==0)
              {
                  sivetur();
              }
            }
        });
    }

    /**
     * Same navigation as the no-argument sivetur(), in a form that takes the View a click callback
     * supplies.
     */
    public void sivetur(View v)
    {
        Intent ini = new Intent(this,siv_InicioActivity.class);
        startActivity(ini);
    }

    public void  sivetur()
    {
        Intent ini = new Intent(this,siv_InicioActivity.class);
        startActivity(ini);

    }

    /**
     * Shows the menu icon as the home indicator; taps on it arrive in onOptionsItemSelected as
     * android.R.id.home and open the drawer.
     */
    private void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
               this.openDrawer();
                return true;
            case R.id.action_info:
                Intent ayuda = new Intent(this,help.class);
                startActivity(ayuda);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    protected int getSelfNavDrawerItem() {
        return R.id.nav_sivetur;
    }

    @Override
    public boolean providesActivityToolbar() {
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Holds no list data of its own; counts, titles, descriptions and images all come from the
     * outer class's static fields.
     */
    public static class bsAdapter extends BaseAdapter {
        Activity cntx;

        public bsAdapter(Activity context) {
            super();
            this.cntx = context;
        }

        @Override
        public int getCount() {
            return array_sort.size();
        }

        @Override
        public Object getItem(int position) {
            return array_sort.get(position);
        }

        @Override
        public long getItemId(int position) {
            return array_sort.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView, so every row decodes and
            // rounds its bitmap again.
            LayoutInflater inflater = cntx.getLayoutInflater();
            convertView = inflater.inflate(R.layout.help_item, null);
            TextView tv = (TextView) convertView.findViewById(R.id.title);
            TextView des = (TextView) convertView.findViewById(R.id.descripcion);
            ImageView im = (ImageView) convertView.findViewById(R.id.imageview);

            tv.setText(array_sort.get(position));
            des.setText(array_des.get(position));

            im.setImageBitmap(getRoundedShape(decodeFile(this.cntx, listview_images[position]), 200));

            return convertView;
        }


        // decode a downsampled bitmap of the resource
        public static Bitmap decodeFile(Context c, int resource) {
            // Stays null if decoding throws, because the catch block discards the exception.
            Bitmap b = null;
            int IMAGE_MAX_SIZE = 200;
            try {
                mcontext = c.getApplicationContext();
                BitmapFactory.Options o = new BitmapFactory.Options();
                // This first pass only reads the image dimensions into o and allocates no pixels.
                o.inJustDecodeBounds = true;

                BitmapFactory.decodeResource(mcontext.getResources(), resource,
                        o);

                int scale = 1;
                int width_tmp = o.outWidth, height_tmp = o.outHeight;

                // Halves both sides while both halves stay at least 200, adding 1 to scale per
                // halving; 1000x800 becomes 500x400, then 250x200, then stops with scale 3.
                // BitmapFactory rounds a non-power-of-two inSampleSize down, here to 2.
                while (true) {
                    if (width_tmp / 2 < IMAGE_MAX_SIZE
                            || height_tmp / 2 < IMAGE_MAX_SIZE) {
                        break;
                    }
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale++;
                }

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;

                b = BitmapFactory.decodeResource(mcontext.getResources(),
                        resource, o2);

            } catch (Exception e) {
            }

            return b;
        }

    }

    /**
     * Draws the source stretched into a targetWidth square and clips it to a circle centred at
     * (targetWidth-1)/2 with radius targetWidth/2; for 200 that is centre 99.5 and radius 100.
     * Pixels outside the circle stay transparent in the new ARGB_8888 bitmap.
     */
    public static Bitmap getRoundedShape(Bitmap scaleBitmapImage, int targetWidth) {
        int targetHeight = targetWidth;


        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        // The source rectangle covers the whole image, so a non-square source is distorted rather
        // than cropped.
        canvas.drawBitmap(sourceBitmap,
                new Rect(0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight()),
                new Rect(0, 0, targetWidth, targetHeight), null);
        return targetBitmap;
    }
}
