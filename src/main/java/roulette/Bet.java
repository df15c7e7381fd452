/*
 * Tracks how long a roulette bet has gone without its pattern breaking, and renders it for
 * display; the annotations give the Gson field names. A bet is in single mode when combination is
 * set: each result passed to update resets the delay on a hit and adds one on a miss. Otherwise it
 * is in double mode: sequence picks combination1 or combination2 for each spin, and the delay
 * grows while hits or misses repeat and clears when they alternate. reset and clearStatus restart
 * the counting, and toHtml, getLabel and getPercentage branch on the same mode test.
 */
package roulette;

import com.google.gson.annotations.SerializedName;
import app.utils.DialogUtils;

/**
 * Representa una quitta, o ciò su cui si andrà a puntare, con un insieme di
 * numeri
 * 
 *
 */
public class Bet {
	@SerializedName("nome")
	private String name;

	@SerializedName("personale")
	private boolean personal;

	/**
	 * Numbers of a single-mode bet; a null value selects double mode in every method that checks
	 * it.
	 */
	@SerializedName("combinazione")
	private String[] combination;
	@SerializedName("ritardoAccumulato")
	private int accumulatedDelay;
	@SerializedName("ritardoDaMostrare")
	private int delayToShow;
	/**
	 * combination1 and combination2 are only read when combination is null.
	 */
	@SerializedName("combinazione1")
	private String[] combination1;
	@SerializedName("combinazione2")
	private String[] combination2;
	/**
	 * In double mode, whether the last checked result was inside the checked combination; starts
	 * true for every constructor.
	 */
	@SerializedName("stato")
	private boolean state = true;
	@SerializedName("nomeDoppio1")
	private String doubleName1;
	@SerializedName("nomeDoppio2")
	private String doubleName2;
	/**
	 * While true, the next update scans sequence for a starting position instead of using
	 * positionInSequence.
	 */
	@SerializedName("primaVolta")
	private boolean firstTime = true;
	@SerializedName("evidenziato")
	public boolean highlighted;
	@SerializedName("invisibile")
	public boolean invisible;
	/**
	 * Values 1 or 2 choose combination1 or combination2; positionInSequence is the index used by
	 * the next update and wraps back to 0.
	 */
	@SerializedName("sequenza")
	private int[] sequence;
	@SerializedName("doveInSequenza")
	private int positionInSequence;

	public Bet(String name, String[] combination, int delayToShow, boolean personal) {
		accumulatedDelay = 0;
		invisible = false;
		highlighted = false;
		this.combination = combination;
		this.name = name;
		this.delayToShow = delayToShow;
		this.personal = personal;
	}

	/**
	 * Converts each int to its decimal string, so later matches compare exact text, for example 7
	 * becomes "7".
	 */
	public Bet(String name, int[] combinationAsInt, int delayToShow, boolean personal) {
		String[] combination = new String[combinationAsInt.length];
		for (int i = 0; i < combinationAsInt.length; i++)
			combination[i] = String.valueOf(combinationAsInt[i]);
		accumulatedDelay = 0;
		this.combination = combination;
		this.name = name;
		this.delayToShow = delayToShow;
		this.personal = personal;
	}

	/**
	 * Builds a double-mode bet: combination stays null and personal is always false.
	 */
	public Bet(String name, String doubleName1, String doubleName2, int[] combinationAsInt1, int[] combinationAsInt2,
			int[] sequence, int delayToShow) {
		String[] combination1 = new String[combinationAsInt1.length];
		String[] combination2 = new String[combinationAsInt2.length];
		for (int i = 0; i < combinationAsInt1.length; i++)
			combination1[i] = String.valueOf(combinationAsInt1[i]);
		for (int i = 0; i < combinationAsInt2.length; i++)
			combination2[i] = String.valueOf(combinationAsInt2[i]);
		accumulatedDelay = 0;
		this.combination1 = combination1;
		this.combination2 = combination2;
		this.doubleName1 = doubleName1;
		this.doubleName2 = doubleName2;
		this.name = name;
		this.delayToShow = delayToShow;
		this.sequence = sequence;
		positionInSequence = 0;
		this.personal = false;
		this.invisible = false;
		this.highlighted = false;
	}

	/**
	 * A hit zeroes the delay and clears the flags; any other result adds one.
	 */
	private void trackSingle(String result, String[] combination) {
		if (contains(result, combination))
			clearStatus();
		else
			accumulatedDelay++;
	}

	/**
	 * Example: state true and a hit gives delay plus one, then a miss clears it and sets state
	 * false, and a second miss adds one again.
	 */
	private void trackDouble(String result, String[] combination) {
		// state true => da vincita
		// state false => da perdita
		boolean resultInCombination = contains(result, combination);
		if (resultInCombination && state)
			accumulatedDelay++;
		if (!resultInCombination && state)
			clearStatus();
		if (resultInCombination && !state)
			clearStatus();
		if (!resultInCombination && !state)
			accumulatedDelay++;
		state = resultInCombination;
	}

	/**
	 * Exact string equality, so "07" does not match "7".
	 */
	private boolean contains(String token, String[] array) {
		for (int i = 0; i < array.length; i++)
			if (array[i].equals(token))
				return true;
		return false;
	}
	
	

	/**
	 * Double mode needs both halves set; e.g. 12 and 6 numbers give 18.
	 */
	public int getSize() {
		if (combination != null)
			return countItems(combination);
		else if (this.combination1 != null && this.combination2 != null)
			return countItems(this.combination1) + countItems(this.combination2);
		else
			return 0;
	}



	/**
	 * Numbers whose DialogUtils color is not RED, BLACK or GREEN add nothing. In double mode
	 * combination1 is shown first, combination2 after the error and size lines.
	 */
	public String toHtml() {
		String text = "";
		if (combination != null)
			for (String number : combination) {
				if (DialogUtils.getNumberColor(number) == DialogUtils.RED)
					text += "<font color='" + DialogUtils.RED_FONT_COLOR + "'>" + number + "</font> ";
				if (DialogUtils.getNumberColor(number) == DialogUtils.BLACK)
					text += "<font color='black'>" + number + "</font> ";
				if (DialogUtils.getNumberColor(number) == DialogUtils.GREEN)
					text += "<font color='green'>" + number + "</font> ";
			}
		else {
			for (String number : combination1) {
				if (DialogUtils.getNumberColor(number) == DialogUtils.RED)
					text += "<font color='" + DialogUtils.RED_FONT_COLOR + "'>" + number + "</font> ";
				if (DialogUtils.getNumberColor(number) == DialogUtils.BLACK)
					text += "<font color='black'>" + number + "</font> ";
				if (DialogUtils.getNumberColor(number) == DialogUtils.GREEN)
					text += "<font color='green'>" + number + "</font> ";
			}
		}
		// Repeated numbers are collected pairwise, so a value present three times is listed three
		// times; in single mode "-1" is never reported, in double mode values shared between both
		// halves are also listed.
		int j;
		String err = "";
		if (combination != null)
			for (int i = 0; i < combination.length; i++) {
				for (j = i + 1; j < combination.length; j++) {
					if (combination[i].equals(combination[j]) && !combination[i].equals("-1"))
						err += " " + combination[i];
				}
			}
		else {
			for (int i = 0; i < combination1.length; i++) {
				for (j = i + 1; j < combination1.length; j++) {
					if (combination1[i].equals(combination1[j]))
						err += " " + combination1[i];
				}
			}
			for (int i = 0; i < combination2.length; i++)
				for (j = i + 1; j < combination2.length; j++)
					if (combination2[i].equals(combination2[j]))
						err += " " + combination2[i];
			for (String c1 : combination1)
				for (String c2 : combination2)
					if (c1.equals(c2))
						err += " " + c1;
		}

		if (!err.isEmpty())
			text += "<br><font color='red'>ERR " + err + "</font>";
		// Shows both sizes, e.g. 12 and 6 numbers give "[12]---[6]".
		if (combination == null)
			text += "<br><font color='blue'>[" + combination1.length + "]---[" + combination2.length + "]</font><br>";
		if (combination == null)
			for (String number : combination2) {
				if (DialogUtils.getNumberColor(number) == DialogUtils.RED)
					text += "<font color='" + DialogUtils.RED_FONT_COLOR + "'>" + number + "</font> ";
				if (DialogUtils.getNumberColor(number) == DialogUtils.BLACK)
					text += "<font color='black'>" + number + "</font> ";
				if (DialogUtils.getNumberColor(number) == DialogUtils.GREEN)
					text += "<font color='green'>" + number + "</font> ";
			}
		return text;
	}

	/**
	 * Single mode gives each number with a leading dash, e.g. {"1","2"} gives "-1-2"; double mode
	 * returns "-ERR-".
	 */
	public String getCombinationText() {
		String result = "-ERR-";
		if (combination != null) {
			result = "";
			for (String s : combination)
				result += "-" + s;
		}

		return result;
	}

	/**
	 * In double mode, state true with element 1 shows doubleName2 and with element 2 shows
	 * doubleName1; state false swaps them; any other element value shows "????".
	 */
	public String getLabel() {
		String result = "";
		if (combination != null)
			return name;
		else if (state) {
			if (sequence[positionInSequence] == 1)
				result = name + "\n" + doubleName2;
			else if (sequence[positionInSequence] == 2)
				result = name + "\n" + doubleName1;
		} else {
			if (sequence[positionInSequence] == 1)
				result = name + "\n" + doubleName1;
			else if (sequence[positionInSequence] == 2)
				result = name + "\n" + doubleName2;
		}
		if (result.equals(""))
			result = name + "\n" + "????";
		return result;
	}

	/**
	 * Divides by 37, or 38 when useZero is set; 12 numbers give 12/37*100 = "32.43%" or 12/38*100
	 * = "31.58%", formatted with the default locale.
	 */
	public String getPercentage(boolean useZero) {
		int length;
		length = 37;
		if (useZero)
			length++;
		String result = "";
		if (combination != null)
			result = String.format("%.2f", (double) combination.length / (double) length * 100) + "%";
		else if (state) {

			if (sequence[positionInSequence] == 1)
				result = String.format("%.2f", (double) combination2.length / (double) length * 100) + "%";
			else if (sequence[positionInSequence] == 2)
				result = String.format("%.2f", (double) combination1.length / (double) length * 100) + "%";

		}
		else {
			if (sequence[positionInSequence] == 1)
				result = String.format("%.2f", (double) combination1.length / (double) length * 100) + "%";
			else if (sequence[positionInSequence] == 2)
				result = String.format("%.2f", (double) combination2.length / (double) length * 100) + "%";
		}
		return result;
	}

	/**
	 * Unlike clearStatus, also restores state, position and firstTime so the next update rescans
	 * the sequence.
	 */
	public void reset() {
		clearStatus();
		state = true;
		positionInSequence = 0;
		firstTime = true;
	}

	/**
	 * Leaves state and positionInSequence untouched, so double-mode tracking continues where it
	 * was.
	 */
	public void clearStatus() {
		accumulatedDelay = 0;
		highlighted = false;
		invisible = false;
	}

	/**
	 * Single mode stops after trackSingle; double mode positions, tracks, then advances.
	 */
	public void update(String result) {
		if (combination != null) {
			trackSingle(result, combination);
			return;
		}
		if (firstTime) {
			state = true;
			// Cerco in quale elemento della sequenza
			// sono la prima volta
			for (int i = 0; i < sequence.length; i++) {
				positionInSequence = i;
				// && binds tighter than ||, so this tests element 1 against combination1 or
				// element 2 against combination2; with no match the loop ends on the last index.
				if (sequence[positionInSequence] == 1
						&& contains(result, combination1) || sequence[positionInSequence] == 2
								&& contains(result, combination2))
					break;
			}
		}

		firstTime = false;
		if (sequence[positionInSequence] == 1)
			trackDouble(result, combination1);
		if (sequence[positionInSequence] == 2)
			trackDouble(result, combination2);
		// Example: sequence {1,2} at index 1 moves to 2, which wraps to 0.
		positionInSequence++;
		if (positionInSequence >= sequence.length)
			positionInSequence = 0;
	}

	private int countItems(String[] item) {
		if (item == null)
			return 0;
		return item.length;
	}

	/**
	 * Only valid in single mode; index must be within combination.
	 */
	public String getNumberAt(int index) {
		return combination[index];
	}

	public String getName() {
		return name;
	}

	public int getAccumulatedDelay() {
		return accumulatedDelay;
	}

	public String getDelayString() {
		return String.valueOf(accumulatedDelay);
	}

	public int getDelayToShow() {
		return delayToShow;
	}

	public boolean isPersonal() {
		return personal;
	}

	public void setDelayToShow(int delayToShow) {
		this.delayToShow = delayToShow;
	}

}
