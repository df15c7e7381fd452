/*
 * Keypad screen that builds a named list of roulette numbers and stores it as a Bet in the shared
 * RM state. Digit buttons feed appendDigit, which keeps the display to a number of at most two
 * characters; OK moves it into the numbers list shown by the grid adapter. Grid taps, Clear and
 * Reset remove entries after a confirmation. When started with a "nomeDaEditare" extra, onCreate
 * preloads the saved Bet of that name and saving replaces it. Saving updates both RM lists,
 * refreshes RM's adapter, persists and closes the screen.
 */
package it.selnera.roulettemonitor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.DialogUtils;

import app.delays.CombinationInputAdapter;
import roulette.Bet;

import java.util.ArrayList;

public class InserimentoCombinazioniActivity extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<Bet> combinazioni = null;
    /**
     * Confirmed entries as strings; the grid adapter wraps this same list, so every change here
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> numbers = null;
    private CombinationInputAdapter adapter = null;
    private GridView grid = null;
    private TextView display = null;
    private EditText nameField = null;
    private String editName = null;
    /**
     * Saved Bet found by name in onCreate; stays null for a new combination or when no name
     * matches.
     */
    private Bet editing = null;


    /**
     * A blank name shows a dialog; an empty list returns silently with nothing saved. The edited
     * Bet is removed from both RM lists before the new one is added, so an edit replaces it rather
     * than duplicating it.
     */
    private void saveCombination(View view) {
        String nome = nameField.getText().toString().trim();
        if (nome.length() <= 0) {
            DialogUtils.showMessage(this, getString(R.string.dialog_insert_name));
            return;
        } else if (numbers.size() <= 0)
            return;

        String[] tmp = new String[numbers.size()];
        for (int i = 0; i < numbers.size(); i++) {
            tmp[i] = numbers.get(i);
        }

        Bet comb = new Bet(nome, tmp, -1, true);
        if (editing != null) {
            RM.getInstance().savedCombinations.remove(editing);
            RM.getInstance().combinations.remove(editing);
        }
        RM.getInstance().combinations.add(comb);
        RM.getInstance().savedCombinations.add(comb);
        RM.getInstance().combinationAdapter.notifyDataSetChanged();
        RM.getInstance().saveCombinations(this);
        // Any exception from analytics logging, including an unset analytics field, is swallowed
        // so the screen still closes.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("nome", comb.getName());
            bundle.putString("numeri", comb.getCombinationText());
            RM.getInstance().analytics.logEvent("Combinazione", bundle);
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * Builds the display value one digit at a time, keeping it within 0 to 36.
     */
    public void appendDigit(String string) {
        if (display.getText().length() >= 2) return;
        Integer.parseInt(string);

        // The first digit is shown as typed, including a lone "0".
        if (display.getText().length() <= 0) {
            display.setText(string);
            return;
        }

        String old = display.getText().toString();
        // Example: "3" then "7" gives 37, out of range, so the display stays "3"; "0" then "5"
        // gives 5, dropping the leading zero; "0" then "0" gives 0, shown as "00" only when
        // doubleZero is set.
        int inserito = Integer.parseInt(old.concat(string));

        // "00" is only a valid number on a double-zero wheel
        if (inserito >= 0 && inserito <= 36)
            if (RM.getInstance().doubleZero && old.equals("0") && string.equals("0"))
                display.setText("00");
            else
                display.setText(String.valueOf(inserito));

    }

    /**
     * With text on the display only the display is cleared; with an empty display and showDialog
     * true, a confirmation removes the last confirmed number, doing nothing if the list is empty.
     */
    public void clearOrDelete(boolean showDialog) {
        if (display.getText().length() > 0)
            display.setText("");
        else if (showDialog) {
            DialogUtils.showConfirm(this, this.getString(R.string.delete_last_number), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (numbers.size() > 0) {
                        numbers.remove(numbers.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, null);
        }
    }

    /**
     * "00" parses to 0 but is stored as the string "00", distinct from "0". Duplicates are found
     * by string equality and just clear the display without being added again.
     */
    public void confirmNumber() {
        if (display.getText().length() <= 0) return;
        String pulito = display.getText().toString().trim();
        int inserito = Integer.parseInt(pulito);
        if (inserito >= 0 && inserito <= 36)
            if (numbers.indexOf(pulito) < 0) {
                numbers.add(pulito);
                adapter.notifyDataSetChanged();
                clearOrDelete(false);
            } else {
                adapter.notifyDataSetChanged();
                clearOrDelete(false);
            }

    }

    @Override
    public void onClick(View view) {
        // Routes each keypad button by view id; unknown ids are ignored.
        switch (view.getId()) {
            case R.id.buttonReset:
                resetAll(view.getContext());
                break;
            case R.id.buttonClear:
                clearOrDelete(true);
                break;
            case R.id.buttonOK:
                confirmNumber();
                break;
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inserimento_combinazioni);

        // Edit mode is selected by the optional "nomeDaEditare" extra; without it the screen
        // starts empty.
        Bundle ex = getIntent().getExtras();
        if (ex != null)
            editName = ex.getString("nomeDaEditare");

        // The list must exist before the edit preload fills it and before the adapter at the end
        // wraps it.
        numbers = new ArrayList<String>();
        grid = findViewById(R.id.miaLista);
        display = findViewById(R.id.textNumero);
        nameField = findViewById(R.id.inserimentoCombinazioniNome);

        if (editName != null) {
            nameField.setText(editName);
            // Only the first Bet with a matching name is loaded; if none matches, the name field
            // is still prefilled but saving adds a new Bet.
            for (Bet bet : RM.getInstance().savedCombinations) {
                if (bet.getName().equals(editName)) {
                    editing = bet;
                    for (int i = 0; i < bet.getSize(); i++) {
                        numbers.add(bet.getNumberAt(i));
                    }
                    break;
                }
            }
        }

        Button save = findViewById(R.id.inserimentoCombinazioniSalva);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCombination(view);
            }
        });

        findViewById(R.id.buttonReset).setOnClickListener(this);
        findViewById(R.id.buttonClear).setOnClickListener(this);
        findViewById(R.id.buttonOK).setOnClickListener(this);
        findViewById(R.id.button0).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        findViewById(R.id.button9).setOnClickListener(this);

        adapter = new CombinationInputAdapter(this, R.layout.adapter_combinazioni_personali_inserimento, numbers);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                // The tapped position is captured and used to remove that entry only after the
                // user confirms.
                if (i >= 0 && i <= numbers.size()) {
                    DialogUtils.showConfirm(view.getContext(), InserimentoCombinazioniActivity.this.getString(R.string.bottone_delete) + " '" + numbers.get(i) + "' ?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i2) {
                            numbers.remove(i);
                            adapter.notifyDataSetChanged();

                        }
                    }, null);
                }
            }
        });
    }

    /**
     * Confirmation clears every confirmed number; the name field and display are left as they are.
     */
    public void resetAll(Context context) {
        DialogUtils.showConfirm(context, this.getString(R.string.reset_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                numbers.clear();
                adapter.notifyDataSetChanged();
            }
        }, null);
    }

}
