/*
 * Turns ItemRubro rows into list_row views with title, subtitle and a mipmap icon found by name. A
 * row is inflated only when the list hands back no view; its three child views are then cached in
 * a ViewHolder stored as the view's tag, so a recycled row is filled without further findViewById
 * calls.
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
 * Rows of siv_declaracion's sections. getItemId returns the position, which the screen's click
 * handler uses to shift rows when the authorised driver row is absent.
 */
public class CustomRubroAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ItemRubro> data;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    public Resources res;

    public CustomRubroAdapter(Activity a, ArrayList<ItemRubro> d, Resources resLocal) {

        activity = a;
        data = d;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the ItemRubro at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the three child views of one inflated list_row; created once per row and read back
     * from its tag.
     */
    public static class ViewHolder {
        public TextView textTitulo;
        public TextView textSubtitulo;
        public ImageView imagen;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;

        // A recycled view always carries a ViewHolder, because every row inflated here gets its
        // tag set right after; a view not made by this adapter would fail the cast.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.list_row, null);
            holder = new ViewHolder();
            holder.textTitulo = (TextView) vi.findViewById(R.id.titulo);
            holder.textSubtitulo = (TextView) vi.findViewById(R.id.descripcion);
            holder.imagen = (ImageView) vi.findViewById(R.id.imagen);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        // Text and icon are set on every call, recycled or not, so a reused row never keeps the
        // previous item's values.
        ItemRubro tempValues = data.get(position);
        holder.textTitulo.setText(tempValues.getTitulo());
        holder.textSubtitulo.setText(tempValues.getSubtitulo());
        // An icon name with no matching mipmap makes getIdentifier return 0.
        holder.imagen.setImageResource(res.getIdentifier("bo.gob.aduana.viajero:mipmap/" + tempValues.getImagen(), null, null));
        return vi;
    }
}
