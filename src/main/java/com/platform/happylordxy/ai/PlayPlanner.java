/*
 * Chooses the next play for one seat of a three-seat card game and writes it into a
 * caller-supplied CardHand. choosePlay first splits the seat's hand into separate combinations
 * (rocket, bombs, planes, straights, triples, pair straights, pairs, singles), records how many
 * there are in playCount and derives kicker lists. It then hands off to planFreeLead when the seat
 * may lead, or to planFollowUp when it must answer game.lastPlay. The constructor fixes the two
 * neighbours and a strategyMode from the seat's role and the last seat to play. planFollowUp turns
 * that mode and the neighbours' card counts into threatLevel and a holdBack flag, which gate when
 * bombs and high ranks are spent. The lists and flags are filled by one choosePlay call and never
 * cleared, so an instance serves a single decision.
 */
package com.platform.happylordxy.ai;

import com.platform.happylordxy.cards.Card;
import com.platform.happylordxy.cards.CardCounter;
import com.platform.happylordxy.cards.CardHand;
import java.util.Random;
import java.util.Vector;

public final class PlayPlanner {
    SeatView seat;
    GameTable game;
    CardCounter cardCounter;
    /**
     * Copied from the seat. The planning code branches on the values 2 and 1, and a seat with role
     * 2 never sets teammateLeads.
     */
    int role = 0;
    /**
     * Neighbour table from the constructor: for seat index s, leftOpponent is seat (s+2) mod 3 and
     * rightOpponent is seat (s+1) mod 3. Both are filled whatever their role.
     */
    SeatView leftOpponent;
    SeatView rightOpponent;
    /**
     * Set from the hand in choosePlay. hasRocket becomes true only when both joker flags are true,
     * and nothing resets it to false.
     */
    boolean hasBigJoker = false;
    boolean hasSmallJoker = false;
    boolean hasRocket = false;
    /**
     * True only in strategy modes 4 and 8. That is, the last play came from the left neighbour
     * while it has role 2, or from the right neighbour while the left one does not have role 2.
     * Follow-up logic groups this with having role 2 itself; in that group it plays higher ranks
     * and may split combinations.
     */
    boolean teammateLeads = false;
    /**
     * One of 1 to 9, set by the constructor, or 0 when the seat index is outside 0 to 2. Only
     * modes 1, 2, 4 and 8 can give computeThreatLevel a nonzero result.
     */
    int strategyMode = 0;
    /**
     * -1 marks the level as not yet computed. computeThreatLevel fills it with 0 to 3 on the first
     * call and returns the cached value afterwards.
     */
    int threatLevel = -1;
    /**
     * Smallest rank in the hand, from hand.minRank. planFreeLead uses it only when no combination
     * contains lowestFreeRank.
     */
    int lowestRank = 0;
    /**
     * Highest rank in the hand, or 0 for an empty hand.
     */
    int maxRank = 0;
    /**
     * Smallest rank not marked in hand.rankCounts as a four-card group. It is 0 when every card
     * belongs to such a group or the hand is empty.
     */
    int lowestFreeRank = 0;
    /**
     * Value of cardCounter.findHighestUnplayed(). When it equals maxRank and two combinations
     * remain, planFreeLead leads a combination holding maxRank.
     */
    int targetRank = 0;
    int highCardCount = 0;
    /**
     * Number of four-card groups found by the rankCounts scan in choosePlay. More than one clears
     * holdBack.
     */
    int bombCount = 0;
    /**
     * cardCounter.getTurnCount() / 3 with integer division, so it is 0 while the turn count is
     * below 3. planFollowUp clears holdBack when it is 0 and the last play has more than 8 cards.
     */
    int chainLimit = 0;
    /**
     * When true, planFollowUp skips its general bomb responses: the answer to a four-of-a-kind and
     * the last-resort bomb or rocket. The urgent cases, where a neighbour is down to one card,
     * still use bombs. It is reset to true at the start of every planFollowUp call.
     */
    boolean holdBack = false;
    /**
     * Combination lists built by choosePlay from separate parts of the hand. planFollowUp scans
     * them from the last entry backwards, and planFreeLead takes kickers from their ends, so list
     * order decides which combination is chosen.
     */
    Vector bombs = new Vector();
    Vector triples = new Vector();
    Vector planes = new Vector();
    Vector straights = new Vector();
    Vector pairStraights = new Vector();
    Vector pairs = new Vector();
    Vector singles = new Vector();
    /**
     * Holds the two rocket cards as one combination when hasRocket is set, and stays empty
     * otherwise. Only entry 0 is ever read.
     */
    Vector rocketCombos = new Vector();
    /**
     * Every combination from the lists above, in the order rocket, bombs, triples, planes,
     * straights, pair straights, pairs, singles. The rank lookups and pickSmallestCombo scan it in
     * that order.
     */
    Vector allCombos = new Vector();
    /**
     * Singles other than ranks 21 and 20.
     */
    Vector mainKickers = new Vector();
    /**
     * Singles other than ranks 21, 20 and 15. planFollowUp attaches these as kickers.
     */
    Vector singleKickers = new Vector();
    /**
     * Pairs other than rank 15. planFollowUp attaches these as pair kickers.
     */
    Vector pairKickers = new Vector();
    /**
     * Number of combinations the hand was split into, reset and recounted in choosePlay. Both
     * planning methods compare it against small values (1 to 5) to decide how freely cards are
     * spent.
     */
    int playCount = 0;

    /**
     * Binds the planner to a seat and the shared table, reading the seat's role and the table's
     * lastSeat once. strategyMode and teammateLeads therefore reflect lastSeat as it was at
     * construction. seatIndex must be 0 to 2, otherwise both neighbours stay null.
     */
    PlayPlanner(SeatView seat, GameTable game) {
        this.seat = seat;
        this.game = game;
        this.cardCounter = game.cardCounter;
        this.role = seat.role;
        highCardCount = seat.hand.countHighCards();
        // The three cases differ only in which seat indices count as left and right. The mode
        // therefore depends on relative position, not on the index itself.
        switch (seat.seatIndex) {
            case 0:
                leftOpponent = game.seats[2];
                rightOpponent = game.seats[1];
                // Role 2 gives mode 1 when the last play came from the left neighbour, 2 when it
                // came from the right neighbour, and 3 for any other lastSeat, this seat included.
                if (2 == role) {
                    switch (game.lastSeat) {
                        case 1:
                            strategyMode = 2;
                            break;
                        case 2:
                            strategyMode = 1;
                            break;
                        default:
                            strategyMode = 3;
                            break;
                    }
                } else {
                    // For other roles the mode also depends on whether the left neighbour has role
                    // 2. Left has role 2: mode 4 (last from left), 5 (last from right) or 6
                    // (otherwise). Left without role 2: 7, 8 or 9 in the same order.
                    switch (game.lastSeat) {
                        case 1:
                            if (2 == leftOpponent.role) {
                                strategyMode = 5;
                            } else {
                                strategyMode = 8;
                                teammateLeads = true;
                            }
                            break;
                        case 2:
                            if (2 == leftOpponent.role) {
                                strategyMode = 4;
                                teammateLeads = true;
                            } else {
                                strategyMode = 7;
                            }
                            break;
                        default:
                            if (2 == leftOpponent.role) {
                                strategyMode = 6;
                            } else {
                                strategyMode = 9;
                            }
                            break;
                    }
                }
                break;
            case 1:
                leftOpponent = game.seats[0];
                rightOpponent = game.seats[2];
                if (2 == role) {
                    switch (game.lastSeat) {
                        case 0:
                            strategyMode = 1;
                            break;
                        case 2:
                            strategyMode = 2;
                            break;
                        default:
                            strategyMode = 3;
                            break;
                    }
                } else {
                    switch (game.lastSeat) {
                        case 0:
                            if (2 == leftOpponent.role) {
                                strategyMode = 4;
                                teammateLeads = true;
                            } else {
                                strategyMode = 7;
                            }
                            break;
                        case 2:
                            if (2 == leftOpponent.role) {
                                strategyMode = 5;
                            } else {
                                strategyMode = 8;
                                teammateLeads = true;
                            }
                            break;
                        default:
                            if (2 == leftOpponent.role) {
                                strategyMode = 6;
                            } else {
                                strategyMode = 9;
                            }
                            break;
                    }
                }
                break;
            case 2:
                leftOpponent = game.seats[1];
                rightOpponent = game.seats[0];
                if (2 == role) {
                    switch (game.lastSeat) {
                        case 0:
                            strategyMode = 2;
                            break;
                        case 1:
                            strategyMode = 1;
                            break;
                        default:
                            strategyMode = 3;
                            break;
                    }
                } else {
                    switch (game.lastSeat) {
                        case 0:
                            if (2 == leftOpponent.role) {
                                strategyMode = 5;
                            } else {
                                strategyMode = 8;
                                teammateLeads = true;
                            }
                            break;
                        case 1:
                            if (2 == leftOpponent.role) {
                                strategyMode = 4;
                                teammateLeads = true;
                            } else {
                                strategyMode = 7;
                            }
                            break;
                        default:
                            if (2 == leftOpponent.role) {
                                strategyMode = 6;
                            } else {
                                strategyMode = 9;
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Grades 0 to 3 from a neighbour's card count: fewer cards give a higher level, and the other
     * neighbour dropping below a small count forces 3. The result is cached in threatLevel, so
     * later changes to hand counts are not seen by the same instance.
     */
    private int computeThreatLevel() {
        int nLA = 0;
        int nRA = 0;
        int nLN = 0;
        if (threatLevel != -1) {
            return threatLevel;
        }
        threatLevel = 0;
        // Modes without a case here keep level 0. Only modes 1, 2, 4 and 8 can raise it.
        switch (strategyMode) {
            case 1:
                nRA = rightOpponent.hand.count;
                nLA = leftOpponent.hand.count;
                // Mode 1 grades the left neighbour: 14 or more cards gives 0, 11 to 13 gives 1, 8
                // to 10 gives 2, and fewer gives 3. Example: the left neighbour has 10 cards, so
                // the level is 2; if the right neighbour has 4 cards, the override below lifts it
                // to 3.
                if (nLA >= 14) {
                    threatLevel = 0;
                } else if (nLA >= 11) {
                    threatLevel = 1;
                } else if (nLA >= 8) {
                    threatLevel = 2;
                } else {
                    threatLevel = 3;
                }
                if (nRA < 5) {
                    threatLevel = 3;
                }
                break;
            case 2:
                nRA = rightOpponent.hand.count;
                nLA = leftOpponent.hand.count;
                // Mode 2 grades the right neighbour with cut-offs one higher (15, 12, 9). It
                // overrides to 3 when the left neighbour has fewer than 6 cards.
                if (nRA >= 15) {
                    threatLevel = 0;
                } else if (nRA >= 12) {
                    threatLevel = 1;
                } else if (nRA >= 9) {
                    threatLevel = 2;
                } else {
                    threatLevel = 3;
                }
                if (nLA < 6) {
                    threatLevel = 3;
                }
                break;
            case 4:
                // Mode 4 puts the left neighbour's count into this variable and grades it with the
                // 15/12/9 cut-offs. It overrides to 3 when the right neighbour has fewer than 6
                // cards.
                nRA = leftOpponent.hand.count;
                if (nRA >= 15) {
                    threatLevel = 0;
                } else if (nRA >= 12) {
                    threatLevel = 1;
                } else if (nRA >= 9) {
                    threatLevel = 2;
                } else {
                    threatLevel = 3;
                }
                if (rightOpponent.hand.count < 6) {
                    threatLevel = 3;
                }
                break;
            case 8:
                // Mode 8 grades the right neighbour with the 14/11/8 cut-offs. It overrides to 3
                // when the left neighbour has fewer than 5 cards.
                nLN = rightOpponent.hand.count;
                if (nLN >= 14) {
                    threatLevel = 0;
                } else if (nLN >= 11) {
                    threatLevel = 1;
                } else if (nLN >= 8) {
                    threatLevel = 2;
                } else {
                    threatLevel = 3;
                }
                if (leftOpponent.hand.count < 5) {
                    threatLevel = 3;
                }
                break;
            default:
                break;
        }
        return threatLevel;
    }

    /**
     * Appends to out every combination in allCombos that contains lowestRank, in allCombos order.
     * The return value is out.size(), so entries already in out are counted too.
     */
    private int collectWithLowestRank(Vector out) {
        int i = 0;
        while (i < allCombos.size()) {
            if (((CardHand) allCombos.get(i)).containsRank(lowestRank)) {
                out.add((CardHand) allCombos.get(i));
            }
            i++;
        }
        return out.size();
    }

    /**
     * Same scan for an arbitrary rank. planFreeLead calls it with maxRank and reads only the first
     * match.
     */
    private int collectWithRank(Vector out, int rank) {
        int i = 0;
        while (i < allCombos.size()) {
            if (((CardHand) allCombos.get(i)).containsRank(rank)) {
                out.add((CardHand) allCombos.get(i));
            }
            i++;
        }
        return out.size();
    }

    /**
     * Removes pairs of adjacent equal combinations from list and adds the cards of both copies to
     * dest, returning dest's card count. Only neighbours are compared, so equal entries that are
     * not next to each other stay in list. Example: [A, A, B] leaves [B], and dest holds the cards
     * of both A entries.
     */
    private static int mergeEqualInto(Vector list, CardHand dest) {
        if (list.size() == 0) {
            return 0;
        }
        CardHand prevHand = (CardHand) list.get(0);
        int currIndex = 1;
        while (currIndex < list.size()) {
            if (((CardHand) list.get(currIndex)).equals(prevHand)) {
                dest.addCards(prevHand);
                dest.addCards((CardHand) list.get(currIndex));
                list.remove(currIndex);
                list.remove(currIndex - 1);
                // Both matched entries are gone, so the entry that followed them now sits at
                // currIndex - 1. The index moves there, and that entry becomes the new comparison
                // base below.
                currIndex = (currIndex - 2) + 1;
                // Without this break, a list consumed to its end would be read past its last
                // entry. Example: [A, A] is empty after the removal, so get(0) would fail.
                if (currIndex >= list.size()) {
                    break;
                }
            }
            prevHand = (CardHand) list.get(currIndex);
            currIndex++;
        }
        return dest.count;
    }

    /**
     * Copies into dest the first bomb whose beats(lastPlay) is true, scanning from the last list
     * entry to the first. Only when none qualifies and checkRocket is set does it fall back to the
     * rocket, which is copied without a beats check. Returns whether dest was written.
     */
    private boolean tryBeatWithBomb(CardHand dest, CardHand lastPlay, boolean checkRocket) {
        int i = this.bombs.size() - 1;
        while (i >= 0) {
            if (((CardHand) this.bombs.get(i)).beats(lastPlay)) {
                dest.copyFrom((CardHand) this.bombs.get(i));
                return true;
            }
            i--;
        }
        if (checkRocket && this.hasRocket) {
            dest.copyFrom((CardHand) this.rocketCombos.get(0));
            return true;
        }
        return false;
    }

    private int collectWithLowestFreeRank(Vector out) {
        int i = 0;
        while (i < allCombos.size()) {
            if (((CardHand) allCombos.get(i)).containsRank(lowestFreeRank)) {
                out.add((CardHand) allCombos.get(i));
            }
            i++;
        }
        return out.size();
    }

    /**
     * Copies into dest the non-single combination in allCombos with the smallest minRank. It
     * returns false and leaves dest untouched when every combination is a single.
     */
    private boolean pickSmallestCombo(CardHand dest) {
        // 100 sits above every rank the code uses (at most 21). The strict comparison below keeps
        // the earliest allCombos entry on ties, so a straight starting at 5 wins over a pair of
        // 5s.
        int bestRank = 100;
        boolean found = false;
        int bestIdx = -1;
        int i = 0;
        while (i < allCombos.size()) {
            if (!((CardHand) allCombos.get(i)).isSingle() && bestRank > ((CardHand) allCombos.get(i)).minRank()) {
                bestRank = ((CardHand) allCombos.get(i)).minRank();
                found = true;
                bestIdx = i;
            }
            i++;
        }
        if (found) {
            dest.copyFrom((CardHand) allCombos.get(bestIdx));
        }
        return found;
    }

    /**
     * Builds a lead when the seat may play any combination. It first tries special endings for
     * two, three or four remaining combinations, then a straight, then the largest combination
     * holding the lowest free rank. Where no earlier step returned, a single lead may be swapped
     * for a non-single depending on neighbour roles and counts, and kickers are attached to
     * triples, triple chains, pairs and singles.
     */
    private void planFreeLead(CardHand out) {
        int bestCount = 0;
        int bestIdx = 0;
        int added = 0;
        int fromEnd = 1;
        boolean addNext = true;
        // A role 1 seat whose right neighbour also has role 1 and holds one card leads just the
        // card in the hand's last slot, provided its rank is at most 13.
        if (this.role == 1 && this.rightOpponent.role == 1 && 1 == this.rightOpponent.hand.count && this.seat.hand.cards[this.seat.hand.count - 1].rank <= 13) {
            CardHand tmp = new CardHand();
            tmp.addCard(this.seat.hand.cards[this.seat.hand.count - 1]);
            out.copyFrom(tmp);
            return;
        }
        Vector result = new Vector();
        // Two combinations left: a lone triple takes the remaining single or pair as its kicker,
        // which empties the hand in one play.
        if (2 == this.playCount) {
            if (this.triples.size() == 1) {
                if (this.singles.size() == 2) {
                    out.copyFrom((CardHand) this.triples.get(0));
                    while (added <= 1) {
                        out.addCards((CardHand) this.singles.get(added));
                        added++;
                    }
                    return;
                }
                if (this.singles.size() == 1) {
                    out.copyFrom((CardHand) this.triples.get(0));
                    out.addCards((CardHand) this.singles.get(0));
                    return;
                } else if (this.pairs.size() == 1) {
                    out.copyFrom((CardHand) this.triples.get(0));
                    out.addCards((CardHand) this.pairs.get(0));
                    return;
                }
            }
            // Both neighbours hold one card: lead the lowest-starting non-single instead of
            // continuing. If every combination is a single, this step does nothing.
            if (1 == this.leftOpponent.hand.count && 1 == this.rightOpponent.hand.count) {
                CardHand tmp = new CardHand();
                if (pickSmallestCombo(tmp)) {
                    out.copyFrom(tmp);
                    return;
                }
            }
            // When the hand's highest rank equals targetRank, lead the first combination in
            // allCombos that holds that rank.
            if (this.maxRank == this.targetRank) {
                collectWithRank(result, this.maxRank);
                out.copyFrom((CardHand) result.get(0));
                return;
            }
        } else if (3 == this.playCount) {
            // Three combinations left with one bomb: if the other two are both singles or both
            // pairs, they ride on the bomb as one play that empties the hand.
            if (this.bombs.size() == 1) {
                if (this.singles.size() == 2) {
                    out.copyFrom((CardHand) this.bombs.get(0));
                    while (added <= 1) {
                        out.addCards((CardHand) this.singles.get(added));
                        added++;
                    }
                    return;
                }
                if (this.pairs.size() == 2) {
                    out.copyFrom((CardHand) this.bombs.get(0));
                    while (added <= 1) {
                        out.addCards((CardHand) this.pairs.get(added));
                        added++;
                    }
                    return;
                }
            }
        } else if (4 == this.playCount && this.bombs.size() == 1) {
            // Four combinations left with one bomb: the bomb takes the singles at indices size-1
            // and size-2 (fromEnd 1 and 2), or failing that the two pairs at the same positions.
            // One combination is left in hand.
            if (this.singles.size() >= 2) {
                out.copyFrom((CardHand) this.bombs.get(0));
                while (fromEnd <= 2) {
                    out.addCards((CardHand) this.singles.get(this.singles.size() - fromEnd));
                    fromEnd++;
                }
                return;
            }
            if (this.pairs.size() >= 2) {
                out.copyFrom((CardHand) this.bombs.get(0));
                while (fromEnd <= 2) {
                    out.addCards((CardHand) this.pairs.get(this.pairs.size() - fromEnd));
                    fromEnd++;
                }
                return;
            }
        }
        // Otherwise any straight is led, the last one in the list, before the rank-based choice is
        // tried.
        if (this.straights.size() > 0) {
            out.copyFrom((CardHand) this.straights.get(this.straights.size() - 1));
            return;
        }
        // Gather the combinations holding lowestFreeRank. If none does, gather those holding
        // lowestRank instead.
        if (collectWithLowestFreeRank(result) == 0) {
            collectWithLowestRank(result);
        }
        // Pick the gathered combination with the most cards; the strict comparison keeps the first
        // on ties. Example: a pair straight starting at 4 and a single 4 both qualify, and the
        // pair straight, having more cards, is chosen.
        for (int i = 0; i < result.size(); i++) {
            if (((CardHand) result.get(i)).count > bestCount) {
                bestCount = ((CardHand) result.get(i)).count;
                bestIdx = i;
            }
        }
        out.copyFrom((CardHand) result.get(bestIdx));
        // A single lead is swapped for the lowest-starting non-single in three cases. This seat
        // has role 2 and either neighbour holds one card; or it has role 1 and the left neighbour
        // has role 2 with one card; or it has role 1 and the right neighbour has role 2 with one
        // card. If no non-single exists, singles[0] is led and no kicker is added.
        if (this.role == 2) {
            if ((1 == this.rightOpponent.hand.count || 1 == this.leftOpponent.hand.count) && 1 == out.count) {
                CardHand tmp = new CardHand();
                if (!pickSmallestCombo(tmp)) {
                    out.copyFrom((CardHand) this.singles.get(0));
                    return;
                }
                out.copyFrom(tmp);
            }
        } else if (this.role == 1 && this.leftOpponent.role == 2) {
            if (1 == this.leftOpponent.hand.count && 1 == out.count) {
                CardHand tmp = new CardHand();
                if (!pickSmallestCombo(tmp)) {
                    out.copyFrom((CardHand) this.singles.get(0));
                    return;
                }
                out.copyFrom(tmp);
            }
        } else if (this.role == 1 && this.rightOpponent.role == 2 && 1 == this.rightOpponent.hand.count && 1 == out.count) {
            CardHand tmp = new CardHand();
            if (!pickSmallestCombo(tmp)) {
                out.copyFrom((CardHand) this.singles.get(0));
                return;
            }
            out.copyFrom(tmp);
        }
        // A triple takes the last single as kicker unless that single is rank 21, 20 or 15; those
        // ranks are allowed when two or fewer combinations remain. Failing a single, it takes the
        // last pair, where a rank 15 pair is attached only when two or fewer combinations remain.
        // Either way the method ends here.
        if (out.isTriple()) {
            if (this.singles.size() > 0) {
                CardHand tmp = (CardHand) this.singles.get(this.singles.size() - 1);
                // Operator precedence groups this as (no rank 21, 20 or 15) OR playCount <= 2.
                if (!tmp.containsRank(21) && !tmp.containsRank(20) && !tmp.containsRank(15) || this.playCount <= 2) {
                    out.addCards(tmp);
                    addNext = false;
                }
            }
            if (addNext && this.pairs.size() > 0) {
                CardHand tmp = (CardHand) this.pairs.get(this.pairs.size() - 1);
                if (tmp.containsRank(15)) {
                    if (this.playCount <= 2) {
                        out.addCards(tmp);
                        return;
                    }
                    return;
                }
                out.addCards(tmp);
                return;
            }
            return;
        }
        if (out.isTripleChain()) {
            // Two kickers: prefer the two lowest singles, then one single plus a card split off a long straight, then two pairs
            CardHand lastSingle = null;
            boolean lastSingleOk = false;
            if (this.singles.size() > 0) {
                lastSingle = (CardHand) this.singles.get(this.singles.size() - 1);
                // Same test as for a triple's kicker: ranks 21, 20 and 15 are refused unless two
                // or fewer combinations remain. A missing single counts as refused.
                lastSingleOk = !lastSingle.containsRank(21) && !lastSingle.containsRank(20) && !lastSingle.containsRank(15) || this.playCount <= 2;
            }
            CardHand secondSingle = null;
            boolean secondSingleOk = false;
            if (this.singles.size() > 1) {
                secondSingle = (CardHand) this.singles.get(this.singles.size() - 2);
                secondSingleOk = !secondSingle.containsRank(21) && !secondSingle.containsRank(20) && !secondSingle.containsRank(15) || this.playCount <= 2;
            }
            if (lastSingleOk && secondSingleOk) {
                out.addCards(lastSingle);
                out.addCards(secondSingle);
                return;
            }
            if ((lastSingleOk || secondSingleOk) && this.straights.size() > 0) {
                int bestStraight = -1;
                int lowestStart = 100;
                for (int i = 0; i < this.straights.size(); i++) {
                    // Only straights of six or more cards are split, so taking one card still
                    // leaves at least five. Among them, the one with the lowest starting rank is
                    // used.
                    if (((CardHand) this.straights.get(i)).count >= 6 && lowestStart > ((CardHand) this.straights.get(i)).minRank()) {
                        lowestStart = ((CardHand) this.straights.get(i)).minRank();
                        bestStraight = i;
                    }
                }
                if (bestStraight != -1) {
                    if (lastSingleOk) {
                        out.addCards(lastSingle);
                    } else {
                        out.addCards(secondSingle);
                    }
                    out.addCard(((CardHand) this.straights.get(bestStraight)).cards[((CardHand) this.straights.get(bestStraight)).count - 1]);
                    // Re-sort, because the split-off card is appended after the kicker single.
                    out.sortCards();
                    return;
                }
            }
            CardHand lastPair = null;
            boolean lastPairOk = false;
            if (this.pairs.size() > 0) {
                lastPair = (CardHand) this.pairs.get(this.pairs.size() - 1);
                lastPairOk = !lastPair.containsRank(15) || this.playCount <= 2;
            }
            CardHand secondPair = null;
            boolean secondPairOk = false;
            if (this.pairs.size() > 1) {
                secondPair = (CardHand) this.pairs.get(this.pairs.size() - 2);
                secondPairOk = !secondPair.containsRank(15) || this.playCount <= 2;
            }
            // When the two pairs do not both qualify, the triple chain is led without kickers.
            if (lastPairOk && secondPairOk) {
                out.addCards(lastPair);
                out.addCards(secondPair);
            }
            return;
        }
        // A pair lead becomes a triple plus that pair: the last qualifying triple is added. With
        // three or fewer combinations left, any triple qualifies; otherwise only one whose first
        // card ranks below 14, and higher triples are skipped for earlier entries.
        if (out.isPair()) {
            for (int i = this.triples.size() - 1; i >= 0; i--) {
                if (this.playCount <= 3) {
                    out.addCards((CardHand) this.triples.get(i));
                    return;
                } else {
                    if (((CardHand) this.triples.get(i)).cards[0].rank < 14) {
                        out.addCards((CardHand) this.triples.get(i));
                        return;
                    }
                }
            }
        }
        // A single lead follows the same rule and becomes a triple with that single as kicker.
        if (out.isSingle()) {
            for (int i = this.triples.size() - 1; i >= 0; i--) {
                if (this.playCount <= 3) {
                    out.addCards((CardHand) this.triples.get(i));
                    return;
                } else {
                    if (((CardHand) this.triples.get(i)).cards[0].rank < 14) {
                        out.addCards((CardHand) this.triples.get(i));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Answers game.lastPlay. It settles holdBack, may play a rocket or bomb outright when one or
     * two combinations remain, and may pass for a role 1 seat. It then looks for a same-type
     * combination that beats the table, then for cards split off a larger combination, and finally
     * for a bomb or rocket. An empty out at the end means pass.
     */
    private void planFollowUp(CardHand out) {
        CardHand lastPlay = this.game.lastPlay;
        int playType = lastPlay.getType();
        computeThreatLevel();
        // holdBack starts true on each call. It is cleared when more than one bomb is held, when
        // chainLimit is 0 and the table shows more than 8 cards, when two or fewer combinations
        // remain, or when a neighbour count reaches the limits below.
        this.holdBack = true;
        if (this.bombCount > 1) {
            this.holdBack = false;
        } else if (this.chainLimit == 0 && this.game.lastPlay.count > 8) {
            this.holdBack = false;
        } else if (this.playCount <= 2) {
            this.holdBack = false;
        } else {
            // For role 1, the partner count is the left neighbour's count unless the left
            // neighbour has role 2, in which case the two counts swap. Other roles take the
            // smaller of the two neighbour counts as the opponent count and set the partner count
            // to 10000, so the partner test never fires.
            int partnerCount = this.leftOpponent.hand.count;
            int opponentCount = this.rightOpponent.hand.count;
            if (1 == this.seat.role) {
                if (2 == this.leftOpponent.role) {
                    int swap = partnerCount;
                    partnerCount = opponentCount;
                    opponentCount = swap;
                }
            } else {
                if (partnerCount < opponentCount) {
                    opponentCount = partnerCount;
                }
                partnerCount = 10000;
            }
            // A fresh Random draws 4 to 7 on each call, since nextInt(4) gives 0 to 3. Example: an
            // opponent count of 6 clears holdBack on draws of 6 or 7 and keeps it on 4 or 5.
            int fewCards = new Random().nextInt(4) + 4;
            if (opponentCount <= fewCards) {
                this.holdBack = false;
            } else if (partnerCount <= 2) {
                this.holdBack = false;
            }
        }
        // One combination left: when it is the rocket, or a single bomb that beats the table, it
        // is the whole hand and is played at once.
        if (1 == this.playCount) {
            if (this.hasRocket) {
                out.copyFrom((CardHand) this.rocketCombos.get(0));
                return;
            } else if (this.bombs.size() == 1 && ((CardHand) this.bombs.get(0)).beats(lastPlay)) {
                out.copyFrom((CardHand) this.bombs.get(0));
                return;
            }
        } else if (2 == this.playCount) {
            if (this.hasRocket) {
                out.copyFrom((CardHand) this.rocketCombos.get(0));
                return;
            } else if (this.bombs.size() > 0) {
                for (int i = this.bombs.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.bombs.get(i)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.bombs.get(i));
                        return;
                    }
                }
            }
        }
        // Pass here when this seat has role 1, teammateLeads is false and more than one
        // combination remains, and one of two situations holds. Either the left neighbour has role
        // 1 with one card while the right neighbour does not hold exactly one, or the left
        // neighbour is not in that state and the right neighbour has role 1 with one card.
        if (!(this.role != 1 || this.teammateLeads || this.playCount == 1
                || (this.leftOpponent.role == 1 && 1 == this.leftOpponent.hand.count
                        ? 1 == this.rightOpponent.hand.count
                        : this.rightOpponent.role != 1 || 1 != this.rightOpponent.hand.count))) {
            return;
        }
        switch (playType) {
            // A rocket on the table ends the method at once, skipping every fallback below.
            case CardHand.TYPE_ROCKET:
                return;
            // Bombs answer a bomb only while holdBack is false. The first bomb from the end that
            // beats it is played if it is the last combination. Otherwise only a seat with role 2,
            // or role 1 with teammateLeads, plays it, and a rank 15 bomb is skipped in favour of
            // earlier entries unless two or fewer combinations remain.
            case CardHand.TYPE_FOUR_OF_KIND:
                if (!this.holdBack) {
                    for (int i = this.bombs.size() - 1; i >= 0; i--) {
                        if (((CardHand) this.bombs.get(i)).beats(lastPlay)) {
                            if (1 == this.playCount) {
                                out.copyFrom((CardHand) this.bombs.get(i));
                                break;
                            }
                            if (this.role != 2 && (this.role != 1 || !this.teammateLeads)) {
                                break;
                            }
                            if (15 != ((CardHand) this.bombs.get(i)).cards[0].rank || this.playCount <= 2) {
                                out.copyFrom((CardHand) this.bombs.get(i));
                                break;
                            }
                        }
                    }
                }
                break;
            case CardHand.TYPE_SINGLE:
                // Urgent case: the right neighbour has role 2 and one card, or this seat has role
                // 2 and a neighbour has one card. A bomb is tried first unless rankCounts marks
                // rank 15 as a four-card group. Then a rocket holder plays the card after the two
                // rocket cards if it is rank 15, and the rocket otherwise. Failing that, the
                // hand's first card is played when it outranks the table; if none of these fits,
                // the normal single scan follows.
                if (this.rightOpponent.role == 2 && 1 == this.rightOpponent.hand.count
                        || this.seat.role == 2 && (1 == this.rightOpponent.hand.count || 1 == this.leftOpponent.hand.count)) {
                    if (1 != this.seat.hand.rankCounts[15] && tryBeatWithBomb(out, lastPlay, false)) {
                        break;
                    }
                    if (this.hasRocket) {
                        if (this.seat.hand.cards[2].rank == 15) {
                            CardHand tmp = new CardHand();
                            tmp.addCard(this.seat.hand.cards[2]);
                            out.copyFrom(tmp);
                            break;
                        }
                        CardHand tmp = new CardHand();
                        tmp.addCards((CardHand) this.rocketCombos.get(0));
                        out.copyFrom(tmp);
                        break;
                    }
                    if (this.seat.hand.cards[0].rank > lastPlay.cards[0].rank) {
                        CardHand tmp = new CardHand();
                        tmp.addCard(this.seat.hand.cards[0]);
                        out.copyFrom(tmp);
                        break;
                    }
                }
                // Only the first single from the end that beats the table is considered; the loop
                // stops there even when the rules decline it. If it is the last combination, it is
                // played. Outside the role 2 / teammateLeads group, it is played only below rank
                // 13. Inside the group, a single of rank 15 or more needs threatLevel above 1 or
                // at most five combinations left.
                for (int i = this.singles.size() - 1; i >= 0; i--) {
                    if (!((CardHand) this.singles.get(i)).beats(lastPlay)) {
                        continue;
                    }
                    if (1 == this.playCount) {
                        out.copyFrom((CardHand) this.singles.get(i));
                    } else if (this.role != 2 && (this.role != 1 || !this.teammateLeads)) {
                        if (((CardHand) this.singles.get(i)).cards[0].rank < 13) {
                            out.copyFrom((CardHand) this.singles.get(i));
                        }
                    } else if (((CardHand) this.singles.get(i)).cards[0].rank >= 15) {
                        if (this.threatLevel > 1 || this.playCount <= 5) {
                            out.copyFrom((CardHand) this.singles.get(i));
                        }
                    } else {
                        out.copyFrom((CardHand) this.singles.get(i));
                    }
                    break;
                }
                // If still nothing is chosen, a seat in the role 2 / teammateLeads group facing
                // threatLevel 2 or 3 breaks the rocket and plays its second card alone.
                if (out.count == 0 && this.hasRocket && (this.role == 2 || this.role == 1 && this.teammateLeads) && this.threatLevel > 1) {
                    CardHand tmp = new CardHand();
                    tmp.addCard(this.seat.hand.cards[1]);
                    out.copyFrom(tmp);
                }
                break;
            case CardHand.TYPE_PAIR:
                // Pairs follow the single rules, with a rank 11 cut-off outside the role 2 /
                // teammateLeads group. Inside the group, a pair of rank 15 or more is withheld
                // when threatLevel is at most 1 and more than five combinations remain.
                for (int i = this.pairs.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.pairs.get(i)).beats(lastPlay)) {
                        if (1 == this.playCount) {
                            out.copyFrom((CardHand) this.pairs.get(i));
                            break;
                        }
                        if (this.role != 2 && (this.role != 1 || !this.teammateLeads)) {
                            if (((CardHand) this.pairs.get(i)).cards[0].rank < 11) {
                                out.copyFrom((CardHand) this.pairs.get(i));
                            }
                            break;
                        }
                        if (((CardHand) this.pairs.get(i)).cards[0].rank >= 15) {
                            if (this.threatLevel <= 1 && this.playCount > 5) {
                                break;
                            }
                            out.copyFrom((CardHand) this.pairs.get(i));
                            break;
                        }
                        out.copyFrom((CardHand) this.pairs.get(i));
                        break;
                    }
                }
                break;
            case CardHand.TYPE_THREE_OF_KIND:
                // Triples follow the same pattern, with a rank 11 cut-off outside the group.
                // Inside the group, a triple of rank 15 or more is played only when threatLevel
                // exceeds 1.
                for (int i = this.triples.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.triples.get(i)).beats(lastPlay)) {
                        if (1 == this.playCount) {
                            out.copyFrom((CardHand) this.triples.get(i));
                            break;
                        }
                        if (this.role != 2 && (this.role != 1 || !this.teammateLeads)) {
                            if (((CardHand) this.triples.get(i)).cards[0].rank < 11) {
                                out.copyFrom((CardHand) this.triples.get(i));
                            }
                            break;
                        }
                        if (((CardHand) this.triples.get(i)).cards[0].rank >= 15) {
                            if (this.threatLevel > 1) {
                                out.copyFrom((CardHand) this.triples.get(i));
                            }
                            break;
                        }
                        out.copyFrom((CardHand) this.triples.get(i));
                        break;
                    }
                }
                break;
            case CardHand.TYPE_THREE_PLUS_ONE: {
                // refHand keeps the first three cards of the table play after sortByCount. Each
                // triple is compared against that part through beats.
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 3;
                for (int i = this.triples.size() - 1; i >= 0; i--) {
                    // A triple qualifies when its first card ranks 14 or lower or threatLevel is
                    // 3, it beats refHand, and a single kicker exists. The last single kicker is
                    // then attached.
                    if ((((CardHand) this.triples.get(i)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.triples.get(i)).beats(refHand) && this.singleKickers.size() > 0) {
                        out.copyFrom((CardHand) this.triples.get(i));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 1));
                        break;
                    }
                }
                break;
            }
            // Same rule as three-plus-one, attaching the last pair kicker instead.
            case CardHand.TYPE_THREE_PLUS_PAIR: {
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 3;
                for (int i = this.triples.size() - 1; i >= 0; i--) {
                    if ((((CardHand) this.triples.get(i)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.triples.get(i)).beats(refHand) && this.pairKickers.size() > 0) {
                        out.copyFrom((CardHand) this.triples.get(i));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 1));
                        break;
                    }
                }
                break;
            }
            // Chains must beat the table directly. The first beating chain from the end of the
            // matching list is played.
            case CardHand.TYPE_STRAIGHT:
                for (int i = this.straights.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.straights.get(i)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.straights.get(i));
                        break;
                    }
                }
                break;
            case CardHand.TYPE_DOUBLE_STRAIGHT:
                for (int i = this.pairStraights.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.pairStraights.get(i)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.pairStraights.get(i));
                        break;
                    }
                }
                break;
            case CardHand.TYPE_TRIPLET_STRAIGHT:
                for (int i = this.planes.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.planes.get(i)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.planes.get(i));
                        break;
                    }
                }
                break;
            case CardHand.TYPE_PLANE_PLUS_SINGLES: {
                // Planes with kickers are compared on the first six cards of the table play after
                // sortByCount and re-sorting. Two kickers from the end of the kicker list are
                // required and attached.
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 6;
                refHand.sortCards();
                for (int i = this.planes.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.planes.get(i)).beats(refHand) && this.singleKickers.size() > 1) {
                        out.copyFrom((CardHand) this.planes.get(i));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 1));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            case CardHand.TYPE_PLANE_PLUS_PAIRS: {
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 6;
                refHand.sortCards();
                for (int i = this.planes.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.planes.get(i)).beats(refHand) && this.pairKickers.size() > 1) {
                        out.copyFrom((CardHand) this.planes.get(i));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 1));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            case CardHand.TYPE_FOUR_PLUS_TWO: {
                // Four-with-two compares on the first four cards of the table play. A bomb above
                // rank 14 needs threatLevel 3, and two kickers from the end of the kicker list are
                // attached; the next case does the same with pair kickers.
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 4;
                for (int i = this.bombs.size() - 1; i >= 0; i--) {
                    if ((((CardHand) this.bombs.get(i)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.bombs.get(i)).beats(refHand) && this.singleKickers.size() > 1) {
                        out.copyFrom((CardHand) this.bombs.get(i));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 1));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            case CardHand.TYPE_FOUR_PLUS_TWO_PAIRS: {
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 4;
                for (int i = this.bombs.size() - 1; i >= 0; i--) {
                    if ((((CardHand) this.bombs.get(i)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.bombs.get(i)).beats(refHand) && this.pairKickers.size() > 1) {
                        out.copyFrom((CardHand) this.bombs.get(i));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 1));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
        if (out.count != 0) {
            return;
        }
        // Two or fewer combinations left: when the table is not a four-of-a-kind, the last bomb is
        // played without a beats check, or else the rocket. The table cannot be a rocket here,
        // since that case already returned.
        if (this.playCount <= 2) {
            if (playType != CardHand.TYPE_FOUR_OF_KIND && this.bombs.size() > 0) {
                out.copyFrom((CardHand) this.bombs.get(this.bombs.size() - 1));
                return;
            }
            if (this.hasRocket) {
                out.copyFrom((CardHand) this.rocketCombos.get(0));
                return;
            }
        }
        // Splitting combinations is reserved for a seat with role 2, a role 1 seat with
        // teammateLeads, or a hand with one combination left. Every other seat passes here.
        if (!(this.role == 2 || this.role == 1 && this.teammateLeads || 1 == this.playCount)) {
            return;
        }
        // Nothing fits directly: try splitting a larger combination
        switch (playType) {
            // A single below rank 15 is answered, when threatLevel is above 0, by the card
            // obtained from takeRank15. Failing that, one card is split off, in this order: a
            // pair, a straight of six or more, a triple (level 2 or more), then a plane or pair
            // straight (level 3). Each source list is scanned from its end.
            case CardHand.TYPE_SINGLE:
                if (this.threatLevel > 0 && lastPlay.cards[0].rank < 15) {
                    CardHand two = new CardHand();
                    if (this.seat.hand.takeRank15(two)) {
                        out.copyFrom(two);
                        break;
                    }
                    for (int i = this.pairs.size() - 1; i >= 0; i--) {
                        if (((CardHand) this.pairs.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                            CardHand tmp = new CardHand();
                            tmp.addCard(((CardHand) this.pairs.get(i)).cards[0]);
                            out.copyFrom(tmp);
                            break;
                        }
                    }
                    if (out.count <= 0) {
                        for (int i = this.straights.size() - 1; i >= 0; i--) {
                            if (((CardHand) this.straights.get(i)).count >= 6 && ((CardHand) this.straights.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.straights.get(i)).cards[0]);
                                out.copyFrom(tmp);
                                break;
                            }
                        }
                        if (out.count <= 0 && this.threatLevel >= 2) {
                            for (int i = this.triples.size() - 1; i >= 0; i--) {
                                if (((CardHand) this.triples.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                    CardHand tmp = new CardHand();
                                    tmp.addCard(((CardHand) this.triples.get(i)).cards[0]);
                                    out.copyFrom(tmp);
                                    break;
                                }
                            }
                            if (out.count <= 0 && this.threatLevel >= 3) {
                                for (int i = this.planes.size() - 1; i >= 0; i--) {
                                    // For planes and pair straights, the card in the last slot is
                                    // tried before the one in the first slot.
                                    if (((CardHand) this.planes.get(i)).cards[((CardHand) this.planes.get(i)).count - 1].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.planes.get(i)).cards[((CardHand) this.planes.get(i)).count - 1]);
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                    if (((CardHand) this.planes.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.planes.get(i)).cards[0]);
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                }
                                if (out.count <= 0) {
                                    for (int i = this.pairStraights.size() - 1; i >= 0; i--) {
                                        if (((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 1].rank > lastPlay.cards[0].rank) {
                                            CardHand tmp = new CardHand();
                                            tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 1]);
                                            out.copyFrom(tmp);
                                            break;
                                        }
                                        if (((CardHand) this.pairStraights.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                            CardHand tmp = new CardHand();
                                            tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[0]);
                                            out.copyFrom(tmp);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case CardHand.TYPE_PAIR:
                // A pair is answered only when threatLevel is above 0. The first choice is two
                // cards from a pair straight of eight or more cards, so at least six remain. At
                // level 3 it may also cut from a triple, a shorter pair straight, or a plane.
                if (this.threatLevel > 0) {
                    for (int i = this.pairStraights.size() - 1; i >= 0; i--) {
                        if (((CardHand) this.pairStraights.get(i)).count >= 8) {
                            if (((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 1].rank > lastPlay.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 1]);
                                tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 2]);
                                tmp.sortCards();
                                out.copyFrom(tmp);
                                break;
                            }
                            if (((CardHand) this.pairStraights.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[0]);
                                tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[1]);
                                tmp.sortCards();
                                out.copyFrom(tmp);
                                break;
                            }
                        }
                    }
                    if (out.count <= 0 && this.threatLevel >= 3) {
                        for (int i = this.triples.size() - 1; i >= 0; i--) {
                            if (((CardHand) this.triples.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.triples.get(i)).cards[0]);
                                tmp.addCard(((CardHand) this.triples.get(i)).cards[1]);
                                tmp.sortCards();
                                out.copyFrom(tmp);
                                break;
                            }
                        }
                        if (out.count <= 0) {
                            for (int i = this.pairStraights.size() - 1; i >= 0; i--) {
                                // A pair straight under eight cards offers three candidate pairs,
                                // tried in order: the last two cards, the two before them, then
                                // the first two.
                                if (((CardHand) this.pairStraights.get(i)).count < 8) {
                                    if (((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 1].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 1]);
                                        tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 2]);
                                        tmp.sortCards();
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                    if (((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 3].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 3]);
                                        tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[((CardHand) this.pairStraights.get(i)).count - 4]);
                                        tmp.sortCards();
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                    if (((CardHand) this.pairStraights.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[0]);
                                        tmp.addCard(((CardHand) this.pairStraights.get(i)).cards[1]);
                                        tmp.sortCards();
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                }
                            }
                            if (out.count <= 0) {
                                for (int i = this.planes.size() - 1; i >= 0; i--) {
                                    if (((CardHand) this.planes.get(i)).cards[((CardHand) this.planes.get(i)).count - 1].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.planes.get(i)).cards[((CardHand) this.planes.get(i)).count - 1]);
                                        tmp.addCard(((CardHand) this.planes.get(i)).cards[((CardHand) this.planes.get(i)).count - 2]);
                                        tmp.sortCards();
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                    if (((CardHand) this.planes.get(i)).cards[0].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp = new CardHand();
                                        tmp.addCard(((CardHand) this.planes.get(i)).cards[0]);
                                        tmp.addCard(((CardHand) this.planes.get(i)).cards[1]);
                                        tmp.sortCards();
                                        out.copyFrom(tmp);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case CardHand.TYPE_THREE_OF_KIND:
                // A triple is cut from a plane, trying its triples from the highest slot down.
                // Example: for a 6-card plane nTriples starts at 2, checking card 5 and taking
                // cards 5, 4 and 3, then checking card 2 with cards 2, 1 and 0.
                if (this.threatLevel > 0) {
                    for (int i = this.planes.size() - 1; i >= 0; i--) {
                        for (int nTriples = ((CardHand) this.planes.get(i)).count / 3; nTriples > 0; nTriples--) {
                            if (((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 1].rank > lastPlay.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 1]);
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 2]);
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 3]);
                                tmp.sortCards();
                                out.copyFrom(tmp);
                                break;
                            }
                        }
                    }
                }
                break;
            case CardHand.TYPE_THREE_PLUS_ONE:
                // For three-plus-one, a triple cut from a plane takes the first single kicker.
                // Without one, it falls back to the first plain single only when two or fewer
                // combinations remain; the next case does the same with pairs.
                if (this.threatLevel > 0 && this.planes.size() > 0) {
                    CardHand kicker = new CardHand();
                    if (this.singleKickers.size() > 0) {
                        kicker.copyFrom((CardHand) this.singleKickers.get(0));
                    } else {
                        if (this.playCount > 2 || this.singles.size() <= 0) {
                            break;
                        }
                        kicker.copyFrom((CardHand) this.singles.get(0));
                    }
                    CardHand refHand = new CardHand();
                    refHand.copyFrom(lastPlay);
                    refHand.sortByCount();
                    refHand.count = 3;
                    for (int i = this.planes.size() - 1; i >= 0; i--) {
                        for (int nTriples = ((CardHand) this.planes.get(i)).count / 3; nTriples > 0; nTriples--) {
                            // Only the triple part of the table play, its first three cards after
                            // sortByCount, is compared, using the rank of its first card.
                            if (((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 1].rank > refHand.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 1]);
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 2]);
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 3]);
                                tmp.sortCards();
                                out.copyFrom(tmp);
                                out.addCards(kicker);
                                break;
                            }
                        }
                    }
                }
                break;
            case CardHand.TYPE_THREE_PLUS_PAIR:
                if (this.threatLevel > 0 && this.planes.size() > 0) {
                    CardHand kicker = new CardHand();
                    if (this.pairKickers.size() > 0) {
                        kicker.copyFrom((CardHand) this.pairKickers.get(0));
                    } else {
                        if (this.playCount > 2 || this.pairs.size() <= 0) {
                            break;
                        }
                        kicker.copyFrom((CardHand) this.pairs.get(0));
                    }
                    CardHand refHand = new CardHand();
                    refHand.copyFrom(lastPlay);
                    refHand.sortByCount();
                    refHand.count = 3;
                    for (int i = this.planes.size() - 1; i >= 0; i--) {
                        for (int nTriples = ((CardHand) this.planes.get(i)).count / 3; nTriples > 0; nTriples--) {
                            if (((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 1].rank > refHand.cards[0].rank) {
                                CardHand tmp = new CardHand();
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 1]);
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 2]);
                                tmp.addCard(((CardHand) this.planes.get(i)).cards[(nTriples * 3) - 3]);
                                tmp.sortCards();
                                out.copyFrom(tmp);
                                out.addCards(kicker);
                                break;
                            }
                        }
                    }
                }
                break;
            // Scan from the end for a straight of the same length that beats the table; finding
            // one ends the search. A longer straight is remembered if its last card ranks at least
            // as high as the table's last card, or its first card ranks higher. The one with the
            // fewest extra cards is kept. Example: against 5 cards, qualifying straights of 7 and
            // 6 give spreads 2 and 1, so the 6-card straight is kept.
            case CardHand.TYPE_STRAIGHT: {
                int nLast = lastPlay.count;
                int bestIdx = -1;
                int bestSpread = -1;
                int idx = this.straights.size() - 1;
                while (true) {
                    if (idx < 0) {
                        // With no exact match, use the best longer straight, or -1 when there is
                        // none.
                        idx = bestIdx;
                        break;
                    }
                    if (nLast <= ((CardHand) this.straights.get(idx)).count) {
                        if (nLast == ((CardHand) this.straights.get(idx)).count) {
                            if (((CardHand) this.straights.get(idx)).beats(lastPlay)) {
                                break;
                            }
                        } else {
                            int spread = ((CardHand) this.straights.get(idx)).count - nLast;
                            if ((((CardHand) this.straights.get(idx)).cards[((CardHand) this.straights.get(idx)).count - 1].rank >= lastPlay.cards[lastPlay.count - 1].rank || ((CardHand) this.straights.get(idx)).cards[0].rank > lastPlay.cards[0].rank) && (-1 == bestSpread || spread < bestSpread)) {
                                bestIdx = idx;
                                bestSpread = spread;
                            }
                        }
                    }
                    idx--;
                }
                if (idx >= 0 && nLast <= ((CardHand) this.straights.get(idx)).count) {
                    if (nLast == ((CardHand) this.straights.get(idx)).count) {
                        out.copyFrom((CardHand) this.straights.get(idx));
                    } else if (((CardHand) this.straights.get(idx)).cards[((CardHand) this.straights.get(idx)).count - 1].rank > lastPlay.cards[lastPlay.count - 1].rank) {
                        for (int i = 0; i < nLast; i++) {
                            out.addCard(((CardHand) this.straights.get(idx)).cards[(((CardHand) this.straights.get(idx)).count - 1) - i]);
                        }
                        out.sortCards();
                    } else if (((CardHand) this.straights.get(idx)).cards[((CardHand) this.straights.get(idx)).count - 1].rank == lastPlay.cards[lastPlay.count - 1].rank) {
                        for (int i = 0; i < nLast; i++) {
                            out.addCard(((CardHand) this.straights.get(idx)).cards[((((CardHand) this.straights.get(idx)).count - 1) - 1) - i]);
                        }
                        out.sortCards();
                    } else if (((CardHand) this.straights.get(idx)).cards[0].rank > lastPlay.cards[0].rank) {
                        int startIdx = ((CardHand) this.straights.get(idx)).cards[0].rank - lastPlay.cards[0].rank;
                        for (int i = 0; i < nLast; i++) {
                            out.addCard(((CardHand) this.straights.get(idx)).cards[startIdx - 1 + i]);
                        }
                        out.sortCards();
                    }
                }
                break;
            }
            default:
                break;
        }
        // Last resort when nothing is chosen: with holdBack false, play the first beating bomb
        // from the end, then the rocket.
        if (out.count == 0) {
            if (!this.holdBack) {
                for (int i = this.bombs.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.bombs.get(i)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.bombs.get(i));
                        return;
                    }
                }
                if (this.hasRocket) {
                    out.copyFrom((CardHand) this.rocketCombos.get(0));
                    return;
                }
            }
            // Whatever holdBack says, the urgent one-card situations try a beating bomb and then
            // the rocket.
            if ((2 == this.rightOpponent.role && 1 == this.rightOpponent.hand.count) || (2 == this.seat.role && (1 == this.rightOpponent.hand.count || 1 == this.leftOpponent.hand.count))) {
                tryBeatWithBomb(out, lastPlay, true);
            }
        }
    }

    /**
     * Entry point. Splits seat.hand into combinations, fills the planner's lists and counters,
     * then writes a lead or an answer into out and returns its card count, 0 meaning pass. out
     * should arrive empty, because planFollowUp reads out.count to tell whether a choice was made.
     * The lists are only appended to, so a second call on the same instance would also see the
     * first call's entries.
     */
    public final int choosePlay(CardHand out) {
        this.targetRank = this.cardCounter.findHighestUnplayed();
        this.lowestRank = this.seat.hand.minRank();
        CardHand hand = this.seat.hand;
        // rankCounts is reused as a marker array for ranks 0 to 21. A value of 1 means the rank
        // forms one of the four-card groups found below.
        for (int i = 0; i <= 21; i++) {
            hand.rankCounts[i] = 0;
        }
        int count = hand.count;
        Card[] allCard = hand.cards;
        CardHand sorted = new CardHand(allCard, count);
        // The scan below expects the four-card groups at the front of this count-sorted copy.
        sorted.sortByCount();
        Card[] sortedCard = sorted.cards;
        int bombCards = 0;
        // Counts leading runs of equal rank in blocks of four. When a fourth card is reached, the
        // rank is marked, bombCards moves past the block, and i skips ahead so the next block is
        // compared against its own first card. The scan stops at the first card that differs from
        // its block's first card. Example: 7 7 7 7 9 9 9 9 3 marks 7 and 9 and ends with bombCards
        // 8, so bombCount is 2.
        for (int i = 1; i < count && sortedCard[i].rank == sortedCard[bombCards].rank; i++) {
            if ((i + 1) % 4 == 0) {
                hand.rankCounts[sortedCard[i].rank] = 1;
                bombCards = i + 1;
                i++;
            }
        }
        this.bombCount = bombCards / 4;
        int lowest;
        if (hand.count == 0) {
            lowest = 0;
        } else {
            // Smallest rank outside the marked four-card groups, or 0 when every card is in one.
            lowest = 0;
            for (int i = 0; i < hand.count; i++) {
                if (hand.rankCounts[hand.cards[i].rank] != 1) {
                    if (lowest == 0) {
                        lowest = hand.cards[i].rank;
                    } else if (lowest > hand.cards[i].rank) {
                        lowest = hand.cards[i].rank;
                    }
                }
            }
        }
        this.lowestFreeRank = lowest;
        int highest;
        if (hand.count == 0) {
            highest = 0;
        } else {
            highest = hand.cards[0].rank;
            for (int i = 1; i < hand.count; i++) {
                if (highest < hand.cards[i].rank) {
                    highest = hand.cards[i].rank;
                }
            }
        }
        this.maxRank = highest;
        this.chainLimit = this.cardCounter.getTurnCount() / 3;
        this.hasBigJoker = this.seat.hand.startsWithBigJoker();
        this.hasSmallJoker = this.seat.hand.hasSmallJoker();
        if (this.hasBigJoker && this.hasSmallJoker) {
            this.hasRocket = true;
        }
        this.playCount = 0;
        CardHand rest = new CardHand();
        rest.copyFrom(this.seat.hand);
        // Jokers are taken out before grouping. With the rocket, the first two cards are removed;
        // with one joker, only the first. They are added back after grouping from the same
        // positions.
        if (this.hasRocket) {
            rest.removeCard(this.seat.hand.cards[0]);
            rest.removeCard(this.seat.hand.cards[1]);
        } else if (this.hasBigJoker) {
            rest.removeCard(this.seat.hand.cards[0]);
        } else if (this.hasSmallJoker) {
            rest.removeCard(this.seat.hand.cards[0]);
        }
        // Grouping order matters. Bombs, planes, straights, triples, pair straights and pairs are
        // each removed in turn, so a card used by an earlier kind is not offered to a later one.
        rest.collectBombs(this.bombs);
        rest.removeHands(this.bombs);
        Vector possibles = new Vector();
        // possibles holds triples only for finding planes. Triples not joined into a plane stay in
        // rest, so their cards may go into straights before the triples are collected at a later
        // step.
        int tripleCount = rest.collectTriples(possibles);
        if (tripleCount >= 2) {
            // Join three or more consecutive triples (never including rank 15) into planes
            int rank = ((CardHand) possibles.get(0)).cards[0].rank;
            int nConsec = 0;
            // Walks adjacent triples, which must be ordered highest rank first. nConsec counts
            // consecutive rank steps of one, and a run with more than one step (three or more
            // triples) is flushed from the entries just before i. Example: ranks 9, 8, 7, 5 give a
            // plane of 9, 8 and 7 when the 5 breaks the run.
            for (int i = 1; i <= possibles.size(); i++) {
                if (15 != rank) {
                    if (i == possibles.size()) {
                        if (nConsec > 1) {
                            CardHand planeHand = new CardHand();
                            for (int back = 1; back <= nConsec + 1; back++) {
                                planeHand.addCards((CardHand) possibles.get(i - back));
                            }
                            this.planes.add(planeHand);
                        }
                        break;
                    }
                    if (rank - ((CardHand) possibles.get(i)).cards[0].rank == 1) {
                        nConsec++;
                    } else {
                        if (nConsec > 1) {
                            CardHand planeHand = new CardHand();
                            for (int back = 1; back <= nConsec + 1; back++) {
                                planeHand.addCards((CardHand) possibles.get(i - back));
                            }
                            this.planes.add(planeHand);
                        }
                        nConsec = 0;
                    }
                } else {
                    // A rank 15 triple resets the run, so it never joins a plane.
                    nConsec = 0;
                }
                rank = ((CardHand) possibles.get(i)).cards[0].rank;
            }
        }
        rest.removeHands(this.planes);
        rest.collectStraights(this.straights);
        rest.removeHands(this.straights);
        rest.collectTriples(this.triples);
        rest.removeHands(this.triples);
        // Straights that appear twice in a row are dissolved, and their cards go back into rest to
        // be regrouped as pair straights, pairs or singles.
        CardHand bombMerge = new CardHand();
        if (mergeEqualInto(this.straights, bombMerge) > 0) {
            rest.addCards(bombMerge);
        }
        rest.collectPairStraights(this.pairStraights);
        rest.removeHands(this.pairStraights);
        rest.collectExactPairs(this.pairs);
        rest.removeHands(this.pairs);
        // Jokers return as one rocket combination, or a lone joker as a single.
        if (this.hasRocket) {
            CardHand tmp = new CardHand();
            tmp.addCard(this.seat.hand.cards[0]);
            tmp.addCard(this.seat.hand.cards[1]);
            tmp.sortCards();
            this.rocketCombos.add(tmp);
        } else if (this.hasBigJoker) {
            CardHand tmp = new CardHand();
            tmp.addCard(this.seat.hand.cards[0]);
            this.singles.add(tmp);
        } else if (this.hasSmallJoker) {
            CardHand tmp = new CardHand();
            tmp.addCard(this.seat.hand.cards[0]);
            this.singles.add(tmp);
        }
        // Every card still in rest becomes its own single.
        for (int i = 0; i < rest.count; i++) {
            CardHand tmp = new CardHand();
            tmp.addCard(rest.cards[i]);
            this.singles.add(tmp);
        }
        // playCount is the total number of combinations. It drives the endgame rules in both
        // planning methods.
        this.playCount += this.bombs.size() + this.triples.size() + this.planes.size() + this.straights.size() + this.pairStraights.size() + this.pairs.size() + this.singles.size() + this.rocketCombos.size();
        this.allCombos.addAll(this.rocketCombos);
        this.allCombos.addAll(this.bombs);
        this.allCombos.addAll(this.triples);
        this.allCombos.addAll(this.planes);
        this.allCombos.addAll(this.straights);
        this.allCombos.addAll(this.pairStraights);
        this.allCombos.addAll(this.pairs);
        this.allCombos.addAll(this.singles);
        for (int i = 0; i < this.singles.size(); i++) {
            if (((CardHand) this.singles.get(i)).cards[0].rank != 21 && ((CardHand) this.singles.get(i)).cards[0].rank != 20) {
                this.mainKickers.add((CardHand) this.singles.get(i));
                if (((CardHand) this.singles.get(i)).cards[0].rank != 15) {
                    this.singleKickers.add((CardHand) this.singles.get(i));
                }
            }
        }
        for (int i = 0; i < this.pairs.size(); i++) {
            if (((CardHand) this.pairs.get(i)).cards[0].rank != 15) {
                this.pairKickers.add((CardHand) this.pairs.get(i));
            }
        }
        // Answer the table when plays have been made and the last one came from another seat;
        // otherwise lead freely.
        if (this.cardCounter.getPlayCount() != 0 && this.game.lastSeat != this.seat.seatIndex) {
            planFollowUp(out);
        } else {
            planFreeLead(out);
        }
        return out.count;
    }
}
