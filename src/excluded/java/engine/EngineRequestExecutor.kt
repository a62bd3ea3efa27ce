package engine

import io.ktor.client.engine.ClientEngineClosedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import request.RequestData
import kotlin.coroutines.CoroutineContext

class EngineRequestExecutor(
    private val engine: ClientEngine,
    private val request: RequestData,
) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        // The engine's own job has to be active before a request is executed
        val coroutineList: CoroutineContext = engine.coroutineContext
        // A context with no Job counts as inactive too, so the engine is treated as closed.
        if ((coroutineList.get(Job.Key) as Job?)?.isActive != true) throw ClientEngineClosedException()
        return engine.execute(request)
    }
}
