/*
 * Supplies a three-page pager with a booking list, a dealer profile and a document screen, each
 * titled from a fixed array. The pager asks getCount for the number of pages, getItem for each
 * page's fragment and getPageTitle for its tab label, all by the same zero-based position.
 */
package learn.dj.android.lap.structure.home.dealer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import learn.dj.android.lap.structure.myactivity.DealerProfileFragment;
import learn.dj.android.lap.structure.myactivity.MyBookingFragment;
import learn.dj.android.lap.structure.myactivity.MyDocumentFragment;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the length of tabTitles, because getPageTitle indexes that array with positions 0
     * to PAGE_COUNT - 1.
     */
    final int PAGE_COUNT = 3;
    private Context context;
    private String tabTitles[] = new String[] { "BOOKINGS", "PROFILE","IMAGES"};

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0)
        {
            return new MyBookingFragment();
        }
        else if(position==1)
        {
            return new DealerProfileFragment();

        }
        else
        {
            return new MyDocumentFragment();

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
