/*
 * Hands one function, handler, two jobs: a() passes it a CorruptionException, and getCount passes
 * it context.c().d to read an optional nonnegative count. getValues combines that count with the
 * range from context.g().d(position) to build Double values, stepping up from the lower end or,
 * when the range crosses zero, outward from zero on both sides.
 */
package app.storage

import T1.b_2
import T5.i_2
import U5.e_2
import androidx.datastore.core.CorruptionException

class CorruptionHandlerImpl(val handler: (Any?) -> Any?) : b_2 {
	override fun a(e: CorruptionException): Any? = handler(e)

	fun getCount(context: i_2): Int? {
		// A null result means no cap on the count.
		val count = handler(context.c().d) as Int?
		if (count != null && count < 0) {
			throw IllegalArgumentException("`count` must return a nonnegative value.")
		}
		return count
	}

	fun getValues(context: i_2, availableHeight: Float, itemHeight: Float, position: e_2): List<Double> {
		val range = context.g().d(position)
		val values = ArrayList<Double>()
		// The product is nonnegative when both ends share a sign or one is zero, so a = -2, b = 3
		// gives -6 and takes the else branch.
		if (range.a * range.b >= 0.0) {
			// The range lies entirely on one side of zero: step up from its lower bound.
			val count = getCount(context)
			// A count of 0 gives an empty list, and a count of 1 stops after the first value.
			if (count == null || count != 0) {
				val yRange = context.g().d(position)
				values.add(yRange.a)
				if (count == null || count != 1) {
					if (itemHeight == 0f) {
						values.add(yRange.b)
					} else {
						// There are as many steps as items fit, capped at count - 1: a height of
						// 100 with items of 30 gives 3, and a count of 3 lowers it to 2.
						var segments = (availableHeight / itemHeight).toInt()
						if (count != null && segments > count - 1) {
							segments = count - 1
						}
						val step = yRange.a() / segments
						for (index in 1..segments) {
							values.add(index * step + yRange.a)
						}
					}
				}
			}
		} else {
			// The range crosses zero: start at zero and split the values between both sides.
			val count = getCount(context)
			if (count == null || count != 0) {
				values.add(0.0)
				if (count == null || count != 1) {
					val yRange = context.g().d(position)
					if (itemHeight == 0f) {
						values.add(yRange.a)
						values.add(yRange.b)
					} else {
						// Each side's height follows its end's share of the range, and any cap
						// splits count - 1 in that same ratio.
						val positiveHeight = yRange.b / yRange.a() * availableHeight
						val negativeHeight = -yRange.a / yRange.a() * availableHeight
						val maxPositive: Double? =
							if (count != null) (count - 1) * positiveHeight / availableHeight else null
						val maxNegative: Double? =
							if (count != null) (count - 1) * negativeHeight / availableHeight else null
						val positiveFit = positiveHeight / itemHeight
						val negativeFit = negativeHeight / itemHeight
						var positiveCount =
							(if (maxPositive != null && positiveFit > maxPositive) maxPositive else positiveFit).toInt()
						var negativeCount =
							(if (maxNegative != null && negativeFit > maxNegative) maxNegative else negativeFit).toInt()
						// If truncation leaves room, one extra value goes to the side that has
						// fewer values per unit of height and still fits a whole item.
						if (count == null || positiveCount + negativeCount + 1 < count) {
							val positiveCountDouble = positiveCount.toDouble()
							val negativeCountDouble = negativeCount.toDouble()
							val preferPositive =
								positiveCountDouble / positiveHeight <= negativeCountDouble / negativeHeight
							val canAddPositive = positiveFit - positiveCountDouble >= 1.0
							val canAddNegative = negativeFit - negativeCountDouble >= 1.0
							if (canAddPositive && (preferPositive || !canAddNegative)) {
								positiveCount++
							} else if (canAddNegative) {
								negativeCount++
							}
						}
						if (positiveCount != 0) {
							val step = yRange.b / positiveCount
							for (index in 1..positiveCount) {
								values.add(index * step)
							}
						}
						if (negativeCount != 0) {
							val step = yRange.a / negativeCount
							for (index in 1..negativeCount) {
								values.add(index * step)
							}
						}
					}
				}
			}
		}
		return values
	}

	fun hasValues(context: i_2): Boolean {
		val count = getCount(context)
		return count == null || count != 0
	}
}
