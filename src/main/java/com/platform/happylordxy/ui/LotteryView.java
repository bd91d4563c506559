/*
 * Draws a ten-slot prize board and runs a single draw on it. setupPrizes must run first: it sets
 * the win rates, clears the draw state and builds a shuffled list of ten prize tiers. Tapping the
 * start button picks the winning slot at once through pickPrize, then starts LotteryThread. That
 * thread moves highlightIndex and raises finished through package-private fields that onDraw reads
 * on each redraw. Once the draw is finished, tapping the end button credits coin or point prizes
 * and passes the result to GameActivity.showResult.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.TierInfo;
import com.umeng.analytics.AnalyticsFacade;

import java.util.ArrayList;
import java.util.Collections;

public final class LotteryView extends View {
    /**
     * Number of full rounds the highlight makes before it may stop. It is static, so every view
     * shares it, and onTouchEvent sets it to 4, 5 or 6 before each spin.
     */
    static int roundsTarget = 5;
    private BitmapRef backgroundImage;
    private Button beginButton;
    private BitmapRef championImage;
    private BitmapRef coinImage;
    private Context context;
    private Button endButton;
    /**
     * Set by LotteryThread once the highlight stops on selectedIndex. It switches onDraw to the
     * result text and enables the end-button tap.
     */
    boolean finished;
    /**
     * Slot under the selector frame, from 0 to 9. It indexes both slotX/slotY and prizeList.
     */
    int highlightIndex;
    private BitmapRef phoneBillImage;
    private BitmapRef phoneImage;
    private ArrayList prizeList;
    // Win probabilities of the phone-credit and phone prizes
    public static double rate100 = 0.0d;
    public static double rate50 = 1.0E-7d;
    public static double rate30 = 2.0E-7d;
    public static double ratePhone = 0.0d;
    // Positions of the ten slots, clockwise from the top left
    private static int[] slotX = {122, 272, 422, 572, 572, 572, 422, 272, 122, 122};
    private static int[] slotY = {83, 83, 83, 83, 195, 307, 307, 307, 307, 195};
    /**
     * Winning slot chosen by pickPrize, or -1 before a draw. onDraw and the end tap read it only
     * after finished is true, and by then LotteryThread has matched it against a slot from 0 to 9.
     */
    int selectedIndex = -1;
    private boolean started = false;
    private LotteryThread spinThread = null;
    /**
     * Full wraps the highlight has made. LotteryThread sets it to 100 to stop itself.
     */
    int spinCount = 0;
    private BitmapRef selectorImage = null;
    private BitmapRef topBannerImage = null;

    /**
     * Loads the images and buttons but leaves prizeList empty. onDraw reads ten entries, so
     * setupPrizes must be called before the first draw.
     */
    public LotteryView(Context context) {
        super(context);
        this.backgroundImage = null;
        this.coinImage = null;
        this.championImage = null;
        this.phoneImage = null;
        this.phoneBillImage = null;
        this.beginButton = null;
        this.endButton = null;
        this.finished = false;
        this.highlightIndex = 0;
        this.prizeList = new ArrayList();
        this.context = context;
        this.backgroundImage = ImageLoader.loadRef("mainbg.jpg", 3);
        this.topBannerImage = ImageLoader.loadRef("duihuan_top_bg.png", 3);
        this.coinImage = ImageLoader.loadRef("bisai_choujiang_coin.png", 3);
        this.championImage = ImageLoader.loadRef("bisai_choujiang_guanjunfen.png", 3);
        this.phoneImage = ImageLoader.loadRef("bisai_choujiang_phone.png", 3);
        this.phoneBillImage = ImageLoader.loadRef("bisai_choujiang_huafei.png", 3);
        this.selectorImage = ImageLoader.loadRef("bisai_lottery_kuang.png", 3);
        // The start and end buttons share the position 329, 425. onDraw shows only one of them at
        // a time.
        this.beginButton = new Button("bisai_lottery_button_begin.png", "bisai_lottery_button_begin.png", "bisai_lottery_button_begin.png", "bisai_lottery_button_begin.png", 329, 425, (byte) 0);
        this.endButton = new Button("bisai_lottery_button_end.png", "bisai_lottery_button_end.png", "bisai_lottery_button_end.png", "bisai_lottery_button_end.png", 329, 425, (byte) 0);
    }

    /**
     * Linear search on both kind and amount, returning the first match or -1 when nothing matches.
     * pickPrize relies on setupPrizes having added the cash tiers for the same rank.
     */
    private int findPrizeIndex(int kind, int amount) {
        int found = -1;
        for (int index = 0; index <= this.prizeList.size() - 1; index++) {
            TierInfo tierInfo = (TierInfo) this.prizeList.get(index);
            if (tierInfo.kind == kind && tierInfo.amount == amount) {
                found = index;
                break;
            }
        }
        return found;
    }

    // Chooses the winning slot and reports the draw to analytics
    private int pickPrize() {
        int result;
        int slot;
        String eventId = "20001";
        // The rank comes from the activity's current room index. It must be the rank setupPrizes
        // built the list for, or the kind/amount lookups may return -1.
        int modeIndex = ((GameActivity) this.context).roomIndex;
        int roomBestRanks = GameConfig.roomBestRanks[modeIndex];
        // One draw is tested against stacked bands. For rank 1 the 100 band is (0, rate100], the
        // 50 band comes next up to rate100+rate50, and then the 30 band. With rate100 0, rate50
        // 1e-7 and rate30 2e-7, a draw of 1.5e-7 lands in the 30 band. Anything above all the
        // bands gets a coin or point slot.
        double random = Math.random();
        if (roomBestRanks == 1) {
            if (random > 0.0d && random <= rate100) {
                slot = findPrizeIndex(2, 100);
                SettingsManager.getInstance().setRecharge(100, SettingsManager.getInstance().getRecharge(100) + 1);
                eventId = "2000100";
            } else if (random <= rate100 || random > rate100 + rate50) {
                if (random <= rate100 + rate50 || random > rate100 + rate50 + rate30) {
                    slot = pickRandomSlot();
                } else {
                    slot = findPrizeIndex(2, 30);
                    SettingsManager.getInstance().setRecharge(30, SettingsManager.getInstance().getRecharge(30) + 1);
                    eventId = "200030";
                }
            } else {
                slot = findPrizeIndex(2, 50);
                SettingsManager.getInstance().setRecharge(50, SettingsManager.getInstance().getRecharge(50) + 1);
                eventId = "200050";
            }
        } else if (roomBestRanks == 2) {
            // Rank 2 has a single phone band. Every other draw picks a coin or point slot.
            if (random > 0.0d && random <= ratePhone) {
                slot = findPrizeIndex(3, -1);
                SettingsManager.getInstance().setPhone(SettingsManager.getInstance().getPhone() + 1);
                eventId = "20002000";
            } else {
                slot = pickRandomSlot();
            }
        } else if (roomBestRanks == 3) {
            if (random > 0.0d && random <= ratePhone) {
                slot = findPrizeIndex(3, -1);
                SettingsManager.getInstance().setPhone(SettingsManager.getInstance().getPhone() + 1);
                eventId = "20002000";
            } else if (random > 0.0d && random <= ratePhone + rate100) {
                slot = findPrizeIndex(2, 100);
                SettingsManager.getInstance().setRecharge(100, SettingsManager.getInstance().getRecharge(100) + 1);
                eventId = "2000100";
            } else if (random <= ratePhone + rate100 || random > ratePhone + rate100 + rate50) {
                if (random <= ratePhone + rate100 + rate50 || random > ratePhone + rate100 + rate50 + rate30) {
                    slot = pickRandomSlot();
                } else {
                    slot = findPrizeIndex(2, 30);
                    SettingsManager.getInstance().setRecharge(30, SettingsManager.getInstance().getRecharge(30) + 1);
                    eventId = "200030";
                }
            } else {
                slot = findPrizeIndex(2, 50);
                SettingsManager.getInstance().setRecharge(50, SettingsManager.getInstance().getRecharge(50) + 1);
                eventId = "200050";
            }
        } else {
            slot = pickRandomSlot();
        }
        // The counters are read after any increment above, so the label already includes this
        // draw's prize.
        int moneyIn = SettingsManager.getInstance().getMoneyIn();
        int recharge30 = SettingsManager.getInstance().getRecharge(30);
        int recharge50 = SettingsManager.getInstance().getRecharge(50);
        int recharge100 = SettingsManager.getInstance().getRecharge(100);
        int phone = SettingsManager.getInstance().getPhone();
        // The label packs the room index, the money counter, each prize counter with its current
        // rate, and the value from GameUtils.readDeviceId.
        String eventLabel = "modeIndex<" + modeIndex + ";money<" + moneyIn + ";30_" + recharge30 + "_" + rate30 + ";50_" + recharge50 + "_" + rate50 + ";100_" + recharge100 + "_" + rate100 + ";phone_" + phone + "_" + ratePhone + ";IMEI<" + GameUtils.readDeviceId(this.context);
        // An analytics failure is swallowed, so the chosen slot is returned either way.
        try {
            AnalyticsFacade.trackEvent(this.context, eventId, eventLabel);
            result = slot;
        } catch (Exception e) {
            result = slot;
        }
        return result;
    }

    // Random slot holding coins or champion points only
    private int pickRandomSlot() {
        int floor;
        // Draws uniformly among all ten slots and retries while the slot holds a cash or phone
        // tier. This ends only because every branch of setupPrizes adds coin and point tiers.
        do {
            floor = (int) Math.floor(Math.random() * this.prizeList.size());
        } while (((TierInfo) this.prizeList.get(floor)).kind == 2 || ((TierInfo) this.prizeList.get(floor)).kind == 3);
        return floor;
    }

    /**
     * Returns both buttons to their default state, which the disabled flags set during a draw need
     * before another round.
     */
    public final void resetButtons() {
        this.beginButton.reset();
        this.endButton.reset();
    }

    public final void setupPrizes(int region) {
        int moneyIn = SettingsManager.getInstance().getMoneyIn();
        int recharge30 = SettingsManager.getInstance().getRecharge(30);
        int recharge50 = SettingsManager.getInstance().getRecharge(50);
        int recharge100 = SettingsManager.getInstance().getRecharge(100);
        int phone = SettingsManager.getInstance().getPhone();
        // The nested tests split the money counter into bands of [30,100), [100,500), [500,2000)
        // and [2000,5000), each paired with its own prize counter. Every branch then writes all
        // four static rates.
        if (moneyIn < 30 || moneyIn >= 100 || recharge30 != 0) {
            if (moneyIn < 100 || moneyIn >= 500 || recharge50 != 0) {
                if (moneyIn < 500 || moneyIn >= 2000 || recharge100 != 0) {
                    if (moneyIn < 2000 || moneyIn >= 5000 || phone != 0) {
                        rate30 = 0.0d;
                        rate50 = 0.0d;
                        rate100 = 0.0d;
                        ratePhone = 0.0d;
                    } else {
                        rate30 = 0.0d;
                        rate50 = 0.0d;
                        rate100 = 0.0d;
                        ratePhone = 0.0d;
                    }
                } else {
                    rate30 = 0.0d;
                    rate50 = 0.0d;
                    rate100 = 0.0d;
                    ratePhone = 0.0d;
                }
            } else {
                rate30 = 0.0d;
                rate50 = 0.0d;
                rate100 = 0.0d;
                ratePhone = 0.0d;
            }
        } else {
            rate30 = 0.0d;
            rate50 = 0.0d;
            rate100 = 0.0d;
            ratePhone = 0.0d;
        }
        // Clears the previous draw so the next start tap is accepted. This includes selectedIndex,
        // the spin counters, the flags and the thread reference.
        this.selectedIndex = -1;
        this.highlightIndex = 0;
        this.spinCount = 0;
        this.spinThread = null;
        this.started = false;
        this.finished = false;
        this.prizeList = new ArrayList();
        int roomBestRanks = GameConfig.roomBestRanks[region];
        // Each rank yields exactly ten tiers to match the ten slots: 3+4+3 for rank 1, 1+5+4 for
        // rank 2, 4+3+3 for rank 3 and 5+5 otherwise.
        if (roomBestRanks == 1) {
            TierInfo bill30 = new TierInfo();
            bill30.kind = 2;
            bill30.amount = 30;
            bill30.winRate = rate30;
            this.prizeList.add(bill30);
            TierInfo bill50 = new TierInfo();
            bill50.kind = 2;
            bill50.amount = 50;
            bill50.winRate = rate50;
            this.prizeList.add(bill50);
            TierInfo bill100 = new TierInfo();
            bill100.kind = 2;
            bill100.amount = 100;
            bill100.winRate = rate100;
            this.prizeList.add(bill100);
            for (int times = 1; times <= 4; times++) {
                TierInfo coinPrize = new TierInfo();
                coinPrize.kind = 0;
                // Coin prizes are multiples of the room's coin value. A value of 1000 gives 1000,
                // 2000, 3000 and 4000.
                coinPrize.amount = GameConfig.feeCoins[region] * times;
                this.prizeList.add(coinPrize);
            }
            for (int times = 1; times <= 3; times++) {
                TierInfo pointPrize = new TierInfo();
                pointPrize.kind = 1;
                pointPrize.amount = GameConfig.championPoints[region] * times;
                this.prizeList.add(pointPrize);
            }
        } else if (roomBestRanks == 2) {
            TierInfo phonePrize = new TierInfo();
            phonePrize.kind = 3;
            phonePrize.winRate = ratePhone;
            this.prizeList.add(phonePrize);
            for (int times = 1; times <= 5; times++) {
                TierInfo coinPrize = new TierInfo();
                coinPrize.kind = 0;
                coinPrize.amount = GameConfig.feeCoins[region] * times;
                this.prizeList.add(coinPrize);
            }
            for (int times = 1; times <= 4; times++) {
                TierInfo pointPrize = new TierInfo();
                pointPrize.kind = 1;
                pointPrize.amount = GameConfig.championPoints[region] * times;
                this.prizeList.add(pointPrize);
            }
        } else if (roomBestRanks == 3) {
            TierInfo bill30 = new TierInfo();
            bill30.kind = 2;
            bill30.amount = 30;
            bill30.winRate = rate30;
            this.prizeList.add(bill30);
            TierInfo bill50 = new TierInfo();
            bill50.kind = 2;
            bill50.amount = 50;
            bill50.winRate = rate50;
            this.prizeList.add(bill50);
            TierInfo bill100 = new TierInfo();
            bill100.kind = 2;
            bill100.amount = 100;
            bill100.winRate = rate100;
            this.prizeList.add(bill100);
            TierInfo phonePrize = new TierInfo();
            phonePrize.kind = 3;
            phonePrize.winRate = ratePhone;
            this.prizeList.add(phonePrize);
            for (int times = 1; times <= 3; times++) {
                TierInfo coinPrize = new TierInfo();
                coinPrize.kind = 0;
                coinPrize.amount = GameConfig.feeCoins[region] * times;
                this.prizeList.add(coinPrize);
            }
            for (int times = 1; times <= 3; times++) {
                TierInfo pointPrize = new TierInfo();
                pointPrize.kind = 1;
                pointPrize.amount = GameConfig.championPoints[region] * times;
                this.prizeList.add(pointPrize);
            }
        } else {
            for (int times = 1; times <= 5; times++) {
                TierInfo coinPrize = new TierInfo();
                coinPrize.kind = 0;
                // The other ranks use a quarter of the room value with integer division first. A
                // value of 1000 gives 250, 500, 750, 1000 and 1250, and a value of 10 gives steps
                // of 2.
                coinPrize.amount = (GameConfig.feeCoins[region] / 4) * times;
                this.prizeList.add(coinPrize);
            }
            for (int times = 1; times <= 5; times++) {
                TierInfo pointPrize = new TierInfo();
                pointPrize.kind = 1;
                pointPrize.amount = (GameConfig.championPoints[region] / 4) * times;
                this.prizeList.add(pointPrize);
            }
        }
        // Shuffling puts the tiers in random slots for each round. Slot indexes therefore only
        // stay valid until the next setupPrizes call.
        Collections.shuffle(this.prizeList);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // -1, -16777216 and -256 are the ARGB ints of Color.WHITE, Color.BLACK and Color.YELLOW.
        paint.setColor(-1);
        canvasDrawer.drawColor(-16777216);
        canvasDrawer.drawRef(this.backgroundImage, 0, 0, paint);
        canvasDrawer.drawRef(this.topBannerImage, 0, 0, null);
        paint.setTextSize(30.0f);
        canvasDrawer.drawText("冠军抽奖", 355, 45, paint);
        Paint textPaint = new Paint();
        for (int i = 0; i <= 9; i++) {
            int kind = ((TierInfo) this.prizeList.get(i)).kind;
            int amount = ((TierInfo) this.prizeList.get(i)).amount;
            if (kind == 0) {
                canvasDrawer.drawRef(this.coinImage, slotX[i], slotY[i], paint);
            } else if (kind == 1) {
                canvasDrawer.drawRef(this.championImage, slotX[i], slotY[i], paint);
            } else if (kind == 2) {
                canvasDrawer.drawRef(this.phoneBillImage, slotX[i], slotY[i], paint);
            } else if (kind == 3) {
                canvasDrawer.drawRef(this.phoneImage, slotX[i], slotY[i], paint);
            }
            // Tiers without a positive amount, such as a phone tier left unset, show only their
            // image. The phone kind never gets a text size of its own, so it keeps the last one
            // set.
            if (amount > 0) {
                textPaint.setAntiAlias(true);
                textPaint.setColor(-256);
                if (kind == 0) {
                    textPaint.setTextSize(23.0f);
                } else if (kind == 1) {
                    textPaint.setTextSize(25.0f);
                } else if (kind == 2) {
                    textPaint.setTextSize(26.0f);
                }
                // The text is right-aligned so it ends 10 px left of slotX+100. For a slot at x
                // 122 and a text width of 40, it starts at 172.
                canvasDrawer.drawText("+" + amount, ((slotX[i] + 100) - ((int) textPaint.measureText("+" + amount))) - 10, slotY[i] + 30, textPaint);
            }
        }
        // The frame is drawn 16 px above and left of the slot's position.
        canvasDrawer.drawRef(this.selectorImage, slotX[this.highlightIndex] - 16, slotY[this.highlightIndex] - 16, paint);
        if (this.finished) {
            textPaint.setAntiAlias(true);
            textPaint.setColor(-256);
            textPaint.setTextSize(25.0f);
            canvasDrawer.drawText("恭喜您抽中", 335, 225, textPaint);
            textPaint.setTextSize(27.0f);
            // Safe to index here because finished is only set when highlightIndex equals
            // selectedIndex.
            int kind = ((TierInfo) this.prizeList.get(this.selectedIndex)).kind;
            int amount = ((TierInfo) this.prizeList.get(this.selectedIndex)).amount;
            if (kind == 0) {
                String text = String.valueOf(amount) + "游戏币";
                // The text is centred on an 800-px-wide layout. A text width of 200 gives x = 300.
                canvasDrawer.drawText(text, (800.0f - textPaint.measureText(text)) / 2.0f, 270.0f, textPaint);
            } else if (kind == 1) {
                String text = String.valueOf(amount) + "冠军分";
                canvasDrawer.drawText(text, (800.0f - textPaint.measureText(text)) / 2.0f, 270.0f, textPaint);
            } else if (kind == 2) {
                String text = String.valueOf(amount) + "元话费";
                canvasDrawer.drawText(text, (800.0f - textPaint.measureText(text)) / 2.0f, 270.0f, textPaint);
            } else if (kind == 3) {
                canvasDrawer.drawText("小米手机1部", (800.0f - textPaint.measureText("小米手机1部")) / 2.0f, 270.0f, textPaint);
            }
            this.endButton.draw(canvasDrawer, paint);
        } else if (!this.started) {
            this.beginButton.draw(canvasDrawer, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // The button under the finger receives the event and its area is redrawn, so its pressed
        // image updates without a full redraw.
        if (this.beginButton.contains(x, y)) {
            this.beginButton.onTouch(motionEvent);
            postInvalidate(this.beginButton.getScreenX(), this.beginButton.getScreenY(), this.beginButton.getScreenX() + this.beginButton.getWidth(), this.beginButton.getScreenY() + this.beginButton.getHeight());
        } else if (this.endButton.contains(x, y)) {
            this.endButton.onTouch(motionEvent);
            postInvalidate(this.endButton.getScreenX(), this.endButton.getScreenY(), this.endButton.getScreenX() + this.endButton.getWidth(), this.endButton.getScreenY() + this.endButton.getHeight());
        }
        // Action 1 is MotionEvent.ACTION_UP, so a draw starts or is collected when the finger
        // lifts, not when it first touches.
        if (motionEvent.getAction() == 1) {
            if (!this.started && this.beginButton.contains(x, y)) {
                this.started = true;
                // The prize is fixed before the animation starts. LotteryThread only moves the
                // highlight toward it.
                this.selectedIndex = pickPrize();
                this.beginButton.setDisabled(true);
                // (int)(random*3 + 4) is 4, 5 or 6 full rounds before the stop slot can end the
                // spin.
                roundsTarget = (int) ((Math.random() * 3.0d) + 4.0d);
                this.spinThread = new LotteryThread(this);
                this.spinThread.start();
            } else if (this.finished && this.endButton.contains(x, y)) {
                this.endButton.setDisabled(true);
                int kind = ((TierInfo) this.prizeList.get(this.selectedIndex)).kind;
                int amount = ((TierInfo) this.prizeList.get(this.selectedIndex)).amount;
                // Only coin and point prizes are credited here. Cash and phone prizes pass
                // straight to showResult with their kind and amount.
                if (kind == 0) {
                    LordStore.getInstance().saveResult(LordStore.getInstance().getGold(0) + amount, 0, 2);
                } else if (kind == 1) {
                    LordStore.getInstance().setGuanjunfen(LordStore.getInstance().getGuanjunfen() + amount);
                }
                ((GameActivity) this.context).showResult(1, kind, amount);
            }
        }
        // Returning true consumes every event, so the view keeps getting the move and up events
        // after the first down.
        return true;
    }
}
