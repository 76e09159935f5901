package learn.dj.android.lap.structure.loginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.CityResponseModel;
import learn.dj.android.lap.structure.home.HomeActivity;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

/**
 * Launcher. Fetches the city list once, then opens home when a user or dealer is stored, else the
 * sign-option screen. The login screens replace each other in R.id.content_frame.
 */
public class LoginRegisterActivity extends AppCompatActivity implements
        SignOptionChooserFragment.OnFragmentInteractionListener,
        SignInFragment.OnFragmentInteractionListener,
        SignUpFragment.OnFragmentInteractionListener,
        OtpVerificationFragment.OnFragmentInteractionListener {

    private boolean isMidLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Only the city list is received here. Its failure String is left to ApiClient's own toast
        // and to the login fragments, which toast Strings themselves.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiClient.getInstance(getApplicationContext()).getCities();
        }
        isMidLogin = getIntent().getBooleanExtra(Constants.key_midlogin, false);
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(this);
        if (!isMidLogin && (prefs.getUserInfo() != null || prefs.getDealerInfo() != null)) {
            openHome();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SignOptionChooserFragment())
                    .commit();
        }
    }

    public void onEvent(CityResponseModel model) {
        SharedPreferenceUtils.getInstance(this).setCities(model.getResponse());
    }

    /**
     * Started from the drawer (key_midlogin) it returns to the caller, unless a dealer is now
     * stored; as the launcher, or for that dealer, it opens home in a fresh task, so back does not
     * come back here. A reply that both the sign-in and the OTP screen receive opens it once.
     */
    private void openHome() {
        if (isFinishing()) return;
        if (!isMidLogin || SharedPreferenceUtils.getInstance(this).getDealerInfo() != null) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onLoginClick() {
        openHome();
    }

    @Override
    public void onVerifyComplete() {
        openHome();
    }

    @Override
    public void onSkipClick() {
        openHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
