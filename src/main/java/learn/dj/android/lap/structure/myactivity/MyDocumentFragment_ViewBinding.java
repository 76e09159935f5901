/*
 * Connects MyDocumentFragment's list field, empty-text field and upload button to the inflated
 * view, and reverses all three in unbind.
 */
package learn.dj.android.lap.structure.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class MyDocumentFragment_ViewBinding implements Unbinder {
  private MyDocumentFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View uploadClickView;

  @UiThread
  public MyDocumentFragment_ViewBinding(final MyDocumentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.noDataFoundText = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFoundText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload, "method 'onUploadClick'");
    uploadClickView = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a quick
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDocumentFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFoundText = null;

    // Removing the listener ends the click handler's reference to the fragment.
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
