/*
 * Serves getRandom from one RandomHolder created with the value 2.
 */
package app.random

import app.ui.helpers.RandomHolder
import java.util.Random

class SeededRandomProvider : RandomSourceBase() {

    val randomHolder = RandomHolder(2)

    override fun getRandom(): Random = randomHolder.get()

}
