/*
 * Binds a DealerProfileFragment's views out of a given source view and wires its buttons to the
 * fragment's click handlers. The constructor looks up every view by id, assigns six text and edit
 * fields and four button fields on the fragment, and sets a debouncing click listener on five
 * views. Those five clickable views are also kept in this object's own fields, so that unbind can
 * later detach their listeners. unbind must follow the constructor and works only once: it clears
 * the fragment's fields and the listeners, and a second call throws.
 */
package learn.dj.android.lap.structure.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class DealerProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here means the bindings are already
     * cleared.
     */
    private DealerProfileFragment target;

    /**
     * Kept only so unbind can remove the click listener set on this view; the four fields below
     * serve the same purpose for their views.
     */
    private View view7f090085;

    private View view7f0900a0;

    private View view7f090072;

    private View view7f0900bf;

    private View view7f0900b1;

    @UiThread
    public DealerProfileFragment_ViewBinding(final DealerProfileFragment target, View
            source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent from source or has the wrong type, and
        // the quoted text only goes into that failure message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'name'",
                TextView.class);
        target.contactNo = Utils.findRequiredViewAsType(source, R.id.contact_no_value,
                "field 'contactNo'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address_value, "field " +
                "'address'", TextView.class);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.name_edit_value,
                "field 'edit_name'", EditText.class);
        target.edit_contactNo = Utils.findRequiredViewAsType(source, R.id.contact_no_edit_value,
                "field 'edit_contactNo'", EditText.class);
        target.edit_address = Utils.findRequiredViewAsType(source, R.id.address_edit_value,
                "field 'edit_address'", EditText.class);
        // The view is looked up once and then used both for the button field and for the listener
        // below.
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit_btn' and method " +
                "'onEditClick'");
        target.edit_btn = Utils.castView(view, R.id.edit, "field 'edit_btn'", Button.class);
        view7f090085 = view;
        // The debouncing listener ignores a rapid second tap, so onEditClick is not run twice by a
        // double press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "field 'logout_btn' and method " +
                "'onLogoutClick'");
        target.logout_btn = Utils.castView(view, R.id.logout, "field 'logout_btn'", Button.class);
        view7f0900a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_update, "field 'cancel_btn' and " +
                "method 'onCancelClick'");
        target.cancel_btn = Utils.castView(view, R.id.cancel_update, "field 'cancel_btn'",
                Button.class);
        view7f090072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_update, "field 'submit_btn' and " +
                "method 'onSubmitClick'");
        target.submit_btn = Utils.castView(view, R.id.submit_update, "field 'submit_btn'",
                Button.class);
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // This view gets a handler but no field on the fragment, so this object holds the only
        // reference it needs for unbind.
        view = Utils.findRequiredView(source, R.id.change_password, "method " +
                "'onChangePassword'");
        view7f0900b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealerProfileFragment target = this.target;
        // A repeated unbind fails here before touching any view fields, which by then are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this object report itself as unbound, even though the
        // cleanup below is still running.
        this.target = null;

        // Nulling the fragment's view fields drops its references to the destroyed view tree.
        target.name = null;
        target.contactNo = null;
        target.address = null;
        target.edit_name = null;
        target.edit_contactNo = null;
        target.edit_address = null;
        target.edit_btn = null;
        target.logout_btn = null;
        target.cancel_btn = null;
        target.submit_btn = null;

        // Removing each listener stops the view's anonymous listener from keeping the fragment
        // reachable through its captured target.
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f0900a0.setOnClickListener(null);
        view7f0900a0 = null;
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
    }
}
