/*
 * Supplies the SIVETUR home pager with a new siv_local fragment for page 0 and a new siv_enviados
 * for page 1, and reports the page count passed to its constructor.
 */
package bo.gob.aduana.viajero.sivetur;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 *  Clase para cargar los fragments con sus pestañas en la vista principal de sivetur
 */
public class siv_PagerAdapter extends FragmentStatePagerAdapter {

     int mNumOfTabs;

        public siv_PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new siv_local();
                case 1:
                    return new siv_enviados();
                // Any other position gives null, so the count passed in must not exceed 2.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
