package learn.dj.android.lap.structure.myactivity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;

import learn.dj.android.lap.BaseActivity;
import learn.dj.android.lap.R;
import learn.dj.android.lap.utils.Constants;

public class MyActivity extends BaseActivity implements
        MyDocumentFragment.OnFragmentInteractionListener,
        ProfileFragment.OnFragmentInteractionListener,
        MyBookingFragment.OnFragmentInteractionListener,
        ContactUsFragment.OnFragmentInteractionListener,
        LapCashFragment.OnFragmentInteractionListener,
        InsuranceFragment.OnFragmentInteractionListener,
        SubscriptionPackage.OnFragmentInteractionListener,
        PurchanseSubscription.OnFragmentInteractionListener{

    private int openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        setToolbarIcon(false);
        openId = getIntent().getIntExtra(Constants.key_openid, 0);
        // A recreated activity keeps the screen it restored.
        if (savedInstanceState == null) openFragment(openId);

    }

    /**
     * @param i frag key
     */
    private void openFragment(int i) {
        switch (i) {

            case 1://open My Document
                MyDocumentFragment myDocumentFragment = new MyDocumentFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, myDocumentFragment)
                        .commit();
                break;

            case 2://open My profile
                ProfileFragment profileFragment = new ProfileFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, profileFragment)
                        .commit();
                break;

            case 3://open My Booking
                MyBookingFragment myBookingFragment = new MyBookingFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, myBookingFragment)
                        .commit();
                break;

            case 4://open My Insurance
                InsuranceFragment insuranceFragment = new InsuranceFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, insuranceFragment)
                        .commit();
                break;
            case 5://open My LapCash
                LapCashFragment lapCashFragment = new LapCashFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, lapCashFragment)
                        .commit();
                break;

            case 6://open My Contact us
                ContactUsFragment contactUsFragment = new ContactUsFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, contactUsFragment)
                        .commit();
                break;
            case 7://open subscription pack
                SubscriptionPackage subscriptionPackage = SubscriptionPackage.getInstance();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, subscriptionPackage)
                        .commit();
                break;
            case 8:
                PurchanseSubscription purchanseSubscription=PurchanseSubscription.getInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_base,purchanseSubscription).commit();
                break;
            default:
                finish();
        }
    }

    @Override
    public void onSetToolbarText(String message) {
        setToolbarText(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ActivityResultBus.getInstance().postQueue(
                new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
