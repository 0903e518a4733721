/*
 * Draws the theme's list divider between RecyclerView items and reserves room for it.
 * getItemOffsets adds the divider's intrinsic size after each item, and onDraw paints into that
 * gap, choosing a horizontal or vertical line from the stored orientation. The drawable is read
 * once in the constructor and shared by every item.
 */
package com.priretix.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's android:listDivider after each item of a RecyclerView list. orientation is
 * LinearLayoutManager.VERTICAL (1) for a vertical list, HORIZONTAL (0) for a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-attribute array, so index 0 below refers to listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Read from the context's theme, so the divider follows whatever theme that context uses.
        mDivider = a.getDrawable(0);
        // A TypedArray must be recycled after use; the drawable stays valid after this.
        a.recycle();
        // Any value other than VERTICAL is treated as horizontal in both onDraw and
        // getItemOffsets.
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints before the items, so the divider sits under them in the gap that
        // getItemOffsets reserves.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * A horizontal line under each row of a vertical list.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the list's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are counted, so rows scrolled out of view get no divider.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Follows the row's margin and animated offset; for example, a bottom of 100, a margin
            // of 4 and a translationY of 2.4 give a top of 106.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * A vertical line right of each item of a horizontal list.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same rule sideways: the right edge plus the right margin plus the rounded
            // translationX.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Reserves the divider's height below each item, the last one included, so the line
            // does not overlap the next row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
