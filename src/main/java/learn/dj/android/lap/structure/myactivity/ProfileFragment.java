/*
 * Fills four text fields once in onCreateView from the user info held by SharedPreferenceUtils,
 * with no network request and no EventBus subscription. The host activity sets the toolbar title
 * through OnFragmentInteractionListener, which must be implemented at attach time.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

/**
 * The stored customer's details. The drawer opens it only when a user is stored.
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.profile_name)
    TextView name;
    @BindView(R.id.profile_email)
    TextView email;
    @BindView(R.id.profile_phone)
    TextView phone;
    @BindView(R.id.profile_address)
    TextView address;

    /**
     * Set in onAttachToContext and cleared in onDetach; it is used only for the toolbar title.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        mListener.onSetToolbarText("My Profile");
        // Must not be null: all four getters are called on it without a check.
        SignInResponseModel.Response.Userinfo userinfo = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo();
        name.setText(userinfo.getName());
        email.setText(userinfo.getEmailid());
        phone.setText(userinfo.getPhoneno());
        address.setText(userinfo.getAddress());
        return view;
    }

    /**
     * The SDK check in the Activity overload keeps the two overloads from both calling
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
     * Fails at attach time, naming the activity, if it lacks OnFragmentInteractionListener.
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
        // Releases the host after detach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onSetToolbarText(String title);
    }
}
