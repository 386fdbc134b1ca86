package com.star.android.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the activity's content. Two layers are stacked in this FrameLayout: the
 * menu (behind) and the content (above). Opening slides the content aside by the width of the
 * screen minus the behind offset, so the menu shows in the strip it leaves; closing slides it
 * back. The content can also be dragged open or closed according to the touch mode, and a tap on
 * the part of the content still visible closes the menu.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /** Only the left menu is kept, so this behaves like LEFT. */
    public static final int LEFT_RIGHT = 2;

    /** A drag opens the menu only when it starts near the content's edge. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** A drag anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** The menu opens only through toggle() and showMenu(). */
    public static final int TOUCHMODE_NONE = 2;

    /** attachToActivity slides the whole window, action bar included. */
    public static final int SLIDING_WINDOW = 0;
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
    private boolean fadeEnabled = true;
    private boolean menuShowing;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, downY, downTranslation;
    private boolean canDrag, dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        setMode(LEFT);
        setWillNotDraw(false);
    }

    /**
     * Moves the activity's content (SLIDING_CONTENT) or the window's whole view (SLIDING_WINDOW)
     * into the content layer and puts this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            throw new IllegalStateException("SlidingMenu is already attached");
        }
        // The content layer gets the window background, so the menu does not show through it.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (slideStyle == SLIDING_WINDOW) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View decorChild = decor.getChildAt(0);
            decor.removeView(decorChild);
            if (decorChild.getBackground() == null && background != 0) {
                decorChild.setBackgroundResource(background);
            }
            setContent(decorChild);
            decor.addView(this);
        } else {
            ViewGroup contentParent = activity.findViewById(android.R.id.content);
            View content = contentParent.getChildAt(0);
            if (content != null) {
                contentParent.removeView(content);
                setContent(content);
            }
            if (background != 0) {
                above.setBackgroundResource(background);
            }
            contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setContent(int layoutRes) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutRes, above, false));
    }

    public void setContent(View view) {
        above.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        above.addView(view, params != null ? params
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        behind.addView(view, params != null ? params
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
    }

    /** LEFT (or LEFT_RIGHT) puts the menu on the left, RIGHT on the right. */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalArgumentException("SlidingMenu mode must be LEFT, RIGHT or LEFT_RIGHT");
        }
        this.mode = mode;
        shadow.setOrientation(isRight() ? GradientDrawable.Orientation.RIGHT_LEFT
                : GradientDrawable.Orientation.LEFT_RIGHT);
        shadow.setColors(new int[]{Color.TRANSPARENT, 0x55000000});
        updateBehindLayout();
        if (menuShowing) {
            above.setTranslationX(openTranslation());
        }
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_NONE) {
            throw new IllegalArgumentException("TouchMode must be TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE");
        }
        touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    /** How much of the content stays visible while the menu is open, in pixels. */
    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
        updateBehindLayout();
        if (menuShowing) {
            above.setTranslationX(openTranslation());
        }
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public int getBehindOffset() {
        return behindOffset;
    }

    /** Darkening of the menu while it is covered: 0 none, 1 black when closed. */
    public void setFadeDegree(float degree) {
        if (degree < 0 || degree > 1) {
            throw new IllegalArgumentException("The fade degree must be between 0.0f and 1.0f");
        }
        fadeDegree = degree;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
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
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (menuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        menuShowing = true;
        slideTo(openTranslation(), animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        slideTo(0, animate);
    }

    private boolean isRight() {
        return mode == RIGHT;
    }

    private int openDistance() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private float openTranslation() {
        return isRight() ? -openDistance() : openDistance();
    }

    private void updateBehindLayout() {
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.gravity = isRight() ? Gravity.RIGHT : Gravity.LEFT;
        params.leftMargin = isRight() ? behindOffset : 0;
        params.rightMargin = isRight() ? 0 : behindOffset;
        behind.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (animator == null || !animator.isRunning()) {
            above.setTranslationX(menuShowing ? openTranslation() : 0);
        }
    }

    private void slideTo(float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        behind.setVisibility(View.VISIBLE);
        float start = above.getTranslationX();
        if (!animate || getWidth() == 0 || start == target) {
            setTranslation(target);
            settle();
            return;
        }
        animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setTranslation((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle();
                }
            }
        });
        animator.start();
    }

    private void setTranslation(float translation) {
        above.setTranslationX(translation);
        invalidate();
    }

    /** The menu is hidden once the content covers it again. */
    private void settle() {
        behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float translation = above.getTranslationX();
        int distance = openDistance();
        if (translation == 0 || distance == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int edge = (int) (isRight() ? width + translation : translation);
        float fraction = Math.min(1f, Math.abs(translation) / distance);
        if (fadeEnabled && fadeDegree > 0) {
            fadePaint.setAlpha((int) (fadeDegree * 255 * (1 - fraction)));
            if (isRight()) {
                canvas.drawRect(edge, 0, width, height, fadePaint);
            } else {
                canvas.drawRect(0, 0, edge, height, fadePaint);
            }
        }
        if (shadowWidth > 0) {
            if (isRight()) {
                shadow.setBounds(edge, 0, edge + shadowWidth, height);
            } else {
                shadow.setBounds(edge - shadowWidth, 0, edge, height);
            }
            shadow.draw(canvas);
        }
    }

    /** True when x falls on the part of the content that is not slid off the screen. */
    private boolean isOnContent(float x) {
        float translation = above.getTranslationX();
        return isRight() ? x <= getWidth() + translation : x >= translation;
    }

    private boolean canStartDrag(float x) {
        if (menuShowing) {
            return isOnContent(x);
        }
        switch (touchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
                return isRight() ? x >= getWidth() - margin : x <= margin;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // While the menu is open, the content only takes the touches that close it.
                return menuShowing && canDrag;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                return startDragIfNeeded(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return canDrag;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (startDragIfNeeded(ev)) {
                    float translation = downTranslation + ev.getX() - downX;
                    float open = openTranslation();
                    translation = isRight() ? Math.max(open, Math.min(0, translation))
                            : Math.min(open, Math.max(0, translation));
                    setTranslation(translation);
                }
                return canDrag;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    float opening = isRight() ? -velocity : velocity;
                    boolean open = Math.abs(velocity) > minFlingVelocity ? opening > 0
                            : Math.abs(above.getTranslationX()) > openDistance() / 2f;
                    if (open) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing && canDrag) {
                    showContent();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    slideTo(menuShowing ? openTranslation() : 0, true);
                }
                endGesture();
                return true;
        }
        return canDrag;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTranslation = above.getTranslationX();
        dragging = false;
        canDrag = canStartDrag(downX);
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        trackVelocity(ev);
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (!dragging && canDrag) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Only a drag towards opening (while closed) or closing (while open) starts a slide.
            boolean towardsOpen = isRight() ? dx < 0 : dx > 0;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && towardsOpen != menuShowing) {
                dragging = true;
                if (animator != null) {
                    animator.cancel();
                }
                behind.setVisibility(View.VISIBLE);
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
