// Stand-in for the CircleSeekBar library, which no registry here serves: a view that draws its
// progress as an arc of a circle, out of the 20 seconds of an exercise round.
package hiennguyen.me.circleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleSeekBar extends View {
    private static final int MAX = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public interface OnSeekBarChangedListener {
        void onPointsChanged(CircleSeekBar seekBar, int points, boolean fromUser);

        void onStartTrackingTouch(CircleSeekBar seekBar);

        void onStopTrackingTouch(CircleSeekBar seekBar);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
    }

    public void setProgressDisplayAndInvalidate(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(24, 24, getWidth() - 24, getHeight() - 24);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x00, 0x79, 0x6B));
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, paint);
    }
}
