/*
 * Feeds a list view with rows built from ItemDeclaracion entries and keeps a multi-selection
 * alongside them. getView inflates or reuses a row and fills in the title. It adds the date, plus
 * the procedure name when there is one, and an icon looked up by name among the app's mipmap
 * resources. It then highlights the row if its position is in mSelection. setNewSelection,
 * removeSelection and clearSelection change mSelection and aidDec together and call
 * notifyDataSetChanged so visible rows repaint, while getAidDec and getCurrentCheckedPosition hand
 * out those same lists.
 */
package bo.gob.aduana.viajero.general;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bo.gob.aduana.viajero.R;

import java.util.ArrayList;

public class CustomOpcionesAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ItemDeclaracion> data;
    private static LayoutInflater inflater = null;
    public Resources res;
    ItemDeclaracion tempValues = null;
    int i = 0;
    /**
     * Positions of selected rows, kept in step with aidDec, which holds the matching declaration
     * ids in the order they were added.
     */
    private ArrayList<Integer> mSelection = new ArrayList<Integer>();
    private ArrayList<String> aidDec = new ArrayList<String>();

    public CustomOpcionesAdapter(Activity a, ArrayList<ItemDeclaracion> d, Resources resLocal) {

        activity = a;
        data = d;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<String> getAidDec() {
        return aidDec;
    }

    /**
     * Returns 1 for an empty list so getView can still draw a single "No Data" row, in which case
     * data.get is never reached.
     */
    public int getCount() {

        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView textTitulo;
        public TextView textDescripcion;
        public ImageView imagen;
        public ImageView imagen2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only once per inflated view.
        if(convertView==null){

            vi = inflater.inflate(R.layout.list_row, null);
            holder = new ViewHolder();
            holder.textTitulo = (TextView)vi.findViewById(R.id.titulo);
            holder.textDescripcion = (TextView)vi.findViewById(R.id.descripcion);
            holder.imagen = (ImageView)vi.findViewById(R.id.imagen);
            vi.setTag(holder);
        } else
            holder = (ViewHolder)vi.getTag();

        if(data.size() <= 0) {
            holder.textTitulo.setText("No Data");

        } else {
            tempValues = null;
            tempValues = (ItemDeclaracion) data.get(position);
            holder.textTitulo.setText(tempValues.getDec_nombre());
            String texto="";
            // The procedure name is appended only when non-empty; a date string d with name
            // SIVETUR shows as d, five spaces, then "Trámite: SIVETUR".
            if (!tempValues.getSis_nombre().equals(""))
                texto="     Trámite: "+tempValues.getSis_nombre();
            holder.textDescripcion.setText(tempValues.getDec_fecha()+texto);
            // getIdentifier resolves the fully qualified name built from getImagen(), returning 0
            // when no resource has that name.
            holder.imagen.setImageResource(res.getIdentifier("bo.gob.aduana.viajero:mipmap/"+tempValues.getImagen(),null,null));
        }
        // The background is set in both branches because a recycled view keeps the colour of the
        // row it last showed.
        if(mSelection.contains(position)) {

            vi.setBackgroundColor(Color.parseColor("#00B6F1"));
        }
        else {
            vi.setBackgroundColor(Color.TRANSPARENT);
        }
        return vi;
    }

    private class OnItemClickListener  implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {

            TextView txtName = (TextView) arg0.findViewById(R.id.text);
            String cityName =txtName.getText().toString();

        }
    }

    public void setNewSelection(int position, String idDec) {
        mSelection.add(position);
        aidDec.add(idDec);
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getCurrentCheckedPosition() {
        return mSelection;
    }

    public void removeSelection(int position, String idDec) {

        // The Integer cast selects remove(Object), deleting the first element equal to position
        // rather than the element at that index; with mSelection [5, 2], removeSelection(2, id)
        // leaves [5].
        mSelection.remove((Integer)position);
        aidDec.remove((String)idDec);
        notifyDataSetChanged();

    }

    /**
     * New lists replace the old ones, so a list obtained earlier from getAidDec or
     * getCurrentCheckedPosition keeps its old contents.
     */
    public void clearSelection() {
        mSelection = new ArrayList<Integer>();
        aidDec = new ArrayList<String>();
        notifyDataSetChanged();
    }

    public int getSelectionCount() {
        return mSelection.size();
    }

}
