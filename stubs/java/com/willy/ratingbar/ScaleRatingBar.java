// Stand-in for the rating bar widget com.willy.ratingbar, built on android.widget.RatingBar:
// the same row of stars.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
