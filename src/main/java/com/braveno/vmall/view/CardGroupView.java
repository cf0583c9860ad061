/*
 * Shows a stack of card views whose first entry in cardViews is the top card, and lets the user
 * drag that card sideways to throw it out, or tap, double tap or slide vertically on it. One
 * shared touch listener records the down position and per-move offsets and moves the top card. On
 * release it either animates the card off screen through animateBounds, which then calls
 * removeTopCard, or animates it back to the bounds captured at the down event. Removing a card can
 * ask a LoadMoreListener for more cards, which arrive through addView. Separately, a handler
 * message repeats every 2000 ms to rotate ViewRecordModel entries through three text and icon
 * slots that bindViews must supply first.
 */
package com.braveno.vmall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.utils.CollectionsUtil;
import com.braveno.vmall.R;
import com.braveno.vmall.card.model.ViewRecordModel;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CardGroupView extends RelativeLayout {
    /**
     * Travel of the current move event. While sliding, or with one card left, prevX and prevY stop
     * advancing, so these hold the total travel since the down event; ACTION_UP reads offsetY to
     * pick a head swipe direction.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Records rotated through the three slots by bindRecords; bindViews replaces the whole list.
     */
    public List<ViewRecordModel> records = new ArrayList<>();
    public double margin = 0.1;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public LinearLayout thirdLayout;
    /**
     * Start of the three-record window shown on the next rotation; bindRecords advances it and
     * wraps it back to 0.
     */
    public int recordIndex;
    /**
     * Set by showLoadStatus. While true, removeTopCard stops asking for more cards and reports
     * onLastCard once a single card remains.
     */
    public boolean noMoreData;
    public HeadListener headListener;

    public static interface LoadMoreListener {
        void onLoadMore();
    }

    public static interface LikeOrDeleteListener {
        void onTap();

        void onDoubleTap();

        void onLastCard();

        void onDragProgress(View view, boolean swipedLeft, float progress);

        void onRelease(View view);
    }

    public static interface LeftOrRightListener {
        void onSwipeDirection(boolean swipedLeft);
    }

    public static interface HeadListener {
        void onHeadSwipeDown(View view);

        void onHeadSwipeUp(View view);
    }

    /**
     * Card count left after a removal that triggers onLoadMore; with the default 2, throwing out a
     * card when three remain asks for more.
     */
    public int loadSize = 2;
    public Context context;
    public int cardType;
    public LoadMoreListener loadMoreListener;
    /**
     * True only while onLoadMore runs inside removeTopCard, so cards added during that call take
     * the inserting branch of addView and are laid out together afterwards by relayoutCards.
     */
    public boolean inserting = false;
    /**
     * Cards in stack order; index 0 is the top card, the only one that reacts to touch and the one
     * every animation moves.
     */
    public ArrayList<View> cardViews = new ArrayList<>();

    /**
     * Raw X of the last handled move, or of the down event; compared with downX to tell the swipe
     * direction.
     */
    public int prevX;
    public boolean swipedLeft;
    public boolean swipedRight;

    /**
     * Cleared from the first frame of a bounds animation until its end, so touches on cards are
     * consumed without effect meanwhile.
     */
    public boolean touchEnabled = true;
    /**
     * Set when the first non-zero move of a gesture is more vertical than horizontal; the card
     * then stays put and ACTION_UP treats the gesture as a head swipe.
     */
    public boolean sliding;


    /**
     * Raw X at ACTION_DOWN; a tap requires prevX to still equal it.
     */
    public int downX;
    public LikeOrDeleteListener likeOrDeleteListener;
    public LeftOrRightListener leftOrRightListener;


    // 1: periodically rotate the view records; 2: evaluate the taps collected since a touch down
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reposts itself every 2000 ms while the view is attached, starting from the
                // constructor. While a finger is on a card the rotation is skipped, not delayed.
                case 1:
                    if (!isTouching()) {
                        refreshRecords();
                    }
                    handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                    break;
                // Runs 500 ms after every touch down. For example, two downs 300 ms apart make
                // tapCount 2 when the first message runs, so onDoubleTap fires and the count resets.
                // The second message then sees 0 and does nothing. Any movement since the down
                // cancels both actions.
                case 2:
                    if (absValue(getOffsetY()) == 0 && absValue(getOffsetX()) == 0 && getDownX() == getPrevX()) {
                        if (getTapCount() == 1) {
                            getLikeOrDeleteListener().onTap();
                        } else if (getTapCount() == 2) {
                            getLikeOrDeleteListener().onDoubleTap();
                        }
                    }
                    setTapCount(0);
                    break;
            }
        }
    };

    private void refreshRecords() {
        bindRecords();
    }

    /**
     * True from the first move until up or cancel; record rotation is skipped while it is set.
     */
    public boolean touching;
    /**
     * Selects which of each card's two head layouts updateCardHeads shows; changed by vertical
     * slides on a main card and by setIsShowHead.
     */
    public boolean showHead;

    /**
     * Each view goes through addView, so it joins cardViews and gets the touch listener; the
     * current head state is then applied to all cards. A list that CollectionsUtil reports empty
     * changes nothing.
     */
    public void addCardViews(List<View> views) {
        if (CollectionsUtil.isEmpty(views)) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        updateCardHeads();
    }

    /**
     * Appends an inflated status card at the bottom of the stack through addView, so it becomes
     * part of cardViews and gets the touch listener like any card. The argument picks the message
     * and noMoreData: false sets it, which stops later load requests in removeTopCard.
     */
    public void showLoadStatus(boolean isLoading) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_loadmore, null);
        view.findViewById(R.id.loading_icon).setVisibility(View.VISIBLE);
        TextView txt = view.findViewById(R.id.load_text);
        if (isLoading) {
            txt.setText("活动正在加载中，请稍后");
            noMoreData = false;
        } else {
            txt.setText("更多活动正在来的路上，稍后再来看看");
            noMoreData = true;
        }
        addView(view);
    }

    /**
     * Bounds of the top card captured at ACTION_DOWN; the return animation targets them, and the
     * swipe-out targets reuse their top, bottom and width.
     */
    public int initialLeft, initialRight, initialTop, initialBottom;


    /**
     * Chooses the end of a released drag: a set swipe flag throws the card out on that side, but
     * with fewer than two cards the card goes back instead, matching the move handler, which never
     * drags a lone card.
     */
    public final void settleCardAfterSwipe() {
        if (swipedLeft && !hasFewCards()) {
            animateSwipeOut(true);
        } else if (swipedRight && !hasFewCards()) {
            animateSwipeOut(false);
        } else {
            resetCardPosition();
        }
    }

    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }

    /**
     * True for zero or one card; the last card cannot be dragged or thrown out.
     */
    public final boolean hasFewCards() {
        return CollectionsUtil.isEmpty(cardViews) || cardViews.size() == 1;
    }

    /**
     * Moves the top card between two bounds over 200 ms by calling layout on each frame. Whether
     * the card is removed at the end depends only on the swipe flags at that moment, not on which
     * target was animated; a removal also reports the direction, and touch is re-enabled either
     * way.
     */
    public final void animateBounds(Bounds from, Bounds to) {
        ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(), from, to);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTouchEnabled(false);
                Bounds value = (Bounds) animation.getAnimatedValue();
                cardViews.get(0).layout(value.getLeft(), value.getTop(), value.getRight(), value.getBottom());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isSwipedRight() || isSwipedLeft()) {
                    removeTopCard();
                    if (getLeftOrRightListener() != null) {
                        getLeftOrRightListener().onSwipeDirection(isSwipedLeft());
                    }
                }
                setTouchEnabled(true);
            }
        });
        animator.start();
    }

    public final void animateSwipeOut(boolean isLeft) {
        if (isLeft) {
            animateSwipeLeft();
        } else {
            animateSwipeRight();
        }
    }

    public void setLikeOrDeleteListener(LikeOrDeleteListener likeOrDeleteListener) {
        this.likeOrDeleteListener = likeOrDeleteListener;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    /**
     * Reapplies layout params to every card in order; called once after a batch of inserted cards.
     */
    public final void relayoutCards() {
        for (int i = 0; i < cardViews.size(); i++) {
            relayoutCard(cardViews.get(i), i);
        }
    }

    /**
     * Drops the top card from both cardViews and the layout. Example with loadSize 2: three cards
     * become two, so onLoadMore runs with inserting set and the new cards are relaid once it
     * returns; with no listener set nothing is requested. When noMoreData is set and one card
     * remains, onLastCard fires, which needs likeOrDeleteListener set.
     */
    public void removeTopCard() {
        if (!ListUtil.isEmpty(cardViews)) {
            View topCard = cardViews.remove(0);
            removeView(topCard);
            if (cardViews.size() == loadSize && !noMoreData) {
                if (loadMoreListener != null) {
                    inserting = true;
                    loadMoreListener.onLoadMore();
                    inserting = false;
                    relayoutCards();
                }
            }
            if (noMoreData && cardViews.size() == 1) {
                likeOrDeleteListener.onLastCard();
            }
        }
    }


    /**
     * Interpolates each edge linearly and truncates to int; a left edge going from 0 to -1080
     * gives -540 at fraction 0.5.
     */
    public class RectEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Bounds startBounds = (Bounds) startValue;
            Bounds endBounds = (Bounds) endValue;
            int left = (int) (startBounds.getLeft() + (endBounds.getLeft() - startBounds.getLeft()) * fraction);
            int top = (int) (startBounds.getTop() + (endBounds.getTop() - startBounds.getTop()) * fraction);
            int right = (int) (startBounds.getRight() + (endBounds.getRight() - startBounds.getRight()) * fraction);
            int bottom = (int) (startBounds.getBottom() + (endBounds.getBottom() - startBounds.getBottom()) * fraction);
            return new Bounds(left, top, right, bottom);
        }
    }

    /**
     * Mutable rectangle of card edges in parent coordinates, used as animation start, end and
     * per-frame values.
     */
    public class Bounds {
        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int left;

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public int top;
        public int right;
        public int bottom;


    }

    /**
     * Shared by every card. Events on any card but the top one are consumed and ignored, as is
     * everything while touchEnabled is false. Returning true on every path keeps the whole gesture
     * on the card.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isTouchEnabled()) {
                return true;
            }
            if (!v.equals(cardViews.get(0))) {
                return true;
            }

            int currentY = (int) event.getRawY();
            int currentX = (int) event.getRawX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    captureInitialLayout();
                    setPrevY((int) event.getRawY());
                    setPrevX((int) event.getRawX());
                    setDownX(getPrevX());
                    // A new touch starts with no travel, so a tap after a drag still counts.
                    offsetX = 0;
                    offsetY = 0;
                    setMoveStarted(true);
                    setSliding(false);
                    incrementTapCount();
                    handler.sendMessageDelayed(handler.obtainMessage(2), 500);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTouching(true);
                    // Measured from the last handled position, so these are per-event deltas while
                    // dragging.
                    offsetY = currentY - getPrevY();
                    offsetX = currentX - getPrevX();
                    if (isMoveStarted()) {
                        // Zero travel keeps moveStarted set, so the direction is decided by the
                        // first event that actually moves.
                        if (absValue(getOffsetY()) == 0 && absValue(getOffsetX()) == 0) {
                            return true;
                        }
                        setMoveStarted(false);
                        // a mostly vertical first move counts as sliding instead of swiping
                        if (absValue(getOffsetY()) > absValue(getOffsetX())) {
                            setSliding(true);
                        }
                    }
                    if (!isSliding() && !isFewCards()) {
                        // Compares the position before this event with the down X, so the
                        // direction lags one event behind the finger.
                        setSwipedRight(getPrevX() > getDownX());
                        setSwipedLeft(getPrevX() < getDownX());
                        cardViews.get(0).layout(cardViews.get(0).getLeft() + getOffsetX(), cardViews.get(0).getTop() + getOffsetY(), cardViews.get(0).getRight() + getOffsetX(), cardViews.get(0).getBottom() + getOffsetY());
                        if (getLikeOrDeleteListener() != null && getOffsetX() != 0) {
                            // Example: a card left edge at -40 gives progress 0.4; at 100 px or
                            // more from x 0 it is 1. The distance is from x 0, not from where the
                            // card started.
                            float left = absValue(cardViews.get(0).getLeft());
                            float progress;
                            if (left < 100) {
                                progress = left / 100;
                            } else {
                                progress = 1;
                            }
                            getLikeOrDeleteListener().onDragProgress(v, isSwipedLeft(), progress);
                        }
                        // Only a handled drag advances prevX and prevY; while sliding they stay at
                        // the down position.
                        setPrevY(currentY);
                        setPrevX(currentX);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture taken over by a parent puts the card back, without a swipe.
                    setTouching(false);
                    setSwipedRight(false);
                    setSwipedLeft(false);
                    getLikeOrDeleteListener().onRelease(v);
                    resetCardPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    setTouching(false);
                    // A press with no movement is left to the delayed tap check in the handler.
                    if (absValue(getOffsetY()) == 0 && absValue(getOffsetX()) == 0 && getDownX() == getPrevX()) {
                        return true;
                    }

                    if (!isSliding()) {
                        setSwipedRight(false);
                        setSwipedLeft(false);
                        // Example: on a 1080 px wide screen the threshold is 270 px, so a drag
                        // from x 100 to 400 (300 px) is a right swipe and one to 300 is not. prevX
                        // is the last move position, not the up position.
                        int swipeThreshold = DensityUtil.getDisplayMetrics(getHostContext()).widthPixels / 4;
                        if (getPrevX() > getDownX()) {
                            if (getPrevX() - getDownX() > swipeThreshold) {
                                setSwipedRight(true);
                            }
                        } else {
                            if (getDownX() - getPrevX() > swipeThreshold) {
                                setSwipedLeft(true);
                            }
                        }
                        // onRelease runs before the settle animation starts.
                        getLikeOrDeleteListener().onRelease(v);
                        settleCard();
                    } else {
                        if (getHeadListener() == null) {
                            return true;
                        }
                        // Vertical slides change heads only for cards of type MAIN_CARD; other
                        // types ignore them.
                        if (getCardType() == MAIN_CARD) {
                            // Downward travel calls onHeadSwipeDown and shows the heads; upward
                            // travel hides them. Zero travel changes neither but still refreshes
                            // the heads.
                            if (getOffsetY() > 0) {
                                getHeadListener().onHeadSwipeDown(v);
                                setShowHead(true);
                            } else if (getOffsetY() < 0) {
                                getHeadListener().onHeadSwipeUp(v);
                                setShowHead(false);
                            }
                            refreshHeadViews();
                        }
                    }
                    break;
            }
            return true;
        }
    };

    private void settleCard() {
        settleCardAfterSwipe();
    }

    public boolean moveStarted;
    private HeadListener getHeadListener() {
        return headListener;
    }

    public void setHeadListener(HeadListener headListener) {
        this.headListener = headListener;
    }

    /**
     * Constructor context, used to read the screen width for the swipe threshold.
     */
    private Context getHostContext() {
        return context;
    }

    private boolean isFewCards() {
        return hasFewCards();
    }

    public int prevY;
    /**
     * cardType value for which vertical slides toggle the heads.
     */
    private static final int MAIN_CARD = 1;

    private int getCardType() {
        return cardType;
    }


    private boolean isSwipedRight() {
        return swipedRight;
    }

    private boolean isSwipedLeft() {
        return swipedLeft;
    }

    private LeftOrRightListener getLeftOrRightListener() {
        return leftOrRightListener;
    }


    private void refreshHeadViews() {
        updateCardHeads();
    }


    private boolean isSliding() {
        return sliding;
    }

    private void captureInitialLayout() {
        saveInitialBounds();
    }

    private LikeOrDeleteListener getLikeOrDeleteListener() {
        return likeOrDeleteListener;
    }

    /**
     * Called at each down; needs a top card in cardViews.
     */
    private void saveInitialBounds() {
        initialLeft = cardViews.get(0).getLeft();
        initialTop = cardViews.get(0).getTop();
        initialRight = cardViews.get(0).getRight();
        initialBottom = cardViews.get(0).getBottom();
    }

    private int getOffsetY() {
        return offsetY;
    }

    private int getOffsetX() {
        return offsetX;
    }

    private int getDownX() {
        return this.downX;
    }

    private int setDownX(int downX) {
        this.downX = downX;
        return downX;
    }

    private boolean isMoveStarted() {
        return moveStarted;
    }

    private boolean setMoveStarted(boolean moveStarted) {
        this.moveStarted = moveStarted;
        return moveStarted;
    }

    private boolean setTouching(boolean touching) {
        this.touching = touching;
        return touching;
    }

    private boolean isTouching() {
        return this.touching;
    }

    private int getPrevY() {
        return prevY;
    }

    private int setPrevY(int prevY) {
        this.prevY = prevY;
        return prevY;
    }

    private boolean isTouchEnabled() {
        return touchEnabled;
    }

    private boolean setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return touchEnabled;
    }

    private int getTapCount() {
        return tapCount;
    }

    public int tapCount;

    /**
     * Returns the count from before the increment.
     */
    private int incrementTapCount() {
        return tapCount++;
    }

    private int setTapCount(int tapCount) {
        this.tapCount = tapCount;
        return tapCount;
    }

    private int getPrevX() {
        return this.prevX;
    }

    private int setPrevX(int prevX) {
        this.prevX = prevX;
        return prevX;
    }

    private boolean setSwipedLeft(boolean swipedLeft) {
        this.swipedLeft = swipedLeft;
        return swipedLeft;
    }

    private boolean setShowHead(boolean showHead) {
        this.showHead = showHead;
        return showHead;
    }

    private boolean setSwipedRight(boolean swipedRight) {
        this.swipedRight = swipedRight;
        return swipedRight;
    }

    private boolean setSliding(boolean sliding) {
        this.sliding = sliding;
        return sliding;
    }


    /**
     * Target puts the right edge at x 0, just off the left side, with the captured top and bottom;
     * the width becomes initialRight, which equals the card width when initialLeft is 0.
     */
    public final void animateSwipeLeft() {
        int targetLeft = -initialRight;
        Bounds to = new Bounds(targetLeft, initialTop, 0, initialBottom);
        animateBounds(new Bounds(cardViews.get(0).getLeft(), cardViews.get(0).getTop(), cardViews.get(0).getRight(), cardViews.get(0).getBottom()), to);
    }

    /**
     * Target starts at the screen width, so the card ends just past the right edge with its
     * captured width.
     */
    public final void animateSwipeRight() {
        int targetLeft = DensityUtil.getDisplayMetrics(context).widthPixels;
        Bounds to = new Bounds(targetLeft, initialTop, targetLeft + (initialRight - initialLeft), initialBottom);
        animateBounds(new Bounds(cardViews.get(0).getLeft(), cardViews.get(0).getTop(), cardViews.get(0).getRight(), cardViews.get(0).getBottom()), to);
    }

    /**
     * Animates the top card back to the bounds captured at the last down event.
     */
    public final void resetCardPosition() {
        Bounds to = new Bounds(initialLeft, initialTop, initialRight, initialBottom);
        animateBounds(new Bounds(cardViews.get(0).getLeft(), cardViews.get(0).getTop(), cardViews.get(0).getRight(), cardViews.get(0).getBottom()), to);
    }

    /**
     * Every child added, status cards included, joins cardViews and gets the touch listener.
     * Outside an insert it is appended and laid out now; during onLoadMore it goes at position
     * ListUtil.getSize(cardViews) and waits for relayoutCards.
     */
    @Override
    public void addView(View child) {
        if (inserting) {
            cardViews.add(ListUtil.getSize(cardViews), child);
        } else {
            cardViews.add(child);
        }

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        // Index 0 puts each new child beneath the earlier ones, so the first card in cardViews is
        // drawn on top.
        super.addView(child, 0, lp);

        child.setOnTouchListener(touchListener);
        if (!inserting) {
            relayoutCard(child, cardViews.size());
        }
    }

    /**
     * Replaces the child's params with a copy, which makes the child request a new layout.
     */
    public final void relayoutCard(View child, int offset) {
        LayoutParams lp = new LayoutParams(child.getLayoutParams());
        child.setLayoutParams(lp);
    }

    /**
     * The constructor already posts message 1, so this check keeps the first attach from starting
     * a second loop; after a detach it restarts the rotation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!handler.hasMessages(1)) {
            handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setIsShowHead(boolean isShowHead) {
        this.showHead = isShowHead;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    private static final int COUNT_ONE = 1;
    private static final int COUNT_TWO = 2;
    private static final int COUNT_THREE = 3;

    /**
     * Copies the records and finds the three slot layouts, texts and icons in the given view;
     * bindRecords cannot show any records until this has run. Rotation continues from the current
     * recordIndex.
     */
    public void bindViews(List<ViewRecordModel> records, View view) {
        this.records.clear();
        this.records.addAll(records);
        this.firstText = view.findViewById(R.id.first_text);
        this.secondText = view.findViewById(R.id.second_text);
        this.thirdText = view.findViewById(R.id.third_text);
        this.firstLayout = view.findViewById(R.id.first_parent);
        this.secondLayout = view.findViewById(R.id.second_parent);
        this.thirdLayout = view.findViewById(R.id.third_parent);
        this.firstIcon = view.findViewById(R.id.first_icon);
        this.secondIcon = view.findViewById(R.id.second_icon);
        this.thirdIcon = view.findViewById(R.id.third_icon);
    }

    /**
     * With more than three records, shows three from recordIndex, wrapping to the start. Example
     * with 4 records: index 0 shows 0,1,2; index 1 shows 1,2,3; index 2 shows 2,3,0 and resets to
     * 0. An index already past the window restarts at 0. With one to three records all show and
     * spare slots are hidden; with none nothing changes.
     */
    public final void bindRecords() {
        if (records.size() > 3) {
            if (recordIndex + COUNT_TWO == records.size()) {
                bindRecord(records.get(recordIndex), firstText, firstIcon);
                bindRecord(records.get(recordIndex + 1), secondText, secondIcon);
                bindRecord(records.get(0), thirdText, thirdIcon);
                recordIndex = 0;
            } else if (recordIndex + COUNT_TWO < records.size()) {
                bindRecord(records.get(recordIndex), firstText, firstIcon);
                bindRecord(records.get(recordIndex + 1), secondText, secondIcon);
                bindRecord(records.get(recordIndex + COUNT_TWO), thirdText, thirdIcon);
                recordIndex++;
            } else {
                recordIndex = 0;
                bindRecord(records.get(0), firstText, firstIcon);
                bindRecord(records.get(recordIndex + 1), secondText, secondIcon);
                bindRecord(records.get(recordIndex + COUNT_TWO), thirdText, thirdIcon);
            }
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(VISIBLE);
            thirdLayout.setVisibility(VISIBLE);
        } else if (records.size() == COUNT_ONE) {
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(GONE);
            thirdLayout.setVisibility(GONE);
            bindRecord(records.get(0), firstText, firstIcon);
        } else if (records.size() == COUNT_TWO) {
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(VISIBLE);
            thirdLayout.setVisibility(GONE);
            bindRecord(records.get(0), firstText, firstIcon);
            bindRecord(records.get(1), secondText, secondIcon);
        } else if (records.size() == COUNT_THREE) {
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(VISIBLE);
            thirdLayout.setVisibility(VISIBLE);
            bindRecord(records.get(0), firstText, firstIcon);
            bindRecord(records.get(1), secondText, secondIcon);
            bindRecord(records.get(2), thirdText, thirdIcon);
        }
    }

    /**
     * operateType codes handled by bindRecord; any other value leaves that slot's text and icon as
     * they were.
     */
    private static final String TYPE_LOOK = "0";
    private static final String TYPE_LOVE = "1";
    private static final String TYPE_FOCUS = "3";

    /**
     * Builds the line from the user name and a fixed phrase; for TYPE_LOVE and TYPE_FOCUS only the
     * part after the name is coloured. The icon is shown only for TYPE_LOVE.
     */
    public final void bindRecord(ViewRecordModel record, TextView text, ImageView imageView) {
        String content;
        if (record.getOperateType().equals(TYPE_LOOK)) {
            text.setText(record.getUserName());
            content = record.getUserName() + " 看了活动";
            imageView.setVisibility(GONE);
            text.setText(content);
        } else if (record.getOperateType().equals(TYPE_LOVE)) {
            content = record.getUserName() + " 喜欢了此活动";
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCAAA")), record.getUserName().length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setText(ss);
            imageView.setVisibility(VISIBLE);
        } else if (record.getOperateType().equals(TYPE_FOCUS)) {
            content = record.getUserName() + " 关注了店铺";
            imageView.setVisibility(GONE);
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FCCF14")), record.getUserName().length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setText(ss);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Shows exactly one of each card's two head layouts; INVISIBLE keeps the hidden one's space,
     * so the card's size does not change.
     */
    public final void updateCardHeads() {
        for (View view : cardViews) {
            if (showHead) {
                view.findViewById(R.id.layout_head_type1).setVisibility(INVISIBLE);
                view.findViewById(R.id.layout_head_type2).setVisibility(VISIBLE);
            } else {
                view.findViewById(R.id.layout_head_type1).setVisibility(VISIBLE);
                view.findViewById(R.id.layout_head_type2).setVisibility(INVISIBLE);
            }
        }
    }


    public void setLeftOrRightListener(LeftOrRightListener leftOrRightListener) {
        this.leftOrRightListener = leftOrRightListener;
    }

    public CardGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts the record rotation at once; the handler runs on the looper of the thread that built
     * this view.
     */
    public CardGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
    }

    /**
     * Removes every card from the layout and the list; noMoreData, recordIndex and the captured
     * bounds keep their values.
     */
    public void clearCards() {
        if (CollectionsUtil.isEmpty(cardViews)) {
            return;
        }

        for (View view : cardViews) {
            removeView(view);
        }

        cardViews.clear();
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
     */
    public final int absValue(int value) {
        return value < 0 ? -value : value;
    }

}
