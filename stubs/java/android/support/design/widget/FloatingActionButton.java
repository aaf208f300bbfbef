package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the design library's FloatingActionButton: a plain Button with its word as text.
 */
public class FloatingActionButton extends Button {
    /**
     * A text Button, unlike the design library's image button.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
