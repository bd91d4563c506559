/*
 * Draws and drives the main mode-selection screen. Construction starts MainIntroThread, and while
 * elapsedSeconds is 0 to 5 only the splash image is drawn and touches are ignored. After that it
 * draws the background, four mode tiles, a highlight on the last pressed tile, the shared
 * MenuOverlay and BottomBar, and any open dialogs. Touches go to the topmost open layer first, in
 * the order purchase panel, first-entry guide, first-charge dialog, then activity dialog, and only
 * then to the tiles. Releasing on tiles 0 to 2 stores the mode in GameConfig and opens the menu
 * through the hosting MainActivity, while tile 3 shows an events notice.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.RectScaler;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.dialog.ActivityDialog;
import com.platform.happylordxy.dialog.FirstChargeDialog;
import com.platform.happylordxy.dialog.PurchaseDialog;

public class MainView extends View {
	/**
	 * Holds the construction Context, which onTouchEvent casts to MainActivity, so this view must
	 * be created by a MainActivity.
	 */
	private Context blankImage=null;
	private BitmapRef mainBackground = null;
	private BitmapRef mode1Image = null;
	private BitmapRef mode2Image = null;
	private BitmapRef mode3Image = null;
	private BitmapRef mode4Image = null;
	private BitmapRef selectedImage = null;
	private BitmapRef hintImage = null;//新手引导图
	private BitmapRef splashImage=null;//启动进入图形黑色背景变图片的转变图
	/**
	 * Written by introTimer and read by onDraw and onTouchEvent. Values up to 5 mean splash mode,
	 * and 6 is the first value that shows the menu.
	 */
	int elapsedSeconds = 0;
	private MainIntroThread introTimer = null;
	public static void noop(){}

    /**
     * Clickable regions of the four mode tiles.
     */
    private Rect[] modeRects = new Rect[] {
        RectScaler.scaledRect(35, 103, 211, 352),
        RectScaler.scaledRect(221, 103, 397, 352),
        RectScaler.scaledRect(408, 103, 584, 352),
        RectScaler.scaledRect(596, 103, 772, 352)
    };

    /**
     * -1 means no tile is highlighted. ACTION_DOWN inside a tile sets it to 0..3, and nothing in
     * this class clears it, so the highlight stays after release.
     */
    private int selectedIndex = -1;

    public PurchaseDialog tipPanel = null;
    /**
     * Only read when the view attaches. When true, attaching reopens the first-charge dialog,
     * provided the first-entry guide has been dismissed and isFirstC holds.
     */
    public boolean resumePending = false;

	public MainView(Context context) {
		super(context);
		this.blankImage=context;

        mainBackground = ImageLoader.loadRef("mainbg.jpg", 1);
		mode1Image = ImageLoader.loadRef("mainbg_mode1.png", 1);
		mode2Image = ImageLoader.loadRef("mainbg_mode2.png", 1);
		mode3Image = ImageLoader.loadRef("mainbg_mode3.png", 1);
		mode4Image = ImageLoader.loadRef("mainbg_mode4.png", 1);
        selectedImage = ImageLoader.loadRef("selected_main.png", 1);
        hintImage = ImageLoader.loadRef("main_zhishitu.png", 1);
        // Created with this view as its owner. While it is shown, it receives every touch and is
        // drawn above everything else.
        tipPanel = new PurchaseDialog(context, this);

        splashImage = ImageLoader.loadRef("", 1);

        // 启动主界面图像变化定时显示5秒启动时间
        introTimer = new MainIntroThread(this);
        // The timer starts in the constructor, so the splash length is counted from construction
        // and not from when the view is attached.
        introTimer.start();
	}
    /**
     * The dialog is drawn only in the post-splash branch of onDraw, so this notice appears only
     * after elapsedSeconds passes 5.
     */
    public void showServiceNotice(){
		ActivityDialog.getInstance().setMessages(new String[]{"尊敬的玩家，有什么疑问或建议均",
				"可联系客服QQ：100000000。",""});
		ActivityDialog.getInstance().show(true,0);
		postInvalidate();
	}
	public void showEmptyNotice(){
		ActivityDialog.getInstance().setMessages(new String[]{"",
				"",""});
		ActivityDialog.getInstance().show(true,0);
		postInvalidate();
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The dialogs and the overlay are shared singletons that other screens also bind, so they
		// are pointed back at this view on every attach.
		ActivityDialog.getInstance().setView(this);
		FirstChargeDialog.getInstance().setView(this);
		MenuOverlay.getInstance().setOwnerView(this);
		if(!SettingsManager.getInstance().isFirstEnter() && SettingsManager.getInstance().isFirstC()  && resumePending){
			FirstChargeDialog.getInstance().setVisible(true);
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
        CanvasDrawer drawer = new CanvasDrawer(canvas);
        Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF000000);
        drawer.drawColor(0xFF000000);
        // In the splash branch only the splash image is drawn. Dialogs, overlay and bottom bar are
        // skipped.
        if (elapsedSeconds <= 5){
            drawer.drawRef(splashImage, 0, 0, paint);
            super.onDraw(canvas);
        }else {
            drawer.drawRef(mainBackground, 0, 0, paint);
            // Draw 4 mode thumbnails
            drawer.drawRef(mode1Image, 35, 103, paint);
            drawer.drawRef(mode2Image, 221, 103, paint);
            drawer.drawRef(mode3Image, 408, 103, paint);
            drawer.drawRef(mode4Image, 596, 103, paint);
            // Draw selected mode highlight
            if (selectedIndex == 0) {
                drawer.drawRef(selectedImage, 44, 132, paint);
            } else if (selectedIndex == 1) {
                drawer.drawRef(selectedImage, 231, 132, paint);
            } else if (selectedIndex == 2) {
                drawer.drawRef(selectedImage, 418, 132, paint);
            } else if (selectedIndex == 3) {
                drawer.drawRef(selectedImage, 606, 132, paint);
            }
            // The drawing order sets the stacking order, and it matches the touch priority below:
            // later layers, up to tipPanel, appear on top and are served first.
            MenuOverlay.getInstance().draw(drawer, paint, true);
            BottomBar.getInstance().draw(drawer, paint);
            if (ActivityDialog.getInstance().isVisible()) {
                ActivityDialog.getInstance().draw(drawer);
            }
            if(FirstChargeDialog.getInstance().isVisible()){//首充框
                FirstChargeDialog.getInstance().draw(drawer);
            }
            // 首次新手指导引导画面
            if(SettingsManager.getInstance().isFirstEnter()){
                drawer.drawRef(hintImage, 0, 0, paint);
            }
            if(tipPanel.isShown()){
                tipPanel.draw(drawer);
            }
            super.onDraw(canvas);
        }
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events during the splash are consumed and dropped. Every path returns true, so the view
		// keeps receiving the rest of each gesture.
		if(elapsedSeconds>5) {
                int x = (int) event.getX();
                int y = (int) event.getY();
			if(tipPanel.isShown()) {
                tipPanel.onTouch(event);
                } else {
			// While the guide is up, every event is swallowed. Only ACTION_UP dismisses it and may
			// then open the first-charge dialog.
			if(SettingsManager.getInstance().isFirstEnter()){
				if(event.getAction()== MotionEvent.ACTION_UP){//【关闭首次登陆帮助画面图】
					SettingsManager.getInstance().markFirstEntered();
					if(SettingsManager.getInstance().isFirstC()){
						FirstChargeDialog.getInstance().setVisible(true);
					}
					postInvalidate();
				}
				return true;
			}			
			
			if (FirstChargeDialog.getInstance().isVisible()) {
				FirstChargeDialog.getInstance().onTouch(event);
				return true;
			}
			
			if (ActivityDialog.getInstance().isVisible()) {
				ActivityDialog.getInstance().onTouch(event);
				return true;
			}

                // ACTION_DOWN only moves the highlight. The action itself happens on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (modeRects[0].contains(x, y)) {
                        selectedIndex = 0;
                        postInvalidate();
                    } else if (modeRects[1].contains(x, y)) {
                        selectedIndex = 1;
                        postInvalidate();
                    } else if (modeRects[2].contains(x, y)) {
                        selectedIndex = 2;
                        postInvalidate();
                    } else if (modeRects[3].contains(x, y)) {
                        selectedIndex = 3;
                        postInvalidate();
                    }
                }

                // Only the release point is tested, not where the press began. Pressing tile 0 and
                // releasing on tile 1 sets selectedMode to 1 and opens the menu even though the
                // highlight shows tile 0.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (modeRects[0].contains(x, y)) {
                        GameConfig.selectedMode = 0;
                        MainActivity activity = (MainActivity) blankImage;
                        activity.openMenu();
                        return true;
                    } else if (modeRects[1].contains(x, y)) {
                        GameConfig.selectedMode = 1;
                        MainActivity activity = (MainActivity) blankImage;
                        activity.openMenu();
                        return true;
                    } else if (modeRects[2].contains(x, y)) {
                        GameConfig.selectedMode = 2;
                        MainActivity activity = (MainActivity) blankImage;
                        activity.openMenu();
                        return true;
                    } else if (modeRects[3].contains(x, y)) {//点进游戏活动
                        String[] messages = new String[]{
                                "尊敬的玩家：活动专区，活动不断。", "奖励丰厚，史无前例，敬请期待。", ""
                        };
                        ActivityDialog.getInstance().setMessages(messages);
                        ActivityDialog.getInstance().show(true, 0);
                        postInvalidate();
                        return true;
                    }
                }

            // Reached by every event that no tile release consumed, including ACTION_DOWN on a
            // tile and ACTION_MOVE, so the overlay and bottom bar still see them.
            MenuOverlay.getInstance().handleTouch(event);
            BottomBar.getInstance().onTouch(event);
			}
		
		}
		return true;
	}
}
