package com.android.colorpicker.ui;

import android.view.View;

final class MoreButtonListener implements View.OnClickListener {
    final ColorPickerPalette palette;

    MoreButtonListener(ColorPickerPalette palette) {
        this.palette = palette;
    }

    @Override
    public final void onClick(View v) {
        // onMoreClickListener must be assigned before the "more" cell is tapped. The dialog
        // fragment sets it in onCreateDialog.
        palette.onMoreClickListener.onMoreClick();
    }
}
