/*
 * Builds and shows a dialog holding a six-column grid of account icon drawables and a row of
 * colour swatches. The current choice lives in two local variables that the click listeners
 * change. After every click, refresh() repaints all icons so only the chosen one has the chosen
 * colour. The listener hears the choice only when OK is pressed; cancel closes the dialog without
 * calling it.
 */
package pw.mivorio.myincome.util.icon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.setPadding
import pw.mivorio.myincome.R

/**
 * Picks an icon and a colour for an account: a grid of the icons, a row of the colours.
 */
object IconPickerDialog {

    /**
     * Receives the icon's drawable name and the colour as the hex string taken from colors.
     */
    interface OnIconSelectedListener {
        fun onIconSelected(icon: String, color: String)
    }

    /**
     * The names run "ic_account_1" to "ic_account_30"; six columns lay these 30 out in five rows.
     */
    val accountIcons = (1..30).map { "ic_account_$it" }
    /**
     * Each entry is parsed with Color.parseColor both for its swatch and for the selected icon's
     * background, so every entry must be a valid colour string.
     */
    val colors = listOf(
        "#3949ab", "#41d3b1", "#388e3c", "#01579b", "#26a69a", "#000000",
        "#e53935", "#fb8c00", "#8e24aa", "#6d4c41"
    )

    /**
     * The icon and color arguments are the starting choice; the returned dialog is already
     * showing.
     */
    fun show(
        context: Context,
        type: IconType,
        icon: String,
        color: String,
        listener: OnIconSelectedListener
    ): AlertDialog {
        var selectedIcon = icon
        var selectedColor = color
        // 48 dp in pixels: at density 2 this is 96, giving 16 px icon padding and 48 px swatches.
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val iconViews = mutableListOf<ImageView>()
        // The icon whose tag equals selectedIcon gets the selected colour behind it and every
        // other icon gets grey. Icons are always tinted white.
        fun refresh() = iconViews.forEach {
            it.imageTintList = ColorStateList.valueOf(Color.WHITE)
            it.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(if (it.tag == selectedIcon) selectedColor else "#9e9e9e")
            )
        }
        val grid = GridLayout(context).apply { columnCount = 6 }
        accountIcons.forEach { name ->
            val id = context.resources.getIdentifier(name, "drawable", context.packageName)
            grid.addView(ImageView(context).apply {
                // refresh() finds the selected icon by comparing this tag with selectedIcon.
                tag = name
                contentDescription = name
                setImageResource(if (id != 0) id else R.drawable.ic_account_1)
                setBackgroundResource(R.drawable.circle_background)
                setPadding(size / 6)
                layoutParams = ViewGroup.MarginLayoutParams(size, size)
                // Only the local choice changes here; the listener is not called until OK.
                setOnClickListener { selectedIcon = name; refresh() }
                iconViews += this
            })
        }
        val colorRow = LinearLayout(context).apply { gravity = Gravity.CENTER }
        colors.forEach { value ->
            colorRow.addView(ImageView(context).apply {
                tag = value
                contentDescription = value
                setBackgroundResource(R.drawable.circle_background)
                backgroundTintList = ColorStateList.valueOf(Color.parseColor(value))
                layoutParams = LinearLayout.LayoutParams(size / 2, size / 2)
                setOnClickListener { selectedColor = value; refresh() }
            })
        }
        // Painting once before showing highlights the starting icon. A starting icon outside
        // accountIcons leaves every icon grey.
        refresh()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(size / 3)
            addView(grid)
            addView(colorRow)
        }
        return AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener.onIconSelected(selectedIcon, selectedColor)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }
}
