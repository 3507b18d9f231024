/*
 * Stand-in for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx (BottomNavigationViewEx
 * 2.x), which the package registries used here do not serve. Like the library it extends
 * material's BottomNavigationView and adds its switches and label getters, here done through
 * material's public API: the label visibility mode, item horizontal translation, and the
 * BottomNavigationMenuView / BottomNavigationItemView children and their label TextViews, found
 * by walking the view tree (each item holds a small label, shown when unselected, and a large
 * label, shown when selected, in that order).
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationViewEx extends BottomNavigationView {

    /** Label mode used while text is visible: the layout's, or the one set by enableShiftingMode. */
    private int shownLabelMode;
    private boolean textVisible = true;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownLabelMode = getLabelVisibilityMode();
    }

    /**
     * With the animation off the selected item's label keeps the unselected label's size, so
     * selecting an item does not grow its label.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        for (int i = 0; i < getItemCount(); i++) {
            TextView small = getSmallLabelAt(i);
            TextView large = getLargeLabelAt(i);
            if (!enable && small != null && large != null) {
                large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
            }
        }
        return this;
    }

    /** Shifting mode shows only the selected item's label; off, every item is labelled. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        shownLabelMode = enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED;
        applyLabelMode();
        return this;
    }

    /** Item shifting moves the selected item's icon and label sideways. */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx setTextVisibility(boolean visibility) {
        textVisible = visibility;
        applyLabelMode();
        return this;
    }

    private void applyLabelMode() {
        setLabelVisibilityMode(textVisible ? shownLabelMode : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }

    public int getItemCount() {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        if (menuView == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            if (menuView.getChildAt(i) instanceof BottomNavigationItemView) {
                count++;
            }
        }
        return count;
    }

    /** The label item {@code position} shows while selected. */
    public TextView getLargeLabelAt(int position) {
        List<TextView> labels = labelsAt(position);
        return labels.size() > 1 ? labels.get(1) : null;
    }

    /** The label item {@code position} shows while not selected. */
    public TextView getSmallLabelAt(int position) {
        List<TextView> labels = labelsAt(position);
        return labels.isEmpty() ? null : labels.get(0);
    }

    private BottomNavigationMenuView getBottomNavigationMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) child;
            }
        }
        return null;
    }

    private BottomNavigationItemView getItemViewAt(int position) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        if (menuView == null) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                if (index == position) {
                    return (BottomNavigationItemView) child;
                }
                index++;
            }
        }
        return null;
    }

    private List<TextView> labelsAt(int position) {
        List<TextView> labels = new ArrayList<>();
        BottomNavigationItemView item = getItemViewAt(position);
        if (item != null) {
            collectTextViews(item, labels);
        }
        return labels;
    }

    private static void collectTextViews(ViewGroup group, List<TextView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                out.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                collectTextViews((ViewGroup) child, out);
            }
        }
    }
}
