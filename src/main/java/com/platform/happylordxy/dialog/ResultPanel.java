/*
 * Shows the end-of-round result for the shared GameTable and handles its buttons. setResult stores
 * the round's numbers and clears any card use. setShown(0) makes the panel visible and starts a
 * fade, which updateFade advances after a one-second delay. draw picks a banner from seat 0's role
 * and the sign of the score, and lays out figures according to GameConfig.selectedMode. onTouch
 * reacts only after the fade completes. The score card buttons open AlertDialogs whose listener
 * classes receive this panel and may write cardUsed, which draw then shows as an extra factor.
 */
package com.platform.happylordxy.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.platform.happylordxy.ai.GameTable;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.DigitSprites;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.smspay.mm.PaymentManager;

// 斗地主结算界面的处理类
public final class ResultPanel
{
    private GameTable game = null;
    private BitmapRef endBackground = null;
    private BitmapRef winBanner = null;
    private BitmapRef loseBanner = null;
    private BitmapRef winCountImage = null;
    private BitmapRef loseCountImage = null;
    private BitmapRef winPlusImage = null;
    private BitmapRef losePlusImage = null;
    private BitmapRef winSignImage = null;
    private BitmapRef loseSignImage = null;
    private BitmapRef moneyBackground = null;
    private Button backButton = null;
    private Button nextButton = null;
    private Button doubleCardButton = null;
    private Button tripleCardButton = null;
    private DigitSprites numberDrawer = null;
    private int fadeAlpha = 0;
    private boolean visible = false;
    private long fadeStartTime;
    /**
     * Package-private so the card listeners can read the score when they credit gold.
     */
    int score;
    int level;
    int stage;
    private BitmapRef signImage = null;
    /**
     * Overwritten by setResult's bonus argument. In mode 0 this value, not score, is the first
     * number drawn.
     */
    private int baseScore = 3;
    private int multiplier = 0;
    private boolean doubled = false;
    /**
     * -1 means no score card has been used this round. The use listeners set it to 2 or 3, which
     * blocks a second card and makes draw append that factor.
     */
    int cardUsed = -1;
    
    public ResultPanel(GameTable game)
    {
	this.game = game;
	// Image.
	endBackground = ImageLoader.loadRef("end.png", 3);
	backButton = new Button("back_up.png", "back_down.png",
		"back_down.png", 561, 326, 3);
	nextButton = new Button("next_up.png", "next_down.png",
		"next_down.png", 642, 326, 3);
	doubleCardButton = new Button("mmpay_out_jifen1.png",
		"mmpay_out_jifen1.png", "mmpay_out_jifen1.png", 300,
		345, 3);
	tripleCardButton = new Button("mmpay_out_jifen2.png",
		"mmpay_out_jifen2.png", "mmpay_out_jifen2.png", 420,
		345, 3);
	
	winBanner = ImageLoader.loadRef("dzws.png", 3);
	loseBanner = ImageLoader.loadRef("pmws.png", 3);
	winCountImage = ImageLoader.loadRef("dzsl.png", 3);
	loseCountImage = ImageLoader.loadRef("pmsl.png", 3);
	winPlusImage = ImageLoader.loadRef("dzy.png", 3);
	losePlusImage = ImageLoader.loadRef("nmy.png", 3);
	winSignImage = ImageLoader.loadRef("dzs.png", 3);
	loseSignImage = ImageLoader.loadRef("nms.png", 3);
	moneyBackground = ImageLoader.loadRef("moneybg.png", 3);
	numberDrawer = new DigitSprites(game.activity, "num");
	signImage = ImageLoader.loadRef("fuhao.png", 3);
	// Fade state.
	fadeAlpha = 0;
	fadeStartTime = 0;
	visible = false;
    }
    
    /**
     * 更新结算界面
     */
    public final void updateFade()
    {
	if (visible)
	{
	    // Alpha stays 0 for the first second after setShown(0), then grows 50 per call: 50, 100,
	    // 150, 200, 250, and 255 on the sixth call, when the start time is cleared to stop the
	    // fade.
	    if (fadeStartTime > 0
		    && System.currentTimeMillis() - fadeStartTime > 1000)
	    {
		fadeAlpha += 50;
		if (fadeAlpha > 255)
		    fadeAlpha = 255;
	    }
	    if (fadeAlpha == 255)
	    {
		fadeStartTime = 0;
	    }
	}
    }
    
    /**
     * 设置是否显示结算界面，0是显示，否则不显示
     */
    public final void setShown(int value)
    {
	// Any non-zero value hides the panel and resets the fade, so each showing fades in again from
	// zero.
	if (value == 0)
	{
	    visible = true;
	    fadeStartTime = System.currentTimeMillis();
	} else
	{
	    visible = false;
	    fadeStartTime = 0;
	    fadeAlpha = 0;
	}
    }
    
    /**
     * 设置本局结算数据
     * 
     * @param score
     *            得分
     * @param level
     *            等级
     * @param stage
     *            阶段
     * @param bonus
     *            加成
     * @param multiplier
     *            几倍加成
     * @param doubled
     *            是否翻倍
     */
    public final void setResult(int score, int level, int stage, int bonus,
	    int multiplier, boolean doubled)
    {
	this.score = score;
	this.level = level;
	this.stage = stage;
	baseScore = bonus;
	this.multiplier = multiplier;
	this.doubled = doubled;
	// Reset here so each new round allows one card again.
	cardUsed = -1;
    }
    
    /**
     * 画斗地主面板
     */
    public final void draw(CanvasDrawer canvas)
    {
	if (visible)
	{
	    Paint paint = new Paint();
	    paint.setColor(Color.BLACK);
	    paint.setAlpha(fadeAlpha);
	    if (fadeAlpha > 0)
	    {
		canvas.drawColor(0xB0000000);
	    }
	    final int x = 101;
	    final int y = 165;
	    canvas.drawRef(endBackground, x, y, paint);
	    final BitmapRef banner;
	    final BitmapRef dan;
	    // A score of exactly 0 takes the second image pair, the same as a negative score.
	    if (game.seats[0].role == 2)
	    {
		if (score > 0)
		{
		    banner = winBanner;
		    dan = winPlusImage;
		} else
		{
		    banner = winCountImage;
		    dan = winSignImage;
		}
	    } else
	    {
		if (score > 0)
		{
		    banner = loseBanner;
		    dan = losePlusImage;
		} else
		{
		    banner = loseCountImage;
		    dan = loseSignImage;
		}
	    }
	    canvas.drawRef(banner, 292, 184, paint);
	    canvas.drawRef(dan, 0, 122, paint);
	    // 是否显示翻倍卡按钮
	    if (GameConfig.selectedMode == 0)
	    {
		// Mode 0 shows the card buttons and a breakdown of the round's factors. Other modes never
		// draw the card buttons, and onTouch tests them only in mode 0.
		doubleCardButton.draw(canvas, paint);
		tripleCardButton.draw(canvas, paint);
		backButton.draw(canvas, paint);
		// Next is drawn only when getGold(0) meets the room's minimum, which is the same test
		// onTouch applies before it starts a new game.
		if (LordStore.getInstance().getGold(0) >= GameConfig.freeRoomMinCoins[game.activity.roomIndex])
		{
		    nextButton.draw(canvas, paint);
		}
		paint.setFlags(paint.ANTI_ALIAS_FLAG);
		paint.setFakeBoldText(true);
		paint.setTextSize(22);
		canvas.drawText("本局得分:", 264, 275, paint);
		canvas.drawRef(moneyBackground, 369, 253, paint);
		paint.setTextSize(22);
		canvas.drawText("总  成  绩:", 264, 320, paint);
		canvas.drawRef(moneyBackground, 369, 300, paint);
		final int gold = LordStore.getInstance().getGold(0);
		int base = 425;
		int baseY = 246;
		// A negative score shifts the figures 30 units to the right and draws the sign image at
		// 425, in the gap this leaves.
		if (score < 0)
		{
		    // 负分时数字右移，前面画负号
		    base = 455;
		    canvas.drawRef(signImage, base - 30, 254, paint);
		}
		numberDrawer.drawNumber(canvas, paint, baseScore, base, baseY, 0);
		String multiplyStr = baseScore + "";
		if (multiplier > 1)
		{
		    paint.setTextSize(25);
		    // Each factor is placed 27 units per character already in multiplyStr, counting X
		    // characters too. For baseScore 15, multiplier 3 and doubled, "15" gives 54, so X
		    // lands at 484 and 3 at 506. "15X3" then gives 108, putting X at 538 and 2 at 560, and
		    // a card factor would follow at 592 and 614. A multiplier of 1 or less adds no factor.
		    final int digitCount = (multiplyStr.length()) * 27;
		    multiplyStr = multiplyStr + "X" + multiplier;
		    canvas.drawText("X", base + 5 + digitCount, 272, paint);
		    numberDrawer.drawNumber(canvas, paint, multiplier, base + 27
			    + digitCount, baseY, 0);
		}
		if (doubled)
		{
		    paint.setTextSize(25);
		    final int digitCount = (multiplyStr.length()) * 27;
		    multiplyStr += "X2";
		    canvas.drawText("X", base + 5 + digitCount, 272, paint);
		    numberDrawer.drawNumber(canvas, paint, 2, base + 27
			    + digitCount, baseY, 0);
		}
		if (cardUsed >= 0)
		{
		    paint.setTextSize(25);
		    final int digitCount = (multiplyStr.length()) * 27;
		    multiplyStr = multiplyStr + "X" + cardUsed;
		    canvas.drawText("X", base + 5 + digitCount, 272, paint);
		    numberDrawer.drawNumber(canvas, paint, cardUsed, base + 27
			    + digitCount, baseY, 0);
		}
		// Total gold always starts at 425 and is not moved by the sign shift above.
		numberDrawer.drawNumber(canvas, paint, gold, 425, 295, 0);
	    } else if (GameConfig.selectedMode == 2)
	    {
		// Mode 2 shows chips won or lost. The label follows the sign of the score, and the amount
		// is drawn as its absolute value, with the sign image when it is negative. Modes other
		// than 0 and 2 draw only the background and banner.
		backButton.draw(canvas, paint);
		if (LordStore.getInstance().getGold(0) >= GameConfig.chipAmounts[game.activity.roomIndex])
		{
		    nextButton.draw(canvas, paint);
		}
		paint.setFlags(paint.ANTI_ALIAS_FLAG);
		paint.setFakeBoldText(true);
		paint.setTextSize(22);
		if (score < 0)
		{
		    canvas.drawText("输筹码:", 264, 268, paint);
		} else
		{
		    canvas.drawText("赢筹码:", 264, 268, paint);
		}
		canvas.drawRef(moneyBackground, 368, 248, paint);
		paint.setTextSize(22);
		canvas.drawText("总游戏币:", 264, 315, paint);
		canvas.drawRef(moneyBackground, 368, 298, paint);
		final int gold = LordStore.getInstance().getGold(0);
		int base = 425;
		if (score < 0)
		{
		    base = 455;
		    canvas.drawRef(signImage, base - 30, 250, paint);
		}
		numberDrawer.drawNumber(canvas, paint, Math.abs(score), base, 241, 0);
		numberDrawer.drawNumber(canvas, paint, gold, 425, 290, 0);
	    }
	}
    }
    
    /**
     * 点击事件处理：返回、下一步、积分卡
     */
    public final boolean onTouch(MotionEvent event)
    {
	// Touches are ignored until the fade reaches 255. After that, every event goes to all four
	// buttons before the release check.
	if (visible && fadeAlpha >= 255)
	{
	    doubleCardButton.onTouch(event);
	    tripleCardButton.onTouch(event);
	    backButton.onTouch(event);
	    nextButton.onTouch(event);
	    // If user lifted his finger, detect target button and notify game.
	    if (event.getAction() == MotionEvent.ACTION_UP)
	    {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Targets are tested in the order back, next, double, triple, so overlapping areas resolve
		// to the earlier one.
		if (backButton.contains(x, y))
		{
		    game.activity.finish();
		} else if (nextButton.contains(x, y))
		{
		    // Next repeats the gold threshold used in draw, so a button that is not drawn does
		    // nothing. Hiding before startNewGame resets the fade for the next round.
		    if (GameConfig.selectedMode == 0)
		    {
			if (LordStore.getInstance().getGold(0) >= GameConfig.freeRoomMinCoins[game.activity.roomIndex])
			{
			    setShown(1);
			    game.startNewGame();
			}
		    } else if (GameConfig.selectedMode == 2)
		    {
			if (LordStore.getInstance().getGold(0) >= GameConfig.chipAmounts[game.activity.roomIndex])
			{
			    setShown(1);
			    game.startNewGame();
			}
		    }
		} else if (GameConfig.selectedMode == 0 && doubleCardButton.contains(x, y))
		{
		    // When cards are held, a positive score with no card used yet gets a confirmation
		    // dialog. An already used card, or a score of 0 or below, only gets an informational
		    // dialog.
		    if (SettingsManager.getInstance().getJifen(2) > 0)
		    {
			if (score > 0)
			{
			    if (cardUsed >= 0)
			    {
				new AlertDialog.Builder(game.activity).setTitle(2131230720).setMessage("每局只可使用一次积分卡哦，亲，下次再用吧。").setPositiveButton("确定", new OnceLimitDoubleListener(this)).show();
			    } else
			    {
				new AlertDialog.Builder(game.activity).setTitle(2131230720).setMessage("使用[2倍积分卡]可以让你本局得分翻倍，"
				+ "您目前共有" + SettingsManager.getInstance().getJifen(2) + "张[2倍积分卡]," + "确定使用一张[2倍积分卡]吗？").setNegativeButton("取消", new CancelDoubleListener(this)).setPositiveButton("确定", new UseDoubleCardListener(this)).show();
			    }
			} else
			{
			    new AlertDialog.Builder(game.activity).setTitle(2131230720).setMessage("使用[2倍积分卡]可以让你本局得分翻倍，" + "您本局得分为负，不可使用积分卡哦。").setPositiveButton("确定", new NoCardDoubleListener(this)).show();
			}
		    } else
		    {
			// With no 2x cards left, a payment request with code 5 is made; the 3x button requests
			// the same code.
			PaymentManager.getInstance().pay(game.activity, 5);
		    }
		} else if (GameConfig.selectedMode == 0 && tripleCardButton.contains(x, y))
		{
		    if (SettingsManager.getInstance().getJifen(3) > 0)
		    {
			if (score > 0)
			{
			    if (cardUsed >= 0)
			    {
				new AlertDialog.Builder(game.activity).setTitle(2131230720).setMessage("每局只可使用一次积分卡哦，亲，下次再用吧。").setPositiveButton("确定", new OnceLimitTripleListener(this)).show();
			    } else
			    {
				new AlertDialog.Builder(game.activity).setTitle(2131230720).setMessage("使用[3倍积分卡]可以让你本局得分翻倍，" + "您目前共有" + SettingsManager.getInstance().getJifen(3) + "张[3倍积分卡]," + "确定使用一张[3倍积分卡]吗？").setNegativeButton("取消", new CancelTripleListener(this)).setPositiveButton("确定", new UseTripleCardListener(this)).show();
			    }
			} else
			{
			    new AlertDialog.Builder(game.activity).setTitle(2131230720).setMessage("使用[3倍积分卡]可以让你本局得分翻倍，" + "您本局得分为负，不可使用积分卡哦。").setPositiveButton("确定", new NoCardTripleListener(this)).show();
			}
		    } else
		    {
			PaymentManager.getInstance().pay(game.activity, 5);
		    }
		}
	    }
	}
	// Always true, so the event is consumed even while the panel is hidden.
	return true;
    }
    
    public final boolean isVisible()
    {
	return visible;
    }
    
    public final void releaseButtons()
    {
	// Resets all four buttons, which onTouch feeds every event once the fade has completed.
	doubleCardButton.reset();
	tripleCardButton.reset();
	backButton.reset();
	nextButton.reset();
    }
    
}
