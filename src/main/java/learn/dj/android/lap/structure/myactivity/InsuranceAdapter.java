/*
 * Lists approved insurance quotes in a RecyclerView. Each row first shows only the company and
 * final premium. Tapping its arrow expands the row to the full premium breakdown and works out how
 * much lap cash to apply, capped at the balance stored in preferences. The results go into
 * adapter-wide fields, one of them static, so the row's buy button restores its own snapshot
 * before openDialog runs. openDialog asks for an agent reference and hands the amounts to
 * InsuranceAdapterInterface.paymentDone.
 */
package learn.dj.android.lap.structure.myactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.holder.InsuranceHolder;
import learn.dj.android.lap.model.InsuranceApproveResponseData;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

 public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceHolder> {
    private static final String TAG = "InsuranceAdapter";
    /**
     * setDocumentinfo clears and refills this same list object, so the list passed to the
     * constructor is modified in place.
     */
    public List<InsuranceApproveResponseData.InsuranceApprove> insuranceinfo;
    private Context context;
    /**
     * Lap cash balance left after the current row's use is taken off.
     */
    private float updatedLapCash;
    /**
     * Static, so it is shared by every adapter instance and holds whatever the last expanded or
     * bought row set.
     */
    public static float updateLapCashUse;
    /**
     * Final premium minus the lap cash applied, as sent to paymentDone.
     */
    private float finalAmountPaid;
    private InsuranceAdapterInterface insuranceAdapterInterface;

    public InsuranceAdapter(Context context, List<InsuranceApproveResponseData.InsuranceApprove> insuranceinfo,InsuranceAdapterInterface insuranceAdapterInterface) {
        this.context = context;
        this.insuranceinfo = insuranceinfo;
        this.insuranceAdapterInterface = insuranceAdapterInterface;
    }


    @NonNull
    @Override
    public InsuranceHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_insurance_layout, parent, false);
        return new InsuranceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InsuranceHolder holder, int position) {

        // Declared final so the click listeners below can capture this row's data.
        final InsuranceApproveResponseData.InsuranceApprove data = insuranceinfo.get(position);
        holder.tx_companyName.setText(data.getCompany_name());
        holder.FinalPremiumAmountUpper.setText("RS." + data.getFinal_premium_amount());
        // a reused row starts collapsed
        holder.percentRelativeLayout.setVisibility(RelativeLayout.GONE);
        holder.percentRelativeLayoutUpper.setVisibility(RelativeLayout.VISIBLE);
        holder.arrowView.setText(context.getString(R.string.icon_down_arrow));
        // The listener is replaced on each bind, so a recycled holder acts on its current row's
        // data.
        holder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The breakdown and lap cash amounts are computed only when the row is being
                // expanded; collapsing recomputes nothing.
                if (holder.percentRelativeLayout.getVisibility() == RelativeLayout.GONE) {
                    holder.percentRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
                    holder.percentRelativeLayoutUpper.setVisibility(RelativeLayout.GONE);
                    holder.arrowView.setText(context.getString(R.string.icon_up_arrow));
                    holder.NoClainDiscount.setText(data.getNo_claim_discount() + "%");
                    holder.OwnDamagePremium.setText("RS." + data.getOwn_damage_premium());
                    holder.ThirdPArtyLiabibilty.setText("RS." + data.getThird_liability_premium());
                    holder.Gst.setText("RS." + data.getGst_tax());
                    holder.FinalPremiumAmount.setText("RS." + data.getFinal_premium_amount());

                    // The balance is reread from preferences on every expand; Float.parseFloat
                    // throws if the stored text is not a number.
                    Float lapcashonsp = Float.parseFloat(SharedPreferenceUtils.getInstance(context).getLapCashRelatedDetails().getResponse().getLapCash());
                    float lapCashUsedAmount = data.getLapCashUsed();
                    Log.e(TAG, "onClick: one" + lapCashUsedAmount);

                    // Lap cash applied is capped at the balance stored in preferences
                    if (lapcashonsp > 0 ) {
                        // Example: balance 100, row wants 150, premium "500": lap cash used is
                        // 100, amount paid 400, balance left 0.
                        if (lapCashUsedAmount >= lapcashonsp) {
                            // Integer.parseInt needs a whole-number premium string; text such as
                            // "500.5" throws NumberFormatException.
                            finalAmountPaid = Integer.parseInt(data.getFinal_premium_amount()) - lapcashonsp;
                            updatedLapCash = lapcashonsp - lapcashonsp;

                            updateLapCashUse = lapcashonsp;
                            holder.lapcashusedamount.setText(String.valueOf(lapcashonsp));

                        } else if (lapCashUsedAmount < lapcashonsp) {
                            finalAmountPaid = Integer.parseInt(data.getFinal_premium_amount()) - lapCashUsedAmount;
                            updatedLapCash = lapcashonsp - lapCashUsedAmount;

                            updateLapCashUse = lapCashUsedAmount;
                            Log.e(TAG, "onClick: three" + updateLapCashUse);
                            holder.lapcashusedamount.setText(String.valueOf(updateLapCashUse));

                        }
                    } else {
                        finalAmountPaid = Integer.parseInt(data.getFinal_premium_amount());
                        updateLapCashUse = 0;
                        updatedLapCash = 0;
                        Log.e(TAG, "onClick: four" + updateLapCashUse);
                        holder.lapcashusedamount.setText(String.valueOf(updateLapCashUse));
                    }


                    // A value of 1 marks the quote as already bought: the button is disabled and
                    // labelled Paid.
                    if (data.getInsurance_bought() == 1) {
                        holder.btnBuyInsurance.setEnabled(false);
                       holder.btnBuyInsurance.setBackgroundColor(Color.GREEN);
                        holder.btnBuyInsurance.setEnabled(false);
                        holder.btnBuyInsurance.setText("Paid");
                    } else {
                        // The amounts are shared by all rows; this row's are put back when it is bought.
                        final float rowAmountPaid = finalAmountPaid, rowUpdatedLapCash = updatedLapCash, rowLapCashUse = updateLapCashUse;
                        holder.btnBuyInsurance.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.btnBuyInsurance.setEnabled(true);
                        holder.btnBuyInsurance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // openDialog and its pay button read the fields, not these locals,
                                // so the fields must be restored first.
                                finalAmountPaid = rowAmountPaid;
                                updatedLapCash = rowUpdatedLapCash;
                                updateLapCashUse = rowLapCashUse;
                                openDialog(data.getInsid());
                            }
                        });
                    }
                } else {
                    holder.percentRelativeLayout.setVisibility(RelativeLayout.GONE);
                    holder.percentRelativeLayoutUpper.setVisibility(RelativeLayout.VISIBLE);
                    holder.arrowView.setText(context.getString(R.string.icon_down_arrow));

                }

            }
        });
    }

    /**
     * Replaces the list contents in place and redraws every row, which also collapses any expanded
     * ones.
     */
    public void setDocumentinfo(List<InsuranceApproveResponseData.InsuranceApprove> list) {
        insuranceinfo.clear();
        insuranceinfo.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return insuranceinfo == null ? 0 : insuranceinfo.size();
    }

    private void openDialog(final String insid) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_agent_ref_dialog);
        final EditText editTextAgentRef = dialog.findViewById(R.id.agent_ref_ed);
        final TextView lapCashUsedHidden = dialog.findViewById(R.id.lapCash_used_hidden);
        // The dialog shows the lap cash figure from the static field, which was just restored for
        // the chosen row.
        lapCashUsedHidden.setText(String.valueOf(updateLapCashUse));
        final Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        final Button buyInsuranceButton = dialog.findViewById(R.id.btn_pay);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        buyInsuranceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amounts are read from the fields when Pay is tapped; the agent reference is
                // passed even when left empty.
                insuranceAdapterInterface.paymentDone(finalAmountPaid, updatedLapCash, insid, editTextAgentRef.getText().toString());
                dialog.dismiss();
            }
        });
        // With both settings off, only the Cancel or Pay button can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }

    /**
     * Implemented by the host. It receives the amount to pay, the remaining lap cash, the quote id
     * and the agent reference text.
     */
    public interface InsuranceAdapterInterface {
        public void paymentDone(Float finalAmountPaid, float updatedLapCash, String insid, String agentRef);
    }

}
