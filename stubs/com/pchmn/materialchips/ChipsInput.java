// Stand-in for materialchips (com.pchmn.materialchips.ChipsInput): holds the chips added (by code
// with addChip, or by the user picking a suggestion from the filterable list while typing) and
// shows each as a label with its avatar that a tap removes. The ChipsListeners hear every chip
// added or removed (with the new count) and every change of the typed text.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Each add or remove changes mChips and the chip row, then rebuilds the dropdown adapter from the
 * filterable list without the chips already added (the same object, or one with an equal non-null
 * id), and only then tells the listeners; each listener loop runs over a copy, so a listener may
 * add or remove listeners. Picking a dropdown label clears the typed text and adds the first
 * suggestion with that label.
 */
public class ChipsInput extends LinearLayout {

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    private final List<ChipInterface> mChips = new ArrayList<>();
    private final List<ChipsListener> mListeners = new ArrayList<>();
    private final List<ChipInterface> mFilterableList = new ArrayList<>();
    private final LinearLayout mChipsView;
    private final AutoCompleteTextView mEditText;
    private final List<ChipInterface> mSuggestions = new ArrayList<>();

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mChipsView = new LinearLayout(context);
        mChipsView.setOrientation(VERTICAL);
        addView(mChipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new AutoCompleteTextView(context);
        mEditText.setThreshold(1);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (ChipsListener l : new ArrayList<>(mListeners)) l.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String label = (String) parent.getItemAtPosition(position);
                for (ChipInterface chip : mSuggestions) {
                    if (label.equals(chip.getLabel())) {
                        mEditText.setText("");
                        addChip(chip);
                        return;
                    }
                }
            }
        });
    }

    public void addChipsListener(ChipsListener listener) {
        mListeners.add(listener);
    }

    /** The chips the user may pick from; those already added (same id) are not offered. */
    public void setFilterableList(List<? extends ChipInterface> list) {
        mFilterableList.clear();
        mFilterableList.addAll(list);
        updateSuggestions();
    }

    public void addChip(final ChipInterface chip) {
        mChips.add(chip);
        TextView view = new TextView(getContext());
        view.setText(chip.getLabel() + "  \u2715");
        view.setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(224, 224, 224));
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        view.setBackground(background);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(2 * pad, pad, 2 * pad, pad);
        view.setCompoundDrawablePadding(pad);
        if (chip.getAvatarDrawable() != null) {
            chip.getAvatarDrawable().setBounds(0, 0, 3 * pad, 3 * pad);
            view.setCompoundDrawables(chip.getAvatarDrawable(), null, null, null);
        }
        view.setTag(chip);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChip(chip);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, pad / 2, 0, pad / 2);
        mChipsView.addView(view, params);
        updateSuggestions();
        for (ChipsListener l : new ArrayList<>(mListeners)) l.onChipAdded(chip, mChips.size());
    }

    public void removeChip(ChipInterface chip) {
        if (!mChips.remove(chip)) return;
        mChipsView.removeView(mChipsView.findViewWithTag(chip));
        updateSuggestions();
        for (ChipsListener l : new ArrayList<>(mListeners)) l.onChipRemoved(chip, mChips.size());
    }

    public List<? extends ChipInterface> getSelectedChipList() {
        return new ArrayList<>(mChips);
    }

    private void updateSuggestions() {
        mSuggestions.clear();
        List<String> labels = new ArrayList<>();
        for (ChipInterface chip : mFilterableList) {
            if (!isAdded(chip)) {
                mSuggestions.add(chip);
                labels.add(chip.getLabel());
            }
        }
        mEditText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, labels));
    }

    /** Whether a chip with the same id (or the chip itself) has been added. */
    private boolean isAdded(ChipInterface chip) {
        for (ChipInterface added : mChips) {
            if (added == chip || (added.getId() != null && added.getId().equals(chip.getId()))) return true;
        }
        return false;
    }
}
