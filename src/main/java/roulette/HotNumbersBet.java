package roulette;

import it.selnera.roulettemonitor.RM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * una quitta che traccia i numeri caldi (i più vecchi,
 * quelli che non escono da più tempo)
 *
 */
public class HotNumbersBet extends Bet {
	/**
	 * Only the topCount numbers with the most misses are shown. getSize and getPercentage report
	 * this count, not the constructor's combination.
	 */
	private int topCount = 18;
	private ArrayList<NumberTracker> topNumbers = new ArrayList<NumberTracker>();

	public HotNumbersBet(String name, int[] combinationAsInt, int delayToShow, boolean personal) {
		super(name, combinationAsInt, delayToShow, personal);
	}

	/**
	 * Sorts a shallow copy so the shared numberTrackers list keeps its order. Most misses come
	 * first, with ties broken by lower value. Returns the last kept tracker, the one with the fewest
	 * misses among the top ones. topNumbers is then re-sorted by value for display.
	 */
	private NumberTracker pickCutoff() {
		if (RM.getInstance().numberTrackers.isEmpty())
			return null;
		@SuppressWarnings("unchecked")
		ArrayList<NumberTracker> list = (ArrayList<NumberTracker>) RM.getInstance().numberTrackers.clone();
		Collections.sort(list, new Comparator<NumberTracker>() {

			@Override
			public int compare(NumberTracker t1, NumberTracker t2) {
				if (t1.getMisses() < t2.getMisses())
					return 1;
				if (t1.getMisses() > t2.getMisses())
					return -1;
				if (t1.getNumberValue() > t2.getNumberValue())
					return 1;
				else if (t1.getNumberValue() < t2.getNumberValue())
					return -1;
				else
					return 0;
			}
		});
		topNumbers.clear();
		for (int i = 0; i < topCount; i++) {
			topNumbers.add(list.get(i));
		}
		NumberTracker result = topNumbers.get(topCount - 1);
		Collections.sort(topNumbers, new Comparator<NumberTracker>() {

			@Override
			public int compare(NumberTracker t1, NumberTracker t2) {
				if (t1.getNumberValue() > t2.getNumberValue())
					return 1;
				else if (t1.getNumberValue() < t2.getNumberValue())
					return -1;
				else
					return 0;
			}
		});
		return result;
	}

	@Override
	public String toHtml() {
		// pickCutoff must run first because it refills topNumbers.
		NumberTracker cutOff = pickCutoff();
		String outText = "";
		if (cutOff == null)
			return "";
		for (NumberTracker num : topNumbers) {
			// The cutoff itself is highlighted.
			if (num == cutOff) {
				outText += "<font color='#ffcc00'>" + num.getNumber() + "</font>";
			} else
				outText += num.getNumber();
			outText += " ";
		}
		return outText;
	}

	@Override
	public String getName() {
		NumberTracker cutOff = pickCutoff();
		String outText = "";
		if (cutOff == null)
			return "";
		for (NumberTracker num : topNumbers) {
			outText += num.getNumber();
			outText += " ";
		}
		return outText;
	}

	@Override
	public int getAccumulatedDelay() {
		NumberTracker cutOff = pickCutoff();
		if (cutOff == null)
			return 0;
		// This is the smallest miss count among the top numbers.
		return cutOff.getMisses();
	}

	@Override
	public int getSize() {
		return topCount;
	}

	@Override
	public String getPercentage(boolean useZero) {
		int length;
		length = 37;
		if (useZero)
			length++;
		return String.format("%.2f", (double) topCount / (double) length * 100) + "%";
	}

	@Override
	public String getDelayString() {
		return String.valueOf(getAccumulatedDelay());
	}

}
