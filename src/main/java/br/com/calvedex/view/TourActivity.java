/*
 * Runs a four-page tour in a ViewPager. The inner adapter builds each page on demand, one fragment
 * class per position. The public methods take a View, so layouts can use them as click handlers.
 * nextFragment and previousFragment move the pager one page at a time. callMainActivity leaves the
 * tour for MainActivity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.TourFrag1;
import br.com.calvedex.view.fragment.TourFrag2;
import br.com.calvedex.view.fragment.TourFrag3;
import br.com.calvedex.view.fragment.TourFrag4;

public class TourActivity extends AppCompatActivity {

    private ViewPager pager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tour);

        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

    }

    public void nextFragment(View view) {
        int cFrag = pager.getCurrentItem();
        cFrag++;
        if (cFrag <= pager.getChildCount()) {
            pager.setCurrentItem(cFrag);
        }
    }

    public void previousFragment(View view) {
        int cFrag = pager.getCurrentItem();
        cFrag--;
        // Stepping back from page 0 gives -1, so the pager stays on the first page.
        if (cFrag >= 0) {
            pager.setCurrentItem(cFrag);
        }
    }

    public void callMainActivity(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the tour from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions 0 to 3 map to TourFrag1 to TourFrag4. getCount keeps positions in that
            // range, and any other index still yields TourFrag1.
            switch (i) {
                case 0:
                    return TourFrag1.newInstance();
                case 1:
                    return TourFrag2.newInstance();
                case 2:
                    return TourFrag3.newInstance();
                case 3:
                    return TourFrag4.newInstance();
                default:
                    return TourFrag1.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Fixed page count; it must match the cases handled in getItem.
            return 4;
        }
    }
}
