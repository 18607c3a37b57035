package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.piclab.ImageEffectsActivity;

/**
 * Watches the sticker text input: the hint is shown only while the input is empty.
 */
public class TextChangeWatcher implements TextWatcher {

    public final ImageEffectsActivity activity;

    public TextChangeWatcher(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mTvHint.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
