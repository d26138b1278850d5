/*
 * Text view whose typeface comes from a font file in the Fonts asset folder. Every constructor
 * calls init, which reads the typeface attribute, uses the FontRobotoLight string resource when it
 * is missing or empty, and sets the resulting typeface on the view.
 */
package com.pelvizo.videostatus.videosong.status.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pelvizo.videostatus.videosong.status.R;

/**
 * Text view that loads its typeface from an app asset named by its typeface attribute.
 */
public class VideoTextView extends AppCompatTextView {
    public VideoTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VideoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VideoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Nothing happens without attributes. A text view built in code with the single-argument
     * constructor therefore keeps the platform default typeface.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoTextView);
            String typefaceAssetPath = typedArray.getString(R.styleable.VideoTextView_typeface);
            if (TextUtils.isEmpty(typefaceAssetPath))
                typefaceAssetPath = context.getResources().getString(R.string.FontRobotoLight);
            // The path is relative to the assets root, so a value of Sans.otf resolves to
            // Fonts/Sans.otf. A name that matches no asset makes createFromAsset fail during
            // inflation.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "Fonts/" + typefaceAssetPath);
            setTypeface(myTypeface);

            typedArray.recycle();
        }
    }

}
