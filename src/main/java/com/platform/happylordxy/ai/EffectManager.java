/*
 * Plays voice clips and draws timed labels and frame animations for card plays, bids and passes at
 * a three-seat table. addPlay keeps at most one PlayRecord per seat in plays and picks a clip from
 * the type and score through the table's soundPlayer. For five types it also queues a PointRecord
 * at a fixed screen point in effects. draw is called repeatedly and renders each live label at its
 * seat's position and each live effect's frame, chosen by the time since the record's timestamp.
 * It then removes plays older than 3000 ms and effects older than 5000 ms.
 */
package com.platform.happylordxy.ai;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.FrameAnimation;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.cards.CardHand;

import java.util.Vector;

public final class EffectManager {
	/**
	 * Frame sets used by the effects branch of draw; bomb frames are shared by the four-of-a-kind
	 * and rocket effects, and all five are loaded eagerly in the constructor.
	 */
	FrameAnimation planeFrames;
	FrameAnimation rocketFrames;
	FrameAnimation bombFrames;
	FrameAnimation pairStraightFrames = null;
	FrameAnimation straightFrames = null;
	GameTable table;
	
	/**
	 * Prebuilt label images that draw selects through curIndex 1 to 9, so they replace text
	 * drawing for those nine labels.
	 */
	BitmapRef score1Text;
	BitmapRef score2Text;
	BitmapRef score3Text;
	
	BitmapRef noBidText;
	BitmapRef passText;
	
	BitmapRef planeText;
	BitmapRef bombText;
	BitmapRef pairStraightText;
	BitmapRef straightText;
	
	/**
	 * PlayRecord entries; addPlay replaces a seat's earlier entry, so this never holds two records
	 * for the same seat.
	 */
	Vector plays = new Vector();
	/**
	 * PointRecord entries; unlike plays, nothing removes older entries early, so effects from
	 * successive plays can overlap until each expires.
	 */
	Vector effects = new Vector();
	long timestamp = 0;

	/**
	 * Loads every animation and label image up front; theTable is kept so addPlay can reach its
	 * soundPlayer, which every sound case dereferences.
	 */
	public EffectManager(GameTable theTable){
		table = theTable;
		
		plays.clear();
		
		planeFrames = new FrameAnimation("plan", "png", 14);
		rocketFrames = new FrameAnimation("huojian", "png", 3);
		bombFrames = new FrameAnimation("bomb", "png", 14);
		pairStraightFrames = new FrameAnimation("liandui", "png", 12);
		straightFrames = new FrameAnimation("shunzi", "png", 14);
		
		score1Text = ImageLoader.loadRef("fen1txt.png", 3);
		score2Text = ImageLoader.loadRef("fen2txt.png", 3);
		score3Text = ImageLoader.loadRef("fen3txt.png", 3);
		
		noBidText = ImageLoader.loadRef("bujiaotxt.png", 3);
		passText = ImageLoader.loadRef("buchutxt.png", 3);
		
		planeText = ImageLoader.loadRef("feijitxt.png", 3);
		bombText = ImageLoader.loadRef("zhadantxt.png", 3);
		pairStraightText = ImageLoader.loadRef("lianduitxt.png", 3);
		straightText = ImageLoader.loadRef("shunzitxt.png", 3);
	}
	/**
	 * Records a play for a seat, plays its clip and, for straight, double straight, four of a
	 * kind, plane and rocket types, queues an animated effect.
	 */
	public final void addPlay(int score, int type, int seat){
		// Only one earlier record per seat can exist, so the loop breaks right after removing it
		// and the shifted indices are never read.
		for(int i = 0; i < plays.size(); i++){
			PlayRecord p = (PlayRecord)plays.get(i);
			if(p.seat == seat){
				plays.remove(p);
				break;
			}
		}
		
		PlayRecord pr = new PlayRecord(score, type, seat);
		plays.addElement(pr);
		
		// voice line for the played card type
		switch(type){
			case CardHand.TYPE_ROCKET:
				table.soundPlayer.playSound("huojian");
				table.soundPlayer.playSound("zhadan");
				break;
			case CardHand.TYPE_FOUR_OF_KIND:
				table.soundPlayer.playSound("zhadan");
				break;
			case CardHand.TYPE_SINGLE:
				// Singles pick a clip by score: 3 to 15 and also 20 and 21 each have their own
				// clip, and any other score falls through to the pair tests.
				if(score == 3){
					table.soundPlayer.playSound("dan3");
					break;
				}
				if(score == 4){
					table.soundPlayer.playSound("dan4");
					break;
				}
				if(score == 5){
					table.soundPlayer.playSound("dan5");
					break;
				}
				if(score == 6){
					table.soundPlayer.playSound("dan6");
					break;
				}
				if(score == 7){
					table.soundPlayer.playSound("dan7");
					break;
				}
				if(score == 8){
					table.soundPlayer.playSound("dan8");
					break;
				}
				if(score == 9){
					table.soundPlayer.playSound("dan9");
					break;
				}
				if(score == 10){
					table.soundPlayer.playSound("dan10");
					break;
				}
				if(score == 11){
					table.soundPlayer.playSound("danj");
					break;
				}
				if(score == 12){
					table.soundPlayer.playSound("danq");
					break;
				}
				if(score == 13){
					table.soundPlayer.playSound("dank");
					break;
				}
				if(score == 14){
					table.soundPlayer.playSound("dana");
					break;
				}
				if(score == 15){
					table.soundPlayer.playSound("dan2");
					break;
				}
				if(score == 20){
					table.soundPlayer.playSound("danxw");
					break;
				}
				if(score == 21){
					table.soundPlayer.playSound("dandw");
					break;
				}
				// any other score falls through to the next case
			case CardHand.TYPE_PAIR:
				// Reached for pairs and for singles that matched nothing above; e.g. a single
				// scored 16 misses every test here too and ends on the three-of-a-kind clip.
				if(score == 3){
					table.soundPlayer.playSound("dui3");
					break;
				}
				if(score == 4){
					table.soundPlayer.playSound("dui4");
					break;
				}
				if(score == 5){
					table.soundPlayer.playSound("dui5");
					break;
				}
				if(score == 6){
					table.soundPlayer.playSound("dui6");
					break;
				}
				if(score == 7){
					table.soundPlayer.playSound("dui7");
					break;
				}
				if(score == 8){
					table.soundPlayer.playSound("dui8");
					break;
				}
				if(score == 9){
					table.soundPlayer.playSound("dui9");
					break;
				}
				if(score == 10){
					table.soundPlayer.playSound("dui10");
					break;
				}
				if(score == 11){
					table.soundPlayer.playSound("duij");
					break;
				}
				if(score == 12){
					table.soundPlayer.playSound("duiq");
					break;
				}
				if(score == 13){
					table.soundPlayer.playSound("duik");
					break;
				}
				if(score == 14){
					table.soundPlayer.playSound("duia");
					break;
				}
				if(score == 15){
					table.soundPlayer.playSound("dui2");
					break;
				}
				// any other score falls through to the next case
			case CardHand.TYPE_THREE_OF_KIND:
				table.soundPlayer.playSound("three");
				break;
			case CardHand.TYPE_THREE_PLUS_ONE:
				table.soundPlayer.playSound("three1");
				break;
			case CardHand.TYPE_THREE_PLUS_PAIR:
				table.soundPlayer.playSound("three2");
				break;
			case CardHand.TYPE_STRAIGHT:
				table.soundPlayer.playSound("danshun");
				break;
			case CardHand.TYPE_DOUBLE_STRAIGHT:
				table.soundPlayer.playSound("twoshun");
				break;
			case CardHand.TYPE_TRIPLET_STRAIGHT:
				table.soundPlayer.playSound("threeshun");
				break;
			case CardHand.TYPE_PLANE_PLUS_SINGLES:
				table.soundPlayer.playSound("feiji");
				break;
			case CardHand.TYPE_PLANE_PLUS_PAIRS:
				table.soundPlayer.playSound("feiji");
				break;
			case CardHand.TYPE_FOUR_PLUS_TWO:
				table.soundPlayer.playSound("four2");
				break;
			case CardHand.TYPE_FOUR_PLUS_TWO_PAIRS:
				table.soundPlayer.playSound("four2");
				break;
			case CardHand.TYPE_EMPTY:{
				// Math.random() is in [0, 1), so scaling by 2 and truncating gives 0 or 1 with
				// equal odds, and one of the two pass clips always plays.
				int c = (int)(Math.random() * 2f);
				if(c == 0){
					table.soundPlayer.playSound("pass1");
				}else if(c == 1){
					table.soundPlayer.playSound("pass2");
				}
				break;
			}
			// Type 17 carries a bid in score: 0 and 1 to 3 each play their own clip, and any other
			// score plays nothing.
			case 17:
				if(score == 0){
					table.soundPlayer.playSound("bujiao");
				}
				else if(score == 1){
					table.soundPlayer.playSound("1fen");
				}
				else if(score == 2){
					table.soundPlayer.playSound("2fen");
				}
				else if(score == 3){
					table.soundPlayer.playSound("3fen");
				}
				break;
		}
		
		
		// Effect positions are fixed per type and don't depend on seat; rocket and both plane
		// types share one point, and types without a case add no effect.
		PointRecord rp = null;
		switch(type){
			case CardHand.TYPE_ROCKET:
			case CardHand.TYPE_PLANE_PLUS_SINGLES:
			case CardHand.TYPE_PLANE_PLUS_PAIRS:{
				rp = new PointRecord(type, 900, 143);
				effects.addElement(rp);
				break;
			}
			case CardHand.TYPE_FOUR_OF_KIND:{
				rp = new PointRecord(type, 302, 153);
				effects.addElement(rp);
				break;
			}
			case CardHand.TYPE_DOUBLE_STRAIGHT:{
				rp = new PointRecord(type, 202, 153);
				effects.addElement(rp);
				break;
			}
			case CardHand.TYPE_STRAIGHT:{
				rp = new PointRecord(type, 335, 153);
				effects.addElement(rp);
				break;
			}
		}
	}
	
	/**
	 * Runs once per frame. Live labels and effects are drawn in list order, and expired entries
	 * are collected during the pass and removed only after it.
	 */
	public final void draw(CanvasDrawer g) {
		if(plays.size() > 0){
			Vector delIndexs = new Vector();
			delIndexs.clear();
			int delIndex = -1;
			for(int i = 0; i< plays.size(); i++){
				// A play older than 3000 ms is skipped and marked for removal instead of drawn.
				if((System.currentTimeMillis() - ((PlayRecord)plays.get(i)).timestamp) > 3000){
					delIndex=i;
					// highest index first, so later removals keep their positions
					delIndexs.add(0, Integer.valueOf(delIndex));
					continue;
				}
				
				PlayRecord p = (PlayRecord)plays.get(i);
				int score = p.score;
				int type = p.type;
				int seat = p.seat;
				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(16);
				String playTypeString = "";
				// Types with no case here, such as pair or single, keep the empty label and draw
				// nothing.
				switch(type){
					case CardHand.TYPE_STRAIGHT:
						playTypeString = "顺子";
						break;
					case CardHand.TYPE_DOUBLE_STRAIGHT:
						playTypeString = "连对";
						break;
					case 17://叫分或者不叫
						if(score == 0){
							playTypeString = "不叫";
						}
						else {
							playTypeString = score + "分";
						}
						break;
					case 100:
						playTypeString = "我来罗";
						break;
					case CardHand.TYPE_EMPTY:
						playTypeString = "不出";
						break;
					case CardHand.TYPE_PLANE_PLUS_SINGLES:
					case CardHand.TYPE_PLANE_PLUS_PAIRS:
						playTypeString = "飞机";
						break;
					case CardHand.TYPE_FOUR_OF_KIND:
						playTypeString = "炸弹";
						break;
					case CardHand.TYPE_UNKNOWN:
						playTypeString = "不适合规则";
						break;
				}
				// The label is matched back to an image index; type 100 and TYPE_UNKNOWN set
				// labels that match none of these, so curIndex stays 0 and no case below draws.
				int curIndex = 0;
				if(playTypeString.equals("1分")){
					curIndex = 1;
				}
				else if(playTypeString.equals("2分")){
					curIndex = 2;
				}
				else if(playTypeString.equals("3分")){
					curIndex = 3;
				}
				else if(playTypeString.equals("不叫")){
					curIndex = 4;
				}
				else if(playTypeString.equals("不出")){
					curIndex = 5;
				}
				else if(playTypeString.equals("连对")){
					curIndex = 6;
				}
				else if(playTypeString.equals("飞机")){
					curIndex = 7;
				}
				else if(playTypeString.equals("顺子")){
					curIndex = 8;
				}
				else if(playTypeString.equals("炸弹")){
					curIndex = 9;
				}
				
				// Each seat has its own anchor: seat 0 at (378, 248), seats 1 and 2 on the same
				// row at x 547 and 209. Seats other than 0 to 2 draw nothing.
				if((seat == 0)){
					if((!playTypeString.equals(""))){
						switch(curIndex){
							case 1:
								g.drawRef(score1Text, 378, 248, null);
								break;
							case 2:
								g.drawRef(score2Text, 378, 248, null);
								break;
							case 3:
								g.drawRef(score3Text, 378, 248, null);
								break;
							case 4:
								g.drawRef(noBidText, 378, 248, null);
								break;
							case 5:
								g.drawRef(passText, 378, 248, null);
								break;
							case 6:
								g.drawRef(pairStraightText, 378, 248, null);
								break;
							case 7:
								g.drawRef(planeText, 378, 248, null);
								break;
							case 8:
								g.drawRef(straightText, 378, 248, null);
								break;
							case 9:
								g.drawRef(bombText, 378, 248, null);
								break;
						}
					}
				}
				else if((seat == 1)){
					if((!playTypeString.equals(""))){
						switch(curIndex){
							case 1:
								g.drawRef(score1Text, 547, 137, null);
								break;
							case 2:
								g.drawRef(score2Text, 547, 137, null);
								break;
							case 3:
								g.drawRef(score3Text, 547, 137, null);
								break;
							case 4:
								g.drawRef(noBidText, 547, 137, null);
								break;
							case 5:
								g.drawRef(passText, 547, 137, null);
								break;
							case 6:
								g.drawRef(pairStraightText, 547, 137, null);
								break;
							case 7:
								g.drawRef(planeText, 547, 137, null);
								break;
							case 8:
								g.drawRef(straightText, 547, 137, null);
								break;
							case 9:
								g.drawRef(bombText, 547, 137, null);
								break;
						}
					}
				}
				else if((seat == 2)){
					if((!playTypeString.equals(""))){
						switch(curIndex){
							case 1:
								g.drawRef(score1Text, 209, 137, null);
								break;
							case 2:
								g.drawRef(score2Text, 209, 137, null);
								break;
							case 3:
								g.drawRef(score3Text, 209, 137, null);
								break;
							case 4:
								g.drawRef(noBidText, 209, 137, null);
								break;
							case 5:
								g.drawRef(passText, 209, 137, null);
								break;
							case 6:
								g.drawRef(pairStraightText, 209, 137, null);
								break;
							case 7:
								g.drawRef(planeText, 209, 137, null);
								break;
							case 8:
								g.drawRef(straightText, 209, 137, null);
								break;
							case 9:
								g.drawRef(bombText, 209, 137, null);
								break;
						}
					}
				}
			}
			
			// Removes from the highest index down, so each stored index still points at the same
			// record when its turn comes.
			for(int i = 0; i< delIndexs.size(); i++){
				if((i < delIndexs.size() && (i < plays.size()))){
					plays.remove(((Integer)delIndexs.get(i)).intValue());
				}
			}
		}
		
		if(effects.size() > 0){
			Vector effectDels = new Vector();
			effectDels.clear();
			for(int i = 0; i < effects.size(); i ++){
				// Effects live for 5000 ms, far longer than any frame sequence below, so after the
				// last frame an effect stays in the list, drawing nothing, until it expires here.
				if(((System.currentTimeMillis() - ((PointRecord)effects.get(i)).timestamp) > 5000)){
					// highest index first, so later removals keep their positions
					effectDels.add(0, Integer.valueOf(i));
					continue;
				}
				PointRecord pr = (PointRecord)effects.get(i);
				if(pr.active){
					switch(pr.type){
						case CardHand.TYPE_DOUBLE_STRAIGHT:
							break;
						case CardHand.TYPE_STRAIGHT:
							break;
						case CardHand.TYPE_FOUR_OF_KIND:
							break;
						case CardHand.TYPE_PLANE_PLUS_SINGLES:
						case CardHand.TYPE_PLANE_PLUS_PAIRS:
						case CardHand.TYPE_ROCKET:
						break;
					}
				}
				else {
					switch(pr.type){
						case CardHand.TYPE_DOUBLE_STRAIGHT:
						{
							// The cast to int binds before the division, so gap is whole 50 ms
							// steps since the timestamp. Frame 0 covers gap 0 to 2, then each
							// frame covers two steps; e.g. 420 ms gives gap 8, which lands in gap
							// <= 9, giving frame 4.
							int gap = (int)(System.currentTimeMillis() - pr.timestamp) / 50;
							Bitmap img = null;
							if(gap <= 2){
								img = pairStraightFrames.frameByIndex(0);
							}
							else if(gap <= 3){
								img = pairStraightFrames.frameByIndex(1);
							}
							else if(gap <= 5){
								img = pairStraightFrames.frameByIndex(2);
							}
							else if(gap <= 7){
								img = pairStraightFrames.frameByIndex(3);
							}
							else if(gap <= 9){
								img = pairStraightFrames.frameByIndex(4);
							}
							else if(gap <= 11){
								img = pairStraightFrames.frameByIndex(5);
							}
							else if(gap <= 13){
								img = pairStraightFrames.frameByIndex(6);
							}
							else if(gap <= 15){
								img = pairStraightFrames.frameByIndex(7);
							}
							else if(gap <= 17){
								img = pairStraightFrames.frameByIndex(8);
							}
							else if(gap <= 19){
								img = pairStraightFrames.frameByIndex(9);
							}
							else if(gap <= 21){
								img = pairStraightFrames.frameByIndex(10);
							}
							else if(gap <= 23){
								// After gap 23 (about 1200 ms) no frame matches, img stays null
								// and the effect is invisible for the rest of its 5000 ms life.
								img = pairStraightFrames.frameByIndex(11);
							}
							if(img != null){
								g.drawBitmap(img, pr.x, pr.y, null);
							}
							break;
						}
						case CardHand.TYPE_STRAIGHT:
						{
							// Same timing as the double straight but with 14 frames, so the last
							// frame covers gap 26 to 27 and drawing stops after about 1400 ms.
							int gap = (int)(System.currentTimeMillis() - pr.timestamp) / 50;
							Bitmap img = null;
							if(gap <= 2){
								img = straightFrames.frameByIndex(0);
							}
							else if(gap <= 3){
								img = straightFrames.frameByIndex(1);
							}
							else if(gap <= 5){
								img = straightFrames.frameByIndex(2);
							}
							else if(gap <= 7){
								img = straightFrames.frameByIndex(3);
							}
							else if(gap <= 9){
								img = straightFrames.frameByIndex(4);
							}
							else if(gap <= 11){
								img = straightFrames.frameByIndex(5);
							}
							else if(gap <= 13){
								img = straightFrames.frameByIndex(6);
							}
							else if(gap <= 15){
								img = straightFrames.frameByIndex(7);
							}
							else if(gap <= 17){
								img = straightFrames.frameByIndex(8);
							}
							else if(gap <= 19){
								img = straightFrames.frameByIndex(9);
							}
							else if(gap <= 21){
								img = straightFrames.frameByIndex(10);
							}
							else if(gap <= 23){
								img = straightFrames.frameByIndex(11);
							}
							else if(gap <= 25){
								img = straightFrames.frameByIndex(12);
							}
							else if(gap <= 27){
								img = straightFrames.frameByIndex(13);
							}
							if(img != null){
								g.drawBitmap(img, pr.x, pr.y, null);
							}
							break;
						}
						case CardHand.TYPE_FOUR_OF_KIND:
						{
							// Fourteen bomb frames on the same 50 ms schedule as the straight,
							// ending after about 1400 ms.
							int gap = (int)(System.currentTimeMillis() - pr.timestamp) / 50;
							Bitmap img = null;
							if(gap <= 2){
								img = bombFrames.frameByIndex(0);
							}
							else if(gap <= 3){
								img = bombFrames.frameByIndex(1);
							}
							else if(gap <= 5){
								img = bombFrames.frameByIndex(2);
							}
							else if(gap <= 7){
								img = bombFrames.frameByIndex(3);
							}
							else if(gap <= 9){
								img = bombFrames.frameByIndex(4);
							}
							else if(gap <= 11){
								img = bombFrames.frameByIndex(5);
							}
							else if(gap <= 13){
								img = bombFrames.frameByIndex(6);
							}
							else if(gap <= 15){
								img = bombFrames.frameByIndex(7);
							}
							else if(gap <= 17){
								img = bombFrames.frameByIndex(8);
							}
							else if(gap <= 19){
								img = bombFrames.frameByIndex(9);
							}
							else if(gap <= 21){
								img = bombFrames.frameByIndex(10);
							}
							else if(gap <= 23){
								img = bombFrames.frameByIndex(11);
							}
							else if(gap <= 25){
								img = bombFrames.frameByIndex(12);
							}
							else if(gap <= 27){
								img = bombFrames.frameByIndex(13);
							}
							if(img != null){
								g.drawBitmap(img, pr.x, pr.y, null);
							}
							break;
						}
						case CardHand.TYPE_PLANE_PLUS_SINGLES:
						case CardHand.TYPE_PLANE_PLUS_PAIRS:
							// img is declared in the switch block's scope, so the rocket case
							// below reuses this variable; it is assigned before use there.
							Bitmap img = planeFrames.frameAt(80);
							// Unlike the indexed sequences, this frame is never null-checked
							// before drawing.
							g.drawBitmap(img, pr.x, pr.y, null);
							break;
						case CardHand.TYPE_ROCKET:
							// The rocket draws its own frame first and then the timed bomb
							// sequence at the same point, so the bomb frames appear on top.
							img = rocketFrames.frameAt(200);
							g.drawBitmap(img, pr.x, pr.y, null);
							{
								int gap = (int)(System.currentTimeMillis() - pr.timestamp) / 50;
								img = null;
								if(gap <= 2){
									img = bombFrames.frameByIndex(0);
								}
								else if(gap <= 3){
									img = bombFrames.frameByIndex(1);
								}
								else if(gap <= 5){
									img = bombFrames.frameByIndex(2);
								}
								else if(gap <= 7){
									img = bombFrames.frameByIndex(3);
								}
								else if(gap <= 9){
									img = bombFrames.frameByIndex(4);
								}
								else if(gap <= 11){
									img = bombFrames.frameByIndex(5);
								}
								else if(gap <= 13){
									img = bombFrames.frameByIndex(6);
								}
								else if(gap <= 15){
									img = bombFrames.frameByIndex(7);
								}
								else if(gap <= 17){
									img = bombFrames.frameByIndex(8);
								}
								else if(gap <= 19){
									img = bombFrames.frameByIndex(9);
								}
								else if(gap <= 21){
									img = bombFrames.frameByIndex(10);
								}
								else if(gap <= 23){
									img = bombFrames.frameByIndex(11);
								}
								else if(gap <= 25){
									img = bombFrames.frameByIndex(12);
								}
								else if(gap <= 27){
									img = bombFrames.frameByIndex(13);
								}
								if(img != null){
									g.drawBitmap(img, pr.x, pr.y, null);
								}
							}
							break;
					}
				}
			}
			// Same descending-index removal as for plays, bounded by both list sizes.
			for(int i = 0; (i < effectDels.size() && (i < effects.size())); i ++){
				effects.remove(((Integer)effectDels.get(i)).intValue());
			}
		}
	}
}
