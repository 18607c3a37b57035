// Stand-in for the QuadFlask colour picker (not served here): the dialog's positive button, handed
// the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
