/*
 * Runs the main roulette screen. A keypad builds a number from 0 to 36, or 00 when RM.doubleZero
 * is set. Confirming the number appends it to RM.numbers, feeds it to every Bet and NumberTracker,
 * adds a coloured label to the strip of drawn numbers and rebuilds the list of overdue
 * combinations. Removing the last number or rebuilding the screen does not step counts back;
 * instead every bet and tracker is reset and RM.numbers is replayed from the start through
 * reloadExtracted. The root view is built once and reused, and the keypad's measured text size,
 * kept in RM, sizes the entry, the counter and the drawn-number labels.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.delays.DelayItemTouchCallback;
import app.delays.DelayListAdapter;
import app.utils.DialogUtils;
import it.selnera.roulettemonitor.Classi.MioBottone;
import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import roulette.Bet;
import roulette.NumberTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RouletteFragment extends Fragment implements View.OnClickListener {

    private TextView numberText = null;
    private LinearLayout shapeLayout = null;
    private HorizontalScrollView scrollView = null;
    private RecyclerView listView = null;
    private TextView extractedText = null;
    private TextView countText = null;
    private View rootView = null;
    /**
     * Bets currently shown in the overdue list. DelayListAdapter wraps this instance, so
     * refreshCombinations refills it in place instead of replacing it.
     */
    private ArrayList<Bet> combinations = null;
    private DelayListAdapter adapter = null;

    /**
     * Adds one drawn number to the horizontal strip and sets the counter to the size of
     * RM.numbers. A null number adds nothing and only scrolls, which lets reloadExtracted add many
     * labels without scrolling and then scroll once at the end.
     */
    private void appendExtracted(final String number, boolean scroll) {
        if (number != null) {
            TextView text = new TextView(rootView.getContext());
            text.setText(" " + number + " ");
            text.setTextColor(DialogUtils.getColorFor(number));
            // Drawn numbers use 80% of the keypad text size, e.g. keypadTextSize 40px gives 32px.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * 0.8));
            shapeLayout.addView(text);
            countText.setText(String.valueOf(RM.getInstance().numbers.size()));
        }
        if (scroll) {
            // The scroll is posted with a 100 ms delay instead of run at once, so it happens after
            // this call returns and the new label has had a chance to be laid out.
            scrollView.postDelayed(new Runnable() {
                public void run() {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100L);
        }
    }

    /**
     * Pushes one drawn number to every bet and every tracker. A replay must start from reset
     * state, or each number would be counted twice.
     */
    private void notifyNumberDrawn(String number) {
        for (Bet bet : RM.getInstance().combinations) {
            bet.update(number);
        }
        for (NumberTracker tracker : RM.getInstance().numberTrackers) {
            tracker.registerSpin(number);
        }
    }

    /**
     * Rebuilds the overdue list. A bet is listed only when its delayToShow is zero or more and its
     * accumulated delay has reached that value: with delayToShow 5, a delay of 7 is shown and a
     * delay of 4 is not, and a delayToShow of -1 is never shown. It reads the adapter from
     * listView, so it can only run after setAdapter in onCreateView.
     */
    private void refreshCombinations() {
        combinations.clear();
        for (Bet bet : RM.getInstance().combinations) {
            if (bet.getDelayToShow() >= 0) {
                if (bet.getAccumulatedDelay() >= bet.getDelayToShow()) {
                    combinations.add(bet);
                }
            }
        }
        // order combinazioni where delays is major
        Collections.sort(combinations, new Comparator<Bet>() {
            @Override
            public int compare(Bet b1, Bet b2) {
                // Equal delays compare as 0, and Collections.sort is stable, so such bets keep
                // their RM.combinations order below the larger delays.
                if (b1.getAccumulatedDelay() == b2.getAccumulatedDelay()) {
                    return 0;
                } else if (b1.getAccumulatedDelay() < b2.getAccumulatedDelay()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        ((DelayListAdapter) listView.getAdapter()).refresh();
    }

    @Override
    public void onClick(View view) {
        // Each digit button feeds appendDigit. Clear empties the entry or asks to remove the last
        // drawn number, OK commits the entry, and Reset asks for confirmation before wiping
        // everything.
        switch (view.getId()) {
            case R.id.button0:
                appendDigit("0");
                break;
            case R.id.button1:
                appendDigit("1");
                break;
            case R.id.button2:
                appendDigit("2");
                break;
            case R.id.button3:
                appendDigit("3");
                break;
            case R.id.button4:
                appendDigit("4");
                break;
            case R.id.button5:
                appendDigit("5");
                break;
            case R.id.button6:
                appendDigit("6");
                break;
            case R.id.button7:
                appendDigit("7");
                break;
            case R.id.button8:
                appendDigit("8");
                break;
            case R.id.button9:
                appendDigit("9");
                break;
            case R.id.buttonClear:
                clearDigits(true);
                break;
            case R.id.buttonOK:
                confirmNumber();
                break;
            case R.id.buttonReset:
                showResetDialog(view.getContext());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the fragment keeps its old view, so the overdue list is rebuilt first to
        // match the current state of the bets.
        if (adapter != null) {
            refreshCombinations();
            adapter.refresh();
        }
        // Returning the cached view skips all the setup below, so the listeners and the adapter
        // are wired only once per fragment instance.
        if (rootView != null)
            return rootView;

        combinations = new ArrayList<Bet>();
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        rootView.findViewById(R.id.button0)
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // This runs whenever button0 is laid out. By then the fields assigned
                        // further down are set, even though the listener is registered before
                        // them.
                        RM.getInstance().keypadTextSize = ((MioBottone) rootView.findViewById(R.id.button0)).getTextSize();
                        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * 0.8));
                        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (RM.getInstance().keypadTextSize * 0.5));
                        ViewGroup.LayoutParams params = numberText.getLayoutParams();
                        // With keypadTextSize 40px, numberText is 32px and its width 64px, room for
                        // two digits. countText is 20px.
                        params.width = (int) (numberText.getTextSize() * 2);
                        numberText.setLayoutParams(params);
                        adapter.refresh();
                    }
                });

        numberText = rootView.findViewById(R.id.textNumero);
        numberText.setText("");
        shapeLayout = rootView.findViewById(R.id.shapeLayout);
        scrollView = rootView.findViewById(R.id.mioScroll);
        listView = rootView.findViewById(R.id.miaLista);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(new DefaultItemAnimator());
        extractedText = rootView.findViewById(R.id.stringaEstratti);
        countText = rootView.findViewById(R.id.quantiNumeriEstratti);
        adapter = new DelayListAdapter(combinations);
        // Touch gestures on list rows go to DelayItemTouchCallback, which works on the same
        // adapter the list shows.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DelayItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(listView);
        listView.setAdapter(adapter);

        rootView.findViewById(R.id.buttonReset).setOnClickListener(this);
        rootView.findViewById(R.id.buttonClear).setOnClickListener(this);
        rootView.findViewById(R.id.buttonOK).setOnClickListener(this);
        rootView.findViewById(R.id.button0).setOnClickListener(this);
        rootView.findViewById(R.id.button1).setOnClickListener(this);
        rootView.findViewById(R.id.button2).setOnClickListener(this);
        rootView.findViewById(R.id.button3).setOnClickListener(this);
        rootView.findViewById(R.id.button4).setOnClickListener(this);
        rootView.findViewById(R.id.button5).setOnClickListener(this);
        rootView.findViewById(R.id.button6).setOnClickListener(this);
        rootView.findViewById(R.id.button7).setOnClickListener(this);
        rootView.findViewById(R.id.button8).setOnClickListener(this);
        rootView.findViewById(R.id.button9).setOnClickListener(this);

        // Startup resets every bet and tracker without clearing RM.numbers, then replays the
        // stored numbers, so the counts are rebuilt from scratch and the strip shows the full
        // history.
        resetExtractions(false);
        reloadExtracted();
        return rootView;
    }

    /**
     * Accepts at most two characters. The first digit is shown as is, and a second is kept only if
     * the two-digit value is 0 to 36. For example, 3 then 4 gives 34 and 4 then 0 is ignored,
     * while 0 then 5 becomes 5 because the value is shown without its leading zero.
     */
    public void appendDigit(String digit) {
        if (numberText.length() >= 2) {
            return;
        }
        int digit_value = Integer.parseInt(digit);
        if (numberText.getText().length() <= 0) {
            numberText.setText(digit);
            return;
        }
        String numeroAttuale = numberText.getText().toString();
        numeroAttuale += digit;
        int value = Integer.parseInt(numeroAttuale);
        if (value >= 0 && value <= 36) {
            // 0 followed by 0 would parse to 0 and show a single zero, so with doubleZero set this
            // branch keeps both characters as 00.
            if (RM.getInstance().doubleZero) {
                if (numberText.getText().toString().equals("0") && digit.equals("0")) {
                    numberText.setText("00");
                    return;
                }
            }
            numberText.setText(String.valueOf(value));
        }
    }

    public void reloadExtracted() {
        if (RM.getInstance().numbers == null) {
            return;
        }
        for (String number : RM.getInstance().numbers) {
            appendExtracted(number, false);
            notifyNumberDrawn(number);
        }
        appendExtracted(null, true);
        refreshCombinations();
    }

    /**
     * With text in the entry, this only clears it. Otherwise, when last is true, it asks for
     * confirmation and then drops the final drawn number by resetting all counts and replaying the
     * rest, rather than stepping bets and trackers back by one number.
     */
    public void deleteLastExtracted(boolean last) {
        if (numberText.getText().length() > 0) {
            numberText.setText("");
            return;
        }
        if (last == false)
            return;
        DialogUtils.showDialog(rootView.getContext(), getString(R.string.delete_last_number), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size check keeps an empty history from reaching remove(-1).
                if (RM.getInstance().numbers.size() > 0) {
                    RM.getInstance().numbers.remove(RM.getInstance().numbers.size() - 1);
                    resetExtractions(false);
                    reloadExtracted();
                }

            }
        }, null);
    }

    /**
     * Behaves the same as deleteLastExtracted; this is the method the Clear button calls.
     */
    public void clearDigits(boolean last) {
        if (numberText.getText().length() > 0) {
            numberText.setText("");
            return;
        }
        if (last == false)
            return;
        DialogUtils.showDialog(rootView.getContext(), getString(R.string.delete_last_number), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (RM.getInstance().numbers.size() > 0) {
                    RM.getInstance().numbers.remove(RM.getInstance().numbers.size() - 1);
                    resetExtractions(false);
                    reloadExtracted();
                }

            }
        }, null);
    }

    /**
     * Commits the entry. The text 00 parses to 0 and passes the range check, but the stored string
     * stays 00, so bets and trackers receive the text as typed. After recording,
     * deleteLastExtracted(false) only empties the entry.
     */
    public void confirmNumber() {
        if (numberText.length() <= 0)
            return;
        String stringNumber = numberText.getText().toString().trim();

        int number = Integer.parseInt(stringNumber);

        if (number >= 0 && number <= 36) {
            RM.getInstance().numbers.add(stringNumber);
            notifyNumberDrawn(stringNumber);
            appendExtracted(stringNumber, true);
            deleteLastExtracted(false);
            refreshCombinations();
        }
    }

    /**
     * Clears the entry and the drawn-number strip and zeroes every bet and tracker. With clearData
     * false, RM.numbers is kept so reloadExtracted can replay it; with true the history is erased
     * too, as the Reset dialog does.
     */
    public void resetExtractions(boolean clearData) {
        deleteLastExtracted(false);
        shapeLayout.removeAllViews();
        countText.setText("0");// num estratti = 0
        if (clearData) {
            RM.getInstance().numbers.clear();
        }
        for (Bet bet : RM.getInstance().combinations) {
            bet.reset();
        }
        // clear Numbers tracker counters
        for (NumberTracker tracker : RM.getInstance().numberTrackers) {
            tracker.resetMisses();
        }
        refreshCombinations();
    }

    /**
     * Erases all drawn numbers and counts only after the user confirms the dialog.
     */
    public void showResetDialog(Context context) {
        DialogUtils.showDialog(context, getString(R.string.reset_all), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                resetExtractions(true);
            }
        }, null);
    }

}
