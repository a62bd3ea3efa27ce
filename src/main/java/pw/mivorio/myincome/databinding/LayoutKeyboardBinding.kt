package pw.mivorio.myincome.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import pw.mivorio.myincome.R

/** View binding for R.layout.layout_keyboard (the amount keypad), written by hand. */
class LayoutKeyboardBinding private constructor(val root: View) {
    val digitKeys: List<Button> = listOf(
        R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
        R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9
    ).map { root.findViewById(it) }
    val keyDot: Button = root.findViewById(R.id.keyDot)
    val keyBackspace: ImageButton = root.findViewById(R.id.keyBackspace)
    val keyDelete: ImageButton = root.findViewById(R.id.keyDelete)
    val keySave: ImageButton = root.findViewById(R.id.keySave)

    companion object {
        fun bind(view: View): LayoutKeyboardBinding = LayoutKeyboardBinding(view)
    }
}
