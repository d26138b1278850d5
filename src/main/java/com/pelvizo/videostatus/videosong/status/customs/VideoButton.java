/*
 * Button whose typeface is loaded from a font file under the Fonts asset folder. Each constructor
 * calls init, which reads the typeface attribute, falls back to the FontRobotoLight string
 * resource when that attribute is empty, and applies the loaded typeface.
 */
package com.pelvizo.videostatus.videosong.status.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pelvizo.videostatus.videosong.status.R;

/**
 * Button that loads its typeface from an app asset named by its typeface attribute.
 */
public class VideoButton extends AppCompatButton {
    public VideoButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VideoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * This only runs when layout attributes are present. The one-argument constructor passes null,
     * so a button created in code keeps its default typeface.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoButton);
            String typefaceName = typedArray.getString(R.styleable.VideoButton_typeface);
            if (TextUtils.isEmpty(typefaceName))
                typefaceName = context.getResources().getString(R.string.FontRobotoLight);
            // The attribute value is joined to the Fonts/ folder, so a value of Roboto.ttf loads
            // Fonts/Roboto.ttf. The value must match the asset file name exactly, extension
            // included.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "Fonts/" + typefaceName);
            setTypeface(myTypeface);

            // The TypedArray is recycled only after its string has been read, because it can no
            // longer be used once it goes back to the pool.
            typedArray.recycle();
        }
    }
}
