package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

// Rotates the arrow by 180 degrees, unless the animation was already shown, in which case the flag is reset.
suspend fun rotateArrowEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    animationDisplayed: MutableState<Boolean>,
) {
    if (!animationDisplayed.value) {
        // Suspends for the 450 ms tween. If the caller is cancelled, the rotation stops partway.
        animatable.animateTo(180f, animationSpec = tween(450))
    } else {
        // Only the flag changes here, and the arrow keeps its current angle.
        animationDisplayed.value = false
    }
}
