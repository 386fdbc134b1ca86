package com.star.android.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the activity's content. Two layers are stacked in this FrameLayout: the
 * menu (behind) and the content (above). Opening slides the content aside by the width of the
 * screen minus the behind offset, so the menu shows in the strip it leaves, faded by the fade
 * degree while it is covered and with a shadow along the content's edge; closing slides it back.
 * The content can also be dragged open or closed as the touch mode allows, and a tap on the part
 * of the content still visible closes the menu.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /** A drag opens the menu only when it starts near the content's edge. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** A drag anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /** attachToActivity slides only the activity's content view. */
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_MS = 250;
    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final GradientDrawable shadow = new GradientDrawable();
    private final Paint fadePaint = new Paint();

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private float fadeDegree;
    private boolean menuShowing;
    private float downX, downTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        above.setBackgroundColor(Color.WHITE);
        fadePaint.setColor(Color.BLACK);
        shadow.setColors(new int[]{0x55000000, Color.TRANSPARENT});
        setWillNotDraw(false);
    }

    /**
     * Moves the activity's content view into the content layer and puts this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        above.addView(content);
        contentParent.addView(this);
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        behind.addView(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
    }

    /** LEFT puts the menu on the left, RIGHT on the right. */
    public void setMode(int mode) {
        this.mode = mode;
        shadow.setOrientation(mode == RIGHT ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.RIGHT_LEFT);
        setBehindOffset(behindOffset);
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    /** How much of the content stays visible while the menu is open, in pixels. */
    private void setBehindOffset(int pixels) {
        behindOffset = pixels;
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.leftMargin = mode == RIGHT ? pixels : 0;
        params.rightMargin = mode == RIGHT ? 0 : pixels;
        behind.setLayoutParams(params);
    }

    /** Darkening of the menu while it is covered: 0 none, 1 black when closed. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        invalidate();
    }

    /** Width in pixels of the shadow drawn along the content's edge while it is slid aside. */
    public void setShadowWidth(int pixels) {
        shadowWidth = pixels;
        invalidate();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        slide(!menuShowing);
    }

    private void slide(boolean open) {
        menuShowing = open;
        behind.setVisibility(View.VISIBLE);
        above.animate().cancel();
        above.animate().translationX(open ? openTranslation() : 0).setDuration(ANIMATION_MS)
                .setUpdateListener(animation -> invalidate())
                .withEndAction(() -> behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE))
                .start();
    }

    private float openTranslation() {
        float distance = Math.max(0, getWidth() - behindOffset);
        return mode == RIGHT ? -distance : distance;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float translation = above.getTranslationX();
        float open = openTranslation();
        if (translation == 0 || open == 0) {
            return;
        }
        int edge = (int) (mode == RIGHT ? getWidth() + translation : translation);
        fadePaint.setAlpha((int) (fadeDegree * 255 * (1 - Math.min(1f, translation / open))));
        canvas.drawRect(mode == RIGHT ? edge : 0, 0, mode == RIGHT ? getWidth() : edge, getHeight(), fadePaint);
        shadow.setBounds(mode == RIGHT ? edge : edge - shadowWidth, 0, mode == RIGHT ? edge + shadowWidth : edge, getHeight());
        shadow.draw(canvas);
    }

    /** Whether a touch at x may start a drag: on the visible content while open, else by touch mode. */
    private boolean canDrag(float x) {
        float edge = mode == RIGHT ? getWidth() + above.getTranslationX() : above.getTranslationX();
        if (menuShowing) {
            return mode == RIGHT ? x <= edge : x >= edge;
        }
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        return touchModeAbove == TOUCHMODE_FULLSCREEN || (mode == RIGHT ? x >= getWidth() - margin : x <= margin);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downTranslation = above.getTranslationX();
            dragging = false;
            // While the menu is open, the content only takes the touches that close it.
            return menuShowing && canDrag(downX);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && canDrag(downX)
                && Math.abs(ev.getX() - downX) > 8 * getResources().getDisplayMetrics().density) {
            dragging = true;
            behind.setVisibility(View.VISIBLE);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float open = openTranslation();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canDrag(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float translation = downTranslation + ev.getX() - downX;
                    above.setTranslationX(open < 0 ? Math.max(open, Math.min(0, translation))
                            : Math.min(open, Math.max(0, translation)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag settles on the nearer side; a tap on the open menu's content closes it.
                slide(dragging ? Math.abs(above.getTranslationX()) > Math.abs(open) / 2 : false);
                dragging = false;
                return true;
        }
        return false;
    }
}
