/*
 * Turns a list of ItemMenu into menu_item rows, each showing the item's title and the mipmap whose
 * name the item holds, looked up by name through the Resources given to the constructor. A view
 * handed back by the list is refilled instead of inflating a new one.
 */
package bo.gob.aduana.viajero.general;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bo.gob.aduana.viajero.R;

import java.util.ArrayList;

/**
 * Rows of the systems menu: title and mipmap icon.
 */
public class CustomMenuAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ItemMenu> data;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    public Resources res;

    public CustomMenuAdapter(Activity a, ArrayList<ItemMenu> d, Resources resLocal) {

        activity = a;
        data = d;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the ItemMenu at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.menu_item, null);

        ItemMenu tempValues = data.get(position);
        ((TextView) vi.findViewById(R.id.title)).setText(tempValues.getTitulo());
        ((ImageView) vi.findViewById(R.id.imageview)).setImageResource(res.getIdentifier("bo.gob.aduana.viajero:mipmap/" + tempValues.getImagen(), null, null));
        return vi;
    }
}
