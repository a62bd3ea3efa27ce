package app.income.core.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** View binding of `fragment_lock_screen` (written by hand). */
class FragmentLockScreenBinding(
    val root: ConstraintLayout,
    val imageView: ImageView,
    val unlockButton: MaterialButton,
)
