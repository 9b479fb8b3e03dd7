/*
 * Builds a twelve-key numeric pad as a three-column GridView whose adapter turns each entry of
 * valueList into a key view. valueList is filled once in the constructor, one map per key with the
 * label under "name", and is returned as the live list. The grid is exposed so the host can attach
 * its own item click handling and map a position back to that list.
 */
package com.app.huataolife.view.pwd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A numeric keypad of 4 rows by 3 keys: "1" to "9", then "." (position 9), "0" (10) and delete
 * (11, label ""). The host reads the labels from {@link #getValueList()} (key "name") and handles
 * key presses through the grid's item click listener.
 */
public class VirtualKeyboardView extends LinearLayout {

    private final GridView gridView;
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        // i runs from 1 to 12 but the list index is i - 1: 1 to 9 fill positions 0 to 8, i = 10
        // gives "." at 9, i = 11 gives "0" at 10, and i = 12 gives the empty delete entry at 11.
        for (int i = 1; i <= 12; i++) {
            Map<String, String> key = new HashMap<>();
            if (i < 10) {
                key.put("name", String.valueOf(i));
            } else if (i == 10) {
                key.put("name", ".");
            } else if (i == 11) {
                key.put("name", "0");
            } else {
                key.put("name", "");
            }
            valueList.add(key);
        }
        float density = getResources().getDisplayMetrics().density;
        // The gap is density cut to whole pixels and is used both as grid spacing and padding, so
        // the grey background shows through as thin lines between keys.
        int gap = (int) density;
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
        gridView.setPadding(0, gap, 0, gap);
        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        final int keyHeight = (int) (52 * density);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return valueList.size();
            }

            @Override
            public Object getItem(int position) {
                return valueList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled key view when the grid offers one; every property is set again
                // below so a reused view never keeps another key's look.
                TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                key.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight));
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                key.setTextColor(Color.parseColor("#303133"));
                // The "." key and the delete key get a grey background, setting them apart from
                // the digit keys.
                key.setBackgroundColor(position == 9 || position == 11 ? Color.parseColor("#E4E7ED") : Color.WHITE);
                // The delete entry's name is empty, so its key shows a symbol instead while the
                // value list keeps "".
                key.setText(position == 11 ? "⌫" : valueList.get(position).get("name"));
                return key;
            }
        });
        // Four rows of keys plus five gaps: three spacings between rows and the top and bottom
        // padding.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight * 4 + gap * 5));
    }

    public GridView getGridView() {
        return gridView;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }
}
