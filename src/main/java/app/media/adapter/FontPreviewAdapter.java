/*
 * Lists font files as rows; each row renders a sample in that font and a label taken from the file
 * name. A row is highlighted by matching its position against the static
 * EditActivity.selectedFontIndex on every bind, so the caller must notify the rows after changing
 * that index.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.android.videostatus.animvideo.EditActivity;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

/**
 * Font previews. Each sample is drawn in the font loaded from its path and labelled with the
 * file's base name. The row at EditActivity.selectedFontIndex is white, the others white_tra.
 */
public class FontPreviewAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> fontPaths;

    public FontPreviewAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.fontPaths = paths;
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FontPreviewAdapter.FontViewHolder viewHolder = (FontPreviewAdapter.FontViewHolder) holder;

        // Both colours are set explicitly so that a recycled row never keeps the highlight from an
        // earlier position.
        if (EditActivity.selectedFontIndex == position) {
            viewHolder.fontSample.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.fontSample.setTextColor(context.getResources().getColor(R.color.white_tra));
        }


        // A new Typeface is read from the file on every bind, including rebinds of the same row.
        Typeface typeface = Typeface
                .createFromFile(fontPaths.get(position));


        viewHolder.fontSample.setTypeface(typeface);

        // File name without directory and extension.
        String nameWithExtension = fontPaths.get(position).substring(fontPaths.get(position).lastIndexOf("/") + 1);
        String fileName;
        // Requiring the dot to sit past index 0 keeps a name such as ".ttf" whole. "a.b.ttf" loses
        // only its last extension and becomes "a.b".
        if (nameWithExtension.indexOf(".") > 0) {
            fileName = nameWithExtension.substring(0, nameWithExtension.lastIndexOf("."));
        } else {
            fileName = nameWithExtension;
        }

        viewHolder.fontTypeLabel.setText(fileName);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontPreviewAdapter.FontViewHolder(
                StringHelper.inflateView(parent, R.layout.row_font, parent, false));
    }


    public class FontViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView fontSample;
        public TextView fontTypeLabel;


        public FontViewHolder(View view) {
            super(view);
            rootView = view;
            fontSample = view.findViewById(R.id.mTxtFont);
            fontTypeLabel = rootView.findViewById(R.id.mTxtFType);

        }
    }
}
