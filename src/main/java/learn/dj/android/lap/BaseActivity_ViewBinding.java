/*
 * Binds BaseActivity's toolbar and drawer views to its fields by id and later clears them.
 * ButterKnife.bind(activity) builds one of these with the window's decor view as the search root,
 * and unbind nulls every field.
 */
package learn.dj.android.lap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shamanland.fonticon.FontIconView;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; set to null once unbound.
   */
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the whole window's decor view as the root, so every id in the inflated content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.hemburgerIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'hemburgerIcon'", FontIconView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.locationToolbarText = Utils.findRequiredViewAsType(source, R.id.location_toolbartext, "field 'locationToolbarText'", TextView.class);
    target.parentLocation = Utils.findRequiredViewAsType(source, R.id.realtive_loaction_tap, "field 'parentLocation'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.navview, "field 'navView'", NavigationView.class);
    target.locationmainText = Utils.findRequiredViewAsType(source, R.id.toolbar_text_location, "field 'locationmainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hemburgerIcon = null;
    target.toolbarText = null;
    target.locationToolbarText = null;
    target.parentLocation = null;
    target.drawerLayout = null;
    target.navView = null;
    target.locationmainText = null;
  }
}
