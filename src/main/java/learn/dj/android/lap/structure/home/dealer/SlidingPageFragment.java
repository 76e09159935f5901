/*
 * Shows a three-tab strip and swaps a booking, profile or document fragment into the details
 * container as tabs are picked. onCreateView inflates the layout, adds the tabs once in a custom
 * font, installs the selection listener and then places the booking fragment as the starting
 * content. The content goes through the hosting activity's fragment manager rather than a child
 * manager, so the details id is resolved through the activity.
 */
package learn.dj.android.lap.structure.home.dealer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import learn.dj.android.lap.R;
import learn.dj.android.lap.structure.myactivity.DealerProfileFragment;
import learn.dj.android.lap.structure.myactivity.MyBookingFragment;
import learn.dj.android.lap.structure.myactivity.MyDocumentFragment;
import learn.dj.android.lap.views.FontCache;

public class SlidingPageFragment extends Fragment{
    public static final String TAG = SlidingPageFragment.class.getName();
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    Context mContext;
    View mRootView;


    /**
     * Takes no arguments, and the fragment reads nothing from a bundle.
     */
    public static Fragment newInstance() {
        return new SlidingPageFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain sliding_tabs, which ButterKnife binds into tabLayout on the next
        // line, so binding has to follow inflation.
        mRootView = inflater.inflate(R.layout.sliding_tabs_layout, container, false);
        ButterKnife.bind(this, mRootView);

            // Only an empty TabLayout gets tabs, so the styling loop below runs just once on a
            // fresh strip.
            if (tabLayout.getTabCount()==0) {
                tabLayout.addTab(tabLayout.newTab().setText("BOOKINGS"));
                tabLayout.addTab(tabLayout.newTab().setText("PROFILE"));
                tabLayout.addTab(tabLayout.newTab().setText("IMAGES"));

                // Apply the custom font to every tab's text view
                Typeface font = FontCache.getTypeface(getActivity(), "SohoGothicPro-Regular.otf");
                // The code treats the TabLayout's first child as the strip holding one view per
                // tab, and each tab view as holding its icon and text children; with three tabs,
                // tabsCount is 3.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                int tabsCount = vg.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                    int tabChildsCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildsCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        // Only TextView children are restyled; getDimension returns pixels, hence
                        // COMPLEX_UNIT_PX, so the size is not scaled a second time.
                        if (tabViewChild instanceof TextView) {
                            ((TextView) tabViewChild).setTypeface(font);
                            ((TextView) tabViewChild).setAllCaps(false);
                            ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen._10sdp));
                        }
                    }
                }

            }

        // Reselecting the current tab does nothing, because onTabReselected is empty.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the tab order: 0 bookings, 1 profile, 2 images.
                if(tab.getPosition()==0){
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.details, new MyBookingFragment()).commit();

                }else if(tab.getPosition()==1){
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.details, new DealerProfileFragment())
                            .commit();

                }else if(tab.getPosition()==2){
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.details, new MyDocumentFragment())
                            .commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first tab was selected while the tabs were being added, before the listener existed,
        // so onTabSelected never ran for it; this call fills the details area with the booking
        // page.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.details, new MyBookingFragment()).commit();

        return mRootView;
    }
}
