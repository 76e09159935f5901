/*
 * Lists booking records for either a customer or a dealer. Each row shows the booking's details
 * and one row per selected service, plus a collapsible section with an action button. The button's
 * label and enabled state depend on the isDealer flag and on the booking status (pending, done or
 * paid). A button click goes through BookingDetailsAdapterInterface to the owner, which gets the
 * booking id, status, role, amounts and name.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.holder.MyBookingsHolder;
import learn.dj.android.lap.model.BookingDetailResponseModel;
import learn.dj.android.lap.utils.Utilities;

public class MyBookingDetailsAdapter extends RecyclerView.Adapter<MyBookingsHolder> {


    private List<BookingDetailResponseModel.BookingDetail> bookingDetail = null;
    private Context context;
    /**
     * Fixed at construction. When true, the name label reads as the client, and the button offers
     * "Service Done" instead of payment.
     */
    private boolean isDealer = false;
    private BookingDetailsAdapterInterface bookingDetailsAdapterInterface = null;

    public MyBookingDetailsAdapter(Context context, List<BookingDetailResponseModel.BookingDetail> bookingDetail, boolean isDealer, BookingDetailsAdapterInterface bookingDetailsAdapterInterface) {
        this.context = context;
        this.bookingDetail = bookingDetail;
        this.isDealer = isDealer;
        this.bookingDetailsAdapterInterface = bookingDetailsAdapterInterface;
    }

    @Override
    public MyBookingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mybookings, parent, false);
        return new MyBookingsHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MyBookingsHolder holder, final int position) {

        // Views are recycled, so the label changed for dealers stays as it is on reuse. Since
        // isDealer is the same for every row, all rows stay consistent.
        final String bookingid = bookingDetail.get(position).getBookingid();
        if (isDealer) {
            holder.dealer_name.setText("Client Name");
        }
        holder.bookingIdValue.setText(bookingid);

        holder.dealerNameValue.setText(bookingDetail.get(position).getName());
        holder.datetime.setText(bookingDetail.get(position).getBookingdate() + " " + bookingDetail.get(position).getBookingtime());
        holder.vehicle.setText(bookingDetail.get(position).getVehiclemodel());
        holder.vehicleno.setText(bookingDetail.get(position).getVehicleno());
        final String status = bookingDetail.get(position).getStatus();

        final String autoCharges = bookingDetail.get(position).getAutoCharges();
        holder.autoPartText.setText(bookingDetail.get(position).getAutoCharges());
        final String labourCharges = bookingDetail.get(position).getLabourCharges();
        holder.labourText.setText(bookingDetail.get(position).getLabourCharges());
        // These resets undo whatever a recycled row was left with: old service rows, an expanded
        // section, an up arrow, or a disabled grey button. Each bind therefore starts collapsed
        // and enabled.
        holder.llservice_selected.removeAllViews();
        holder.percentRelativeLayout.setVisibility(View.GONE);
        holder.arrow.setText(context.getString(R.string.icon_down_arrow));
        holder.doneOrPayButton.setEnabled(true);
        holder.doneOrPayButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        if (bookingDetail.get(position).getServiceopt() != null) {
            // Service options are joined with "-": "2-5" becomes two rows, one per id, each named
            // through Utilities.getCatName. A value with no "-" becomes a single row.
            if (bookingDetail.get(position).getServiceopt().contains("-")) {
                String[] seperated = bookingDetail.get(position).getServiceopt().split("-");
                for (int i = 0; i < seperated.length; i++) {
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_booking_lyt, null);
                    textView.setText(Utilities.getCatName(context, seperated[i]));
                    holder.llservice_selected.addView(textView);
                }
            } else {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_booking_lyt, null);
                textView.setText(Utilities.getCatName(context, bookingDetail.get(position).getServiceopt()));
                holder.llservice_selected.addView(textView);
            }
        }
        // The charge strings must be numeric, e.g. "250" gives 250.0f. Text that cannot be parsed
        // makes Float.valueOf throw while the row is being bound.
        final float autopartsAmount = Float.valueOf(autoCharges);
        final float labourAmount = Float.valueOf(labourCharges);
        final String name = bookingDetail.get(position).getName();

        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The section's visibility doubles as the toggle state. The button is only set up
                // when the section expands, so a status can never show a stale label.
                if (holder.percentRelativeLayout.getVisibility() == View.GONE) {

                    holder.percentRelativeLayout.setVisibility(View.VISIBLE);

                    holder.arrow.setText(context.getString(R.string.icon_up_arrow));

                    if (isDealer) {
                        // A dealer can act only on a pending booking (mark it done). Done and paid
                        // bookings show a disabled grey button, and any other status hides the
                        // button.
                        if (status.equalsIgnoreCase(context.getString(R.string.pending))) {
                            holder.doneOrPayButton.setText("Service Done");
                            holder.doneOrPayButton.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase(context.getString(R.string.done))) {
                            holder.doneOrPayButton.setText("Amount Not Paid or Paid By Cash");
                            holder.doneOrPayButton.setEnabled(false);
                            holder.doneOrPayButton.setBackgroundColor(context.getResources().getColor(R.color.cardview_dark_background));
                            holder.doneOrPayButton.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase(context.getString(R.string.paid))) {
                            holder.doneOrPayButton.setText("Amount Paid");
                            holder.doneOrPayButton.setEnabled(false);
                            holder.doneOrPayButton.setBackgroundColor(context.getResources().getColor(R.color.cardview_dark_background));
                            holder.doneOrPayButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.doneOrPayButton.setVisibility(View.GONE);
                        }
                    } else {
                        // A customer can act only on a done booking (pay). Pending and paid
                        // bookings show a disabled grey button, and any other status hides the
                        // button.
                        if (status.equalsIgnoreCase(context.getString(R.string.pending))) {
                            holder.doneOrPayButton.setText("Service In Progress");
                            holder.doneOrPayButton.setEnabled(false);
                            holder.doneOrPayButton.setBackgroundColor(context.getResources().getColor(R.color.cardview_dark_background));
                            holder.doneOrPayButton.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase(context.getString(R.string.done))) {
                            holder.doneOrPayButton.setText("Pay Amount");
                            holder.doneOrPayButton.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase(context.getString(R.string.paid))) {
                            holder.doneOrPayButton.setText("Amount Paid");
                            holder.doneOrPayButton.setEnabled(false);
                            holder.doneOrPayButton.setBackgroundColor(context.getResources().getColor(R.color.cardview_dark_background));
                            holder.doneOrPayButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.doneOrPayButton.setVisibility(View.GONE);
                        }
                    }


                    // The match is on the exact text "0", so prices stay visible for a value such
                    // as "0.0" even though it is zero.
                    if (autoCharges.equalsIgnoreCase("0") && labourCharges.equalsIgnoreCase("0")) {
                        holder.pricesLayout.setVisibility(View.GONE);
                    } else {
                        holder.pricesLayout.setVisibility(View.VISIBLE);
                    }

                } else {

                    holder.percentRelativeLayout.setVisibility(View.GONE);
                    holder.pricesLayout.setVisibility(View.GONE);
                    holder.arrow.setText(context.getString(R.string.icon_down_arrow));
                }
            }
        });

        holder.doneOrPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDealer) {
                    // A dealer click passes isUser false and no transaction charges. A customer
                    // click passes true and the booking's transaction charges, read from the
                    // position captured at bind time.
                    bookingDetailsAdapterInterface.onDoneOrPayButtonClicked(bookingid, status, false, labourAmount, autopartsAmount, name, null);
                } else {
                    bookingDetailsAdapterInterface.onDoneOrPayButtonClicked(bookingid, status, true, labourAmount, autopartsAmount, name, bookingDetail.get(position).getTranscationCharges());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookingDetail.size();
    }

    /**
     * Implemented by the screen that owns the list. It decides what a click does for the given
     * status, for example marking the service done or starting payment.
     */
    public interface BookingDetailsAdapterInterface {
        void onDoneOrPayButtonClicked(String bookingId, String status, boolean isUser, float labourAmount, float autopartsAmount, String name, Double transactionCharges);
    }
}
