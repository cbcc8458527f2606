/*
 * Animator update listener that writes the current animated value to a target view, with the
 * property chosen by kind: 0 sets alpha, 1 sets both scales, and 2 or any other value sets
 * vertical translation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final AnimationTarget target;

    public ViewAnimatorListener(AnimationTarget target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int kind = this.kind;
        AnimationTarget target = this.target;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 expect Float values, other kinds Integer; an animator producing
                // the other type makes the cast throw ClassCastException.
                target.view.setAlpha((Float) animation.getAnimatedValue());
                return;
            case 1: {
                float scale = (Float) animation.getAnimatedValue();
                View view = target.view;
                // The same value goes to both axes, so the scaling stays uniform.
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            }
            case 2: {
                int translation = (Integer) animation.getAnimatedValue();
                target.view.setTranslationY(translation);
                return;
            }
            default: {
                int translation = (Integer) animation.getAnimatedValue();
                target.view.setTranslationY(translation);
                return;
            }
        }
    }
}
