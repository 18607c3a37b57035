/*
 * Reacts to a text-option radio selection in EditActivity by choosing the layer to edit and
 * switching the edit panels to match. When TemplateInfo.hasYearImage is set, the last child of
 * textChoiceGroup is the year option. It shows yearInput, hides the text, font and color panels,
 * greys their icons, disables the three layouts and sets isYearMode. Any other option shows a
 * cleared textInput and stores the chosen layer's id from VideoMainActivity.textDataList and the
 * button's label for later editing.
 */
package app.edit.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.videostatus.animvideo.EditActivity;
import com.android.videostatus.animvideo.VideoMainActivity;
import com.android.videostatus.model.TextData;
import com.picslab.neon.drips.bgchanger.R;

import app.edit.util.TemplateInfo;

/**
 * Listener selecting the text layer to edit from the radio options
 */
public class TextOptionCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final EditActivity activity;

    /**
     * Constructor.
     * @param activity EditActivity
     */
    public TextOptionCheckListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a text option is selected.
     * @param group RadioGroup containing options.
     * @param option Selected radio button ID.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int option) {
        // option is the checked button's view id, yet it is also used as a position, so ids must
        // equal child positions: with 4 children, ids 0 to 3.
        RadioButton optionButton = group.findViewById(option);
        // Only the newly checked button changes the panels.
        if (optionButton.isChecked()) {
            if (TemplateInfo.hasYearImage) {
                // With 4 children, id 3 is the year option and ids 0 to 2 are text layers.
                if (option == activity.textChoiceGroup.getChildCount() - 1) {
                    // Records year mode so a later text selection knows the icons need restoring.
                    activity.isYearMode = true;
                    activity.yearInput.setText("");
                    activity.yearInput.setVisibility(View.VISIBLE);
                    activity.textInput.setVisibility(View.GONE);
                    activity.fontPanel.setVisibility(View.GONE);
                    activity.colorPanel.setVisibility(View.GONE);
                    activity.editPanel.setVisibility(View.VISIBLE);
                    activity.colorIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_color_diseble));
                    activity.fontIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_font_diseble));
                    activity.textIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_text1));
                    // Disabling these layouts keeps the font, color and edit panels closed while a
                    // year is being entered.
                    activity.fontLayout.setEnabled(false);
                    activity.colorLayout.setEnabled(false);
                    activity.editLayout.setEnabled(false);

                } else {
                    activity.yearInput.setVisibility(View.GONE);
                    activity.textInput.setVisibility(View.VISIBLE);
                    // Indexed by option, so textDataList needs an entry for each non-year option.
                    TextData textData = VideoMainActivity.textDataList.get(option);
                    activity.selectedTextId = textData.getTextId();
                    activity.selectedTextLabel = String.valueOf(optionButton.getText());
                    // The field is cleared for the new layer, and setSelection puts the cursor at
                    // the end of the empty text.
                    activity.textInput.setText("");
                    activity.textInput.setSelection(activity.textInput.getText().length());
                    // Icons are restored only when leaving year mode, because only that branch
                    // greyed them.
                    if (activity.isYearMode) {
                        activity.colorIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_color));
                        activity.fontIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_font));
                        activity.textIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_text1));
                        activity.isYearMode = false;
                    }
                    // The layouts are re-enabled here since the year option may have disabled
                    // them.
                    activity.fontLayout.setEnabled(true);
                    activity.colorLayout.setEnabled(true);
                    activity.editLayout.setEnabled(true);
                }
            } else {
                // Without a year image, the icons and layouts are left as they are.
                activity.yearInput.setVisibility(View.GONE);
                activity.textInput.setVisibility(View.VISIBLE);

                activity.selectedTextLabel = String.valueOf(optionButton.getText());
                activity.textInput.setText("");
                activity.textInput.setSelection(activity.textInput.getText().length());

                /**** Get Text Id of selected Layer ****/
                TextData textData = VideoMainActivity.textDataList.get(option);
                activity.selectedTextId = textData.getTextId();
            }

        }
    }
}
