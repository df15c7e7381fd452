package app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

/**
 * Roulette number colours and the app's message, confirmation and input dialogs.
 */
public class DialogUtils {

    public static final int RED = Color.rgb(204, 0, 0);
    public static final int BLACK = Color.BLACK;
    public static final int GREEN = Color.rgb(0, 128, 0);

    /**
     * RED as an HTML colour, for number lists shown with Html.fromHtml.
     */
    public static final String RED_FONT_COLOR = "#CC0000";

    private static final int[] RED_NUMBERS = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};

    /**
     * 0 and 00 are GREEN, the red numbers RED and the rest of 1..36 BLACK. Anything else, such as
     * the "-1" placeholder, gets gray, which is none of the three.
     */
    public static int getNumberColor(String number) {
        if (number.equals("0") || number.equals("00"))
            return GREEN;
        int value;
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return Color.GRAY;
        }
        if (value < 1 || value > 36)
            return Color.GRAY;
        for (int red : RED_NUMBERS)
            if (red == value)
                return RED;
        return BLACK;
    }

    /**
     * The colour of a number on the dark strip of drawn numbers, where black numbers show white.
     */
    public static int getColorFor(String number) {
        int color = getNumberColor(number);
        return color == BLACK ? Color.WHITE : color;
    }

    public static void showMessage(Context context, String text) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessage(Context context, String title, CharSequence body) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(body).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Asks the question in text; ok runs on OK and cancel, which may be null, on Cancel.
     */
    public static void showConfirm(Context context, String text, DialogInterface.OnClickListener ok,
                                   DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel).show();
    }

    public static void showDialog(Context context, String text, DialogInterface.OnClickListener ok,
                                  DialogInterface.OnClickListener cancel) {
        showConfirm(context, text, ok, cancel);
    }

    /**
     * Asks for a value: the listener reads it from the dialog's field, whose id is android.R.id.edit.
     */
    public static void showInputDialog(Context context, String text, String button,
                                       DialogInterface.OnClickListener ok) {
        EditText input = new EditText(context);
        input.setId(android.R.id.edit);
        new AlertDialog.Builder(context).setMessage(text).setView(input).setPositiveButton(button, ok)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
