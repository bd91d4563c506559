/*
 * Checks the deal statistically and counts singles. Over 10,000 new decks, each joker (ranks 20
 * and 21) must fall among the first 17 cards about 17/54 of the time and among the last three
 * about 3/54. A hand holding only rank 21 must report one single.
 */
package com.platform.happylordxy.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealTest {

	@Test
	public void eachJokerIsDealtToASeatOrSetAsideAsOftenAsAnyCard() {
		int decks = 10000;
		int[] inFirstSeat = new int[22];
		int[] asideCards = new int[22];
		for (int d = 0; d < decks; d++) {
			Deck deck = new Deck();
			for (int i = 0; i < 17; i++) {
				inFirstSeat[deck.allCards[i].rank]++;
			}
			for (int i = 51; i < 54; i++) {
				asideCards[deck.allCards[i].rank]++;
			}
		}
		for (int joker = 20; joker <= 21; joker++) {
			double seat = inFirstSeat[joker] / (double) decks;	// 17 of 54 cards: 0.315
			double aside = asideCards[joker] / (double) decks;	// 3 of 54 cards: 0.056
			// With 10,000 decks each rate varies by only about 0.005 (seat) and 0.002 (aside), so
			// these bounds sit some seven spreads from the expected rate and chance alone almost
			// never breaks them.
			assertTrue("joker " + joker + " in the first seat: " + seat, seat > 0.28 && seat < 0.35);
			assertTrue("joker " + joker + " set aside: " + aside, aside > 0.035 && aside < 0.08);
		}
	}

	@Test
	public void aLoneBigJokerIsOneSingle() {
		CardHand hand = new CardHand();
		hand.addCard(new Card(21, 2));
		Vector singles = new Vector();
		assertEquals(1, hand.collectAllSingles(singles));
	}
}
