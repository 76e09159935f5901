/*
 * Lets a user send a contact message: on proceed the name, email, phone and message fields are
 * validated and, when the network is up, passed to ApiClient.contactus with the stored user's id.
 * The fragment listens on the default EventBus from onCreate to onDestroy. A CommonModel posted
 * there shows a thank-you toast and closes the host activity. The host must implement
 * OnFragmentInteractionListener, which onCreateView uses to set the toolbar title.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.ValidationChecker;

public class ContactUsFragment extends Fragment {
  private static final String TAG = "ContactUsFragment";
  /**
   * Bound in onCreateView and null before that. proceedClick and validate read them without a
   * check.
   */
  @BindView(R.id.name_contactus) TextInputLayout nameInputLyt;
  @BindView(R.id.email_contactus) TextInputLayout emailInputLyt;
  @BindView(R.id.message_contactus) TextInputLayout messageInputLyt;
  @BindView(R.id.phone_contactus) TextInputLayout phoneInputlyt;

  private View view;

  private OnFragmentInteractionListener mListener;
  /**
   * Stored user loaded in onCreateView. When it is null, the request goes out with an empty user
   * id and the email and phone fields start blank.
   */
  private SignInResponseModel.Response.Userinfo userinfo;

  /**
   * Runs only after validate passes. Field text is read as typed, with no trimming.
   */
  @OnClick(R.id.proceed_contactus) void proceedClick(){
    if(validate()){
      String name=nameInputLyt.getEditText().getText().toString();
      String email=emailInputLyt.getEditText().getText().toString();
      String messasge=messageInputLyt.getEditText().getText().toString();
      String phone=phoneInputlyt.getEditText().getText().toString();
      String userId = "";
      if (userinfo != null) {
        userId = userinfo.getId();
      }

      // Offline, nothing is sent and only a toast appears. Otherwise a cancelable progress dialog
      // opens and this method returns without waiting for the reply.
      if (NetworkUtils.isNetworkAvailable(getActivity())) {
        ProgressDialogUtils.displayProgressDialog(getActivity(), "Sending...", true);
        ApiClient.getInstance(getActivity()).contactus(name,userId,email,phone,messasge);
      } else {
        DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
      }

    }
  }

  /**
   * EventBus calls this, by its onEvent name, for every CommonModel posted on the default bus
   * while the fragment is registered. The event's content is not inspected.
   */
  public void onEvent(CommonModel result) {
    DialogUtils.displayToast(getActivity(),"Thank you for connecting with us.");
    getActivity().finish();
  }
  private boolean validate() {
    // The code treats a true result from each helper as a failure. The && chain stops at the first
    // failing check, so later fields are not checked in that pass.
    return !ValidationChecker.nullCheck(nameInputLyt, "Name")
        && !ValidationChecker.nullCheck(emailInputLyt, "Email")
        && !ValidationChecker.validateMobile(phoneInputlyt)&&!ValidationChecker.nullCheck(messageInputLyt,"Message");
  }
  public ContactUsFragment() {
    // Required empty public constructor
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts from onCreate to onDestroy, so a reply can arrive while the view is torn
    // down.
    EventBus.getDefault().register(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contactus, container, false);
    ButterKnife.bind(this, view);
    // mListener is set in onAttach, which runs before onCreateView, so the host is available here.
    mListener.onSetToolbarText("Contact us");
    userinfo= SharedPreferenceUtils.getInstance(getActivity()).getUserInfo();
      if(userinfo!=null){
        emailInputLyt.getEditText().setText(userinfo.getEmailid());
        phoneInputlyt.getEditText().setText(userinfo.getPhoneno());
      }
    return view;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override @TargetApi(Build.VERSION_CODES.M) public void onAttach(Context context) {
    super.onAttach(context);
    onAttachToContext(context);
  }

  /**
   * On M and later the Context overload already calls onAttachToContext, so the SDK check keeps
   * this overload from repeating the cast.
   */
  @SuppressWarnings("deprecation") @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      onAttachToContext(activity);
    }
  }

  /**
   * Rethrows ClassCastException with a clearer message when the host activity does not implement
   * OnFragmentInteractionListener.
   */
  protected void onAttachToContext(Context context) {
    Activity activity = (Activity) context;
    try {
      mListener = (OnFragmentInteractionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public interface OnFragmentInteractionListener {
    void onSetToolbarText(String message);
  }
}
