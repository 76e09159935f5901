/*
 * Connects OtpVerificationFragment to its inflated views. The constructor finds the code input and
 * the submit button in the given root, stores the input in the fragment and routes submit clicks
 * to onOtpVerifyClick, and unbind reverses all of this. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class OtpVerificationFragment_ViewBinding implements Unbinder {
  private OtpVerificationFragment target;

  private View view2131231173;

  @UiThread
  public OtpVerificationFragment_ViewBinding(final OtpVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.otpInputLayout = Utils.findRequiredViewAsType(source, R.id.appcompact_otp_edit_text, "field 'otpInputLayout'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.otp_submit, "method 'onOtpVerifyClick'");
    view2131231173 = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // double tap sends a single verification.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpVerifyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so the guard above catches a repeated
    // unbind.
    this.target = null;

    target.otpInputLayout = null;

    view2131231173.setOnClickListener(null);
    view2131231173 = null;
  }
}
