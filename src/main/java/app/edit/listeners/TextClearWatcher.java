package app.edit.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.videostatus.animvideo.EditActivity;

/**
 * Watcher hiding the apply button while the text input is empty
 */
public class TextClearWatcher implements TextWatcher {

    /**
     * Used only to reach applyButton. The text itself is never modified here.
     */
    public final EditActivity activity;

    /**
     * Constructor.
     *
     * @param activity EditActivity
     */
    public TextClearWatcher(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * No action needed.
     * @param sequence Unused parameter.
     * @param start Unused parameter.
     * @param count Unused parameter.
     * @param after Unused parameter.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // No action needed
    }

    /**
     * Toggles the visibility of the applyButton based on text length.
     * @param sequence Character sequence being observed.
     * @param start Starting index of the sequence.
     * @param before Amount of characters before.
     * @param count Amount of characters counted.
     */
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Same rule as TextInputWatcher: a length above zero shows applyButton and zero hides it.
        // Whitespace counts as text.
        if (sequence.length() > 0) {
            this.activity.applyButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.applyButton.setVisibility(View.GONE);
        }
    }

    /**
     * No action needed.
     * @param editable Unused parameter.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // No action needed
    }
}
