/*
 * Holds two Bound values and a BoundList, with no logic of its own.
 */
package app.ranges

import app.bounds.Bound
import app.bounds.BoundList

class RangeBounds(val first: Bound, val second: Bound, val ranges: BoundList)
