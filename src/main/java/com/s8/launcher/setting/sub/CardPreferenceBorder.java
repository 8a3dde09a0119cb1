/*
 * Draws a card's top and bottom edges as a row that takes no input. Two flags read from XML decide
 * which of the layout's top and bottom views are visible when the row is built.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galaxys9.launcher.R;

public class CardPreferenceBorder extends Preference {

    private boolean mTop;
    private boolean mBottom;

    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, com.s8.launcher.R.styleable.CardPreferenceBorder);
        // Indexes 0 and 1 of the styleable hold the top and bottom flags. Both default to true, so
        // a row with neither attribute shows both edges.
        mTop = a.getBoolean(0, true);
        mBottom = a.getBoolean(1, true);
        a.recycle();
        setLayoutResource(R.layout.pref_card_border);

        // Disabled and unselectable, so the row takes no clicks or focus.
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {

        View view = super.getView(convertView, parent);

        // INVISIBLE, unlike GONE, keeps the hidden edge's space, so every border row keeps the
        // same height.
        view.findViewById(R.id.top).setVisibility(mTop ? View.VISIBLE : View.INVISIBLE);

        view.findViewById(R.id.bottom).setVisibility(mBottom ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}
