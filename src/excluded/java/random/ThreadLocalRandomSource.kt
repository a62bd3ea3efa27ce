/*
 * Returns the calling thread's ThreadLocalRandom generator, one per thread, as the random source.
 */
package random

import app.random.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Uses [ThreadLocalRandom] API
 */
class ThreadLocalRandomSource : RandomSourceBase() {
  override fun random(): Random = ThreadLocalRandom.current()
}
