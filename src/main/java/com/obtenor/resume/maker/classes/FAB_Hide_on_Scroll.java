/*
 * A CoordinatorLayout behavior that hides the floating action button while content scrolls down
 * and brings it back when content scrolls up. It accepts every nested scroll, reacts only to the
 * vertical distance that was consumed, and makes any RecyclerView sibling a layout dependency.
 */
package com.obtenor.resume.maker.classes;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FAB_Hide_on_Scroll extends FloatingActionButton.Behavior {


    private static final String TAG = "ScrollingFABBehavior";

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) signature to create the behavior when a
     * layout names it as a behavior; both arguments are ignored.
     */
    public FAB_Hide_on_Scroll(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes) {
        // Returning true for every axis means horizontal scrolls are also delivered;
        // onNestedScroll then looks only at vertical consumption.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // For example, dyConsumed 12 with the button visible hides it, and -12 while it is hidden
        // shows it again; a zero dy changes nothing.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // hide() ends GONE, and CoordinatorLayout sends no scrolls to a GONE view, so the
            // button is left INVISIBLE to hear the scroll back up.
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
        }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Only a RecyclerView counts as a dependency; any other sibling returns false.
        boolean isDependacy = false;
        if (dependency instanceof RecyclerView)  isDependacy = true;
            return isDependacy;

    }
}
