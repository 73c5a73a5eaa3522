// Stand-in for com.zhy.view.flowlayout.TagFlowLayout, which no registry here serves: a FlowLayout
// filled from a TagAdapter. A tap toggles the tag's selection (shown through the checked state)
// and then reaches the OnTagClickListener. The XML attribute max_select limits the selection:
// below 0 (the default) no limit, 0 no selection, 1 a tap moves the single selection, n stops at n.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * The selection lives only in this set. The library's TagFlowLayout also saves and restores
     * the selected positions with the view's instance state, while this stub loses them whenever
     * the view is recreated.
     */
    private final Set<Integer> selected = new TreeSet<>();
    private int maxSelect = -1;
    private TagAdapter adapter;
    /**
     * Only a per-tag click listener exists here. The library also offers an OnSelectListener that
     * is told the whole set of selected positions after each change, which this stub lacks.
     */
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    maxSelect = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** The selected positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tagView.setLayoutParams(lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(tagView);
            final int position = i;
            tagView.setOnClickListener(v -> {
                toggle(position, tagView);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
            if (adapter.getPreselected().contains(i)) {
                select(i, tagView);
            }
        }
    }

    private void toggle(int position, TagView tagView) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
            adapter.unSelected(position, tagView.getChildAt(0));
        } else if (maxSelect == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            TagView previousView = (TagView) getChildAt(previous);
            previousView.setChecked(false);
            selected.remove(previous);
            adapter.unSelected(previous, previousView.getChildAt(0));
            select(position, tagView);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            select(position, tagView);
        }
    }

    private void select(int position, TagView tagView) {
        tagView.setChecked(true);
        selected.add(position);
        adapter.onSelected(position, tagView.getChildAt(0));
    }

    /** Holds one tag view and passes its checked state down for state_checked selectors. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
