package app.edit.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.videostatus.animvideo.EditActivity;

/**
 * Watcher showing the apply button while the text input is not empty
 */
public class TextInputWatcher implements TextWatcher {

    /**
     * Used only to reach applyButton. This watcher toggles visibility and never changes the text
     * itself.
     */
    public final EditActivity activity;

    /**
     * Constructor.
     *
     * @param activity EditActivity
     */
    public TextInputWatcher(EditActivity activity) {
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
        // Any non-empty text shows applyButton, even whitespace, and empty text hides it. The
        // check runs on every change, so setText("") hides the button too.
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
