/*
 * Shows each Bet of a list as a RecyclerView row with its label, delay string and percentage. The
 * delay text is coloured by how far the accumulated delay runs ahead of the delay shown. Text
 * sizes, colour mode and hint visibility are read from the RM singleton at bind time, so new
 * settings take effect on the next redraw. Tapping the name opens a detail dialog, and tapping the
 * delay toggles highlighting. Bets flagged invisible, as DelayItemTouchCallback does on swipe, are
 * collapsed to zero size but stay in the list.
 */
package app.delays;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import app.utils.DialogUtils;
import roulette.Bet;
import roulette.HotNumbersBet;

import java.util.ArrayList;

public class DelayListAdapter extends RecyclerView.Adapter<DelayListAdapter.DelayViewHolder> {

    /**
     * The list is held by reference, so changes made to it elsewhere appear after refresh.
     */
    private ArrayList<Bet> items;

    public DelayListAdapter(ArrayList<Bet> items) {
        this.items = items;
    }

    /**
     * Redraws every row from the shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DelayViewHolder delayViewHolder, int i) {

        Bet delay = items.get(i);

        // Both branches set a background because a recycled holder may still carry the previous
        // bet's highlight.
        if (delay.highlighted) {
            delayViewHolder.root.setBackgroundResource(R.drawable.rettangolo2);
        } else {
            delayViewHolder.root.setBackgroundResource(R.drawable.rettangolo);
        }
        // The holder remembers its bet so that DelayItemTouchCallback can flag the swiped one.
        delayViewHolder.item=delay;
        if (delay.invisible){
            delayViewHolder.root.setVisibility(View.GONE);
            // The inflated params are saved only before the first collapse. Saving them again
            // would overwrite them with the 0x0 params set below.
            if(delayViewHolder.savedLayoutParams==null) {
                delayViewHolder.savedLayoutParams = delayViewHolder.root.getLayoutParams();
            }
            // The row also gets 0x0 params so it takes no space in the list.
            delayViewHolder.root.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }else{
            delayViewHolder.root.setVisibility(View.VISIBLE);
            // Restoring the saved params undoes a collapse when the holder is reused for a visible
            // bet. A holder that was never collapsed has null here and keeps its inflated params.
            if(delayViewHolder.savedLayoutParams!=null) {
                delayViewHolder.root.setLayoutParams(delayViewHolder.savedLayoutParams);
            }
        }
        delayViewHolder.nameText.setText(delay.getLabel().trim());

        final boolean isNumberBet = delay instanceof HotNumbersBet;

        // For a HotNumbersBet, the HTML rendering replaces the plain label set above.
        if (isNumberBet) {
            delayViewHolder.nameText.setText(Html.fromHtml(delay.toHtml()));
        }

        delayViewHolder.delayText.setText(delay.getDelayString());
        //set delay %
        delayViewHolder.percentText.setText(delay.getPercentage(RM.getInstance().doubleZero));
        //hide/show delay %
        if(!RM.getInstance().showHints){
            delayViewHolder.percentText.setVisibility(View.GONE);
        }else{
            delayViewHolder.percentText.setVisibility(View.VISIBLE);
        }
        //set delay color
        int colorDiff = (delay.getAccumulatedDelay() - delay.getDelayToShow());

        // With advancedMode, each value from 0 to 5 has its own color and anything above 5 is
        // black. A negative value matches no case and keeps the color from the holder's last bind.
        if(RM.getInstance().advancedMode) {
            // For example, accumulated 12 and shown 9 give 3, which is red in advancedMode and
            // green otherwise.
            if (colorDiff == 0) {//bianco valore iniziale,
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
            if (colorDiff == 1) {//giallo primo avvertimento,
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FFFFFF00"));
            }
            if (colorDiff == 2) {//arancio secondo avvertimento
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FFFFA500"));
            }
            if (colorDiff == 3) {//rosso giocare ora,
                delayViewHolder.delayText.setTextColor(Color.RED);
            }
            if (colorDiff == 4) {//verde uscito giocato
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FF00FF00"));
            }

            if (colorDiff == 5) {//viola giocato
                delayViewHolder.delayText.setTextColor(Color.MAGENTA);
            }
            if (colorDiff > 5) {//nero non giocare piu
                delayViewHolder.delayText.setTextColor(Color.BLACK);
            }
        }//advancedMode
        else {
            // Without advancedMode, the colors go in bands: 0 white, 1-4 green, 5-8 yellow, 9-12
            // orange, and anything else, negatives included, red.
            if (colorDiff == 0) {//bianco valore iniziale,
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FFFFFFFF"));
            }  else if (colorDiff > 0 && colorDiff <= 4) {//green
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FF00FF00"));
            } else if (colorDiff > 4 && colorDiff <= 8) {//"fiamma"
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FFFFFF00"));
            } else if (colorDiff > 8 && colorDiff <= 12) {
                delayViewHolder.delayText.setTextColor(Color.parseColor("#FFFFA500"));
            } else {
                delayViewHolder.delayText.setTextColor(Color.RED);
            }
        }//else


        //show bet detail
        delayViewHolder.nameText.setTag(delay);
        // The listener reads the bet from the view's tag, which was just set, so a recycled view
        // always acts on the bet bound last.
        delayViewHolder.nameText.setOnClickListener(null);
        delayViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bet bet = (Bet) v.getTag();
                if (bet instanceof HotNumbersBet){
                    // Number bets get the config_is_18 string as the dialog title instead of their
                    // name.
                    DialogUtils.showMessage(v.getContext(),v.getContext().getString(R.string.config_is_18), Html.fromHtml(bet.toHtml()));
                }else {
                    DialogUtils.showMessage(v.getContext(), bet.getName(), Html.fromHtml(bet.toHtml()));
                }
            }//onClick
        });

        // The size in pixels is keypadTextSize * scale / 100; for example, 40 * 150 / 100 = 60 px,
        // or 36 px for a number bet.
        delayViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * RM.getInstance().scale / 100.0F));
        if (isNumberBet){
            delayViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * RM.getInstance().scale / 100.0F*0.6));
        }
        //toggle bet highlighted state
        delayViewHolder.delayText.setTag(delay);
        delayViewHolder.delayText.setOnClickListener(null);
        delayViewHolder.delayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bet bet = (Bet) v.getTag();
                // The toggle changes the Bet itself, so the highlight follows the bet across
                // rebinds. The redraw then picks the background at the top of this method.
                bet.highlighted=!bet.highlighted;
                notifyDataSetChanged();
            }
        });
        //set text size
        delayViewHolder.delayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * RM.getInstance().scale / 100.0F));
        // The percentage always uses the 0.6 factor, for example 36 px when the delay text is 60
        // px.
        delayViewHolder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * RM.getInstance().scale / 100.0F*0.6));
    }

    @Override
    public DelayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the layout params
        // that the collapse code saves and restores.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ritardi, viewGroup, false);
        return new DelayViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DelayViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView delayText;
        public TextView percentText;
        public LinearLayout root;
        public Bet item;
        /**
         * These are the row's params from before its first collapse, or null if it has never been
         * hidden.
         */
        public ViewGroup.LayoutParams savedLayoutParams=null;

        public DelayViewHolder(View v) {
            super(v);
            // The cast requires the root of adapter_ritardi to be a LinearLayout; any other root
            // throws ClassCastException.
            root = (LinearLayout) v;
            nameText = v.findViewById(R.id.nomeRitardo);
            delayText = v.findViewById(R.id.quantoRitardo);
            percentText = v.findViewById(R.id.percentoRitardo);
        }
    }

}
