/*
 * Holds one three-seat table and runs a hand from dealing through bidding and play to settlement,
 * in the mode set by GameConfig.selectedMode. startNewGame deals and sets phase 1, takeBid moves
 * to phase 2 once bidding closes, and onCardPlayed records each play until endGame sets phase 4.
 * update runs on a timer: it rotates the active seat, counts down each turn and acts for a seat
 * that runs out of time. onTouch sends input to whichever panel or seat is in front. League rounds
 * and chip sessions span many hands, keeping per-seat scores in LordStore and settling gold at the
 * end.
 */
package com.platform.happylordxy.ai;

import android.view.MotionEvent;

import com.platform.happylordxy.activity.ActivityMessageHandler;
import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.DigitSprites;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.cards.Card;
import com.platform.happylordxy.cards.CardCounter;
import com.platform.happylordxy.cards.CardHand;
import com.platform.happylordxy.cards.Deck;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.LevelRecord;
import com.platform.happylordxy.data.SoundManager;
import com.platform.happylordxy.dialog.GameOverPanel;
import com.platform.happylordxy.dialog.PauseDialog;
import com.platform.happylordxy.dialog.ResultDialog;
import com.platform.happylordxy.dialog.ResultPanel;

/**
 * 牌桌：发牌、叫分、出牌与结算
 * @File: GameTable.java
 * @Package com.platform.happylordxy.ai
 *
 */
public final class GameTable {

	public GameActivity activity;
	/** 座位：[0] 玩家，[1] 右手电脑，[2] 左手电脑 */
	public SeatView[] seats = new SeatView[3];
	/** 阶段：0 未开局；1 叫分；2 出牌；4 结束 */
	public int phase = 0;
	/**
	 * While true, the turn clock stops and touches reach only the pause and game-over panels.
	 */
	public boolean paused = false;
	/** 比赛状态（联赛、筹码）：0 比赛中；1 结算中；2 已结束 */
	public int matchState = 0;
	public int bidLevel = 0;		// 叫分，即本局底分的倍数
	public int turnIndex = 0;		// 当前轮到的座位
	public int lastSeat = 0;		// 最后出牌的座位
	public CardHand lastPlay = new CardHand();
	public int lastPlayType = CardHand.TYPE_EMPTY;
	public Card[] lordCards = new Card[3];	// 三张底牌
	public int multiplier = 1;		// 炸弹、火箭翻倍
	public int score = 0;			// 本局玩家得分

	public EffectManager animator;
	/**
	 * Reset at every deal; counts the cards, plays and turns seen in the hand.
	 */
	public CardCounter cardCounter = new CardCounter();
	public SoundManager soundPlayer;

	public Button choiceButton0;	// 不叫
	public Button choiceButton1;	// 1分
	public Button choiceButton2;	// 2分
	public Button choiceButton3;	// 3分
	public Button passButton;		// 不出
	public Button playButton;		// 出牌
	public Button hintButton;		// 提示

	public BitmapRef tableImage;
	public BitmapRef cardBack;
	public BitmapRef farmerLabel;
	public BitmapRef landlordLabel;
	public BitmapRef timerImage;
	public BitmapRef infoPanel;
	public BitmapRef[] roleAvatars;	// [0] 地主，[1] 农民
	public DigitSprites digitPainter;

	ResultPanel resultPanel;
	GameOverPanel gameOverPanel;
	PauseDialog pauseDialog;
	ResultDialog resultDialog;

	/**
	 * Lazy image caches indexed by rank*4+suit; 88 slots hold ranks 0 to 21 with suits 0 to 3.
	 */
	private BitmapRef[] cardImages = new BitmapRef[22 * 4];
	private BitmapRef[] scaledCardImages = new BitmapRef[22 * 4];
	/**
	 * League and chip tallies of the player's won and lost hands, kept across hands.
	 */
	private int wins = 0;
	private int losses = 0;
	private int round = 1;			// 联赛：第几轮
	private int scoreCard = 1;		// 联赛：本轮使用的积分卡倍数
	private int gamesPlayed = 0;	// 筹码场：已打的局数
	private boolean chipsTaken = false;	// 筹码场：已带入筹码
	private boolean roundOpened = false;	// 联赛：已由赛况界面的“本轮”开局
	/**
	 * bidCount counts bids made this hand. bidder is the seat holding the top bid, -1 when none.
	 * activeSeat is the seat whose clock is running; -1 makes update start a fresh turn.
	 */
	private int bidCount = 0;
	private int bidder = -1;
	private int activeSeat = -1;

	public GameTable(GameActivity activity) {
		this.activity = activity;
		tableImage = ImageLoader.loadRef("game_bg.jpg", 3);
		cardBack = ImageLoader.loadRef("poker_back.png", 3);
		farmerLabel = ImageLoader.loadRef("farmer_txt.png", 3);
		landlordLabel = ImageLoader.loadRef("landlord_txt.png", 3);
		timerImage = ImageLoader.loadRef("clock.png", 3);
		infoPanel = ImageLoader.loadRef("info_bg.png", 3);
		roleAvatars = new BitmapRef[] { ImageLoader.loadRef("role_landlord.png", 3), ImageLoader.loadRef("role_farmer.png", 3) };
		choiceButton0 = new Button("bujiao_normal.png", "bujiao_down.png", "bujiao_down.png", 170, 280, 3);
		choiceButton1 = new Button("fen1_normal.png", "fen1_down.png", "fen1_down.png", "fen1_disabled.png", 290, 280);
		choiceButton2 = new Button("fen2_normal.png", "fen2_down.png", "fen2_down.png", "fen2_disabled.png", 410, 280);
		choiceButton3 = new Button("fen3_normal.png", "fen3_down.png", "fen3_down.png", 530, 280, 3);
		passButton = new Button("buchu_normal.png", "buchu_down.png", "buchu_down.png", "buchu_disabled.png", 230, 280);
		playButton = new Button("chupai_normal.png", "chupai_down.png", "chupai_down.png", 510, 280, 3);
		hintButton = new Button("tishi_normal.png", "tishi_down.png", "tishi_down.png", 370, 280, 3);
		digitPainter = new DigitSprites(activity, "num");
		soundPlayer = new SoundManager(activity);
		animator = new EffectManager(this);
		seats[0] = new SeatView(this, 0, 0);
		seats[1] = new SeatView(this, 1, 1);
		seats[2] = new SeatView(this, 1, 2);
		resultPanel = new ResultPanel(this);
		gameOverPanel = new GameOverPanel(this);
		pauseDialog = new PauseDialog(this);
		resultDialog = new ResultDialog(this);
	}

	/** 牌面图，按点数和花色取名 */
	public final BitmapRef getCardImage(Card card) {
		// For example, rank 5 and suit 2 give slot 22. Each image is loaded once, then reused.
		int index = card.rank * 4 + card.suit;
		if (cardImages[index] == null) {
			cardImages[index] = ImageLoader.loadRef("poker_" + card.rank + "_" + card.suit + ".png", 3);
		}
		return cardImages[index];
	}

	/** 出牌区与摊牌时的小牌面 */
	public final BitmapRef getScaledCardImage(Card card) {
		int index = card.rank * 4 + card.suit;
		if (scaledCardImages[index] == null) {
			// Built from the full-size image at 60% on each axis, so this also fills the full-size
			// cache.
			scaledCardImages[index] = new BitmapRef(getCardImage(card), 0.6f, 0.6f);
		}
		return scaledCardImages[index];
	}

	/** 本房间每分的底分：自由场按倍场，联赛、筹码场按赛区 */
	private int roomStake() {
		// Mode 0 uses the free-room stakes. Modes 1 and 2 share the region stakes, with the same
		// roomIndex.
		if (GameConfig.selectedMode == 0) {
			return GameConfig.freeRoomStakes[activity.roomIndex];
		}
		return GameConfig.regionStakes[activity.roomIndex];
	}

	/** 开始新的一局：洗牌、发牌，进入叫分 */
	public final void startNewGame() {
		// Phase is cleared first, so every early return leaves the table not started.
		phase = 0;
		// Free mode needs the room minimum in gold before each deal. Otherwise the shortage
		// message is sent and nothing is dealt.
		if (GameConfig.selectedMode == 0
				&& LordStore.getInstance().getGold(0) < GameConfig.freeRoomMinCoins[activity.roomIndex]) {
			ActivityMessageHandler.getInstance().sendEmptyMessage(ActivityMessageHandler.FUNC_COININSUFFICIENT);	// 游戏币不足
			return;
		}
		// Outside the league, roles are drawn every hand. In the league they are drawn once per
		// round, before the round view. Dealing waits until playRound sets roundOpened.
		if (GameConfig.selectedMode != 1) {
			LordStore.assignRoles();
		} else if (!roundOpened) {	// 联赛每轮排一次座，先显示开赛的赛况
			LordStore.assignRoles();
			activity.showCompetition(0);
			return;
		}
		// The chip buy-in is taken once per session by setting all three seat scores to the chip
		// amount. Gold is not touched here: useItems or chargeSurrender settle it.
		if (GameConfig.selectedMode == 2 && !chipsTaken) {	// 带入筹码，结束时按名次结算
			int chips = GameConfig.chipAmounts[activity.roomIndex];
			if (LordStore.getInstance().getGold(0) < chips) {
				ActivityMessageHandler.getInstance().sendEmptyMessage(ActivityMessageHandler.FUNC_COININSUFFICIENT);
				return;
			}
			chipsTaken = true;
			for (int i = 0; i < 3; i++) {
				LordStore.setScore(chips, i);
			}
		}
		for (int i = 0; i < 3; i++) {
			seats[i].reset();
		}
		lastPlay.count = 0;
		lastPlayType = CardHand.TYPE_EMPTY;
		cardCounter.reset();
		bidLevel = 0;
		bidCount = 0;
		bidder = -1;
		multiplier = 1;
		score = 0;
		activeSeat = -1;
		Deck deck = new Deck();
		deck.deal(this, seats[0], seats[1], seats[2]);
		deck.redistribute(this, seats[0], seats[1], seats[2]);
		seats[0].beginBusy();	// 逐张显示玩家的牌
		soundPlayer.playSound("begin");
		// The first bidder is random. Phase 1 is set last, so update keeps returning early until
		// the deal is complete.
		turnIndex = Deck.pickRandomValue();
		phase = 1;
	}

	/** 叫分：当前座位叫 points 分（0 为不叫） */
	public final synchronized void takeBid(int points) {
		// Ignored outside bidding, and a nonzero bid must beat the current one. For example, at
		// bidLevel 2 a bid of 1 or 2 is dropped and 3 is taken; 0 is always taken as a pass.
		if (phase != 1 || (points != 0 && points <= bidLevel)) {
			return;
		}
		animator.addPlay(points, 17, turnIndex);
		if (points > bidLevel) {
			bidLevel = points;
			bidder = turnIndex;
			// Bid buttons at or below the top bid are disabled; 3 is never disabled because it
			// ends bidding.
			choiceButton1.setDisabled(bidLevel >= 1);
			choiceButton2.setDisabled(bidLevel >= 2);
		}
		bidCount++;
		// Bidding closes on a 3 or after three bids. For example, pass, 1, pass closes on the
		// third call with the second bidder as landlord.
		if (bidLevel < 3 && bidCount < 3) {
			turnIndex = (turnIndex + 1) % 3;
			return;
		}
		// Everyone passed: the paused game-over panel is shown and a new deal starts at once.
		if (bidLevel == 0) {	// 都不叫：本局作废，重新发牌
			paused = true;
			gameOverPanel.setShown(0);
			startNewGame();
			return;
		}
		for (int i = 0; i < 3; i++) {
			// Role 2 marks the landlord and 1 the farmers, the values endGame tests.
			seats[i].role = (i == bidder) ? 2 : 1;
		}
		for (int i = 0; i < 3; i++) {
			// The landlord takes the three bottom cards and re-sorts before leading.
			seats[bidder].addCard(lordCards[i]);
		}
		seats[bidder].sortHand();
		turnIndex = bidder;
		lastSeat = bidder;
		// The bidder may already hold the turn, so -1 forces update to restart the clock for the
		// lead.
		activeSeat = -1;	// 地主出牌重新计时
		phase = 2;
		// For the human seat, beginTurn is called here at once.
		if (bidder == 0) {
			seats[0].beginTurn();
		}
	}

	/** 当前座位出牌之后 */
	public final synchronized void onCardPlayed() {
		SeatView seat = seats[turnIndex];
		// The table keeps its own copy of the last play as the one to beat.
		lastPlay.copyFrom(seat.playedStack);
		lastPlayType = seat.playedType;
		lastSeat = turnIndex;
		cardCounter.countCards(lastPlay);
		cardCounter.incrementPlayCount();
		// Each bomb or rocket doubles the multiplier; two bombs make it 4.
		if (lastPlayType == CardHand.TYPE_ROCKET || lastPlayType == CardHand.TYPE_FOUR_OF_KIND) {
			multiplier *= 2;	// 火箭、炸弹翻倍
		}
		// The callout reads the first card's rank, so a recorded play needs at least one card.
		animator.addPlay(lastPlay.cards[0].rank, lastPlayType, turnIndex);
		// An emptied hand ends the game before the turn advances.
		if (seat.hand.count == 0) {
			endGame(turnIndex);
			return;
		}
		turnIndex = (turnIndex + 1) % 3;
		cardCounter.incrementTurnCount();
	}

	/** 结束本局：winner 出完了牌，地主独得或独输双倍 */
	private void endGame(int winner) {
		for (int i = 0; i < 3; i++) {
			seats[i].active = false;
		}
		boolean lordWon = seats[winner].role == 2;
		// unit is each farmer's stake, and the landlord wins or loses twice that, so the deltas
		// sum to zero. For example, stake 10, bid 3 and one bomb give unit 60; a landlord win
		// yields +120, -60, -60.
		int unit = roomStake() * bidLevel * multiplier;
		int[] deltas = new int[3];
		for (int i = 0; i < 3; i++) {
			int share = seats[i].role == 2 ? unit * 2 : unit;
			deltas[i] = (seats[i].role == 2) == lordWon ? share : -share;
		}
		// Only a winning league hand for seat 0 is multiplied by score cards, so the three deltas
		// no longer balance then.
		if (GameConfig.selectedMode == 1 && deltas[0] > 0) {
			deltas[0] *= scoreCard;		// 积分卡翻倍
		}
		score = deltas[0];
		if (score > 0) {
			soundPlayer.playMusic("win");
		} else {
			soundPlayer.playMusic("lose");
		}
		// Free mode settles gold at once; the last saveResult argument is 1 for a win and -1
		// otherwise.
		if (GameConfig.selectedMode == 0) {
			int gold = LordStore.getInstance().getGold(0);
			LordStore.getInstance().saveResult(gold + score, 0, score > 0 ? 1 : -1);
			resultPanel.setResult(score, bidLevel, 0, roomStake() * bidLevel, multiplier, seats[0].role == 2);
			resultPanel.setShown(0);
		} else {	// 联赛积分、筹码都记在座位的积分上
			// Other modes add the deltas to the seat scores and show the result dialog; gold waits
			// for the end of the session.
			matchState = 1;
			for (int i = 0; i < 3; i++) {
				LordStore.setScore(LordStore.getScore(i) + deltas[i], i);
			}
			if (score > 0) {
				wins++;
			} else {
				losses++;
			}
			resultPanel.setResult(score, bidLevel, 0, roomStake() * bidLevel, multiplier, seats[0].role == 2);
			resultDialog.setResult(deltas[0], deltas[1], deltas[2], wins, losses, 0, false);
			resultDialog.setState(0);
		}
		phase = 4;	// 结算完毕
	}

	/** 座位 seat 在本桌按积分的名次（1..3） */
	private int placeAtTable(int seat) {
		// Only strictly higher scores push a seat down, so ties share the better place. Scores 50,
		// 50, 30 put seats 0 and 1 both first.
		int place = 1;
		for (int i = 0; i < 3; i++) {
			if (i != seat && LordStore.getScore(i) > LordStore.getScore(seat)) {
				place++;
			}
		}
		return place;
	}

	/** 筹码场：结算框之后，打满局数或有人输光则结束，否则显示本局输赢的筹码 */
	public final void useItems(boolean[] items) {
		// The session goes on while under the room's hand count and every seat still has chips.
		gamesPlayed++;
		int mine = LordStore.getScore(0);
		if (gamesPlayed < GameConfig.chipGameCounts[activity.roomIndex] && mine > 0
				&& LordStore.getScore(1) > 0 && LordStore.getScore(2) > 0) {
			matchState = 0;
			resultPanel.setShown(0);
			return;
		}
		// A player with no chips left is last, whatever the ties.
		int place = mine <= 0 ? 3 : placeAtTable(0);
		int chips = GameConfig.chipAmounts[activity.roomIndex];
		int gold = LordStore.getInstance().getGold(0);
		// First place gains two buy-ins; any other place loses one. With chips 500, first adds
		// 1000 gold and second or third removes 500.
		if (place == 1) {	// 赢得其余玩家带入的筹码
			LordStore.getInstance().saveResult(gold + chips * 2, 0, 1);
		} else {			// 输掉带入的筹码
			LordStore.getInstance().saveResult(gold - chips, 0, -1);
		}
		// State 2 also keeps chargeSurrender from charging the buy-in again.
		matchState = 2;
		activity.showResult(place, -1, -1);
	}

	/** 联赛：本局结束，其余各桌出结果，排名后显示赛况 */
	public final void reportResult() {
		int region = activity.roomIndex;
		// Other tables are scored for this round, then tables and players are ranked, so
		// findStandingIndex reads the new order.
		GameUtils.assignSeatScores(region, round);
		GameUtils.rankTables();
		GameUtils.sortPlayersByScore();
		int place = GameUtils.findStandingIndex(0) + 1;
		int stage;
		// Three or fewer players left means the final is over. Otherwise elimination is checked
		// before advancing.
		if (GameConfig.playerList.size() <= 3) {
			stage = 2;		// 决赛完赛
		} else if (GameUtils.isPlayerInBackHalf()) {
			stage = 3;		// 本位玩家被淘汰
		} else {
			stage = 1;		// 晋级，继续下一轮
		}
		// Rewards are paid only once the league is over, whether by finishing or by elimination.
		if (stage >= 2) {
			finishLeague(region, place);
		}
		matchState = stage >= 2 ? 2 : 0;
		activity.showCompetition(stage);
	}

	/** 联赛结束：前三名的奖励与名次记录 */
	private void finishLeague(int region, int place) {
		int gold = LordStore.getInstance().getGold(0);
		LevelRecord record = SettingsManager.getInstance().getLevelRecord(region);
		// Places 1 to 3 each pay their coin prize and raise one counter in the level record. First
		// also adds champion points; lower places get nothing.
		if (place == 1) {
			LordStore.getInstance().saveResult(gold + GameConfig.championCoins[region], 0, 1);
			LordStore.getInstance().setGuanjunfen(LordStore.getInstance().getGuanjunfen() + GameConfig.championPoints[region]);
			SettingsManager.getInstance().saveLevelResult(region, record.passCount + 1, record.winCount, record.clearCount);
		} else if (place == 2) {
			LordStore.getInstance().saveResult(gold + GameConfig.secondPlaceCoins[region], 0, 1);
			SettingsManager.getInstance().saveLevelResult(region, record.passCount, record.winCount + 1, record.clearCount);
		} else if (place == 3) {
			LordStore.getInstance().saveResult(gold + GameConfig.thirdPlaceCoins[region], 0, 1);
			SettingsManager.getInstance().saveLevelResult(region, record.passCount, record.winCount, record.clearCount + 1);
		}
		// A negative stored rank means none yet; smaller place numbers are better.
		if (GameConfig.roomBestRanks[region] < 0 || place < GameConfig.roomBestRanks[region]) {
			GameConfig.roomBestRanks[region] = place;
		}
	}

	/** 赛况：本轮，开局（勾选的积分卡本轮使用，用掉一张） */
	public final void playRound(boolean[] cards) {
		// Card multipliers stack. Ticking both kinds with stock gives scoreCard 6 and uses one of
		// each; an unticked or empty kind is skipped.
		scoreCard = 1;
		for (int times = 2; times <= 3; times++) {
			if (cards[times - 2] && SettingsManager.getInstance().getJifen(times) > 0) {
				SettingsManager.getInstance().setJifen(times, SettingsManager.getInstance().getJifen(times) - 1);
				scoreCard *= times;
			}
		}
		activity.restoreView();
		// Set before startNewGame, or its league branch would show the round view again instead of
		// dealing.
		roundOpened = true;
		startNewGame();
	}

	/** 赛况：继续，淘汰后一半，进入下一轮 */
	public final void continueRound(boolean[] cards) {
		// Eliminated players leave and scores are scaled first. Roles are drawn here because
		// roundOpened is still true, so startNewGame will not draw them.
		GameUtils.moveExtraToBench();
		GameUtils.scaleScores();
		round++;
		LordStore.assignRoles();
		playRound(cards);
	}

	/** 赛况：结果 */
	public final void showResult(int stage, int drawIndex) {
		activity.showResult(GameUtils.findStandingIndex(0) + 1, stage, drawIndex);
	}

	/** 赛况：抽奖 */
	public final void startLottery() {
		activity.showLottery();
	}

	/** 中途逃跑：自由场按本局双倍扣除游戏币，筹码场扣除带入的筹码 */
	public final void chargeSurrender() {
		int gold = LordStore.getInstance().getGold(0);
		// Free mode charges only during bidding or play, at twice the unit, with no bid counted as
		// 1. Stake 10, no bid and multiplier 1 cost 20 gold.
		if (GameConfig.selectedMode == 0 && (phase == 1 || phase == 2)) {
			int unit = roomStake() * Math.max(bidLevel, 1) * multiplier;
			LordStore.getInstance().saveResult(gold - unit * 2, 0, 0);
		} else if (GameConfig.selectedMode == 2 && chipsTaken && matchState != 2) {
			LordStore.getInstance().saveResult(gold - GameConfig.chipAmounts[activity.roomIndex], 0, 0);
		}
	}

	public final void pause() {
		paused = true;
		pauseDialog.setState(0);
	}

	/** 每 20 毫秒调用：轮转、计时与渐显 */
	public final synchronized void update() {
		resultPanel.updateFade();
		gameOverPanel.updateFade();
		pauseDialog.fadeIn();
		resultDialog.fadeIn();
		// Fades run in every phase; the clock runs only during bidding and play.
		if (phase != 1 && phase != 2) {
			return;
		}
		for (int i = 0; i < 3; i++) {
			seats[i].active = (i == turnIndex);
		}
		SeatView seat = seats[turnIndex];
		long now = System.currentTimeMillis();
		// A new turn clears the seat's shown play and restarts its clock without ticking.
		if (activeSeat != turnIndex) {	// 新的一轮
			activeSeat = turnIndex;
			seat.playedStack.count = 0;
			seat.secondsLeft = GameConfig.turnSeconds;
			seat.lastTickTime = now;
			return;
		}
		// Ticks once per full second since the last tick, so at 20 ms calls roughly every fiftieth
		// call counts down.
		if (paused || now - seat.lastTickTime < 1000) {
			return;
		}
		seat.lastTickTime = now;
		seat.secondsLeft--;
		// On timeout the seat passes in bidding or makes the hint play during play.
		if (seat.secondsLeft <= 0) {	// 超时：替该座位出牌
			if (phase == 1) {
				seat.bid(0);
			} else {
				seat.playHint(true);
			}
		}
	}

	public final void draw(CanvasDrawer canvasDrawer) {
		// Painted back to front: table, bottom cards, seats, callouts, then panels and dialogs on
		// top.
		canvasDrawer.drawRef(tableImage, 0, 0, null);
		for (int i = 0; i < 3; i++) {
			if (lordCards[i] != null) {
				// The bottom cards stay face down during bidding and face up after, at x 330, 380
				// and 430.
				if (phase == 1) {
					canvasDrawer.drawRef(cardBack, 330 + i * 50, 10, null);
				} else {
					canvasDrawer.drawRef(getScaledCardImage(lordCards[i]), 330 + i * 50, 10, null);
				}
			}
		}
		// Seats are not drawn before the first deal.
		if (phase != 0) {
			for (int i = 0; i < 3; i++) {
				seats[i].draw(canvasDrawer);
			}
		}
		animator.draw(canvasDrawer);
		resultPanel.draw(canvasDrawer);
		resultDialog.draw(canvasDrawer);
		gameOverPanel.draw(canvasDrawer);
		pauseDialog.draw(canvasDrawer);
	}

	public final void onTouch(MotionEvent event) {
		// Touch reaches one layer, in this priority: the pause and game-over panels, the result
		// panel, the result dialog after settlement, then the player's seat during bidding or
		// play.
		if (paused) {
			pauseDialog.onTouch(event);
			gameOverPanel.onTouch(event);
			return;
		}
		if (resultPanel.isVisible()) {
			resultPanel.onTouch(event);
			return;
		}
		if (phase == 4) {
			resultDialog.onTouch(event);
			return;
		}
		if (phase == 1 || phase == 2) {
			seats[0].onTouch(event);
		}
	}

	public final void releaseResources() {
		soundPlayer.release();
		resultPanel.releaseButtons();
		gameOverPanel.releaseButtons();
		pauseDialog.recycle();
		resultDialog.recycle();
	}
}
