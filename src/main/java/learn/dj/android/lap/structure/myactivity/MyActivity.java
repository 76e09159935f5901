/*
 * Hosts one account screen in frame_layout_base, chosen by the integer extra under
 * Constants.key_openid, and serves as the listener for each screen it can host. Fragments set the
 * toolbar title through onSetToolbarText, which forwards to setToolbarText. Activity results are
 * reposted to ActivityResultBus, so fragments extending NestedActivityResultFragment, such as
 * InsuranceFragment after a payment, receive them in their own onActivityResult.
 */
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

    /**
     * Screen id read once from the launching intent; a missing extra reads as 0.
     */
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
     * @param id one of the Constants.key_openid_* values
     */
    private void openFragment(int id) {
        // Each case replaces whatever is in frame_layout_base with the chosen screen, so only one
        // screen shows at a time; an id that matches no case finishes the activity.
        switch (id) {

            case Constants.key_openid_mydoc:
                MyDocumentFragment myDocumentFragment = new MyDocumentFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, myDocumentFragment)
                        .commit();
                break;

            case Constants.key_openid_myprofile:
                ProfileFragment profileFragment = new ProfileFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, profileFragment)
                        .commit();
                break;

            case Constants.key_openid_mybooking:
                MyBookingFragment myBookingFragment = new MyBookingFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, myBookingFragment)
                        .commit();
                break;

            case Constants.key_openid_myinsurance:
                InsuranceFragment insuranceFragment = new InsuranceFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, insuranceFragment)
                        .commit();
                break;
            case Constants.key_openid_lapcash:
                LapCashFragment lapCashFragment = new LapCashFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, lapCashFragment)
                        .commit();
                break;

            case Constants.key_openid_contactus:
                ContactUsFragment contactUsFragment = new ContactUsFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, contactUsFragment)
                        .commit();
                break;
            case Constants.key_openid_subscription:
                // The two subscription screens come from getInstance rather than a constructor.
                SubscriptionPackage subscriptionPackage = SubscriptionPackage.getInstance();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_base, subscriptionPackage)
                        .commit();
                break;
            case Constants.key_openid_pur_subscription:
                PurchanseSubscription purchanseSubscription=PurchanseSubscription.getInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_base,purchanseSubscription).commit();
                break;
            default:
                finish();
        }
    }

    @Override
    public void onSetToolbarText(String message) {
        // Puts the calling fragment's title on the shared toolbar.
        setToolbarText(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is posted whatever its request code, after the default handling, and
        // subscribers filter for their own codes; InsuranceFragment checks for
        // PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
        ActivityResultBus.getInstance().postQueue(
                new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling, so every back press ends this activity.
        finish();
    }
}
