package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.TierInfo;
import com.umeng.analytics.AnalyticsFacade;

import java.util.ArrayList;
import java.util.Collections;

public final class LotteryView extends View {
    static int roundsTarget = 5;
    private com.platform.happylordxy.asset.BitmapRef backgroundImage;
    private com.platform.happylordxy.asset.Button beginButton;
    private com.platform.happylordxy.asset.BitmapRef championImage;
    private com.platform.happylordxy.asset.BitmapRef coinImage;
    private Context context;
    private com.platform.happylordxy.asset.Button endButton;
    boolean finished;
    int highlightIndex;
    private com.platform.happylordxy.asset.BitmapRef phoneBillImage;
    private com.platform.happylordxy.asset.BitmapRef phoneImage;
    private ArrayList prizeList;
    // Win probabilities of the phone-credit and phone prizes
    public static double rate100 = 0.0d;
    public static double rate50 = 1.0E-7d;
    public static double rate30 = 2.0E-7d;
    public static double ratePhone = 0.0d;
    // Positions of the ten slots, clockwise from the top left
    private static int[] slotX = {122, 272, 422, 572, 572, 572, 422, 272, 122, 122};
    private static int[] slotY = {83, 83, 83, 83, 195, 307, 307, 307, 307, 195};
    int selectedIndex = -1;
    private boolean started = false;
    private LotteryThread spinThread = null;
    int spinCount = 0;
    private com.platform.happylordxy.asset.BitmapRef selectorImage = null;
    private com.platform.happylordxy.asset.BitmapRef topBannerImage = null;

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
        this.context = null;
        this.context = context;
        this.backgroundImage = com.platform.happylordxy.asset.ImageLoader.loadRef("mainbg.jpg", 3);
        this.topBannerImage = com.platform.happylordxy.asset.ImageLoader.loadRef("duihuan_top_bg.png", 3);
        this.coinImage = com.platform.happylordxy.asset.ImageLoader.loadRef("bisai_choujiang_coin.png", 3);
        this.championImage = com.platform.happylordxy.asset.ImageLoader.loadRef("bisai_choujiang_guanjunfen.png", 3);
        this.phoneImage = com.platform.happylordxy.asset.ImageLoader.loadRef("bisai_choujiang_phone.png", 3);
        this.phoneBillImage = com.platform.happylordxy.asset.ImageLoader.loadRef("bisai_choujiang_huafei.png", 3);
        this.selectorImage = com.platform.happylordxy.asset.ImageLoader.loadRef("bisai_lottery_kuang.png", 3);
        this.beginButton = new com.platform.happylordxy.asset.Button("bisai_lottery_button_begin.png", "bisai_lottery_button_begin.png", "bisai_lottery_button_begin.png", "bisai_lottery_button_begin.png", 329, 425, (byte) 0);
        this.endButton = new com.platform.happylordxy.asset.Button("bisai_lottery_button_end.png", "bisai_lottery_button_end.png", "bisai_lottery_button_end.png", "bisai_lottery_button_end.png", 329, 425, (byte) 0);
    }

    private int findPrizeIndex(int i, int i2) {
        int i3 = -1;
        for (int i4 = 0; i4 <= this.prizeList.size() - 1; i4++) {
            TierInfo tierInfo = (TierInfo) this.prizeList.get(i4);
            if (tierInfo.kind == i && tierInfo.amount == i2) {
                i3 = i4;
                break;
            }
        }
        return i3;
    }

    // Chooses the winning slot and reports the draw to analytics
    private int pickPrize() {
        int i;
        int i2;
        String str = "20001";
        int modeIndex = ((GameActivity) this.context).intentMode;
        int roomBestRanks = GameConfig.roomBestRanks[modeIndex];
        double random = Math.random();
        if (roomBestRanks == 1) {
            if (random > 0.0d && random <= rate100) {
                i2 = findPrizeIndex(2, 100);
                SettingsManager.getInstance().setRecharge(100, SettingsManager.getInstance().getRecharge(100) + 1);
                str = "2000100";
            } else if (random <= rate100 || random > rate100 + rate50) {
                if (random <= rate100 + rate50 || random > rate100 + rate50 + rate30) {
                    i2 = pickRandomSlot();
                } else {
                    i2 = findPrizeIndex(2, 30);
                    SettingsManager.getInstance().setRecharge(30, SettingsManager.getInstance().getRecharge(30) + 1);
                    str = "200030";
                }
            } else {
                i2 = findPrizeIndex(2, 50);
                SettingsManager.getInstance().setRecharge(50, SettingsManager.getInstance().getRecharge(50) + 1);
                str = "200050";
            }
        } else if (roomBestRanks == 2) {
            if (random > 0.0d && random <= ratePhone) {
                i2 = findPrizeIndex(3, -1);
                SettingsManager.getInstance().setPhone(SettingsManager.getInstance().getPhone() + 1);
                str = "20002000";
            } else {
                i2 = pickRandomSlot();
            }
        } else if (roomBestRanks == 3) {
            if (random > 0.0d && random <= ratePhone) {
                i2 = findPrizeIndex(3, -1);
                SettingsManager.getInstance().setPhone(SettingsManager.getInstance().getPhone() + 1);
                str = "20002000";
            } else if (random > 0.0d && random <= ratePhone + rate100) {
                i2 = findPrizeIndex(2, 100);
                SettingsManager.getInstance().setRecharge(100, SettingsManager.getInstance().getRecharge(100) + 1);
                str = "2000100";
            } else if (random <= ratePhone + rate100 || random > ratePhone + rate100 + rate50) {
                if (random <= ratePhone + rate100 + rate50 || random > ratePhone + rate100 + rate50 + rate30) {
                    i2 = pickRandomSlot();
                } else {
                    i2 = findPrizeIndex(2, 30);
                    SettingsManager.getInstance().setRecharge(30, SettingsManager.getInstance().getRecharge(30) + 1);
                    str = "200030";
                }
            } else {
                i2 = findPrizeIndex(2, 50);
                SettingsManager.getInstance().setRecharge(50, SettingsManager.getInstance().getRecharge(50) + 1);
                str = "200050";
            }
        } else {
            i2 = pickRandomSlot();
        }
        int moneyIn = SettingsManager.getInstance().getMoneyIn();
        int recharge = SettingsManager.getInstance().getRecharge(30);
        int recharge2 = SettingsManager.getInstance().getRecharge(50);
        int recharge3 = SettingsManager.getInstance().getRecharge(100);
        int phone = SettingsManager.getInstance().getPhone();
        String str2 = String.valueOf("") + "modeIndex<" + modeIndex + ";money<" + moneyIn + ";30_" + recharge + "_" + rate30 + ";50_" + recharge2 + "_" + rate50 + ";100_" + recharge3 + "_" + rate100 + ";phone_" + phone + "_" + ratePhone + ";IMEI<" + GameUtils.readDeviceId(this.context);
        try {
            AnalyticsFacade.trackEvent(this.context, str, str2);
            i = i2;
        } catch (Exception e) {
            i = i2;
        }
        return i;
    }

    // Random slot holding coins or champion points only
    private int pickRandomSlot() {
        int floor;
        do {
            floor = (int) Math.floor(Math.random() * this.prizeList.size());
        } while (((TierInfo) this.prizeList.get(floor)).kind == 2 || ((TierInfo) this.prizeList.get(floor)).kind == 3);
        return floor;
    }

    public final void resetButtons() {
        this.beginButton.reset();
        this.endButton.reset();
    }

    public final void setupPrizes(int i) {
        int moneyIn = SettingsManager.getInstance().getMoneyIn();
        int recharge = SettingsManager.getInstance().getRecharge(30);
        int recharge2 = SettingsManager.getInstance().getRecharge(50);
        int recharge3 = SettingsManager.getInstance().getRecharge(100);
        int phone = SettingsManager.getInstance().getPhone();
        if (moneyIn < 30 || moneyIn >= 100 || recharge != 0) {
            if (moneyIn < 100 || moneyIn >= 500 || recharge2 != 0) {
                if (moneyIn < 500 || moneyIn >= 2000 || recharge3 != 0) {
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
        this.selectedIndex = -1;
        this.highlightIndex = 0;
        this.spinCount = 0;
        this.spinThread = null;
        this.started = false;
        this.finished = false;
        this.prizeList = new ArrayList();
        int roomBestRanks = GameConfig.roomBestRanks[i];
        if (roomBestRanks == 1) {
            TierInfo tierInfo = new TierInfo();
            tierInfo.kind = 2;
            tierInfo.amount = 30;
            tierInfo.winRate = rate30;
            this.prizeList.add(tierInfo);
            TierInfo tierInfo2 = new TierInfo();
            tierInfo2.kind = 2;
            tierInfo2.amount = 50;
            tierInfo2.winRate = rate50;
            this.prizeList.add(tierInfo2);
            TierInfo tierInfo3 = new TierInfo();
            tierInfo3.kind = 2;
            tierInfo3.amount = 100;
            tierInfo3.winRate = rate100;
            this.prizeList.add(tierInfo3);
            for (int i2 = 1; i2 <= 4; i2++) {
                TierInfo tierInfo4 = new TierInfo();
                tierInfo4.kind = 0;
                tierInfo4.amount = GameConfig.feeCoins[i] * i2;
                this.prizeList.add(tierInfo4);
            }
            for (int i3 = 1; i3 <= 3; i3++) {
                TierInfo tierInfo5 = new TierInfo();
                tierInfo5.kind = 1;
                tierInfo5.amount = GameConfig.championPoints[i] * i3;
                this.prizeList.add(tierInfo5);
            }
        } else if (roomBestRanks == 2) {
            TierInfo tierInfo6 = new TierInfo();
            tierInfo6.kind = 3;
            tierInfo6.winRate = ratePhone;
            this.prizeList.add(tierInfo6);
            for (int i4 = 1; i4 <= 5; i4++) {
                TierInfo tierInfo7 = new TierInfo();
                tierInfo7.kind = 0;
                tierInfo7.amount = GameConfig.feeCoins[i] * i4;
                this.prizeList.add(tierInfo7);
            }
            for (int i5 = 1; i5 <= 4; i5++) {
                TierInfo tierInfo8 = new TierInfo();
                tierInfo8.kind = 1;
                tierInfo8.amount = GameConfig.championPoints[i] * i5;
                this.prizeList.add(tierInfo8);
            }
        } else if (roomBestRanks == 3) {
            TierInfo tierInfo9 = new TierInfo();
            tierInfo9.kind = 2;
            tierInfo9.amount = 30;
            tierInfo9.winRate = rate30;
            this.prizeList.add(tierInfo9);
            TierInfo tierInfo10 = new TierInfo();
            tierInfo10.kind = 2;
            tierInfo10.amount = 50;
            tierInfo10.winRate = rate50;
            this.prizeList.add(tierInfo10);
            TierInfo tierInfo11 = new TierInfo();
            tierInfo11.kind = 2;
            tierInfo11.amount = 100;
            tierInfo11.winRate = rate100;
            this.prizeList.add(tierInfo11);
            TierInfo tierInfo12 = new TierInfo();
            tierInfo12.kind = 3;
            tierInfo12.winRate = ratePhone;
            this.prizeList.add(tierInfo12);
            for (int i6 = 1; i6 <= 3; i6++) {
                TierInfo tierInfo13 = new TierInfo();
                tierInfo13.kind = 0;
                tierInfo13.amount = GameConfig.feeCoins[i] * i6;
                this.prizeList.add(tierInfo13);
            }
            for (int i7 = 1; i7 <= 3; i7++) {
                TierInfo tierInfo14 = new TierInfo();
                tierInfo14.kind = 1;
                tierInfo14.amount = GameConfig.championPoints[i] * i7;
                this.prizeList.add(tierInfo14);
            }
        } else {
            for (int i8 = 1; i8 <= 5; i8++) {
                TierInfo tierInfo15 = new TierInfo();
                tierInfo15.kind = 0;
                tierInfo15.amount = (GameConfig.feeCoins[i] / 4) * i8;
                this.prizeList.add(tierInfo15);
            }
            for (int i9 = 1; i9 <= 5; i9++) {
                TierInfo tierInfo16 = new TierInfo();
                tierInfo16.kind = 1;
                tierInfo16.amount = (GameConfig.championPoints[i] / 4) * i9;
                this.prizeList.add(tierInfo16);
            }
        }
        Collections.shuffle(this.prizeList);
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        com.platform.happylordxy.asset.CanvasDrawer canvasDrawer = new com.platform.happylordxy.asset.CanvasDrawer(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-1);
        canvasDrawer.drawColor(-16777216);
        canvasDrawer.drawRef(this.backgroundImage, 0, 0, paint);
        canvasDrawer.drawRef(this.topBannerImage, 0, 0, null);
        paint.setTextSize(30.0f);
        canvasDrawer.drawText("冠军抽奖", 355, 45, paint);
        Paint paint2 = new Paint();
        for (int i = 0; i <= 9; i++) {
            int i2 = ((TierInfo) this.prizeList.get(i)).kind;
            int i3 = ((TierInfo) this.prizeList.get(i)).amount;
            if (i2 == 0) {
                canvasDrawer.drawRef(this.coinImage, slotX[i], slotY[i], paint);
            } else if (i2 == 1) {
                canvasDrawer.drawRef(this.championImage, slotX[i], slotY[i], paint);
            } else if (i2 == 2) {
                canvasDrawer.drawRef(this.phoneBillImage, slotX[i], slotY[i], paint);
            } else if (i2 == 3) {
                canvasDrawer.drawRef(this.phoneImage, slotX[i], slotY[i], paint);
            }
            if (i3 > 0) {
                paint2.setAntiAlias(true);
                paint2.setColor(-256);
                if (i2 == 0) {
                    paint2.setTextSize(23.0f);
                } else if (i2 == 1) {
                    paint2.setTextSize(25.0f);
                } else if (i2 == 2) {
                    paint2.setTextSize(26.0f);
                }
                canvasDrawer.drawText("+" + i3, ((slotX[i] + 100) - ((int) paint2.measureText("+" + i3))) - 10, slotY[i] + 30, paint2);
            }
        }
        canvasDrawer.drawRef(this.selectorImage, slotX[this.highlightIndex] - 16, slotY[this.highlightIndex] - 16, paint);
        if (this.finished) {
            paint2.setAntiAlias(true);
            paint2.setColor(-256);
            paint2.setTextSize(25.0f);
            canvasDrawer.drawText("恭喜您抽中", 335, 225, paint2);
            paint2.setTextSize(27.0f);
            int i4 = ((TierInfo) this.prizeList.get(this.selectedIndex)).kind;
            int i5 = ((TierInfo) this.prizeList.get(this.selectedIndex)).amount;
            if (i4 == 0) {
                String str = String.valueOf(i5) + "游戏币";
                canvasDrawer.drawText(str, (800.0f - paint2.measureText(str)) / 2.0f, 270.0f, paint2);
            } else if (i4 == 1) {
                String str2 = String.valueOf(i5) + "冠军分";
                canvasDrawer.drawText(str2, (800.0f - paint2.measureText(str2)) / 2.0f, 270.0f, paint2);
            } else if (i4 == 2) {
                String str3 = String.valueOf(i5) + "元话费";
                canvasDrawer.drawText(str3, (800.0f - paint2.measureText(str3)) / 2.0f, 270.0f, paint2);
            } else if (i4 == 3) {
                canvasDrawer.drawText("小米手机1部", (800.0f - paint2.measureText("小米手机1部")) / 2.0f, 270.0f, paint2);
            }
            this.endButton.draw(canvasDrawer, paint);
        } else if (!this.started) {
            this.beginButton.draw(canvasDrawer, paint);
        }
        super.onDraw(canvas);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (this.beginButton.contains(x, y)) {
            this.beginButton.onTouch(motionEvent);
            postInvalidate(this.beginButton.getScreenX(), this.beginButton.getScreenY(), this.beginButton.getScreenX() + this.beginButton.getWidth(), this.beginButton.getScreenY() + this.beginButton.getHeight());
        } else if (this.endButton.contains(x, y)) {
            this.endButton.onTouch(motionEvent);
            postInvalidate(this.endButton.getScreenX(), this.endButton.getScreenY(), this.endButton.getScreenX() + this.endButton.getWidth(), this.endButton.getScreenY() + this.endButton.getHeight());
        }
        if (motionEvent.getAction() == 1) {
            if (!this.started && this.beginButton.contains(x, y)) {
                this.started = true;
                this.selectedIndex = pickPrize();
                this.beginButton.setDisabled(true);
                roundsTarget = (int) ((Math.random() * 3.0d) + 4.0d);
                this.spinThread = new LotteryThread(this);
                this.spinThread.start();
            } else if (this.finished && this.endButton.contains(x, y)) {
                this.endButton.setDisabled(true);
                int i = ((TierInfo) this.prizeList.get(this.selectedIndex)).kind;
                int i2 = ((TierInfo) this.prizeList.get(this.selectedIndex)).amount;
                if (i == 0) {
                    LordStore.getInstance().saveResult(LordStore.getInstance().getGold(0) + i2, 0, 2);
                } else if (i == 1) {
                    LordStore.getInstance().setGuanjunfen(LordStore.getInstance().getGuanjunfen() + i2);
                }
                ((GameActivity) this.context).showResult(1, i, i2);
            }
        }
        return true;
    }
}
