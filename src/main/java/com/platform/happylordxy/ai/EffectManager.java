package com.platform.happylordxy.ai;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.FrameAnimation;
import com.platform.happylordxy.asset.ImageLoader2;

import java.util.Vector;

public final class EffectManager {
	FrameAnimation planeFrames;
	FrameAnimation rocketFrames;
	FrameAnimation bombFrames;
	FrameAnimation pairFrames = null;
	FrameAnimation straightFrames = null;
	GameTable screen;
	
	BitmapRef score1Text;
	BitmapRef score2Text;
	BitmapRef score3Text;
	
	BitmapRef bidText;
	BitmapRef noBidText;
	
	BitmapRef planeText;
	BitmapRef bombText;
	BitmapRef pairText;
	BitmapRef straightText;
	
	Vector plays = new Vector();
	Vector effects = new Vector();
	long timestamp = 0;

	public EffectManager(GameTable theScreen){
		screen = theScreen;
		
		plays.clear();
		
		planeFrames = new FrameAnimation("plan", "png", 14);
		rocketFrames = new FrameAnimation("huojian", "png", 3);
		bombFrames = new FrameAnimation("bomb", "png", 14);
		pairFrames = new FrameAnimation("liandui", "png", 12);
		straightFrames = new FrameAnimation("shunzi", "png", 14);
		
		ImageLoader2.init();
		score1Text = ImageLoader2.loadRef("fen1txt.png", 3);
		ImageLoader2.init();
		score2Text = ImageLoader2.loadRef("fen2txt.png", 3);
		ImageLoader2.init();
		score3Text = ImageLoader2.loadRef("fen3txt.png", 3);
		
		ImageLoader2.init();
		bidText = ImageLoader2.loadRef("bujiaotxt.png", 3);
		ImageLoader2.init();
		noBidText = ImageLoader2.loadRef("buchutxt.png", 3);
		
		ImageLoader2.init();
		planeText = ImageLoader2.loadRef("feijitxt.png", 3);
		ImageLoader2.init();
		bombText = ImageLoader2.loadRef("zhadantxt.png", 3);
		ImageLoader2.init();
		pairText = ImageLoader2.loadRef("lianduitxt.png", 3);
		ImageLoader2.init();
		straightText = ImageLoader2.loadRef("shunzitxt.png", 3);
	}
	public final void addPlay(int score, int type, int seat){
		int i = 0;
		for(i = 0; (i < plays.size() && (i < plays.size())); i++){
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
			case 1:
				screen.soundPlayer.playSound("huojian");
				screen.soundPlayer.playSound("zhadan");
				break;
			case 2:
				screen.soundPlayer.playSound("zhadan");
				break;
			case 3:
				if(score == 3){
					screen.soundPlayer.playSound("dan3");
					break;
				}
				if(score == 4){
					screen.soundPlayer.playSound("dan4");
					break;
				}
				if(score == 5){
					screen.soundPlayer.playSound("dan5");
					break;
				}
				if(score == 6){
					screen.soundPlayer.playSound("dan6");
					break;
				}
				if(score == 7){
					screen.soundPlayer.playSound("dan7");
					break;
				}
				if(score == 8){
					screen.soundPlayer.playSound("dan8");
					break;
				}
				if(score == 9){
					screen.soundPlayer.playSound("dan9");
					break;
				}
				if(score == 10){
					screen.soundPlayer.playSound("dan10");
					break;
				}
				if(score == 11){
					screen.soundPlayer.playSound("danj");
					break;
				}
				if(score == 12){
					screen.soundPlayer.playSound("danq");
					break;
				}
				if(score == 13){
					screen.soundPlayer.playSound("dank");
					break;
				}
				if(score == 14){
					screen.soundPlayer.playSound("dana");
					break;
				}
				if(score == 15){
					screen.soundPlayer.playSound("dan2");
					break;
				}
				if(score == 20){
					screen.soundPlayer.playSound("danxw");
					break;
				}
				if(score == 21){
					screen.soundPlayer.playSound("dandw");
					break;
				}
				// any other score falls through to the next case
			case 4:
				if(score == 3){
					screen.soundPlayer.playSound("dui3");
					break;
				}
				if(score == 4){
					screen.soundPlayer.playSound("dui4");
					break;
				}
				if(score == 5){
					screen.soundPlayer.playSound("dui5");
					break;
				}
				if(score == 6){
					screen.soundPlayer.playSound("dui6");
					break;
				}
				if(score == 7){
					screen.soundPlayer.playSound("dui7");
					break;
				}
				if(score == 8){
					screen.soundPlayer.playSound("dui8");
					break;
				}
				if(score == 9){
					screen.soundPlayer.playSound("dui9");
					break;
				}
				if(score == 10){
					screen.soundPlayer.playSound("dui10");
					break;
				}
				if(score == 11){
					screen.soundPlayer.playSound("duij");
					break;
				}
				if(score == 12){
					screen.soundPlayer.playSound("duiq");
					break;
				}
				if(score == 13){
					screen.soundPlayer.playSound("duik");
					break;
				}
				if(score == 14){
					screen.soundPlayer.playSound("duia");
					break;
				}
				if(score == 15){
					screen.soundPlayer.playSound("dui2");
					break;
				}
				// any other score falls through to the next case
			case 5:
				screen.soundPlayer.playSound("three");
				break;
			case 6:
				screen.soundPlayer.playSound("three1");
				break;
			case 7:
				screen.soundPlayer.playSound("three2");
				break;
			case 8:
				screen.soundPlayer.playSound("danshun");
				break;
			case 9:
				screen.soundPlayer.playSound("twoshun");
				break;
			case 10:
				screen.soundPlayer.playSound("threeshun");
				break;
			case 11:
				screen.soundPlayer.playSound("feiji");
				break;
			case 12:
				screen.soundPlayer.playSound("feiji");
				break;
			case 13:
				screen.soundPlayer.playSound("four2");
				break;
			case 14:
				screen.soundPlayer.playSound("four2");
				break;
			case 15:{
				int c = (int)(Math.random() * 2f);
				if(c == 0){
					screen.soundPlayer.playSound("pass1");
				}else if(c == 1){
					screen.soundPlayer.playSound("pass2");
				}
				break;
			}
			case 17:
				if(score == 0){
					screen.soundPlayer.playSound("bujiao");
				}
				else if(score == 1){
					screen.soundPlayer.playSound("1fen");
				}
				else if(score == 2){
					screen.soundPlayer.playSound("2fen");
				}
				else if(score == 3){
					screen.soundPlayer.playSound("3fen");
				}
				break;
		}
		
		
		PointRecord rp = null;
		switch(type){
			case 1:
			case 11:
			case 12:{
				rp = new PointRecord(type, 900, 143);
				effects.addElement(rp);
				break;
			}
			case 2:{
				rp = new PointRecord(type, 302, 153);
				effects.addElement(rp);
				break;
			}
			case 9:{
				rp = new PointRecord(type, 202, 153);
				effects.addElement(rp);
				break;
			}
			case 8:{
				rp = new PointRecord(type, 335, 153);
				effects.addElement(rp);
				break;
			}
		}
	}
	
	public final void draw(CanvasDrawer g) {
		if(plays.size() > 0){
			Vector delIndexs = new Vector();
			delIndexs.clear();
			int delIndex = -1;
			for(int i = 0; i< plays.size(); i++){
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
				Paint p2 = new Paint();
				p2.setColor(Color.WHITE);
				p2.setFlags(Paint.ANTI_ALIAS_FLAG);
				p2.setTextSize(16);
				String playTypeString = "";
				switch(type){
					case 8:
						playTypeString = "顺子";
						break;
					case 9:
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
					case 15:
						playTypeString = "不出";
						break;
					case 11:
					case 12:
						playTypeString = "飞机";
						break;
					case 2:
						playTypeString = "炸弹";
						break;
					case 16:
						playTypeString = "不适合规则";
						break;
				}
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
								g.drawRef(bidText, 378, 248, null);
								break;
							case 5:
								g.drawRef(noBidText, 378, 248, null);
								break;
							case 6:
								g.drawRef(pairText, 378, 248, null);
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
								g.drawRef(bidText, 547, 137, null);
								break;
							case 5:
								g.drawRef(noBidText, 547, 137, null);
								break;
							case 6:
								g.drawRef(pairText, 547, 137, null);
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
								g.drawRef(bidText, 209, 137, null);
								break;
							case 5:
								g.drawRef(noBidText, 209, 137, null);
								break;
							case 6:
								g.drawRef(pairText, 209, 137, null);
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
				if(((System.currentTimeMillis() - ((PointRecord)effects.get(i)).timestamp) > 5000)){
					// highest index first, so later removals keep their positions
					effectDels.add(0, Integer.valueOf(i));
					continue;
				}
				PointRecord pr = (PointRecord)effects.get(i);
				if(pr.active){
					switch(pr.type){
						case 9:
							break;
						case 8:
							break;
						case 2:
							break;
						case 11:
						case 12:
						case 1:
						break;
					}
				}
				else {
					switch(pr.type){
						case 9:
						{
							int gap = (int)(System.currentTimeMillis() - pr.timestamp) / 50;
							Bitmap img = null;
							if(gap <= 2){
								img = pairFrames.frameByIndex(0);
							}
							else if(gap <= 3){
								img = pairFrames.frameByIndex(1);
							}
							else if(gap <= 5){
								img = pairFrames.frameByIndex(2);
							}
							else if(gap <= 7){
								img = pairFrames.frameByIndex(3);
							}
							else if(gap <= 9){
								img = pairFrames.frameByIndex(4);
							}
							else if(gap <= 11){
								img = pairFrames.frameByIndex(5);
							}
							else if(gap <= 13){
								img = pairFrames.frameByIndex(6);
							}
							else if(gap <= 15){
								img = pairFrames.frameByIndex(7);
							}
							else if(gap <= 17){
								img = pairFrames.frameByIndex(8);
							}
							else if(gap <= 19){
								img = pairFrames.frameByIndex(9);
							}
							else if(gap <= 21){
								img = pairFrames.frameByIndex(10);
							}
							else if(gap <= 23){
								img = pairFrames.frameByIndex(11);
							}
							if(img != null){
								g.drawBitmapAt(img, pr.row, pr.column, null);
							}
							break;
						}
						case 8:
						{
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
								g.drawBitmapAt(img, pr.row, pr.column, null);
							}
							break;
						}
						case 2:
						{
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
								g.drawBitmapAt(img, pr.row, pr.column, null);
							}
							break;
						}
						case 11:
						case 12:
							Bitmap img = planeFrames.frameAt(80);
							g.drawBitmapAt(img, pr.row, pr.column, null);
							break;
						case 1:
							img = rocketFrames.frameAt(200);
							g.drawBitmapAt(img, pr.row, pr.column, null);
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
									g.drawBitmapAt(img, pr.row, pr.column, null);
								}
							}
							break;
					}
				}
			}
			int effDelIndex2 = 0;
			for(effDelIndex2 = 0; (effDelIndex2 < effectDels.size() && (effDelIndex2 < effects.size())); effDelIndex2 ++){
				effects.remove(((Integer)effectDels.get(effDelIndex2)).intValue());
			}
		}
	}
}
