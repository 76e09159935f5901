/*
 * Connects SignInFragment to its inflated views. The constructor looks up the email and password
 * layouts and the forgot-password text in the root and stores them in the fragment. It routes
 * clicks on that text and on the login button to the fragment's handlers. unbind clears the
 * fragment's fields and both click listeners, and throws IllegalStateException if called a second
 * time.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View view2131231004;

  private View view2131231119;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.emailInputLyt = Utils.findRequiredViewAsType(source, R.id.emailInputLyt, "field 'emailInputLyt'", TextInputLayout.class);
    target.passwordInputLyt = Utils.findRequiredViewAsType(source, R.id.passwordInputLyt, "field 'passwordInputLyt'", TextInputLayout.class);
    // One lookup serves both the forgot_pass_dealer field and its click handler; castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.forgot_txt_dealer, "field 'forgot_pass_dealer' and method 'OnForgotPassDealer'");
    target.forgot_pass_dealer = Utils.castView(view, R.id.forgot_txt_dealer, "field 'forgot_pass_dealer'", TextView.class);
    view2131231004 = view;
    // Debounced listeners ignore a tap that follows another before the next frame, so a double tap
    // opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnForgotPassDealer();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginButtonCall'");
    view2131231119 = view;
    // The same debouncing keeps a double tap on login from sending two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Nulling target first marks the binding as cleared, so a repeated unbind fails at this guard
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInputLyt = null;
    target.passwordInputLyt = null;
    target.forgot_pass_dealer = null;

    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
  }
}
