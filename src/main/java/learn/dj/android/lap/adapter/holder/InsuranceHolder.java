/*
 * Holds the views of one insurance quote row: company name, discount, damage and liability
 * premiums, GST, final amounts, lap cash used and a buy button, each found once at construction.
 * All fields are public, so binding code sets text, visibility and listeners on them directly
 * rather than through methods.
 */
package learn.dj.android.lap.adapter.holder;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.shamanland.fonticon.FontIconView;

import learn.dj.android.lap.R;

public class InsuranceHolder extends RecyclerView.ViewHolder {

    public FontIconView arrowView;
    public PercentRelativeLayout percentRelativeLayout;
    public TextView tx_companyName, NoClainDiscount, OwnDamagePremium, ThirdPArtyLiabibilty, Gst, FinalPremiumAmount,lapcashusedamount,FinalPremiumAmountUpper;
    public Button btnBuyInsurance;
    public PercentRelativeLayout percentRelativeLayoutUpper;

    /**
     * Each lookup needs its id in the inflated row layout; an absent id leaves the field null, and
     * a view of another type fails the generic cast at runtime.
     */
    public InsuranceHolder(View itemView) {
        super(itemView);
        tx_companyName = itemView.findViewById(R.id.company_name_value);
        arrowView = itemView.findViewById(R.id.arrowIns);
        percentRelativeLayout = itemView.findViewById(R.id.insurancedetailslyt);
        NoClainDiscount = itemView.findViewById(R.id.no_claim_value);
        OwnDamagePremium = itemView.findViewById(R.id.own_damage_value);
        ThirdPArtyLiabibilty = itemView.findViewById(R.id.third_premium);
        Gst = itemView.findViewById(R.id.gst);
        FinalPremiumAmount = itemView.findViewById(R.id.final_amount);
        btnBuyInsurance = itemView.findViewById(R.id.buy_insurance);
        percentRelativeLayoutUpper=itemView.findViewById(R.id.company_show_upper_final_amount);
        FinalPremiumAmountUpper = itemView.findViewById(R.id.final_amount_upper);
        lapcashusedamount =itemView.findViewById(R.id.lapcash_used_amount);

    }
}
