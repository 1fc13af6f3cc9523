/*
 * Builds the map behind an expandable error list: each non-empty argument becomes a one-element
 * child list under a fixed section heading, from general data through driver, authorized driver
 * and vehicle. An empty string drops its heading, so four empty arguments give an empty map.
 */
package bo.gob.aduana.viajero.sivetur;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  siv_error_elemento {


    public static HashMap<String, List<String>> getData(String rubro1, String rubro2, String rubro3, String rubro4) {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> l_rubro1 = new ArrayList<String>();
        l_rubro1.add(rubro1);

        List<String> l_rubro2 = new ArrayList<String>();
        l_rubro2.add(rubro2);

        List<String> l_rubro3 = new ArrayList<String>();
        l_rubro3.add(rubro3);

        List<String> l_rubro4 = new ArrayList<String>();
        l_rubro4.add(rubro4);


        if (!rubro1.equals(""))
            expandableListDetail.put("Datos Generales", l_rubro1);
        if (!rubro2.equals(""))
            expandableListDetail.put("Datos del Conductor", l_rubro2);
        if (!rubro3.equals(""))
            expandableListDetail.put("Datos del Conductor Autorizado", l_rubro3);
        if (!rubro4.equals(""))
            expandableListDetail.put("Datos del Vehículo", l_rubro4);
        // HashMap keeps no insertion order, so the headings may come out in any order.
        return expandableListDetail;
    }

}
