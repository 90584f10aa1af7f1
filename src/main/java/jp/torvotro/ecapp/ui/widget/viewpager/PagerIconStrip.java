/*
 * Shows the icons of the previous, current and next pages of a ViewPager, slides them with the
 * page offset, and turns drags and taps on the strip into page changes on an InfiniteViewPager.
 * setViewPager must come before the strip is attached, because onAttachedToWindow installs the
 * shared StripPageListener on the pager and its adapter. Detaching removes these listeners and
 * drops the pager. bindIcons loads and measures the three icons for a page, and layoutIcons places
 * them for an offset. selectedPosition and positionOffset record the last laid-out state so that
 * repeated calls can return early.
 */
package jp.torvotro.ecapp.ui.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ui.widget.InfiniteViewPager;

/**
 * The three ImageView children are measured in onMeasure and bindIcons and are placed only by
 * layoutIcons, never through layout params.
 */
@ViewPager.DecorView
public class PagerIconStrip extends ViewGroup {

    /**
     * Only index 3 (gravity) is read in the constructor, so reordering this array changes which
     * attribute becomes the gravity.
     */
    private static final int[] TEXT_ATTRS = new int[]{
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.gravity
    };

    /**
     * Inflated from R.layout.tab_icon without a parent and added in this order, making them
     * children 0 to 2.
     */
    ImageView prevIcon, currentIcon, nextIcon;

    /**
     * Set by setViewPager and set to null on detach. While it is null, attach, detach and onLayout
     * do nothing.
     */
    ViewPager viewPager;

    /**
     * Receives the same pager in setViewPager.
     */
    PagerTitleStrip titleStrip;

    /**
     * Only its vertical part affects placement. It defaults to CENTER, which includes
     * CENTER_VERTICAL.
     */
    private int gravity;

    /**
     * While this is true, requestLayout calls are dropped, so setting drawables and measuring in
     * bindIcons does not start a new layout pass.
     */
    private boolean suppressLayout;
    /**
     * True only while layoutIcons places the icons, so bindIcons does not start a nested layout
     * during that time.
     */
    private boolean inLayout;
    /**
     * Distance in pixels a pointer must move from downX or downY before the gesture counts as a
     * drag rather than a tap.
     */
    private int touchSlop;
    private float downX;
    private float downY;

    private boolean ignoringTouch;
    private int tabPadding;

    /**
     * -1 means no page is bound yet.
     */
    private int selectedPosition = -1;
    /**
     * Offset of the last layout; -1 means none, which onLayout treats as 0.
     */
    float positionOffset = -1;

    /**
     * Weak so the strip does not keep the adapter alive. It lets onAttachedToWindow unregister the
     * adapter registered earlier.
     */
    private WeakReference<IconPagerAdapter> adapterRef;

    /**
     * One listener serves as the pager's page-change listener, its adapter-change listener and the
     * adapter's data set observer.
     */
    private final StripPageListener pageListener = new StripPageListener(this);

    public PagerIconStrip(Context context) {
        this(context, null);
    }

    public PagerIconStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prevIcon = (ImageView) inflater.inflate(R.layout.tab_icon, null, false);
        addView(prevIcon);

        currentIcon = (ImageView) inflater.inflate(R.layout.tab_icon, null, false);
        addView(currentIcon);

        nextIcon = (ImageView) inflater.inflate(R.layout.tab_icon, null, false);
        addView(nextIcon);

        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);

        gravity = a.getInteger(3, Gravity.CENTER);

        a.recycle();

        // Scaled for screen density; the drag and tap checks in onTouchEvent compare against it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A new page index rebinds the icons first. For the same page, an unforced call with an
     * unchanged offset does nothing.
     */
    void layoutIcons(int position, float pageOffset, boolean forceLayout) {
        if (position != selectedPosition) {
            bindIcons(position, viewPager.getAdapter());
        } else if (!forceLayout && pageOffset == positionOffset) {
            return;
        }

        inLayout = true;

        final int prevWidth = prevIcon.getMeasuredWidth();
        final int currentWidth = currentIcon.getMeasuredWidth();
        final int nextWidth = nextIcon.getMeasuredWidth();
        final int halfCurrentWidth = currentWidth / 2;

        final int stripWidth = getWidth();
        final int stripHeight = getHeight();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // The current icon's centre moves between textLeft and stripWidth minus textRightPadding,
        // so the icon stays inside the padding at both ends.
        final int textLeft = paddingLeft + halfCurrentWidth;
        final int textRightPadding = paddingRight + halfCurrentWidth;
        // Shift by half a page and wrap into [0, 1]
        final float shiftedOffset = 0.5F + pageOffset;
        // Example: strip 1000, no padding, current icon 100 wide gives a range of 900. pageOffset=0
        // yields 1000-50-450-50=450, centring the icon at 450..550. pageOffset=0.25 yields 225.
        // pageOffset=0.6 wraps to 0.1 and yields 810; pageOffset=-0.6 wraps to 0.9 and yields 90.
        final int currentLeft = stripWidth - textRightPadding
                - (int) ((shiftedOffset > 1.0F ? shiftedOffset - 1.0F
                        : shiftedOffset < 0.0F ? shiftedOffset + 1.0F : shiftedOffset)
                * (stripWidth - textLeft - textRightPadding))
                - (currentWidth / 2);

        final int currentRight = currentLeft + currentWidth;

        // Icons share one baseline: each is moved down by the gap between its baseline and the
        // largest one. maxHeight is the lowest bottom after that shift.
        final int prevBaseline = prevIcon.getBaseline();
        final int currentBaseline = currentIcon.getBaseline();
        final int nextBaseline = nextIcon.getBaseline();
        final int maxBaseline = Math.max(Math.max(prevBaseline, currentBaseline), nextBaseline);
        final int prevTopOffset = maxBaseline - prevBaseline;
        final int currentTopOffset = maxBaseline - currentBaseline;
        final int nextTopOffset = maxBaseline - nextBaseline;
        final int prevBottomOffset = prevTopOffset + prevIcon.getMeasuredHeight();
        final int currentBottomOffset = currentTopOffset + currentIcon.getMeasuredHeight();
        final int nextBottomOffset = nextTopOffset + nextIcon.getMeasuredHeight();
        final int maxHeight = Math.max(Math.max(prevBottomOffset, currentBottomOffset), nextBottomOffset);
        // Any vertical value other than TOP, CENTER_VERTICAL or BOTTOM, including none, falls
        // through the default case to TOP.
        final int vgrav = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        int prevTop, currentTop, nextTop;
        switch (vgrav) {
            default:
            case Gravity.TOP:
                prevTop = paddingTop + prevTopOffset;
                currentTop = paddingTop + currentTopOffset;
                nextTop = paddingTop + nextTopOffset;
                break;
            case Gravity.CENTER_VERTICAL: {
                // Example: height 100 with no padding and a tallest icon of 40 leaves space 60, so
                // the icons start at 30.
                final int space = stripHeight - paddingTop - paddingBottom - maxHeight;
                final int spaceTop = paddingTop + space / 2;
                prevTop = spaceTop + prevTopOffset;
                currentTop = spaceTop + currentTopOffset;
                nextTop = spaceTop + nextTopOffset;
            }
            break;
            case Gravity.BOTTOM: {
                final int offset = stripHeight - paddingBottom - maxHeight;
                prevTop = offset + prevTopOffset;
                currentTop = offset + currentTopOffset;
                nextTop = offset + nextTopOffset;
            }
            break;
        }

        currentIcon.layout(currentLeft, currentTop, currentRight,
                currentTop + currentIcon.getMeasuredHeight());

        // The previous icon stays at the left padding edge until the current icon comes within
        // prevWidth plus tabPadding of it, and then it is pushed further left. Example:
        // paddingLeft 0, prevWidth 100 and tabPadding 0 give 0 for currentLeft 450 and -50 for
        // currentLeft 50.
        final int prevLeft = Math.min(paddingLeft, currentLeft - tabPadding - prevWidth);
        prevIcon.layout(prevLeft, prevTop, prevLeft + prevWidth,
                prevTop + prevIcon.getMeasuredHeight());

        // Mirrors the previous icon's rule: the next icon is pinned to the right padding edge
        // until the current icon's right edge passes it. Example: width 1000, nextWidth 100 and no
        // padding give 900 for currentRight 550 and 950 for currentRight 950.
        final int nextLeft = Math.max(stripWidth - paddingRight - nextWidth,
                currentRight + tabPadding);
        nextIcon.layout(nextLeft, nextTop, nextLeft + nextWidth,
                nextTop + nextIcon.getMeasuredHeight());

        // Stored so that the next unforced call with the same offset returns early.
        positionOffset = pageOffset;

        inLayout = false;
    }

    /**
     * Positions outside the adapter give empty icons. Page 0 has no previous icon, the last page
     * has no next icon, and a null adapter clears all three.
     */
    void bindIcons(int position, IconPagerAdapter adapter) {
        int pageCount = adapter != null ? adapter.getCount() : 0;
        suppressLayout = true;

        Drawable previousDrawable = position >= 1 && adapter != null ? adapter.getPageIcon(position - 1) : null;
        prevIcon.setImageDrawable(previousDrawable);
        prevIcon.setSelected(false);
        Drawable currentDrawable = adapter != null && position < pageCount ? adapter.getPageIcon(position) : null;
        currentIcon.setImageDrawable(currentDrawable);
        // Only the current icon is marked selected.
        currentIcon.setSelected(true);
        Drawable nextDrawable = position + 1 < pageCount && adapter != null ? adapter.getPageIcon(position + 1) : null;
        nextIcon.setImageDrawable(nextDrawable);
        nextIcon.setSelected(false);

        final int innerWidth =
                getWidth() - getPaddingLeft() - getPaddingRight();
        final int innerHeight =
                getHeight() - getPaddingTop() - getPaddingBottom();

        // Example: an inner width of 1000 lets each icon be at most 800 wide, and the height is
        // capped at the inner height.
        final int widthSpec = MeasureSpec.makeMeasureSpec((int) (innerWidth * 0.8f),
                MeasureSpec.AT_MOST);
        final int heightSpec = MeasureSpec.makeMeasureSpec(innerHeight,
                MeasureSpec.AT_MOST);
        prevIcon.measure(widthSpec, heightSpec);
        currentIcon.measure(widthSpec, heightSpec);
        nextIcon.measure(widthSpec, heightSpec);

        // Set before the layoutIcons call below, so that call sees the page as already bound and
        // does not call bindIcons again.
        selectedPosition = position;

        if (!inLayout) {
            layoutIcons(position, positionOffset, false);
        }

        suppressLayout = false;
    }

    /**
     * Moves the shared observer from the old adapter to the new one; either adapter may be null.
     */
    void swapAdapter(IconPagerAdapter oldAdapter, IconPagerAdapter newAdapter) {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(pageListener);
            adapterRef = null;
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(pageListener);
            adapterRef = new WeakReference<>(newAdapter);
        }

        if (viewPager != null) {
            // Resetting both means the page is bound from scratch and onLayout then places the
            // icons at offset 0.
            selectedPosition = -1;
            positionOffset = -1;
            bindIcons(viewPager.getCurrentItem(), newAdapter);
            requestLayout();
        }
    }

    /**
     * Returns the background's intrinsic height, or 0 with no background. A background without an
     * intrinsic height reports -1, which the max in onMeasure outweighs.
     */
    int getMinHeight() {
        int minHeight = 0;
        Drawable bg = getBackground();
        if (bg != null) {
            minHeight = bg.getIntrinsicHeight();
        }
        return minHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            final IconPagerAdapter adapter = viewPager.getAdapter();
            viewPager.setInternalPageChangeListener(pageListener);
            viewPager.setOnAdapterChangeListener(pageListener);
            // The earlier adapter, if still reachable, is unregistered before the pager's current
            // adapter is registered. A cleared reference skips the unregister.
            swapAdapter(adapterRef != null ? adapterRef.get() : null, adapter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null) {
            // Listeners are removed and the pager is dropped, so reattaching needs another
            // setViewPager call.
            swapAdapter(viewPager.getAdapter(), null);
            viewPager.setInternalPageChangeListener(null);
            viewPager.setOnAdapterChangeListener(null);
            viewPager = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (viewPager != null) {
            // A -1 offset lays out as 0, which centres the current icon.
            final float updateOffset = positionOffset >= 0 ? positionOffset : 0;
            // Forced because the strip's size may have changed even though the page and offset
            // have not.
            layoutIcons(selectedPosition, updateOffset, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Icon positions are spread across the full strip width, so the width must be exact.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Must measure with an exact width");
        }

        final int minHeight = getMinHeight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();
        final int iconWidthSpec =
                MeasureSpec.makeMeasureSpec((int) (widthSize * 0.8F), MeasureSpec.AT_MOST);
        // Example: height 120 with 10 padding at top and bottom lets each icon be at most 100
        // high.
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize - paddingHeight,
                MeasureSpec.AT_MOST);

        prevIcon.measure(iconWidthSpec, childHeightSpec);
        currentIcon.measure(iconWidthSpec, childHeightSpec);
        nextIcon.measure(iconWidthSpec, childHeightSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            // A non-exact height is the current icon's height plus padding, raised to the
            // background's height if that is taller.
            setMeasuredDimension(widthSize, Math.max(minHeight,
                    currentIcon.getMeasuredHeight() + paddingHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // While ignoringTouch is set, events other than ACTION_DOWN are dropped; ACTION_DOWN
        // always clears the flag.
        if (action != MotionEvent.ACTION_DOWN && ignoringTouch) {
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                ignoringTouch = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Nothing moves until the pointer leaves the slop, so a tap does not disturb the
                // icons.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    ignoringTouch = false;
                    // The pager must be an InfiniteViewPager, and these are its real item indices.
                    final int currentItem = ((InfiniteViewPager) viewPager).getRealCurrentItem();
                    // Fraction of the pager width dragged leftwards. Example: width 1000, drag
                    // left 600 gives 0.6, so the next item is shown as settling. Rightward drags
                    // give negative values; past -0.5 the previous item is settling.
                    final float dragFraction = (downX - x) / viewPager.getMeasuredWidth();
                    final int settlingItem;
                    if (dragFraction > 0.5f) {
                        settlingItem = currentItem + 1;
                    } else if (dragFraction < -0.5f) {
                        settlingItem = currentItem - 1;
                    } else {
                        settlingItem = currentItem;
                    }
                    // The settling page becomes the bound page. Crossing half a page therefore
                    // rebinds the icons to the neighbour, while the raw fraction sets how far they
                    // slide.
                    layoutIcons(settlingItem, dragFraction, false);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A drag past the slop pages by direction alone: a rightward drag goes back one
                // page, a leftward drag goes forward one, and a purely vertical drag changes
                // nothing.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    if (downX - x < 0) {
                        ((InfiniteViewPager) viewPager).setRealCurrentItem(((InfiniteViewPager) viewPager).getRealCurrentItem() - 1, true);
                    } else if (downX - x > 0) {
                        ((InfiniteViewPager) viewPager).setRealCurrentItem(((InfiniteViewPager) viewPager).getRealCurrentItem() + 1, true);
                    }
                } else {
                    // A tap within the slop pages by where it lands: left of the previous icon's
                    // right edge goes back, right of the next icon's left edge goes forward, and
                    // anything between does nothing.
                    if (x < prevIcon.getRight()) {
                        ((InfiniteViewPager) viewPager).setRealCurrentItem(((InfiniteViewPager) viewPager).getRealCurrentItem() - 1, true);
                    } else if (x > nextIcon.getLeft()) {
                        ((InfiniteViewPager) viewPager).setRealCurrentItem(((InfiniteViewPager) viewPager).getRealCurrentItem() + 1, true);
                    }
                }
                break;
            }
            default:
                break;
        }

        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    @Override
    public void requestLayout() {
        // Dropped while bindIcons runs, as described at suppressLayout.
        if (!suppressLayout) {
            super.requestLayout();
        }
    }

    /**
     * Only the vertical bits change placement, in layoutIcons.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * Only stores the references and forwards the pager to the title strip. Listeners are wired on
     * the next attach, so call this before the strip is attached. titleStrip must not be null.
     */
    public void setViewPager(ViewPager viewPager, PagerTitleStrip titleStrip) {
        this.viewPager = viewPager;
        this.titleStrip = titleStrip;

        this.titleStrip.setViewPager(this.viewPager);
    }
}
