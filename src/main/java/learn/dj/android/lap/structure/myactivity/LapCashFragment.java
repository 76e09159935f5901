/*
 * Registers on the default EventBus in onCreate and unregisters in onDestroy, so the
 * LapCashResponseModel posted after the getLapCash request reaches onEvent while this fragment
 * lives. onCreateView binds the views, sets the toolbar title through the host activity, and
 * starts the request only when a network is available; otherwise it shows a toast and the fields
 * stay as inflated. onEvent fills the three text views and keeps the referral code, which
 * shareClick later sends through a chooser. The host activity must implement
 * OnFragmentInteractionListener, and onAttachToContext checks this.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.LapCashResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

/**
 * The stored customer's LAP cash balance, the amount used and the referral code, which can be shared.
 */
public class LapCashFragment extends Fragment {

    @BindView(R.id.lapcashTV)
    TextView lapCash;
    @BindView(R.id.referCode)
    TextView referCode;
    @BindView(R.id.lapcashused)
    TextView lapcashused;

    /**
     * Host activity, set in onAttachToContext and cleared in onDetach; onCreateView calls it, so
     * the view can only be created while attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Null until the first LapCashResponseModel arrives.
     */
    private String referralCode;

    @OnClick(R.id.shareClick)
    void shareClick() {
        // A tap before the balance has loaded does nothing, instead of sharing text that ends in
        // "null".
        if (referralCode == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Sign up on LAP Autocare with my referral code " + referralCode);
        // The chooser asks the user to pick the target app each time.
        startActivity(Intent.createChooser(share, "Share referral code"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lapcash, container, false);
        ButterKnife.bind(this, view);
        mListener.onSetToolbarText("LAP Cash");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
            // Requires a stored customer: the id is read from getUserInfo() without a null check.
            ApiClient.getInstance(getActivity()).getLapCash(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId(), true);
        } else {
            DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
        return view;
    }

    /**
     * EventBus calls this for every LapCashResponseModel posted while this fragment is registered,
     * not only replies to its own request, so the bound views must exist by then.
     */
    public void onEvent(LapCashResponseModel lapCashResponseModel) {
        referralCode = lapCashResponseModel.getResponse().getReferralCode();
        lapCash.setText("LAP Cash: " + lapCashResponseModel.getResponse().getLapCash());
        lapcashused.setText("Used: " + lapCashResponseModel.getResponse().getLapCashUsed());
        referCode.setText("Referral Code: " + referralCode);
    }

    /**
     * The SDK check in the Activity overload below keeps both overloads from calling
     * onAttachToContext on API 23 and later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * A host that is not an OnFragmentInteractionListener fails here, at attach time, with a
     * message naming the activity, rather than later at the first toolbar call.
     */
    protected void onAttachToContext(Context context) {
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the activity is not held after detach.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no further events reach this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public interface OnFragmentInteractionListener {
        void onSetToolbarText(String title);
    }
}
