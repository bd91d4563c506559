/*
 * Holds one player's seat at a three-seat card table: the hand, the cards currently raised for
 * play, the cards this seat last put down, and its bid and turn timer. Seat 0 is the touch-driven
 * local seat: onTouch sends taps to the shared table buttons, for bidding in phase 1 and for play,
 * pass and hint in phase 2, and turns a press and release over cards into a raised selection.
 * commitSelection checks that selection against the table's lastPlay and lastPlayType before
 * moving it to playedStack and telling the table, while passTurn advances the table's turnIndex
 * and clears the last play once the turn comes back to the seat that made it. playHint searches
 * the hand for an answer to the last play and feeds it through selectMatching, so hints and manual
 * picks end in the same selection and commit path. draw renders the seat at fixed coordinates that
 * differ between mode 0 and modes 1 and 2.
 */
package com.platform.happylordxy.ai;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.cards.Card;
import com.platform.happylordxy.cards.CardHand;
import com.platform.happylordxy.data.GameConfig;

import java.util.Vector;

/**
 * Seat-0 behaviour (buttons, raised flags, bottom-row layout) is keyed on side rather than on
 * seatIndex, and the constructor fixes side from seatIndex.
 */
public final class SeatView {
    /**
     * Table shared by all seats; this class reads its phase, lastPlay, buttons and images, and
     * writes its turnIndex and lastPlay when passing.
     */
    GameTable game;
    /**
     * 0 for the local seat; in draw, seatIndex 1 is laid out around x 701 and any other non-local
     * seat around x 16.
     */
    int seatIndex;
    /**
     * 0 turns on touch handling, button drawing and raised-card bookkeeping; every other seat ends
     * up with 1.
     */
    int side;
    /**
     * Supplies the seat and table that playHint searches; built once in the constructor around
     * this seat.
     */
    StepPair hintHelper;
    /**
     * Countdown shown beside the timer image while the seat is active; restored to
     * GameConfig.turnSeconds by reset and by beginTurn.
     */
    int secondsLeft;
    /**
     * Zero after reset, then set to the current wall-clock time in milliseconds by beginTurn.
     */
    long lastTickTime;
    CardHand hand = new CardHand();
    /**
     * 2 draws the first role avatar with landlordLabel; any other value draws the second avatar
     * with farmerLabel.
     */
    public int role = 0;
    /**
     * Cards picked for the next play; for seat 0 it is kept in step with each card's raised flag,
     * and it is emptied after every valid commit or pass.
     */
    CardHand selection = new CardHand();
    /**
     * Cards this seat last put down, drawn in the middle of the table while the seat is inactive
     * or the phase is 4.
     */
    CardHand playedStack = new CardHand();
    /**
     * Type code from CardHand.getType for the last play this seat committed.
     */
    int playedType = 0;
    /**
     * Only an active seat reacts to button releases and shows its timer; while inactive it shows
     * its played stack instead.
     */
    boolean active = false;
    /**
     * Last value handed to bid, 0 to 3 when it comes from the bid buttons.
     */
    int lastBid = 0;
    int pendingCount = 0;
    /**
     * Hand index under the finger at press time, or -1; on release it is paired with
     * secondTapIndex to toggle a range of cards.
     */
    int firstTapIndex = -1;
    int secondTapIndex = -1;
    /**
     * Set by beginBusy when its frame timer thread starts and cleared by reset.
     */
    public boolean busy = false;
    /**
     * Controls how much of seat 0's hand draw shows: 16 shows every card, any other value shows
     * indices 0 through this value, so the -1 left by reset shows none.
     */
    int visibleLimit = -1;

    SeatView(GameTable gameTable, int side, int seatIndex) {
        this.game = gameTable;
        // Overwritten a few lines below, so the side argument has no lasting effect.
        this.side = side;
        this.seatIndex = seatIndex;
        // the side always follows the seat type
        if (seatIndex == 0) {
            this.side = 0;
        } else {
            this.side = 1;
        }
        this.hintHelper = new StepPair(this, gameTable);
    }

    /**
     * Returns the seat to its pre-deal state: empties hand, selection and played stack, clears
     * role, bid, busy and visibleLimit, and refills the timer. For seat 0 it re-enables
     * choiceButton1, choiceButton2 and passButton, which earlier play may have left disabled;
     * choiceButton0 and choiceButton3 are not touched here.
     */
    public final void reset() {
        this.role = 0;
        this.active = false;
        if (this.side == 0) {
            this.game.choiceButton1.setDisabled(false);
            this.game.choiceButton2.setDisabled(false);
            this.game.passButton.setDisabled(false);
        }
        // Zeroing count empties each hand as far as every loop in this class is concerned, since
        // they all stop at count.
        this.hand.count = 0;
        this.selection.count = 0;
        this.playedStack.count = 0;
        this.playedType = 0;
        this.pendingCount = 0;
        this.lastBid = 0;
        this.secondsLeft = GameConfig.turnSeconds;
        this.lastTickTime = 0;
        this.visibleLimit = -1;
        this.busy = false;
    }

    /**
     * lastBid is stored before the table is told, so it already holds the new value while takeBid
     * runs.
     */
    public final void bid(int points) {
        this.lastBid = points;
        this.game.takeBid(points);
    }

    /**
     * Handles one touch in four passes: forward the event to every table button, act on a release
     * over a button, toggle the cards between press and release, then drop the whole selection on
     * a release that hits neither a button nor a card. Action values 0 and 1 are
     * MotionEvent.ACTION_DOWN and ACTION_UP. Only seat 0 reacts; button actions need the seat to
     * be active, while card toggling works even outside this seat's turn.
     */
    public final void onTouch(MotionEvent motionEvent) {
        // True when the release hit play, pass or hint; bid taps leave it false, which only
        // matters for the phase-2 check below.
        boolean action;
        // Every button sees every event, for any seat and phase, so each button's own press state
        // stays current.
        this.game.choiceButton0.onTouch(motionEvent);
        this.game.choiceButton1.onTouch(motionEvent);
        this.game.choiceButton2.onTouch(motionEvent);
        this.game.choiceButton3.onTouch(motionEvent);
        this.game.passButton.onTouch(motionEvent);
        this.game.playButton.onTouch(motionEvent);
        this.game.hintButton.onTouch(motionEvent);
        boolean hitCard = false;
        // Phase 1 accepts only the four bid buttons and phase 2 only play, pass and hint; contains
        // is tested at the release point, not where the press began.
        if (this.side == 0 && this.active && motionEvent.getAction() == 1) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            if (this.game.phase == 1 && this.game.choiceButton0.contains(x, y)) {
                bid(0);
                action = false;
            } else if (this.game.phase == 1 && this.game.choiceButton1.contains(x, y)) {
                bid(1);
                action = false;
            } else if (this.game.phase == 1 && this.game.choiceButton2.contains(x, y)) {
                bid(2);
                action = false;
            } else if (this.game.phase == 1 && this.game.choiceButton3.contains(x, y)) {
                bid(3);
                action = false;
            } else if (this.game.phase == 2 && this.game.playButton.contains(x, y)) {
                commitSelection();
                action = true;
            } else if (this.game.phase == 2 && this.game.passButton.contains(x, y)) {
                passTurn();
                action = true;
            } else if (this.game.phase == 2 && this.game.hintButton.contains(x, y)) {
                playHint(false);
                action = true;
            } else {
                action = false;
            }
        } else {
            action = false;
        }
        // Scanning from the highest index finds the topmost card, because draw paints cards in
        // index order and later cards overlap earlier ones.
        if (this.side == 0 && motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            for (int index = this.hand.count - 1; index >= 0; index--) {
                if (this.hand.cards[index].hitTest(x, y)) {
                    this.firstTapIndex = index;
                    break;
                }
            }
        }
        if (this.side == 0 && motionEvent.getAction() == 1) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            for (int index = this.hand.count - 1; index >= 0; index--) {
                if (this.hand.cards[index].hitTest(x, y)) {
                    this.secondTapIndex = index;
                    break;
                }
            }
            // toggle every card between the press and the release
            if (!(this.secondTapIndex < 0 || this.firstTapIndex < 0)) {
                // Walks from the smaller index to the larger one inclusive, e.g. a press on card 5
                // and a release on card 2 toggles cards 2, 3, 4 and 5; a tap on one card toggles
                // just that card, and raised cards inside the range are lowered and removed from
                // the selection.
                for (int index = this.firstTapIndex > this.secondTapIndex ? this.secondTapIndex : this.firstTapIndex; index <= (this.firstTapIndex > this.secondTapIndex ? this.firstTapIndex : this.secondTapIndex); index++) {
                    this.hand.cards[index].raised = !this.hand.cards[index].raised;
                    if (this.hand.cards[index].raised) {
                        this.selection.addCard(this.hand.cards[index]);
                    } else {
                        this.selection.removeCard(this.hand.cards[index]);
                    }
                }
            }
            // Both indices are cleared on every release, so a later release never pairs with a
            // stale press, and a release that misses all cards toggles nothing.
            this.firstTapIndex = -1;
            this.secondTapIndex = -1;
        }
        // Runs after the toggling above, so it sees the raised flags as just updated.
        if (this.side == 0 && this.active && motionEvent.getAction() == 1) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A release that triggered play, pass or hint is excluded, so that action does not
            // also wipe the selection.
            if (this.game.phase == 2 && !action) {
                boolean anyRaised = false;
                for (int i = 0; i < this.hand.count; i++) {
                    if (this.hand.cards[i].raised) {
                        anyRaised = true;
                    }
                }
                // With no card raised there is nothing to clear, so the hit scan is skipped.
                if (anyRaised) {
                    int index = 0;
                    while (true) {
                        if (index >= this.hand.count) {
                            break;
                        } else if (this.hand.cards[index].hitTest(x, y)) {
                            hitCard = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                    // A release on empty table area lowers every card and empties the selection.
                    if (!hitCard) {
                        for (int i = 0; i < this.hand.count; i++) {
                            this.hand.cards[i].raised = false;
                        }
                        this.selection.count = 0;
                    }
                }
            }
        }
    }

    public final void addCard(Card card) {
        this.hand.addCard(card);
    }

    /**
     * Replaces the selection with the hand cards that match cardHand, raising them for seat 0.
     * Both hands are walked in one merge pass, so both must be ordered with higher cards first: a
     * wanted card higher than the current hand card cannot appear later in the hand and is
     * skipped, a match advances both indices, and otherwise only the hand moves on. For wanted A,
     * C against hand A, B, C, D the walk selects A, steps over B, selects C and stops when the
     * wanted cards run out; unmatched wanted cards are dropped without notice.
     */
    public final void selectMatching(CardHand cardHand) {
        int wantedIndex = 0;
        this.selection.count = 0;
        // Every raised flag is cleared first so that only the matched cards end up raised.
        if (this.side == 0) {
            for (int i = 0; i < this.hand.count; i++) {
                this.hand.cards[i].raised = false;
            }
        }
        int handIndex = 0;
        while (handIndex < this.hand.count && wantedIndex < cardHand.count) {
            if (cardHand.cards[wantedIndex].isHigherThan(this.hand.cards[handIndex])) {
                wantedIndex++;
            } else if (cardHand.cards[wantedIndex].isSameAs(this.hand.cards[handIndex])) {
                // The hand's own Card objects go into the selection, so removeCards in
                // commitSelection later finds them in the hand.
                this.selection.addCard(this.hand.cards[handIndex]);
                if (this.side == 0) {
                    this.hand.cards[handIndex].raised = true;
                }
                wantedIndex++;
                handIndex++;
            } else {
                handIndex++;
            }
        }
    }

    /**
     * Draws this seat for the current GameConfig.selectedMode: mode 0 has one layout, modes 1 and
     * 2 share another that adds an info panel with the player's nickname and score, and any other
     * mode draws nothing. In each layout seat 0 shows its buttons, face-up hand, role marker and
     * timer, while other seats show a card back with the card count, or every card face up in
     * phase 4.
     */
    public final void draw(CanvasDrawer canvasDrawer) {
        if (GameConfig.selectedMode == 0) {
            if (this.side == 0) {
                // Buttons appear only on this seat's own turn: bid buttons in phase 1, play, pass
                // and hint in phase 2.
                if (this.active && this.game.phase == 1) {
                    this.game.choiceButton0.draw(canvasDrawer, null);
                    this.game.choiceButton1.draw(canvasDrawer, null);
                    this.game.choiceButton2.draw(canvasDrawer, null);
                    this.game.choiceButton3.draw(canvasDrawer, null);
                } else if (this.active && this.game.phase == 2) {
                    this.game.passButton.draw(canvasDrawer, null);
                    this.game.playButton.draw(canvasDrawer, null);
                    this.game.hintButton.draw(canvasDrawer, null);
                }
                // card spacing shrinks as the hand grows
                int spacing;
                // Role 2 uses a hand size of 20 in the formula, other roles 17; e.g. 20 cards give
                // 40 + 0 = 40 pixels, 17 cards outside role 2 give 42 + 0 = 42, and 10 cards
                // outside role 2 give 45 + 14 = 59.
                if (this.role == 2) {
                    if (this.hand.count < 15) {
                        spacing = 45 + ((20 - this.hand.count) * 2);
                    } else {
                        spacing = 40 + ((20 - this.hand.count) * 1);
                    }
                } else if (this.hand.count < 15) {
                    spacing = 45 + ((17 - this.hand.count) * 2);
                } else {
                    spacing = 42 + ((17 - this.hand.count) * 2);
                }
                // Centres the row on x 400: 17 cards at spacing 42 start at 400 - 357 = 43, and 20
                // cards at spacing 40 start at 0.
                int startX = 400 - ((this.hand.count * spacing) / 2);
                for (int index = 0; index < this.hand.count; index++) {
                    // A limit of 16 draws every card, even beyond index 16; the length check stops
                    // the loop from reading past the card array.
                    if (this.visibleLimit == 16) {
                        if (this.hand != null && this.hand.cards != null && this.hand.cards.length > index) {
                            // Each card's x is recomputed every frame from its current index, so
                            // removing played cards closes the gaps on the next draw.
                            this.hand.cards[index].setX((index * spacing) + startX);
                            this.hand.cards[index].draw(canvasDrawer, this.game);
                        }
                    } else if (index <= this.visibleLimit) {
                        this.hand.cards[index].setX((index * spacing) + startX);
                        this.hand.cards[index].draw(canvasDrawer, this.game);
                    }
                }
                if (this.role == 2) {
                    canvasDrawer.drawRef(this.game.roleAvatars[0], 16, 269, null);
                    canvasDrawer.drawRef(this.game.landlordLabel, 98, 276, null);
                } else {
                    canvasDrawer.drawRef(this.game.roleAvatars[1], 16, 269, null);
                    canvasDrawer.drawRef(this.game.farmerLabel, 98, 276, null);
                }
                if (this.active) {
                    canvasDrawer.drawRef(this.game.timerImage, 131, 269, null);
                    // One-digit counts start 9 pixels right of two-digit ones, at 152 rather than
                    // 143.
                    if (this.secondsLeft < 10) {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.secondsLeft, 152, 286, 2);
                    } else {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.secondsLeft, 143, 286, 2);
                    }
                }
                // The played stack is hidden during this seat's own turn except in phase 4; at a
                // 20-pixel step, e.g. 5 cards start at 390 - 50 = 340.
                if (!this.active || this.game.phase == 4) {
                    int stackX = 390 - ((this.playedStack.count * 20) / 2);
                    for (int index = 0; index < this.playedStack.count; index++) {
                        canvasDrawer.drawRef(this.game.getScaledCardImage(this.playedStack.cards[index]), (index * 20) + stackX, 205, null);
                    }
                }
            } else if (this.side == 1) {
                // seatIndex 1 uses the layout around x 701; every other non-local seat falls
                // through to the layout around x 16 below.
                if (this.seatIndex == 1) {
                    for (int index = 0; index < this.hand.count; index++) {
                        // In phase 4 the hand is drawn face up and right-aligned so the last card
                        // sits at x 550; in other phases every iteration draws the card back at
                        // the same point, so a single back shows whatever the count.
                        if (this.game.phase == 4) {
                            canvasDrawer.drawRef(this.game.getScaledCardImage(this.hand.cards[index]), 550 - (((this.hand.count - index) - 1) * 20), 100, null);
                        } else {
                            canvasDrawer.drawRef(this.game.cardBack, 701, 164, null);
                        }
                    }
                    // An empty hand shows no count.
                    if (this.hand.count != 0) {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.hand.count, 745, 175, 2);
                    }
                    if (this.role == 2) {
                        canvasDrawer.drawRef(this.game.roleAvatars[0], 701, 79, null);
                        canvasDrawer.drawRef(this.game.landlordLabel, 664, 90, null);
                    } else {
                        canvasDrawer.drawRef(this.game.roleAvatars[1], 701, 79, null);
                        canvasDrawer.drawRef(this.game.farmerLabel, 664, 90, null);
                    }
                    if (!this.active || this.game.phase == 4) {
                        // Centred on x 519, e.g. 4 cards start at 519 - 40 = 479.
                        int stackX = 519 - ((this.playedStack.count * 20) / 2);
                        for (int index = 0; index < this.playedStack.count; index++) {
                            canvasDrawer.drawRef(this.game.getScaledCardImage(this.playedStack.cards[index]), (index * 20) + stackX, 145, null);
                        }
                        return;
                    }
                    return;
                }
                for (int index = 0; index < this.hand.count; index++) {
                    if (this.game.phase == 4) {
                        // The first face-up card lands at x 120, since index 0 gives 140 - 20.
                        canvasDrawer.drawRef(this.game.getScaledCardImage(this.hand.cards[index]), 140 + ((index - 1) * 20), 100, null);
                    } else {
                        canvasDrawer.drawRef(this.game.cardBack, 16, 164, null);
                    }
                }
                if (this.hand.count != 0) {
                    this.game.digitPainter.drawNumber(canvasDrawer, null, this.hand.count, 58, 175, 2);
                }
                if (this.role == 2) {
                    canvasDrawer.drawRef(this.game.roleAvatars[0], 16, 79, null);
                    canvasDrawer.drawRef(this.game.landlordLabel, 98, 90, null);
                } else {
                    canvasDrawer.drawRef(this.game.roleAvatars[1], 16, 79, null);
                    canvasDrawer.drawRef(this.game.farmerLabel, 98, 90, null);
                }
                if (!this.active || this.game.phase == 4) {
                    // Centred on x 252, e.g. 3 cards start at 252 - 30 = 222.
                    int stackX = 252 - ((this.playedStack.count * 20) / 2);
                    for (int index = 0; index < this.playedStack.count; index++) {
                        canvasDrawer.drawRef(this.game.getScaledCardImage(this.playedStack.cards[index]), (index * 20) + stackX, 145, null);
                    }
                }
            }
        } else if (GameConfig.selectedMode == 1 || GameConfig.selectedMode == 2) {
            if (this.side == 0) {
                if (this.active && this.game.phase == 1) {
                    this.game.choiceButton0.draw(canvasDrawer, null);
                    this.game.choiceButton1.draw(canvasDrawer, null);
                    this.game.choiceButton2.draw(canvasDrawer, null);
                    this.game.choiceButton3.draw(canvasDrawer, null);
                } else if (this.active && this.game.phase == 2) {
                    this.game.passButton.draw(canvasDrawer, null);
                    this.game.playButton.draw(canvasDrawer, null);
                    this.game.hintButton.draw(canvasDrawer, null);
                }
                int spacing;
                if (this.role == 2) {
                    if (this.hand.count < 15) {
                        spacing = 45 + ((20 - this.hand.count) * 2);
                    } else {
                        spacing = 40 + ((20 - this.hand.count) * 1);
                    }
                } else if (this.hand.count < 15) {
                    spacing = 45 + ((17 - this.hand.count) * 2);
                } else {
                    spacing = 42 + ((17 - this.hand.count) * 2);
                }
                int startX = 400 - ((this.hand.count * spacing) / 2);
                for (int index = 0; index < this.hand.count; index++) {
                    if (this.visibleLimit == 16) {
                        if (this.hand != null && this.hand.cards != null && this.hand.cards.length > index) {
                            this.hand.cards[index].setX((index * spacing) + startX);
                            this.hand.cards[index].draw(canvasDrawer, this.game);
                        }
                    } else if (index <= this.visibleLimit) {
                        this.hand.cards[index].setX((index * spacing) + startX);
                        this.hand.cards[index].draw(canvasDrawer, this.game);
                    }
                }
                if (this.role == 2) {
                    canvasDrawer.drawRef(this.game.roleAvatars[0], 16, 218, null);
                } else {
                    canvasDrawer.drawRef(this.game.roleAvatars[1], 16, 218, null);
                }
                canvasDrawer.drawRef(this.game.infoPanel, 14, 298, null);
                // A new Paint is built on each frame; colour -1 is opaque white as an ARGB int,
                // and setAlpha(200) then makes the text slightly see-through.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(20.0f);
                paint.setColor(-1);
                paint.setAlpha(200);
                // Desk id 0 is looked up for seat 0, desk 1 for seatIndex 1 and desk 2 for the
                // remaining seat, each next to its own panel.
                canvasDrawer.drawText(GameUtils.findPlayerByDeskId(0).nickname, 15, 316, paint);
                paint.setTextSize(20.0f);
                paint.setColor(-1);
                paint.setAlpha(200);
                canvasDrawer.drawText("积分：" + GameUtils.findPlayerByDeskId(0).score, 15, 340, paint);
                if (this.active) {
                    // In these modes the timer sits 20 pixels further right than in mode 0.
                    canvasDrawer.drawRef(this.game.timerImage, 151, 269, null);
                    if (this.secondsLeft < 10) {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.secondsLeft, 172, 286, 0);
                    } else {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.secondsLeft, 163, 286, 0);
                    }
                }
                if (!this.active || this.game.phase == 4) {
                    int stackX = 390 - ((this.playedStack.count * 20) / 2);
                    for (int index = 0; index < this.playedStack.count; index++) {
                        canvasDrawer.drawRef(this.game.getScaledCardImage(this.playedStack.cards[index]), (index * 20) + stackX, 205, null);
                    }
                }
            } else if (this.side == 1) {
                if (this.seatIndex == 1) {
                    for (int index = 0; index < this.hand.count; index++) {
                        if (this.game.phase == 4) {
                            canvasDrawer.drawRef(this.game.getScaledCardImage(this.hand.cards[index]), 550 - (((this.hand.count - index) - 1) * 20), 100, null);
                        } else {
                            canvasDrawer.drawRef(this.game.cardBack, 744, 80, null);
                        }
                    }
                    if (this.hand.count != 0) {
                        // Counts below 10 are drawn 15 pixels right of two-digit counts.
                        if (this.hand.count < 10) {
                            this.game.digitPainter.drawNumber(canvasDrawer, null, this.hand.count, 750, 128, 0);
                        } else {
                            this.game.digitPainter.drawNumber(canvasDrawer, null, this.hand.count, 735, 128, 0);
                        }
                    }
                    if (this.role == 2) {
                        canvasDrawer.drawRef(this.game.roleAvatars[0], 654, 79, null);
                    } else {
                        canvasDrawer.drawRef(this.game.roleAvatars[1], 654, 79, null);
                    }
                    canvasDrawer.drawRef(this.game.infoPanel, 652, 160, null);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(20.0f);
                    paint.setColor(-1);
                    paint.setAlpha(200);
                    canvasDrawer.drawText(GameUtils.findPlayerByDeskId(1).nickname, 653, 178, paint);
                    paint.setTextSize(20.0f);
                    paint.setColor(-1);
                    paint.setAlpha(200);
                    canvasDrawer.drawText("积分：" + GameUtils.findPlayerByDeskId(1).score, 653, 202, paint);
                    if (!this.active || this.game.phase == 4) {
                        int stackX = 519 - ((this.playedStack.count * 20) / 2);
                        for (int index = 0; index < this.playedStack.count; index++) {
                            canvasDrawer.drawRef(this.game.getScaledCardImage(this.playedStack.cards[index]), (index * 20) + stackX, 145, null);
                        }
                        return;
                    }
                    return;
                }
                for (int index = 0; index < this.hand.count; index++) {
                    if (this.game.phase == 4) {
                        canvasDrawer.drawRef(this.game.getScaledCardImage(this.hand.cards[index]), 140 + ((index - 1) * 20), 100, null);
                    } else {
                        canvasDrawer.drawRef(this.game.cardBack, 105, 80, null);
                    }
                }
                if (this.hand.count != 0) {
                    if (this.hand.count < 10) {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.hand.count, 110, 128, 0);
                    } else {
                        this.game.digitPainter.drawNumber(canvasDrawer, null, this.hand.count, 95, 128, 0);
                    }
                }
                if (this.role == 2) {
                    canvasDrawer.drawRef(this.game.roleAvatars[0], 16, 79, null);
                } else {
                    canvasDrawer.drawRef(this.game.roleAvatars[1], 16, 79, null);
                }
                canvasDrawer.drawRef(this.game.infoPanel, 14, 160, null);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(20.0f);
                paint.setColor(-1);
                paint.setAlpha(200);
                canvasDrawer.drawText(GameUtils.findPlayerByDeskId(2).nickname, 15, 178, paint);
                paint.setTextSize(20.0f);
                paint.setColor(-1);
                paint.setAlpha(200);
                canvasDrawer.drawText("积分：" + GameUtils.findPlayerByDeskId(2).score, 15, 202, paint);
                if (!this.active || this.game.phase == 4) {
                    int stackX = 252 - ((this.playedStack.count * 20) / 2);
                    for (int index = 0; index < this.playedStack.count; index++) {
                        canvasDrawer.drawRef(this.game.getScaledCardImage(this.playedStack.cards[index]), (index * 20) + stackX, 145, null);
                    }
                }
            }
        }
    }

    /**
     * Finds a play that answers the table's last play and selects it through selectMatching,
     * leaving it raised for the player or committing it when autoCommit is true; when nothing is
     * found the seat passes. hintCount works as a found flag: it starts at 1 so cases that build a
     * hint without setting it still count as found, and paths that give up set it to 0. Candidate
     * lists are scanned from their last entry backward and the first that beats the last play is
     * taken, so each list's order decides which option is offered.
     */
    public final void playHint(boolean autoCommit) {
        int hintCount = 1;
        CardHand hint = new CardHand();
        StepPair stepPair = this.hintHelper;
        CardHand lastPlay = this.game.lastPlay;
        int lastType = this.game.lastPlayType;
        // Breaking out of this labelled block skips every remaining fallback and goes straight to
        // selection or passing.
        search:
        {
            // A rocket-type last play is never answered, so hintCount becomes 0 and the seat
            // passes.
            if (lastType != CardHand.TYPE_ROCKET) {
                // With fewer cards than the last play, only a rocket from the first two hand cards
                // or the last collected bomb is offered, and this branch does not compare the bomb
                // with the last play.
                if (stepPair.seat.hand.count < lastPlay.count) {
                    if (stepPair.seat.hand.hasRocket()) {
                        hint.addCard(stepPair.seat.hand.cards[0]);
                        hint.addCard(stepPair.seat.hand.cards[1]);
                        hintCount = 2;
                    } else if (stepPair.seat.hand.hasBomb()) {
                        Vector bombs = new Vector();
                        stepPair.seat.hand.collectBombs(bombs);
                        hint.copyFrom((CardHand) bombs.get(bombs.size() - 1));
                        hintCount = 4;
                    } else {
                        hintCount = 0;
                    }
                } else {
                    switch (lastType) {
                        case CardHand.TYPE_FOUR_OF_KIND:
                            // Looks for four equal ranks in adjacent positions, scanning from the
                            // end of the hand, ranked above lastPlay.cards[0]; if none is found it
                            // breaks to the bomb fallback below.
                            for (int index = stepPair.seat.hand.count - 1; index >= 3; index--) {
                                if (stepPair.seat.hand.cards[index].rank == stepPair.seat.hand.cards[index - 1].rank && stepPair.seat.hand.cards[index].rank == stepPair.seat.hand.cards[index - 2].rank
                                        && stepPair.seat.hand.cards[index].rank == stepPair.seat.hand.cards[index - 3].rank && stepPair.seat.hand.cards[index].rank > lastPlay.cards[0].rank) {
                                    hint.addCard(stepPair.seat.hand.cards[index - 3]);
                                    hint.addCard(stepPair.seat.hand.cards[index - 2]);
                                    hint.addCard(stepPair.seat.hand.cards[index - 1]);
                                    hint.addCard(stepPair.seat.hand.cards[index]);
                                    hintCount = 4;
                                    break search;
                                }
                            }
                            break;
                        // Prefers an entry from collectAllSingles, then any hand card ranked above
                        // the last one, which may break up a group; hintCount stays 1 here, which
                        // is enough to mark a find.
                        case CardHand.TYPE_SINGLE: {
                            Vector singles = new Vector();
                            stepPair.seat.hand.collectAllSingles(singles);
                            for (int index = singles.size() - 1; index >= 0; index--) {
                                if (((CardHand) singles.get(index)).beats(lastPlay)) {
                                    hint.copyFrom((CardHand) singles.get(index));
                                    break search;
                                }
                            }
                            for (int index = stepPair.seat.hand.count - 1; index >= 0; index--) {
                                if (stepPair.seat.hand.cards[index].rank > lastPlay.cards[0].rank) {
                                    hint.addCard(stepPair.seat.hand.cards[index]);
                                    break search;
                                }
                            }
                            break;
                        }
                        // Tries exact pairs first, then splits a higher triple by taking its cards
                        // 1 and 2, then any two adjacent equal ranks from the hand, which can come
                        // from a larger group.
                        case CardHand.TYPE_PAIR: {
                            Vector pairs = new Vector();
                            stepPair.seat.hand.collectExactPairs(pairs);
                            for (int index = pairs.size() - 1; index >= 0; index--) {
                                if (((CardHand) pairs.get(index)).beats(lastPlay)) {
                                    hint.copyFrom((CardHand) pairs.get(index));
                                    hintCount = 2;
                                    break search;
                                }
                            }
                            Vector triples = new Vector();
                            stepPair.seat.hand.collectTriples(triples);
                            for (int index = triples.size() - 1; index >= 0; index--) {
                                if (((CardHand) triples.get(index)).cards[0].rank > lastPlay.cards[0].rank) {
                                    CardHand pairFromTriple = new CardHand();
                                    pairFromTriple.addCard(((CardHand) triples.get(index)).cards[1]);
                                    pairFromTriple.addCard(((CardHand) triples.get(index)).cards[2]);
                                    hint.copyFrom(pairFromTriple);
                                    hintCount = 2;
                                    break search;
                                }
                            }
                            for (int index = stepPair.seat.hand.count - 1; index > 0; index--) {
                                if (stepPair.seat.hand.cards[index].rank == stepPair.seat.hand.cards[index - 1].rank && stepPair.seat.hand.cards[index].rank > lastPlay.cards[0].rank) {
                                    hint.addCard(stepPair.seat.hand.cards[index - 1]);
                                    hint.addCard(stepPair.seat.hand.cards[index]);
                                    hintCount = 2;
                                    break search;
                                }
                            }
                            break;
                        }
                        // Tries collected triples first, then any three adjacent equal ranks above
                        // the last play's first card.
                        case CardHand.TYPE_THREE_OF_KIND: {
                            Vector triples = new Vector();
                            stepPair.seat.hand.collectTriples(triples);
                            for (int index = triples.size() - 1; index >= 0; index--) {
                                if (((CardHand) triples.get(index)).beats(lastPlay)) {
                                    hint.copyFrom((CardHand) triples.get(index));
                                    hintCount = 3;
                                    break search;
                                }
                            }
                            for (int index = stepPair.seat.hand.count - 1; index >= 2; index--) {
                                if (stepPair.seat.hand.cards[index].rank == stepPair.seat.hand.cards[index - 1].rank && stepPair.seat.hand.cards[index].rank == stepPair.seat.hand.cards[index - 2].rank
                                        && stepPair.seat.hand.cards[index].rank > lastPlay.cards[0].rank) {
                                    hint.addCard(stepPair.seat.hand.cards[index - 2]);
                                    hint.addCard(stepPair.seat.hand.cards[index - 1]);
                                    hint.addCard(stepPair.seat.hand.cards[index]);
                                    hintCount = 3;
                                    break search;
                                }
                            }
                            break;
                        }
                        // Works on a copy of the hand so that removing the chosen triple leaves
                        // the real hand untouched, and the single is taken from what remains. The
                        // rank compared is target.cards[0] after sortByCount. Without a higher
                        // triple or a spare single, it falls through to the bombs.
                        case CardHand.TYPE_THREE_PLUS_ONE: {
                            CardHand rest = new CardHand();
                            rest.copyFrom(stepPair.seat.hand);
                            Vector triples = new Vector();
                            rest.collectTriples(triples);
                            CardHand target = new CardHand();
                            target.copyFrom(lastPlay);
                            target.sortByCount();
                            CardHand combo = new CardHand();
                            for (int index = triples.size() - 1; index >= 0; index--) {
                                if (((CardHand) triples.get(index)).cards[0].rank > target.cards[0].rank) {
                                    combo.copyFrom((CardHand) triples.get(index));
                                    rest.removeCards((CardHand) triples.get(index));
                                    break;
                                }
                            }
                            if (combo.count > 0) {
                                Vector singles = new Vector();
                                rest.collectSingles(singles);
                                if (singles.size() > 0) {
                                    combo.addCards((CardHand) singles.get(singles.size() - 1));
                                    hint.copyFrom(combo);
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // Same search as three plus one, with the last exact pair left after
                        // removing the triple as the attachment.
                        case CardHand.TYPE_THREE_PLUS_PAIR: {
                            CardHand rest = new CardHand();
                            rest.copyFrom(stepPair.seat.hand);
                            Vector triples = new Vector();
                            rest.collectTriples(triples);
                            CardHand target = new CardHand();
                            target.copyFrom(lastPlay);
                            target.sortByCount();
                            CardHand combo = new CardHand();
                            for (int index = triples.size() - 1; index >= 0; index--) {
                                if (((CardHand) triples.get(index)).cards[0].rank > target.cards[0].rank) {
                                    combo.copyFrom((CardHand) triples.get(index));
                                    rest.removeCards((CardHand) triples.get(index));
                                    break;
                                }
                            }
                            if (combo.count > 0) {
                                Vector pairs = new Vector();
                                rest.collectExactPairs(pairs);
                                if (pairs.size() > 0) {
                                    combo.addCards((CardHand) pairs.get(pairs.size() - 1));
                                    hint.copyFrom(combo);
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // extractStraight builds the hint from the last card's rank and the play's
                        // length and returns the value used as hintCount; this case leaves the
                        // labelled block directly, so a failed straight search never reaches the
                        // bomb fallback.
                        case CardHand.TYPE_STRAIGHT:
                            hintCount = stepPair.seat.hand.extractStraight(hint, lastPlay.cards[lastPlay.count - 1].rank, lastPlay.count);
                            break search;
                        // Only pair straights of the last play's card count are collected, and
                        // beatsType checks each against it.
                        case CardHand.TYPE_DOUBLE_STRAIGHT: {
                            Vector pairStraights = new Vector();
                            stepPair.seat.hand.collectPairStraights(pairStraights, lastPlay.count);
                            for (int index = pairStraights.size() - 1; index >= 0; index--) {
                                if (((CardHand) pairStraights.get(index)).beatsType(lastPlay, CardHand.TYPE_DOUBLE_STRAIGHT)) {
                                    hint.copyFrom((CardHand) pairStraights.get(index));
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        case CardHand.TYPE_TRIPLET_STRAIGHT: {
                            Vector chains = new Vector();
                            stepPair.seat.hand.collectTripleChains(chains, lastPlay.count);
                            for (int index = chains.size() - 1; index >= 0; index--) {
                                if (((CardHand) chains.get(index)).beatsType(lastPlay, CardHand.TYPE_TRIPLET_STRAIGHT)) {
                                    hint.copyFrom((CardHand) chains.get(index));
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // A plane of n triples with n singles has 4n cards, so n = count / 4 and
                        // the chain needs 3n cards; e.g. an 8-card play gives n = 2, a 6-card
                        // chain and 2 singles. target.count is cut to 3n, keeping the first 3n
                        // cards after sortByCount.
                        case CardHand.TYPE_PLANE_PLUS_SINGLES: {
                            CardHand rest = new CardHand();
                            rest.copyFrom(stepPair.seat.hand);
                            Vector chains = new Vector();
                            rest.collectTripleChains(chains, (lastPlay.count / 4) * 3);
                            CardHand target = new CardHand();
                            target.copyFrom(lastPlay);
                            target.sortByCount();
                            target.count = (lastPlay.count / 4) * 3;
                            CardHand combo = new CardHand();
                            for (int index = chains.size() - 1; index >= 0; index--) {
                                if (((CardHand) chains.get(index)).cards[0].rank > target.cards[0].rank) {
                                    combo.copyFrom((CardHand) chains.get(index));
                                    rest.removeCards((CardHand) chains.get(index));
                                    break;
                                }
                            }
                            if (combo.count > 0) {
                                Vector singles = new Vector();
                                rest.collectSingles(singles);
                                if (singles.size() >= lastPlay.count / 4) {
                                    // hintCount is still 1 here and counts the attached cards
                                    for (; hintCount <= lastPlay.count / 4; hintCount++) {
                                        // Takes singles from the end of the list, at size - 1,
                                        // then size - 2, up to n of them.
                                        combo.addCards((CardHand) singles.get(singles.size() - hintCount));
                                    }
                                    hint.copyFrom(combo);
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // With pairs attached each group has 5 cards, so a 10-card play gives n =
                        // 2, a 6-card chain and 2 pairs.
                        case CardHand.TYPE_PLANE_PLUS_PAIRS: {
                            CardHand rest = new CardHand();
                            rest.copyFrom(stepPair.seat.hand);
                            Vector chains = new Vector();
                            rest.collectTripleChains(chains, (lastPlay.count / 5) * 3);
                            CardHand target = new CardHand();
                            target.copyFrom(lastPlay);
                            target.sortByCount();
                            target.count = (lastPlay.count / 5) * 3;
                            CardHand combo = new CardHand();
                            for (int index = chains.size() - 1; index >= 0; index--) {
                                if (((CardHand) chains.get(index)).cards[0].rank > target.cards[0].rank) {
                                    combo.copyFrom((CardHand) chains.get(index));
                                    rest.removeCards((CardHand) chains.get(index));
                                    break;
                                }
                            }
                            if (combo.count > 0) {
                                Vector pairs = new Vector();
                                rest.collectExactPairs(pairs);
                                if (pairs.size() >= lastPlay.count / 5) {
                                    // hintCount is still 1 here and counts the attached pairs
                                    for (; hintCount <= lastPlay.count / 5; hintCount++) {
                                        combo.addCards((CardHand) pairs.get(pairs.size() - hintCount));
                                    }
                                    hint.copyFrom(combo);
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // Needs a four-of-a-kind from collectBombs ranked above target.cards[0],
                        // plus the last two singles left once it is removed from the copy.
                        case CardHand.TYPE_FOUR_PLUS_TWO: {
                            CardHand rest = new CardHand();
                            rest.copyFrom(stepPair.seat.hand);
                            Vector bombs = new Vector();
                            rest.collectBombs(bombs);
                            CardHand target = new CardHand();
                            target.copyFrom(lastPlay);
                            target.sortByCount();
                            CardHand combo = new CardHand();
                            for (int index = bombs.size() - 1; index >= 0; index--) {
                                if (((CardHand) bombs.get(index)).cards[0].rank > target.cards[0].rank) {
                                    combo.copyFrom((CardHand) bombs.get(index));
                                    rest.removeCards((CardHand) bombs.get(index));
                                    break;
                                }
                            }
                            if (combo.count > 0) {
                                Vector singles = new Vector();
                                rest.collectSingles(singles);
                                if (singles.size() >= 2) {
                                    combo.addCards((CardHand) singles.get(singles.size() - 1));
                                    combo.addCards((CardHand) singles.get(singles.size() - 2));
                                    hint.copyFrom(combo);
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // Same as four plus two, with the last two exact pairs left over as the
                        // attachment.
                        case CardHand.TYPE_FOUR_PLUS_TWO_PAIRS: {
                            CardHand rest = new CardHand();
                            rest.copyFrom(stepPair.seat.hand);
                            Vector bombs = new Vector();
                            rest.collectBombs(bombs);
                            CardHand target = new CardHand();
                            target.copyFrom(lastPlay);
                            target.sortByCount();
                            CardHand combo = new CardHand();
                            for (int index = bombs.size() - 1; index >= 0; index--) {
                                if (((CardHand) bombs.get(index)).cards[0].rank > target.cards[0].rank) {
                                    combo.copyFrom((CardHand) bombs.get(index));
                                    rest.removeCards((CardHand) bombs.get(index));
                                    break;
                                }
                            }
                            if (combo.count > 0) {
                                Vector pairs = new Vector();
                                rest.collectExactPairs(pairs);
                                if (pairs.size() >= 2) {
                                    combo.addCards((CardHand) pairs.get(pairs.size() - 1));
                                    combo.addCards((CardHand) pairs.get(pairs.size() - 2));
                                    hint.copyFrom(combo);
                                    hintCount = hint.count;
                                    break search;
                                }
                            }
                            break;
                        }
                        // With no last play to beat the seat may lead, so the choice goes to a
                        // PlayPlanner built from the helper's seat and table.
                        case CardHand.TYPE_EMPTY: {
                            PlayPlanner playPlanner = new PlayPlanner(stepPair.seat, stepPair.table);
                            playPlanner.choosePlay(hint);
                            hintCount = hint.count;
                            break search;
                        }
                        default:
                            break;
                    }
                    // nothing of the same kind beats the last play, so try the bombs
                    Vector bombs = new Vector();
                    stepPair.seat.hand.collectBombs(bombs);
                    // The default case and every case above that found nothing end up here; the
                    // first bomb from the end of the list that beats the last play is taken.
                    for (int index = bombs.size() - 1; index >= 0; index--) {
                        if (((CardHand) bombs.get(index)).beats(lastPlay)) {
                            hint.copyFrom((CardHand) bombs.get(index));
                            hintCount = hint.count;
                            break search;
                        }
                    }
                    // As a last resort the first two hand cards are used when their ranks are
                    // exactly 21 and 20; otherwise hintCount becomes 0 and the seat passes.
                    if (stepPair.seat.hand.cards[0].rank == 21 && stepPair.seat.hand.cards[1].rank == 20) {
                        hint.addCard(stepPair.seat.hand.cards[0]);
                        hint.addCard(stepPair.seat.hand.cards[1]);
                        hint.sortCards();
                        hintCount = hint.count;
                    } else {
                        hintCount = 0;
                    }
                }
            } else {
                hintCount = 0;
            }
        }
        // A positive hintCount means hint holds cards from this hand; selectMatching maps them
        // onto the hand's own card objects before any commit.
        if (hintCount > 0) {
            selectMatching(hint);
            if (autoCommit) {
                // commitSelection can still reject the hint, in which case the cards stay raised
                // and the turn does not move.
                commitSelection();
                return;
            }
            return;
        }
        // passTurn also lowers any cards raised by an earlier tap.
        passTurn();
    }

    /**
     * Starts a FrameTimerThread bound to this seat and flags the seat busy; reset clears the flag.
     */
    public final void beginBusy() {
        new FrameTimerThread(this).start();
        this.busy = true;
    }

    /**
     * Readies the turn: disables passButton, refills the countdown and records the start time.
     * commitSelection re-enables passButton for seat 0 after a valid play.
     */
    public final void beginTurn() {
        this.game.passButton.setDisabled(true);
        this.secondsLeft = GameConfig.turnSeconds;
        this.lastTickTime = System.currentTimeMillis();
    }

    /**
     * Plays the selection only if it forms a known, non-empty type that beatsType accepts against
     * the table's last play; otherwise nothing changes and the raised cards stay as they are. The
     * selection is sorted first, so getType, beatsType and the copy into playedStack all get it in
     * sorted order.
     */
    public final void commitSelection() {
        this.selection.sortCards();
        int handType = this.selection.getType();
        if (handType != CardHand.TYPE_EMPTY && handType != CardHand.TYPE_UNKNOWN && this.selection.beatsType(this.game.lastPlay, this.game.lastPlayType)) {
            this.playedType = handType;
            // Cards leave the hand before the table is told, so hand.count already reflects the
            // play when onCardPlayed runs.
            this.hand.removeCards(this.selection);
            for (int i = 0; i < this.hand.count; i++) {
                this.hand.cards[i].raised = false;
            }
            if (this.side == 0) {
                this.game.passButton.setDisabled(false);
            }
            // playedStack is filled before onCardPlayed and the selection is cleared only
            // afterwards, so the table callback can still read both.
            this.playedStack.copyFrom(this.selection);
            this.game.onCardPlayed();
            this.selection.count = 0;
        }
    }

    /**
     * Records a pass for the seat whose turn it is and moves the turn on. addPlay runs before
     * turnIndex advances, so the pass is logged against the passing seat. When the next turn
     * belongs to lastSeat, the play went round unanswered: the last play is wiped so that seat may
     * lead anything, and if it is seat 0 beginTurn disables its pass button.
     */
    public final void passTurn() {
        for (int i = 0; i < this.hand.count; i++) {
            this.hand.cards[i].raised = false;
        }
        this.selection.count = 0;
        GameTable gameTable = this.game;
        gameTable.animator.addPlay(0, CardHand.TYPE_EMPTY, gameTable.turnIndex);
        // Three seats in a ring, e.g. with lastSeat 1 a pass by seat 0 gives turnIndex 1, which
        // equals lastSeat and clears the table.
        gameTable.turnIndex = (gameTable.turnIndex + 1) % 3;
        if (gameTable.lastSeat == gameTable.turnIndex) {
            gameTable.lastPlayType = CardHand.TYPE_EMPTY;
            gameTable.lastPlay.count = 0;
            if (gameTable.turnIndex == 0) {
                gameTable.seats[0].beginTurn();
            }
        }
        // The turn counter rises on every pass, whether or not the table was cleared.
        gameTable.cardCounter.incrementTurnCount();
    }

    /**
     * Only the hand is emptied; selection and playedStack keep their contents, unlike reset.
     */
    public final void clearHand() {
        this.hand.count = 0;
    }

    public final void sortHand() {
        this.hand.sortCards();
    }
}
