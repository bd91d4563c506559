package com.platform.happylordxy.ai;

import com.platform.happylordxy.cards.Card;
import com.platform.happylordxy.cards.CardCounter;
import com.platform.happylordxy.cards.CardHand;
import java.util.Random;
import java.util.Vector;

public final class PlayPlanner {
    SeatView round;
    GameTable game;
    CardCounter settings;
    int position = 0;
    SeatView leftOpponent;
    SeatView rightOpponent;
    boolean hasSmallJoker = false;
    boolean hasBigJoker = false;
    boolean hasRocket = false;
    boolean teammateLeads = false;
    int strategyMode = 0;
    int threatLevel = -1;
    int keyRank = 0;
    int maxRank = 0;
    int minRank = 0;
    int targetRank = 0;
    int handSize = 0;
    int bombCount = 0;
    int chainLimit = 0;
    boolean holdBack = false;
    Vector triples = new Vector();
    Vector pairs = new Vector();
    Vector planes = new Vector();
    Vector bombs = new Vector();
    Vector quads = new Vector();
    Vector singles = new Vector();
    Vector looseCards = new Vector();
    Vector rocketCombos = new Vector();
    Vector allCombos = new Vector();
    Vector mainKickers = new Vector();
    Vector pairKickers = new Vector();
    Vector singleKickers = new Vector();
    int playCount = 0;

    PlayPlanner(SeatView round, GameTable game) {
        this.round = round;
        this.game = game;
        this.settings = game.playRules;
        this.position = round.mode;
        handSize = round.hand.countHighCards();
        switch (round.seatType) {
            case 0:
                leftOpponent = game.seats[2];
                rightOpponent = game.seats[1];
                if (2 == position) {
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
                    switch (game.lastSeat) {
                        case 1:
                            if (2 == leftOpponent.mode) {
                                strategyMode = 5;
                            } else {
                                strategyMode = 8;
                                teammateLeads = true;
                            }
                            break;
                        case 2:
                            if (2 == leftOpponent.mode) {
                                strategyMode = 4;
                                teammateLeads = true;
                            } else {
                                strategyMode = 7;
                            }
                            break;
                        default:
                            if (2 == leftOpponent.mode) {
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
                if (2 == position) {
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
                            if (2 == leftOpponent.mode) {
                                strategyMode = 4;
                                teammateLeads = true;
                            } else {
                                strategyMode = 7;
                            }
                            break;
                        case 2:
                            if (2 == leftOpponent.mode) {
                                strategyMode = 5;
                            } else {
                                strategyMode = 8;
                                teammateLeads = true;
                            }
                            break;
                        default:
                            if (2 == leftOpponent.mode) {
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
                if (2 == position) {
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
                            if (2 == leftOpponent.mode) {
                                strategyMode = 5;
                            } else {
                                strategyMode = 8;
                                teammateLeads = true;
                            }
                            break;
                        case 1:
                            if (2 == leftOpponent.mode) {
                                strategyMode = 4;
                                teammateLeads = true;
                            } else {
                                strategyMode = 7;
                            }
                            break;
                        default:
                            if (2 == leftOpponent.mode) {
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

    private int computeThreatLevel() {
        int nLA = 0;
        int nRA = 0;
        int nLN = 0;
        if (threatLevel != -1) {
            return threatLevel;
        }
        threatLevel = 0;
        switch (strategyMode) {
            case 1:
                nRA = rightOpponent.hand.count;
                nLA = leftOpponent.hand.count;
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

    private int collectBeating(Vector out) {
        int i = 0;
        while (i < allCombos.size()) {
            if (((CardHand) allCombos.get(i)).containsRank(keyRank)) {
                out.add((CardHand) allCombos.get(i));
            }
            i++;
        }
        return out.size();
    }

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
                currIndex = (currIndex - 2) + 1;
                if (currIndex >= list.size()) {
                    break;
                }
            }
            prevHand = (CardHand) list.get(currIndex);
            currIndex++;
        }
        return dest.count;
    }

    private boolean tryBeatFromTriples(CardHand dest, CardHand lastPlay, boolean checkRocket) {
        int i = this.triples.size() - 1;
        while (i >= 0) {
            if (((CardHand) this.triples.get(i)).beats(lastPlay)) {
                dest.copyFrom((CardHand) this.triples.get(i));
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

    private int collectMinRank(Vector out) {
        int i = 0;
        while (i < allCombos.size()) {
            if (((CardHand) allCombos.get(i)).containsRank(minRank)) {
                out.add((CardHand) allCombos.get(i));
            }
            i++;
        }
        return out.size();
    }

    private boolean pickSmallestCombo(CardHand dest) {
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

    private void planFreeLead(CardHand out) {
        int bestCount = 0;
        int bestIdx = 0;
        int i = 0;
        int i2 = 0;
        int fromEnd = 1;
        boolean addNext = true;
        if (this.position == 1 && this.rightOpponent.mode == 1 && 1 == this.rightOpponent.hand.count && this.round.hand.cards[this.round.hand.count - 1].rank <= 13) {
            CardHand tmp = new CardHand();
            tmp.addCard(this.round.hand.cards[this.round.hand.count - 1]);
            out.copyFrom(tmp);
            return;
        }
        Vector result = new Vector();
        if (2 == this.playCount) {
            if (this.pairs.size() == 1) {
                if (this.looseCards.size() == 2) {
                    out.copyFrom((CardHand) this.pairs.get(0));
                    while (i <= 1) {
                        out.addCards((CardHand) this.looseCards.get(i));
                        i++;
                    }
                    return;
                }
                if (this.looseCards.size() == 1) {
                    out.copyFrom((CardHand) this.pairs.get(0));
                    out.addCards((CardHand) this.looseCards.get(0));
                    return;
                } else if (this.singles.size() == 1) {
                    out.copyFrom((CardHand) this.pairs.get(0));
                    out.addCards((CardHand) this.singles.get(0));
                    return;
                }
            }
            if (1 == this.leftOpponent.hand.count && 1 == this.rightOpponent.hand.count) {
                CardHand tmp2 = new CardHand();
                if (pickSmallestCombo(tmp2)) {
                    out.copyFrom(tmp2);
                    return;
                }
            }
            if (this.maxRank == this.targetRank) {
                collectWithRank(result, this.maxRank);
                out.copyFrom((CardHand) result.get(0));
                return;
            }
        } else if (3 == this.playCount) {
            if (this.triples.size() == 1) {
                if (this.looseCards.size() == 2) {
                    out.copyFrom((CardHand) this.triples.get(0));
                    while (i2 <= 1) {
                        out.addCards((CardHand) this.looseCards.get(i2));
                        i2++;
                    }
                    return;
                }
                if (this.singles.size() == 2) {
                    out.copyFrom((CardHand) this.triples.get(0));
                    while (i <= 1) {
                        out.addCards((CardHand) this.singles.get(i));
                        i++;
                    }
                    return;
                }
            }
        } else if (4 == this.playCount && this.triples.size() == 1) {
            if (this.looseCards.size() >= 2) {
                out.copyFrom((CardHand) this.triples.get(0));
                while (fromEnd <= 2) {
                    out.addCards((CardHand) this.looseCards.get(this.looseCards.size() - fromEnd));
                    fromEnd++;
                }
                return;
            }
            if (this.singles.size() >= 2) {
                out.copyFrom((CardHand) this.triples.get(0));
                while (fromEnd <= 2) {
                    out.addCards((CardHand) this.singles.get(this.singles.size() - fromEnd));
                    fromEnd++;
                }
                return;
            }
        }
        if (this.bombs.size() > 0) {
            out.copyFrom((CardHand) this.bombs.get(this.bombs.size() - 1));
            return;
        }
        if (collectMinRank(result) == 0) {
            collectBeating(result);
        }
        for (int i3 = 0; i3 < result.size(); i3++) {
            if (((CardHand) result.get(i3)).count > bestCount) {
                bestCount = ((CardHand) result.get(i3)).count;
                bestIdx = i3;
            }
        }
        out.copyFrom((CardHand) result.get(bestIdx));
        if (this.position == 2) {
            if ((1 == this.rightOpponent.hand.count || 1 == this.leftOpponent.hand.count) && 1 == out.count) {
                CardHand tmp3 = new CardHand();
                if (!pickSmallestCombo(tmp3)) {
                    out.copyFrom((CardHand) this.looseCards.get(0));
                    return;
                }
                out.copyFrom(tmp3);
            }
        } else if (this.position == 1 && this.leftOpponent.mode == 2) {
            if (1 == this.leftOpponent.hand.count && 1 == out.count) {
                CardHand tmp4 = new CardHand();
                if (!pickSmallestCombo(tmp4)) {
                    out.copyFrom((CardHand) this.looseCards.get(0));
                    return;
                }
                out.copyFrom(tmp4);
            }
        } else if (this.position == 1 && this.rightOpponent.mode == 2 && 1 == this.rightOpponent.hand.count && 1 == out.count) {
            CardHand tmp5 = new CardHand();
            if (!pickSmallestCombo(tmp5)) {
                out.copyFrom((CardHand) this.looseCards.get(0));
                return;
            }
            out.copyFrom(tmp5);
        }
        if (out.isTriple()) {
            if (this.looseCards.size() > 0) {
                CardHand tmp6 = (CardHand) this.looseCards.get(this.looseCards.size() - 1);
                if (!tmp6.containsRank(21) && !tmp6.containsRank(20) && !tmp6.containsRank(15) || this.playCount <= 2) {
                    out.addCards(tmp6);
                    addNext = false;
                }
            }
            if (addNext && this.singles.size() > 0) {
                CardHand tmp7 = (CardHand) this.singles.get(this.singles.size() - 1);
                if (tmp7.containsRank(15)) {
                    if (this.playCount <= 2) {
                        out.addCards(tmp7);
                        return;
                    }
                    return;
                }
                out.addCards(tmp7);
                return;
            }
            return;
        }
        if (out.isTripleChain()) {
            // Two kickers: prefer the two lowest loose cards, then one loose card plus a card split off a long chain, then two singles
            CardHand lastLoose = null;
            boolean lastLooseOk = false;
            if (this.looseCards.size() > 0) {
                lastLoose = (CardHand) this.looseCards.get(this.looseCards.size() - 1);
                lastLooseOk = !lastLoose.containsRank(21) && !lastLoose.containsRank(20) && !lastLoose.containsRank(15) || this.playCount <= 2;
            }
            CardHand secondLoose = null;
            boolean secondLooseOk = false;
            if (this.looseCards.size() > 1) {
                secondLoose = (CardHand) this.looseCards.get(this.looseCards.size() - 2);
                secondLooseOk = !secondLoose.containsRank(21) && !secondLoose.containsRank(20) && !secondLoose.containsRank(15) || this.playCount <= 2;
            }
            if (lastLooseOk && secondLooseOk) {
                out.addCards(lastLoose);
                out.addCards(secondLoose);
                return;
            }
            if ((lastLooseOk || secondLooseOk) && this.bombs.size() > 0) {
                int bestBomb = -1;
                int lowestRank = 100;
                for (int i4 = 0; i4 < this.bombs.size(); i4++) {
                    if (((CardHand) this.bombs.get(i4)).count >= 6 && lowestRank > ((CardHand) this.bombs.get(i4)).minRank()) {
                        lowestRank = ((CardHand) this.bombs.get(i4)).minRank();
                        bestBomb = i4;
                    }
                }
                if (bestBomb != -1) {
                    if (lastLooseOk) {
                        out.addCards(lastLoose);
                    } else {
                        out.addCards(secondLoose);
                    }
                    out.addCard(((CardHand) this.bombs.get(bestBomb)).cards[((CardHand) this.bombs.get(bestBomb)).count - 1]);
                    out.sortCards();
                    return;
                }
            }
            CardHand lastSingle = null;
            boolean lastSingleOk = false;
            if (this.singles.size() > 0) {
                lastSingle = (CardHand) this.singles.get(this.singles.size() - 1);
                lastSingleOk = !lastSingle.containsRank(15) || this.playCount <= 2;
            }
            CardHand secondSingle = null;
            boolean secondSingleOk = false;
            if (this.singles.size() > 1) {
                secondSingle = (CardHand) this.singles.get(this.singles.size() - 2);
                secondSingleOk = !secondSingle.containsRank(15) || this.playCount <= 2;
            }
            if (lastSingleOk && secondSingleOk) {
                out.addCards(lastSingle);
                out.addCards(secondSingle);
            }
            return;
        }
        if (out.isPair()) {
            for (int i4 = this.pairs.size() - 1; i4 >= 0; i4--) {
                if (this.playCount <= 3) {
                    out.addCards((CardHand) this.pairs.get(i4));
                    return;
                } else {
                    if (((CardHand) this.pairs.get(i4)).cards[0].rank < 14) {
                        out.addCards((CardHand) this.pairs.get(i4));
                        return;
                    }
                }
            }
        }
        if (out.isSingle()) {
            for (int i5 = this.pairs.size() - 1; i5 >= 0; i5--) {
                if (this.playCount <= 3) {
                    out.addCards((CardHand) this.pairs.get(i5));
                    return;
                } else {
                    if (((CardHand) this.pairs.get(i5)).cards[0].rank < 14) {
                        out.addCards((CardHand) this.pairs.get(i5));
                        return;
                    }
                }
            }
        }
    }

    private void planFollowUp(CardHand out) {
        CardHand lastPlay = this.game.lastPlay;
        int playType = lastPlay.getType();
        computeThreatLevel();
        this.holdBack = true;
        if (this.bombCount > 1) {
            this.holdBack = false;
        } else if (this.chainLimit == 0 && this.game.lastPlay.count > 8) {
            this.holdBack = false;
        } else if (this.playCount <= 2) {
            this.holdBack = false;
        } else {
            int nLA = this.leftOpponent.hand.count;
            int nRA = this.rightOpponent.hand.count;
            if (1 == this.round.mode) {
                if (2 == this.leftOpponent.mode) {
                    int nTmp = nLA;
                    nLA = nRA;
                    nRA = nTmp;
                }
            } else {
                if (nLA < nRA) {
                    nRA = nLA;
                }
                nLA = 10000;
            }
            int nLN = nLA;
            int nV = nRA;
            int nSmall = new Random().nextInt(4) + 4;
            if (nV <= nSmall) {
                this.holdBack = false;
            } else if (nLN <= 2) {
                this.holdBack = false;
            }
        }
        if (1 == this.playCount) {
            if (this.hasRocket) {
                out.copyFrom((CardHand) this.rocketCombos.get(0));
                return;
            } else if (this.triples.size() == 1 && ((CardHand) this.triples.get(0)).beats(lastPlay)) {
                out.copyFrom((CardHand) this.triples.get(0));
                return;
            }
        } else if (2 == this.playCount) {
            if (this.hasRocket) {
                out.copyFrom((CardHand) this.rocketCombos.get(0));
                return;
            } else if (this.triples.size() > 0) {
                for (int i = this.triples.size() - 1; i >= 0; i--) {
                    if (((CardHand) this.triples.get(i)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.triples.get(i));
                        return;
                    }
                }
            }
        }
        if (!(this.position != 1 || this.teammateLeads || this.playCount == 1
                || (this.leftOpponent.mode == 1 && 1 == this.leftOpponent.hand.count
                        ? 1 == this.rightOpponent.hand.count
                        : this.rightOpponent.mode != 1 || 1 != this.rightOpponent.hand.count))) {
            return;
        }
        switch (playType) {
            case 1:
                return;
            case 2:
                if (!this.holdBack) {
                    for (int i2 = this.triples.size() - 1; i2 >= 0; i2--) {
                        if (((CardHand) this.triples.get(i2)).beats(lastPlay)) {
                            if (1 == this.playCount) {
                                out.copyFrom((CardHand) this.triples.get(i2));
                                break;
                            }
                            if (this.position != 2 && (this.position != 1 || !this.teammateLeads)) {
                                break;
                            }
                            if (15 != ((CardHand) this.triples.get(i2)).cards[0].rank || this.playCount <= 2) {
                                out.copyFrom((CardHand) this.triples.get(i2));
                                break;
                            }
                        }
                    }
                }
                break;
            case 3:
                if (this.rightOpponent.mode == 2 && 1 == this.rightOpponent.hand.count
                        || this.round.mode == 2 && (1 == this.rightOpponent.hand.count || 1 == this.leftOpponent.hand.count)) {
                    if (1 != this.round.hand.rankCounts[15] && tryBeatFromTriples(out, lastPlay, false)) {
                        break;
                    }
                    if (this.hasRocket) {
                        if (this.round.hand.cards[2].rank == 15) {
                            CardHand tmp = new CardHand();
                            tmp.addCard(this.round.hand.cards[2]);
                            out.copyFrom(tmp);
                            break;
                        }
                        CardHand tmp = new CardHand();
                        tmp.addCards((CardHand) this.rocketCombos.get(0));
                        out.copyFrom(tmp);
                        break;
                    }
                    if (this.round.hand.cards[0].rank > lastPlay.cards[0].rank) {
                        CardHand tmp = new CardHand();
                        tmp.addCard(this.round.hand.cards[0]);
                        out.copyFrom(tmp);
                        break;
                    }
                }
                for (int i3 = this.looseCards.size() - 1; i3 >= 0; i3--) {
                    if (!((CardHand) this.looseCards.get(i3)).beats(lastPlay)) {
                        continue;
                    }
                    if (1 == this.playCount) {
                        out.copyFrom((CardHand) this.looseCards.get(i3));
                    } else if (this.position != 2 && (this.position != 1 || !this.teammateLeads)) {
                        if (((CardHand) this.looseCards.get(i3)).cards[0].rank < 13) {
                            out.copyFrom((CardHand) this.looseCards.get(i3));
                        }
                    } else if (((CardHand) this.looseCards.get(i3)).cards[0].rank >= 15) {
                        if (this.threatLevel > 1 || this.playCount <= 5) {
                            out.copyFrom((CardHand) this.looseCards.get(i3));
                        }
                    } else {
                        out.copyFrom((CardHand) this.looseCards.get(i3));
                    }
                    break;
                }
                if (out.count == 0 && this.hasRocket && (this.position == 2 || this.position == 1 && this.teammateLeads) && this.threatLevel > 1) {
                    CardHand tmp = new CardHand();
                    tmp.addCard(this.round.hand.cards[1]);
                    out.copyFrom(tmp);
                }
                break;
            case 4:
                for (int i4 = this.singles.size() - 1; i4 >= 0; i4--) {
                    if (((CardHand) this.singles.get(i4)).beats(lastPlay)) {
                        if (1 == this.playCount) {
                            out.copyFrom((CardHand) this.singles.get(i4));
                            break;
                        }
                        if (this.position != 2 && (this.position != 1 || !this.teammateLeads)) {
                            if (((CardHand) this.singles.get(i4)).cards[0].rank < 11) {
                                out.copyFrom((CardHand) this.singles.get(i4));
                            }
                            break;
                        }
                        if (((CardHand) this.singles.get(i4)).cards[0].rank >= 15) {
                            if (this.threatLevel <= 1 && this.playCount > 5) {
                                break;
                            }
                            out.copyFrom((CardHand) this.singles.get(i4));
                            break;
                        }
                        out.copyFrom((CardHand) this.singles.get(i4));
                        break;
                    }
                }
                break;
            case 5:
                for (int i5 = this.pairs.size() - 1; i5 >= 0; i5--) {
                    if (((CardHand) this.pairs.get(i5)).beats(lastPlay)) {
                        if (1 == this.playCount) {
                            out.copyFrom((CardHand) this.pairs.get(i5));
                            break;
                        }
                        if (this.position != 2 && (this.position != 1 || !this.teammateLeads)) {
                            if (((CardHand) this.pairs.get(i5)).cards[0].rank < 11) {
                                out.copyFrom((CardHand) this.pairs.get(i5));
                            }
                            break;
                        }
                        if (((CardHand) this.pairs.get(i5)).cards[0].rank >= 15) {
                            if (this.threatLevel > 1) {
                                out.copyFrom((CardHand) this.pairs.get(i5));
                            }
                            break;
                        }
                        out.copyFrom((CardHand) this.pairs.get(i5));
                        break;
                    }
                }
                break;
            case 6: {
                CardHand refHand = new CardHand();
                refHand.copyFrom(lastPlay);
                refHand.sortByCount();
                refHand.count = 3;
                for (int i10 = this.pairs.size() - 1; i10 >= 0; i10--) {
                    if ((((CardHand) this.pairs.get(i10)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.pairs.get(i10)).beats(refHand) && this.pairKickers.size() > 0) {
                        out.copyFrom((CardHand) this.pairs.get(i10));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 1));
                        break;
                    }
                }
                break;
            }
            case 7: {
                CardHand refHand2 = new CardHand();
                refHand2.copyFrom(lastPlay);
                refHand2.sortByCount();
                refHand2.count = 3;
                for (int i11 = this.pairs.size() - 1; i11 >= 0; i11--) {
                    if ((((CardHand) this.pairs.get(i11)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.pairs.get(i11)).beats(refHand2) && this.singleKickers.size() > 0) {
                        out.copyFrom((CardHand) this.pairs.get(i11));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 1));
                        break;
                    }
                }
                break;
            }
            case 8:
                for (int i6 = this.bombs.size() - 1; i6 >= 0; i6--) {
                    if (((CardHand) this.bombs.get(i6)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.bombs.get(i6));
                        break;
                    }
                }
                break;
            case 9:
                for (int i7 = this.quads.size() - 1; i7 >= 0; i7--) {
                    if (((CardHand) this.quads.get(i7)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.quads.get(i7));
                        break;
                    }
                }
                break;
            case 10:
                for (int i8 = this.planes.size() - 1; i8 >= 0; i8--) {
                    if (((CardHand) this.planes.get(i8)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.planes.get(i8));
                        break;
                    }
                }
                break;
            case 11: {
                CardHand refHand5 = new CardHand();
                refHand5.copyFrom(lastPlay);
                refHand5.sortByCount();
                refHand5.count = 6;
                refHand5.sortCards();
                for (int i14 = this.planes.size() - 1; i14 >= 0; i14--) {
                    if (((CardHand) this.planes.get(i14)).beats(refHand5) && this.pairKickers.size() > 1) {
                        out.copyFrom((CardHand) this.planes.get(i14));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 1));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            case 12: {
                CardHand refHand6 = new CardHand();
                refHand6.copyFrom(lastPlay);
                refHand6.sortByCount();
                refHand6.count = 6;
                refHand6.sortCards();
                for (int i15 = this.planes.size() - 1; i15 >= 0; i15--) {
                    if (((CardHand) this.planes.get(i15)).beats(refHand6) && this.singleKickers.size() > 1) {
                        out.copyFrom((CardHand) this.planes.get(i15));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 1));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            case 13: {
                CardHand refHand3 = new CardHand();
                refHand3.copyFrom(lastPlay);
                refHand3.sortByCount();
                refHand3.count = 4;
                for (int i12 = this.triples.size() - 1; i12 >= 0; i12--) {
                    if ((((CardHand) this.triples.get(i12)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.triples.get(i12)).beats(refHand3) && this.pairKickers.size() > 1) {
                        out.copyFrom((CardHand) this.triples.get(i12));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 1));
                        out.addCards((CardHand) this.pairKickers.get(this.pairKickers.size() - 2));
                        break;
                    }
                }
                break;
            }
            case 14: {
                CardHand refHand4 = new CardHand();
                refHand4.copyFrom(lastPlay);
                refHand4.sortByCount();
                refHand4.count = 4;
                for (int i13 = this.triples.size() - 1; i13 >= 0; i13--) {
                    if ((((CardHand) this.triples.get(i13)).cards[0].rank <= 14 || this.threatLevel > 2) && ((CardHand) this.triples.get(i13)).beats(refHand4) && this.singleKickers.size() > 1) {
                        out.copyFrom((CardHand) this.triples.get(i13));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 1));
                        out.addCards((CardHand) this.singleKickers.get(this.singleKickers.size() - 2));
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
        if (this.playCount <= 2) {
            if (playType != 2 && this.triples.size() > 0) {
                out.copyFrom((CardHand) this.triples.get(this.triples.size() - 1));
                return;
            }
            if (this.hasRocket) {
                out.copyFrom((CardHand) this.rocketCombos.get(0));
                return;
            }
        }
        if (!(this.position == 2 || this.position == 1 && this.teammateLeads || 1 == this.playCount)) {
            return;
        }
        // Nothing fits directly: try splitting a larger combination
        switch (playType) {
            case 3:
                if (this.threatLevel > 0 && lastPlay.cards[0].rank < 15) {
                    CardHand tmp = new CardHand();
                    if (this.round.hand.takeRank15(tmp)) {
                        out.copyFrom(tmp);
                        break;
                    }
                    for (int i16 = this.singles.size() - 1; i16 >= 0; i16--) {
                        if (((CardHand) this.singles.get(i16)).cards[0].rank > lastPlay.cards[0].rank) {
                            CardHand tmp2 = new CardHand();
                            tmp2.addCard(((CardHand) this.singles.get(i16)).cards[0]);
                            out.copyFrom(tmp2);
                            break;
                        }
                    }
                    if (out.count <= 0) {
                        for (int i17 = this.bombs.size() - 1; i17 >= 0; i17--) {
                            if (((CardHand) this.bombs.get(i17)).count >= 6 && ((CardHand) this.bombs.get(i17)).cards[0].rank > lastPlay.cards[0].rank) {
                                CardHand tmp3 = new CardHand();
                                tmp3.addCard(((CardHand) this.bombs.get(i17)).cards[0]);
                                out.copyFrom(tmp3);
                                break;
                            }
                        }
                        if (out.count <= 0 && this.threatLevel >= 2) {
                            for (int i18 = this.pairs.size() - 1; i18 >= 0; i18--) {
                                if (((CardHand) this.pairs.get(i18)).cards[0].rank > lastPlay.cards[0].rank) {
                                    CardHand tmp4 = new CardHand();
                                    tmp4.addCard(((CardHand) this.pairs.get(i18)).cards[0]);
                                    out.copyFrom(tmp4);
                                    break;
                                }
                            }
                            if (out.count <= 0 && this.threatLevel >= 3) {
                                for (int i19 = this.planes.size() - 1; i19 >= 0; i19--) {
                                    if (((CardHand) this.planes.get(i19)).cards[((CardHand) this.planes.get(i19)).count - 1].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp5 = new CardHand();
                                        tmp5.addCard(((CardHand) this.planes.get(i19)).cards[((CardHand) this.planes.get(i19)).count - 1]);
                                        out.copyFrom(tmp5);
                                        break;
                                    }
                                    if (((CardHand) this.planes.get(i19)).cards[0].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp6 = new CardHand();
                                        tmp6.addCard(((CardHand) this.planes.get(i19)).cards[0]);
                                        out.copyFrom(tmp6);
                                        break;
                                    }
                                }
                                if (out.count <= 0) {
                                    for (int i21 = this.quads.size() - 1; i21 >= 0; i21--) {
                                        if (((CardHand) this.quads.get(i21)).cards[((CardHand) this.quads.get(i21)).count - 1].rank > lastPlay.cards[0].rank) {
                                            CardHand tmp7 = new CardHand();
                                            tmp7.addCard(((CardHand) this.quads.get(i21)).cards[((CardHand) this.quads.get(i21)).count - 1]);
                                            out.copyFrom(tmp7);
                                            break;
                                        }
                                        if (((CardHand) this.quads.get(i21)).cards[0].rank > lastPlay.cards[0].rank) {
                                            CardHand tmp8 = new CardHand();
                                            tmp8.addCard(((CardHand) this.quads.get(i21)).cards[0]);
                                            out.copyFrom(tmp8);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 4:
                if (this.threatLevel > 0) {
                    for (int i22 = this.quads.size() - 1; i22 >= 0; i22--) {
                        if (((CardHand) this.quads.get(i22)).count >= 8) {
                            if (((CardHand) this.quads.get(i22)).cards[((CardHand) this.quads.get(i22)).count - 1].rank > lastPlay.cards[0].rank) {
                                CardHand tmp9 = new CardHand();
                                tmp9.addCard(((CardHand) this.quads.get(i22)).cards[((CardHand) this.quads.get(i22)).count - 1]);
                                tmp9.addCard(((CardHand) this.quads.get(i22)).cards[((CardHand) this.quads.get(i22)).count - 2]);
                                tmp9.sortCards();
                                out.copyFrom(tmp9);
                                break;
                            }
                            if (((CardHand) this.quads.get(i22)).cards[0].rank > lastPlay.cards[0].rank) {
                                CardHand tmp10 = new CardHand();
                                tmp10.addCard(((CardHand) this.quads.get(i22)).cards[0]);
                                tmp10.addCard(((CardHand) this.quads.get(i22)).cards[1]);
                                tmp10.sortCards();
                                out.copyFrom(tmp10);
                                break;
                            }
                        }
                    }
                    if (out.count <= 0 && this.threatLevel >= 3) {
                        for (int i23 = this.pairs.size() - 1; i23 >= 0; i23--) {
                            if (((CardHand) this.pairs.get(i23)).cards[0].rank > lastPlay.cards[0].rank) {
                                CardHand tmp11 = new CardHand();
                                tmp11.addCard(((CardHand) this.pairs.get(i23)).cards[0]);
                                tmp11.addCard(((CardHand) this.pairs.get(i23)).cards[1]);
                                tmp11.sortCards();
                                out.copyFrom(tmp11);
                                break;
                            }
                        }
                        if (out.count <= 0) {
                            for (int i24 = this.quads.size() - 1; i24 >= 0; i24--) {
                                if (((CardHand) this.quads.get(i24)).count < 8) {
                                    if (((CardHand) this.quads.get(i24)).cards[((CardHand) this.quads.get(i24)).count - 1].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp12 = new CardHand();
                                        tmp12.addCard(((CardHand) this.quads.get(i24)).cards[((CardHand) this.quads.get(i24)).count - 1]);
                                        tmp12.addCard(((CardHand) this.quads.get(i24)).cards[((CardHand) this.quads.get(i24)).count - 2]);
                                        tmp12.sortCards();
                                        out.copyFrom(tmp12);
                                        break;
                                    }
                                    if (((CardHand) this.quads.get(i24)).cards[((CardHand) this.quads.get(i24)).count - 3].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp13 = new CardHand();
                                        tmp13.addCard(((CardHand) this.quads.get(i24)).cards[((CardHand) this.quads.get(i24)).count - 3]);
                                        tmp13.addCard(((CardHand) this.quads.get(i24)).cards[((CardHand) this.quads.get(i24)).count - 4]);
                                        tmp13.sortCards();
                                        out.copyFrom(tmp13);
                                        break;
                                    }
                                    if (((CardHand) this.quads.get(i24)).cards[0].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp14 = new CardHand();
                                        tmp14.addCard(((CardHand) this.quads.get(i24)).cards[0]);
                                        tmp14.addCard(((CardHand) this.quads.get(i24)).cards[1]);
                                        tmp14.sortCards();
                                        out.copyFrom(tmp14);
                                        break;
                                    }
                                }
                            }
                            if (out.count <= 0) {
                                for (int i25 = this.planes.size() - 1; i25 >= 0; i25--) {
                                    if (((CardHand) this.planes.get(i25)).cards[((CardHand) this.planes.get(i25)).count - 1].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp15 = new CardHand();
                                        tmp15.addCard(((CardHand) this.planes.get(i25)).cards[((CardHand) this.planes.get(i25)).count - 1]);
                                        tmp15.addCard(((CardHand) this.planes.get(i25)).cards[((CardHand) this.planes.get(i25)).count - 2]);
                                        tmp15.sortCards();
                                        out.copyFrom(tmp15);
                                        break;
                                    }
                                    if (((CardHand) this.planes.get(i25)).cards[0].rank > lastPlay.cards[0].rank) {
                                        CardHand tmp16 = new CardHand();
                                        tmp16.addCard(((CardHand) this.planes.get(i25)).cards[0]);
                                        tmp16.addCard(((CardHand) this.planes.get(i25)).cards[1]);
                                        tmp16.sortCards();
                                        out.copyFrom(tmp16);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 5:
                if (this.threatLevel > 0) {
                    for (int i26 = this.planes.size() - 1; i26 >= 0; i26--) {
                        for (int nPlanes = ((CardHand) this.planes.get(i26)).count / 3; nPlanes > 0; nPlanes--) {
                            if (((CardHand) this.planes.get(i26)).cards[(nPlanes * 3) - 1].rank > lastPlay.cards[0].rank) {
                                CardHand tmp17 = new CardHand();
                                tmp17.addCard(((CardHand) this.planes.get(i26)).cards[(nPlanes * 3) - 1]);
                                tmp17.addCard(((CardHand) this.planes.get(i26)).cards[(nPlanes * 3) - 2]);
                                tmp17.addCard(((CardHand) this.planes.get(i26)).cards[(nPlanes * 3) - 3]);
                                tmp17.sortCards();
                                out.copyFrom(tmp17);
                                break;
                            }
                        }
                    }
                }
                break;
            case 6:
                if (this.threatLevel > 0 && this.planes.size() > 0) {
                    CardHand tmpKick = new CardHand();
                    if (this.pairKickers.size() > 0) {
                        tmpKick.copyFrom((CardHand) this.pairKickers.get(0));
                    } else {
                        if (this.playCount > 2 || this.looseCards.size() <= 0) {
                            break;
                        }
                        tmpKick.copyFrom((CardHand) this.looseCards.get(0));
                    }
                    CardHand refHand7 = new CardHand();
                    refHand7.copyFrom(lastPlay);
                    refHand7.sortByCount();
                    refHand7.count = 3;
                    for (int i27 = this.planes.size() - 1; i27 >= 0; i27--) {
                        for (int nPlanes2 = ((CardHand) this.planes.get(i27)).count / 3; nPlanes2 > 0; nPlanes2--) {
                            if (((CardHand) this.planes.get(i27)).cards[(nPlanes2 * 3) - 1].rank > refHand7.cards[0].rank) {
                                CardHand tmp18 = new CardHand();
                                tmp18.addCard(((CardHand) this.planes.get(i27)).cards[(nPlanes2 * 3) - 1]);
                                tmp18.addCard(((CardHand) this.planes.get(i27)).cards[(nPlanes2 * 3) - 2]);
                                tmp18.addCard(((CardHand) this.planes.get(i27)).cards[(nPlanes2 * 3) - 3]);
                                tmp18.sortCards();
                                out.copyFrom(tmp18);
                                out.addCards(tmpKick);
                                break;
                            }
                        }
                    }
                }
                break;
            case 7:
                if (this.threatLevel > 0 && this.planes.size() > 0) {
                    CardHand tmpKick2 = new CardHand();
                    if (this.singleKickers.size() > 0) {
                        tmpKick2.copyFrom((CardHand) this.singleKickers.get(0));
                    } else {
                        if (this.playCount > 2 || this.singles.size() <= 0) {
                            break;
                        }
                        tmpKick2.copyFrom((CardHand) this.singles.get(0));
                    }
                    CardHand refHand8 = new CardHand();
                    refHand8.copyFrom(lastPlay);
                    refHand8.sortByCount();
                    refHand8.count = 3;
                    for (int i28 = this.planes.size() - 1; i28 >= 0; i28--) {
                        for (int nPlanes3 = ((CardHand) this.planes.get(i28)).count / 3; nPlanes3 > 0; nPlanes3--) {
                            if (((CardHand) this.planes.get(i28)).cards[(nPlanes3 * 3) - 1].rank > refHand8.cards[0].rank) {
                                CardHand tmp19 = new CardHand();
                                tmp19.addCard(((CardHand) this.planes.get(i28)).cards[(nPlanes3 * 3) - 1]);
                                tmp19.addCard(((CardHand) this.planes.get(i28)).cards[(nPlanes3 * 3) - 2]);
                                tmp19.addCard(((CardHand) this.planes.get(i28)).cards[(nPlanes3 * 3) - 3]);
                                tmp19.sortCards();
                                out.copyFrom(tmp19);
                                out.addCards(tmpKick2);
                                break;
                            }
                        }
                    }
                }
                break;
            case 8: {
                int nLast = lastPlay.count;
                int bestIdx2 = -1;
                int bestSpread2 = -1;
                int idx = this.bombs.size() - 1;
                while (true) {
                    if (idx < 0) {
                        idx = bestIdx2;
                        break;
                    }
                    if (nLast <= ((CardHand) this.bombs.get(idx)).count) {
                        if (nLast == ((CardHand) this.bombs.get(idx)).count) {
                            if (((CardHand) this.bombs.get(idx)).beats(lastPlay)) {
                                break;
                            }
                        } else {
                            int spread2 = ((CardHand) this.bombs.get(idx)).count - nLast;
                            if ((((CardHand) this.bombs.get(idx)).cards[((CardHand) this.bombs.get(idx)).count - 1].rank >= lastPlay.cards[lastPlay.count - 1].rank || ((CardHand) this.bombs.get(idx)).cards[0].rank > lastPlay.cards[0].rank) && (-1 == bestSpread2 || spread2 < bestSpread2)) {
                                bestIdx2 = idx;
                                bestSpread2 = spread2;
                            }
                        }
                    }
                    idx--;
                }
                if (idx >= 0 && nLast <= ((CardHand) this.bombs.get(idx)).count) {
                    if (nLast == ((CardHand) this.bombs.get(idx)).count) {
                        out.copyFrom((CardHand) this.bombs.get(idx));
                    } else if (((CardHand) this.bombs.get(idx)).cards[((CardHand) this.bombs.get(idx)).count - 1].rank > lastPlay.cards[lastPlay.count - 1].rank) {
                        for (int i31 = 0; i31 < nLast; i31++) {
                            out.addCard(((CardHand) this.bombs.get(idx)).cards[(((CardHand) this.bombs.get(idx)).count - 1) - i31]);
                        }
                        out.sortCards();
                    } else if (((CardHand) this.bombs.get(idx)).cards[((CardHand) this.bombs.get(idx)).count - 1].rank == lastPlay.cards[lastPlay.count - 1].rank) {
                        for (int i32 = 0; i32 < nLast; i32++) {
                            out.addCard(((CardHand) this.bombs.get(idx)).cards[((((CardHand) this.bombs.get(idx)).count - 1) - 1) - i32]);
                        }
                        out.sortCards();
                    } else if (((CardHand) this.bombs.get(idx)).cards[0].rank > lastPlay.cards[0].rank) {
                        int startIdx2 = ((CardHand) this.bombs.get(idx)).cards[0].rank - lastPlay.cards[0].rank;
                        for (int i33 = 0; i33 < nLast; i33++) {
                            out.addCard(((CardHand) this.bombs.get(idx)).cards[startIdx2 - 1 + i33]);
                        }
                        out.sortCards();
                    }
                }
                break;
            }
            default:
                break;
        }
        if (out.count == 0) {
            if (!this.holdBack) {
                for (int i35 = this.triples.size() - 1; i35 >= 0; i35--) {
                    if (((CardHand) this.triples.get(i35)).beats(lastPlay)) {
                        out.copyFrom((CardHand) this.triples.get(i35));
                        return;
                    }
                }
                if (this.hasRocket) {
                    out.copyFrom((CardHand) this.rocketCombos.get(0));
                    return;
                }
            }
            if ((2 == this.rightOpponent.mode && 1 == this.rightOpponent.hand.count) || (2 == this.round.mode && (1 == this.rightOpponent.hand.count || 1 == this.leftOpponent.hand.count))) {
                tryBeatFromTriples(out, lastPlay, true);
            }
        }
    }

    public final int choosePlay(CardHand out) {
        this.targetRank = this.settings.findSlot();
        this.keyRank = this.round.hand.minRank();
        CardHand tmpHand = this.round.hand;
        for (int i = 0; i <= 21; i++) {
            tmpHand.rankCounts[i] = 0;
        }
        int count = tmpHand.count;
        Card[] allCard = tmpHand.cards;
        CardHand sorted = new CardHand(allCard, count);
        sorted.sortByCount();
        Card[] sortedCard = sorted.cards;
        int bombCount2 = 0;
        for (int i2 = 1; i2 < count && sortedCard[i2].rank == sortedCard[bombCount2].rank; i2++) {
            if ((i2 + 1) % 4 == 0) {
                tmpHand.rankCounts[sortedCard[i2].rank] = 1;
                bombCount2 = i2 + 1;
                i2++;
            }
        }
        this.bombCount = bombCount2 / 4;
        CardHand tmpHand2 = this.round.hand;
        int lowest;
        if (tmpHand2.count == 0) {
            lowest = 0;
        } else {
            lowest = 0;
            for (int i3 = 0; i3 < tmpHand2.count; i3++) {
                if (tmpHand2.rankCounts[tmpHand2.cards[i3].rank] != 1) {
                    if (lowest == 0) {
                        lowest = tmpHand2.cards[i3].rank;
                    } else if (lowest > tmpHand2.cards[i3].rank) {
                        lowest = tmpHand2.cards[i3].rank;
                    }
                }
            }
        }
        this.minRank = lowest;
        CardHand tmpHand3 = this.round.hand;
        int highest;
        if (tmpHand3.count == 0) {
            highest = 0;
        } else {
            highest = tmpHand3.cards[0].rank;
            for (int i4 = 1; i4 < tmpHand3.count; i4++) {
                if (highest < tmpHand3.cards[i4].rank) {
                    highest = tmpHand3.cards[i4].rank;
                }
            }
        }
        this.maxRank = highest;
        this.chainLimit = this.settings.getSecondCount() / 3;
        this.hasSmallJoker = this.round.hand.startsWithBigJoker();
        this.hasBigJoker = this.round.hand.hasSmallJoker();
        if (this.hasSmallJoker && this.hasBigJoker) {
            this.hasRocket = true;
        }
        this.playCount = 0;
        CardHand tmpHand4 = new CardHand();
        tmpHand4.copyFrom(this.round.hand);
        if (this.hasRocket) {
            tmpHand4.removeCard(this.round.hand.cards[0]);
            tmpHand4.removeCard(this.round.hand.cards[1]);
        } else if (this.hasSmallJoker) {
            tmpHand4.removeCard(this.round.hand.cards[0]);
        } else if (this.hasBigJoker) {
            tmpHand4.removeCard(this.round.hand.cards[0]);
        }
        tmpHand4.collectBombs(this.triples);
        tmpHand4.removeHands(this.triples);
        Vector possibles = new Vector();
        int i5 = tmpHand4.collectTriples(possibles);
        if (i5 >= 2) {
            // Join three or more consecutive triples (never including rank 15) into planes
            int rank = ((CardHand) possibles.get(0)).cards[0].rank;
            int nConsec = 0;
            for (int i6 = 1; i6 <= possibles.size(); i6++) {
                if (15 != rank) {
                    if (i6 == possibles.size()) {
                        if (nConsec > 1) {
                            CardHand planeHand = new CardHand();
                            for (int back = 1; back <= nConsec + 1; back++) {
                                planeHand.addCards((CardHand) possibles.get(i6 - back));
                            }
                            this.planes.add(planeHand);
                        }
                        break;
                    }
                    if (rank - ((CardHand) possibles.get(i6)).cards[0].rank == 1) {
                        nConsec++;
                    } else {
                        if (nConsec > 1) {
                            CardHand planeHand2 = new CardHand();
                            for (int back = 1; back <= nConsec + 1; back++) {
                                planeHand2.addCards((CardHand) possibles.get(i6 - back));
                            }
                            this.planes.add(planeHand2);
                        }
                        nConsec = 0;
                    }
                } else {
                    nConsec = 0;
                }
                rank = ((CardHand) possibles.get(i6)).cards[0].rank;
            }
        }
        tmpHand4.removeHands(this.planes);
        tmpHand4.collectPairChains(this.bombs);
        tmpHand4.removeHands(this.bombs);
        tmpHand4.collectTriples(this.pairs);
        tmpHand4.removeHands(this.pairs);
        CardHand bombMerge = new CardHand();
        if (mergeEqualInto(this.bombs, bombMerge) > 0) {
            tmpHand4.addCards(bombMerge);
        }
        tmpHand4.collectPairStraights(this.quads);
        tmpHand4.removeHands(this.quads);
        tmpHand4.collectExactPairs(this.singles);
        tmpHand4.removeHands(this.singles);
        if (this.hasRocket) {
            CardHand tmp1 = new CardHand();
            tmp1.addCard(this.round.hand.cards[0]);
            tmp1.addCard(this.round.hand.cards[1]);
            tmp1.sortCards();
            this.rocketCombos.add(tmp1);
        } else if (this.hasSmallJoker) {
            CardHand tmp2 = new CardHand();
            tmp2.addCard(this.round.hand.cards[0]);
            this.looseCards.add(tmp2);
        } else if (this.hasBigJoker) {
            CardHand tmp3 = new CardHand();
            tmp3.addCard(this.round.hand.cards[0]);
            this.looseCards.add(tmp3);
        }
        for (int i7 = 0; i7 < tmpHand4.count; i7++) {
            CardHand tmp4 = new CardHand();
            tmp4.addCard(tmpHand4.cards[i7]);
            this.looseCards.add(tmp4);
        }
        this.playCount += this.triples.size() + this.pairs.size() + this.planes.size() + this.bombs.size() + this.quads.size() + this.singles.size() + this.looseCards.size() + this.rocketCombos.size();
        this.allCombos.addAll(this.rocketCombos);
        this.allCombos.addAll(this.triples);
        this.allCombos.addAll(this.pairs);
        this.allCombos.addAll(this.planes);
        this.allCombos.addAll(this.bombs);
        this.allCombos.addAll(this.quads);
        this.allCombos.addAll(this.singles);
        this.allCombos.addAll(this.looseCards);
        for (int i8 = 0; i8 < this.looseCards.size(); i8++) {
            if (((CardHand) this.looseCards.get(i8)).cards[0].rank != 21 && ((CardHand) this.looseCards.get(i8)).cards[0].rank != 20) {
                this.mainKickers.add((CardHand) this.looseCards.get(i8));
                if (((CardHand) this.looseCards.get(i8)).cards[0].rank != 15) {
                    this.pairKickers.add((CardHand) this.looseCards.get(i8));
                }
            }
        }
        for (int i9 = 0; i9 < this.singles.size(); i9++) {
            if (((CardHand) this.singles.get(i9)).cards[0].rank != 15) {
                this.singleKickers.add((CardHand) this.singles.get(i9));
            }
        }
        if (this.settings.getFirstCount() != 0 && this.game.lastSeat != this.round.seatType) {
            planFollowUp(out);
        } else {
            planFreeLead(out);
        }
        return out.count;
    }
}
