/*
 * Shows the end-of-match result using place, stage and drawIndex, which are set on the public
 * fields before drawing. In mode 1, places 3 and below get the win dialog with room name and
 * rewards from GameConfig arrays indexed by the GameActivity's roomIndex. A champion with stage 2
 * or higher also gets a screenshot button. In mode 2 only first place wins. Any other mode draws
 * just the background, dialog and overlay. Touches drive the two buttons: screenshot saves a
 * capture to GameConfig.saveDir, and back finishes the activity or, for an unsaved champion prize,
 * asks GameActivity to confirm.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.dialog.ActivityDialog;

public class ResultView extends View {
    private Context context=null;
    private BitmapRef bgImage=null;
    private BitmapRef winDialogImage=null;
    private BitmapRef loseDialogImage=null;
    private Button screenshotButton=null;
    private Button backButton=null;
    /**
     * Set after a successful capture, so that the back button then finishes directly instead of
     * asking for confirmation.
     */
    public boolean screenshotSaved=false;
    public int place = -1;
    public int stage = -1;
    public int drawIndex = -1;

	public ResultView(Context context) {

		super(context);
		this.context=context;

        bgImage = ImageLoader.loadRef("mainbg.jpg", 3);
        winDialogImage = ImageLoader.loadRef("bisai_over_dialog1.png", 3);
        loseDialogImage = ImageLoader.loadRef("bisai_over_dialog2.png", 3);
        // Screenshot button at design position (204,421).
        screenshotButton = new Button("bisai_button_jietu.png", "bisai_button_jietu_down.png", "bisai_button_jietu_down.png",  "bisai_button_jietu_down.png",204, 421, (byte) 0);
        // Back button at (327,421). When the screenshot button is shown, it is drawn at (439,421)
        // instead.
        backButton = new Button("bisai_fanhui_button_up.png", "bisai_fanhui_button_down.png", "bisai_fanhui_button_down.png",327, 421, 3);
	}

	/**
	 * After this the context is null, so onDraw and onTouchEvent, which cast it to GameActivity,
	 * must not run again.
	 */
	public void release() {
		context=null;
		backButton.reset();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ActivityDialog.getInstance().setView(this);
		MenuOverlay.getInstance().setOwnerView(this);
	}
	@Override
	protected void onDraw(Canvas canvas) {
        CanvasDrawer drawer = new CanvasDrawer(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
		paint.setColor(0xFF000000);
        drawer.drawColor(0xFF000000);
        drawer.drawRef(bgImage, 0, 0, paint);
        
        // Mode 1 result. Any place value up to 3 takes the win dialog, and larger values take the
        // lose dialog.
        if(GameConfig.selectedMode==1){
        	if(place <=3){
                drawer.drawRef(winDialogImage, 93, 70, paint);
                if(place==1){
                    paint.setTextSize(25);
                    drawer.drawText("" + GameConfig.roomNames[((GameActivity) context).roomIndex] + "]中获得冠军。奖游戏币:", 180, 240, paint);
                }else{
                    paint.setTextSize(25);
                    drawer.drawText("" + GameConfig.roomNames[((GameActivity) context).roomIndex] + "" + place + "名的好成绩。", 180, 240, paint);
                    paint.setTextSize(25);
                    drawer.drawText("", 150, 280, paint);
                }

                paint.setTextSize(25);
                if(place==1){
                     // Champion reward: the room's coin amount and point amount are joined into
                     // one line.
                     drawer.drawText("+" + GameConfig.championCoins[((GameActivity) context).roomIndex]+ "" + GameConfig.championPoints[((GameActivity) context).roomIndex] + "", 150, 280, paint);
                     paint.setTextSize(25);
                     // stage picks the lottery line. Stages 0 and 1 share the same text, and a
                     // stage outside 0..3 draws no lottery line.
                     if(stage==0){
                         drawer.drawText("您在抽奖环节抽中" + drawIndex + "", 150, 320, paint);
                     }else if(stage==1){
                         drawer.drawText("您在抽奖环节抽中" + drawIndex + "", 150, 320, paint);
                     }else if(stage==2){
                         drawer.drawText("" + drawIndex + "", 150, 320, paint);
                     }else if(stage==3){
                         drawer.drawText("您抽中小米，请截图后联系QQ:100000000", 150, 320, paint);
                     }
                }else if(place==2){
                    drawer.drawText("" + GameConfig.secondPlaceCoins[((GameActivity) context).roomIndex], 180, 320, paint);
                }else if(place==3){
                    drawer.drawText("" + GameConfig.thirdPlaceCoins[((GameActivity) context).roomIndex], 180, 320, paint);
                }
                paint.setTextSize(27);
                drawer.drawText("", 465, 365, paint);
        	}else{
                drawer.drawRef(loseDialogImage, 93, 70, paint);
                paint.setTextSize(25);
                drawer.drawText("" + GameConfig.roomNames[((GameActivity) context).roomIndex]+"" + place + "名，亲，长征", 180, 240, paint);
                paint.setTextSize(25);
                drawer.drawText("", 150, 280, paint);
                paint.setTextSize(27);
                drawer.drawText("", 465, 365, paint);
            }
            // This is the same champion-and-stage test that guards saving on release. Without it,
            // back is drawn at its constructed position.
            if(place==1 && stage>=2){
                screenshotButton.draw(drawer, paint);
                backButton.drawAt(drawer, paint, 439, 421);
            }else{
                backButton.draw(drawer, paint);
            }
        }else if(GameConfig.selectedMode==2){
            if(place==1){
                drawer.drawRef(winDialogImage, 93, 70, paint);
                paint.setTextSize(25);
                drawer.drawText("恭喜您在筹码竞技场中战胜其余玩家，共", 180, 240, paint);
                paint.setTextSize(25);
                drawer.drawText("" + GameConfig.chipAmounts[((GameActivity) context).roomIndex] * 2 + "", 150, 280, paint);
                paint.setTextSize(27);
                drawer.drawText("", 465, 365, paint);
            }else{
                drawer.drawRef(loseDialogImage, 93, 70, paint);
                paint.setTextSize(25);
                drawer.drawText("尊敬的玩家，您在筹码竞技场中惨败，输", 180, 240, paint);
                paint.setTextSize(25);
                drawer.drawText("" + GameConfig.chipAmounts[((GameActivity) context).roomIndex] + "游戏币。下次要给力哦。", 150, 280, paint);
                paint.setTextSize(27);
                drawer.drawText("", 465, 365, paint);
            }
            backButton.draw(drawer, paint);
        }
        if (ActivityDialog.getInstance().isVisible()) {
            ActivityDialog.getInstance().draw(drawer);
        }
        MenuOverlay.getInstance().draw(drawer, paint, true);
        super.onDraw(canvas);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
        int y = (int)event.getY();

        // An open dialog takes every event, and nothing else on this screen reacts.
        if (ActivityDialog.getInstance().isVisible()) {
            ActivityDialog.getInstance().onTouch(event);
        }else{

        // The screenshot button is tested first, and only the rectangle of the button hit is
        // invalidated, to redraw its pressed state.
        if(screenshotButton.contains(x, y)){
            screenshotButton.onTouch(event);
            postInvalidate(
                    screenshotButton.getScreenX(), screenshotButton.getScreenY(),
                    screenshotButton.getScreenX() + screenshotButton.getWidth(),
                    screenshotButton.getScreenY() + screenshotButton.getHeight());
		}else if(backButton.contains(x, y)){
            backButton.onTouch(event);
            postInvalidate(
                    backButton.getScreenX(), backButton.getScreenY(),
                    backButton.getScreenX() + backButton.getWidth(),
                    backButton.getScreenY() + backButton.getHeight());		
		}
        if(event.getAction()== MotionEvent.ACTION_UP){
            // The place and stage test keeps the screenshot button's area inactive when the button
            // is not drawn. The button is disabled before saving, and the file name is the device
            // id plus ".png".
            if(place==1 && stage >= 2 && screenshotButton.contains(x, y)) {
            	screenshotButton.setDisabled(true);
                String screenName = "" + GameUtils.readDeviceId(context) + ".png";
                GameUtils.saveBitmap(GameUtils.captureScreen((GameActivity)context), GameConfig.saveDir, screenName);
                Toast.makeText(context, "大奖截图已保存到存储卡的GameScreens文件夹下，请联系客服。", Toast.LENGTH_LONG).show();
                screenshotSaved=true;

            }else if(backButton.contains(x, y)){
                // A champion with a prize who has not saved a screenshot is asked to confirm
                // before leaving. Everyone else exits immediately.
                if(place==1 && stage >= 2 && !screenshotSaved){
                	((GameActivity) context).confirmExit();
                }else{
                	((GameActivity) context).finish();
                }
            }
		}
        // When no dialog is open the overlay receives every event, including those the buttons
        // already handled.
        MenuOverlay.getInstance().handleTouch(event);
        }
		return true;
	}

}
