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
 * of the content still visible closes the menu. The menu lies on the left.
 */
public class SlidingMenu extends FrameLayout {

    /** A drag opens the menu only when it starts near the content's left edge. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** A drag anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private static final int ANIMATION_MS = 250;
    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final GradientDrawable shadow = new GradientDrawable();
    private final Paint fadePaint = new Paint();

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
        shadow.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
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

    /** The app asks for the left menu (mode 0), the only one this menu has. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.rightMargin = behindOffset;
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
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float translation = above.getTranslationX();
        float open = openTranslation();
        if (translation == 0 || open == 0) {
            return;
        }
        int edge = (int) translation;
        fadePaint.setAlpha((int) (fadeDegree * 255 * (1 - Math.min(1f, translation / open))));
        canvas.drawRect(0, 0, edge, getHeight(), fadePaint);
        shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
        shadow.draw(canvas);
    }

    /** Whether a touch at x may start a drag: on the visible content while open, else by touch mode. */
    private boolean canDrag(float x) {
        if (menuShowing) {
            return x >= above.getTranslationX();
        }
        return touchModeAbove == TOUCHMODE_FULLSCREEN || x <= MARGIN_DP * getResources().getDisplayMetrics().density;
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
                    above.setTranslationX(Math.min(open, Math.max(0, translation)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag settles on the nearer side; a tap on the open menu's content closes it.
                slide(dragging && above.getTranslationX() > open / 2);
                dragging = false;
                return true;
        }
        return false;
    }
}
