/*
 * Bundles many unrelated one-argument callbacks into one function object: the constructor stores a
 * captured value and an integer kind, and invoke switches on the kind, casts both the argument and
 * the captured value to the types that branch expects, and runs it. The branches build
 * serialization descriptors, set navigation options, bind an Android Context into a DI module,
 * draw and layer chart shapes, format collection and type text, and react to job completion or
 * failure. Most branches return Unit; the formatting, lookup, predicate, offset and shape branches
 * return a value. Kind 24 creates its own instance with kind 9 to register the context before
 * loading the other modules.
 */
package app.lambdas

import android.app.Application
import android.content.Context
import android.text.Html
import android.widget.TextView
import androidctx.ContextProvider
import animation.AnimatedValue
import app.budget3.BudgetChartData
import app.colorspace.ColorSpaceHelper
import app.items.ActionInvoker
import app.ui.helpers.ComposeUtils
import attributes.AttrMap
import calendar.DayHandler
import calendar.TriggerHandler
import chartcomponents.LayeredShape
import chartcomponents.Padding
import chartmodel.SeriesBuilder
import client.ClientLogging
import client.ClientPlugin
import client.ClientPlugins
import clientscope.ClientScope
import colors.ColorAlpha
import colors.ColorConversions
import common.Fills
import app.di3.CoreModule
import core.PlatformModule
import data.CacheModule
import data.DaoModule
import data.MapperModule
import data.RepositoryModule
import data.SourceModule
import app.di3.StoreModule
import dates.DateHelpers
import definitions.Definition
import definitions.DefinitionKind
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.Kinds
import di.DiModule
import drawing.DrawTarget
import engines.EngineHandle
import features.ScreenModule
import app.di3.SettingsModule
import features.UseCaseModule
import features.ViewModelModule
import geometry.DensityScope
import geometry.PackedOffset
import geometry.PackedSize
import indexing.IndexedLookup
import io.ktor.utils.io.k
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import jobs.Cancellations
import jobs.CompletableJobHandle
import jobs.Disposer
import jobs.JobHandle
import koinapp.AppDeclaration
import kotlin.jvm.internal.E_2
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import layout.WidthHolder
import levels.LogLevel
import logs.AndroidLogger
import model.Category
import moduledsl.DefinitionFactories
import nav.NavDefaults
import nav.NavOptionsDsl
import nav.TextBuilders
import naming.TypeNames
import navtabs.TabItem
import outlines.CornerShapes
import packing.Packing
import periods.MonthPeriod
import periods.Period
import providers.ProviderLambda
import pw.mivorio.myincome.TrackWalletApp
import registries.InstanceRegistry
import scopes.RootScopes
import serializers.GeneratedDescriptor
import serializers.SingletonSerializer
import serializers.StringSerializer
import serializers.TripleSerializer
import shapes.ColorStroke
import shapes.FilledShape
import styles.IconStyle
import support.Helpers
import timing.Durations
import timing.Elapsed
import timing.MonotonicClock
import timing.TimeUnitKind

/**
 * Each kind expects one captured type and one argument type; a mismatch fails with
 * ClassCastException at the cast, and any kind outside 0 to 27 falls into the else branch that
 * builds shapes.
 */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Only the branch chosen by kind runs, and the captured value is read fresh on each call, so
     * one instance can be invoked many times with different arguments.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            val builder = p0 as DescriptorBuilder
            // The wrapped value is described as two elements in fixed order: a string type tag,
            // then the value itself.
            DescriptorBuilder.element(builder, "type", StringSerializer.descriptor)
            val serializer = captured as PolymorphicTypeSerializer
            // The value element gets a contextual descriptor whose serial name embeds the base
            // class simple name, e.g. a base class named Shape gives
            // kotlinx.serialization.Polymorphic<Shape>.
            DescriptorBuilder.element(
                builder,
                "value",
                Helpers.buildDescriptor(
                    "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                    Kinds.contextual,
                    arrayOf<Descriptor>(),
                ),
            )
            // The serializer's annotations are copied onto the descriptor being built, replacing
            // whatever the builder held.
            builder.annotations = serializer.annotations
            Unit
        }
        1 -> {
            val options = p0 as NavOptionsDsl
            // Single-top launch and state restoration are set before popping up to the route
            // derived from the captured tab through ComposeUtils.
            options.launchSingleTop = true
            options.restoreState = true
            val route = ComposeUtils.toBottomNavRoute(captured as TabItem).route
            options.popUpTo(NavDefaults.popUpConfig, route)
            Unit
        }
        2 -> {
            val index = p0 as Int
            val descriptor = captured as DescriptorImpl
            // Formats one element as name, colon and serial name, e.g. an element named amount
            // whose descriptor has serial name kotlin.Double gives amount: kotlin.Double; an index
            // outside the element range fails at the lookup.
            descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
        }
        3 -> {
            val builder = p0 as DescriptorBuilder
            builder.annotations = (captured as SingletonSerializer).annotations
            Unit
        }
        4 -> {
            val index = p0 as Int
            val descriptor = captured as GeneratedDescriptor
            // Same text as kind 2, but the element descriptor is fetched through
            // elementDescriptor(index).
            descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
        }
        5 -> {
            val builder = p0 as DescriptorBuilder
            val serializer = captured as TripleSerializer
            // The three components become elements first, second and third in that order, each
            // described by its own serializer's descriptor.
            DescriptorBuilder.element(builder, "first", serializer.first.descriptor())
            DescriptorBuilder.element(builder, "second", serializer.second.descriptor())
            DescriptorBuilder.element(builder, "third", serializer.third.descriptor())
            Unit
        }
        6 -> {
            val view = p0 as TextView
            // The captured HTML string is parsed again on every call, in compact mode.
            view.text = Html.fromHtml(captured as String, Html.FROM_HTML_MODE_COMPACT)
            Unit
        }
        // An element that is the collection itself is printed as a marker, so a self-containing
        // collection does not recurse endlessly; a null element prints as null.
        7 -> if (p0 === captured as AbstractCollection<*>) "(this Collection)" else p0.toString()
        8 -> {
            val entry = p0 as Map.Entry<*, *>
            val self = captured as AbstractMap<*, *>
            val key = entry.key
            // Key and value are each checked by identity against the map itself, e.g. an entry
            // whose value is the map prints as key=(this Map).
            val sb = StringBuilder().append(if (key === self) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            sb.append(if (value !== self) value.toString() else "(this Map)").toString()
        }
        9 -> {
            val module = p0 as DiModule
            val context = captured as Context
            // Eager creation is decided once from the module flag and applied to whichever
            // definition is made below.
            val createdAtStart = module.createdAtStart
            // An Application is registered as Application and then also exposed as Context; any
            // other Context is registered only as Context.
            if (context is Application) {
                val factory = DefinitionFactories.createSingle(
                    Definition(
                        RootScopes.rootQualifier,
                        Application::class,
                        null,
                        ContextProvider(context, 0),
                        DefinitionKind.Singleton,
                    ),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(factory)
                }
                // Also bind the Application definition as a Context.
                val contextClass = Context::class
                val definition = factory.definition
                // Adding Context as a secondary type and a mapping under Context's key lets
                // Context lookups resolve to the same singleton as Application lookups.
                definition.secondaryTypes = definition.secondaryTypes + contextClass
                val qualifier = definition.qualifier
                // The key joins the name from TypeNames.fullName, the qualifier value or an empty
                // string, and the scope qualifier with colons, so an unqualified definition yields
                // the type name, two adjacent colons, then the scope qualifier's text.
                val key = StringBuilder()
                    .append(TypeNames.fullName(contextClass))
                    .append(':')
                    .append(if (qualifier != null) qualifier.value else "")
                    .append(':')
                    .append(definition.scopeQualifier)
                    .toString()
                module.mappings.put(key, factory)
            } else {
                val factory = DefinitionFactories.createSingle(
                    Definition(
                        RootScopes.rootQualifier,
                        Context::class,
                        null,
                        ContextProvider(context, 1),
                        DefinitionKind.Singleton,
                    ),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(factory)
                }
            }
            Unit
        }
        10 -> {
            // Draws a circle in the captured icon style's color, converted from ARGB through
            // ColorConversions.
            DrawTarget.drawCircle(
                p0 as DrawTarget,
                ColorConversions.fromArgb(ColorSpaceHelper.color(captured as IconStyle)),
                0.0f,
                0L,
                null,
                0,
                126,
            )
            Unit
        }
        11 -> {
            val date = p0 as LocalDate
            (captured as DayHandler).invoke(date)
            Unit
        }
        12 -> {
            val category = p0 as Category
            // True for every category whose id differs from the captured category's id, so the
            // captured one is the only match that returns false.
            category.id() != (captured as Category).id()
        }
        13 -> {
            // The float is only type-checked; the captured trigger fires on every call whatever
            // its value.
            p0 as Float
            (captured as TriggerHandler).invoke()
            Unit
        }
        14 -> {
            val date = p0 as LocalDate
            (captured as DayHandler).invoke(date)
            Unit
        }
        15 -> {
            val scope = p0 as ClientScope
            // The registry attribute is created on first use through ProviderLambda(9), so plugins
            // installed into the same scope share one registry.
            val registry = scope.attributes.getOrCreate(ClientPlugins.registryKey, ProviderLambda(9)) as AttrMap
            val configs = scope.config.pluginConfigs
            val plugin = captured as ClientPlugin
            // A plugin with no configuration registered under its key makes the not-null assertion
            // throw NullPointerException.
            val configure = configs[plugin.key]!!
            @Suppress("UNCHECKED_CAST")
            val pluginInstance = plugin.prepare(configure as (Any?) -> Any?)
            // The instance is installed before it is stored under the plugin key, so if install
            // throws it never reaches the registry.
            plugin.install(pluginInstance, scope)
            registry.put(plugin.key, pluginInstance)
            Unit
        }
        16 -> {
            p0 as Throwable?
            (captured as EngineHandle).close()
            Unit
        }
        17 -> {
            val builder = p0 as SeriesBuilder
            val chartData = captured as BudgetChartData
            val limit = chartData.budgetLimit as Map<*, *>
            val history = chartData.historySeries
            // Limits are always added as the first series and history as the second; when one map
            // is empty it is replaced by a single point from the other, and when both are empty
            // first() throws NoSuchElementException.
            if (!limit.isEmpty()) {
                builder.series(limit.keys.map { DateHelpers.toEpochMillis(it as Period) }, limit.values)
            } else {
                // Without limits, draw a single point at the first history entry.
                builder.series(
                    listOf(DateHelpers.toEpochMillis(history.keys.first() as MonthPeriod)),
                    listOf(history.values.first()),
                )
            }
            if (!history.isEmpty()) {
                builder.series(history.keys.map { DateHelpers.toEpochMillis(it as Period) }, history.values)
            } else {
                // Without history, draw a single point at the last limit entry.
                builder.series(
                    listOf(DateHelpers.toEpochMillis(limit.keys.last() as MonthPeriod)),
                    listOf(limit.values.last()),
                )
            }
            Unit
        }
        18 -> {
            // Returns the value at the given index from the captured lookup.
            val index = p0 as Int
            (captured as IndexedLookup).valueAt(index)
        }
        19 -> {
            // A normal completion, with a null cause, leaves the captured object untouched.
            val cause = p0 as Throwable?
            if (cause != null) {
                val channel = captured as k
                if (!channel.j()) {
                    channel.b(cause)
                }
            }
            Unit
        }
        20 -> {
            // The captured action runs on completion whatever the cause.
            p0 as Throwable?
            (captured as ActionInvoker).invoke()
            Unit
        }
        21 -> {
            val cause = p0 as Throwable?
            val logger = ClientLogging.logger
            val job = captured as CompletableJobHandle
            // A failure cancels the request job with a cancellation that carries the engine's
            // error as its cause; a normal completion completes the job instead.
            if (cause != null) {
                logger.trace("Cancelling request because engine Job failed with error: " + cause)
                job.cancel(Cancellations.create("Engine failed", cause))
            } else {
                logger.trace("Cancelling request because engine Job completed")
                job.complete()
            }
            Unit
        }
        22 -> {
            // The captured disposer runs on completion whatever the cause.
            p0 as Throwable?
            (captured as Disposer).dispose()
            Unit
        }
        23 -> {
            // The captured job is cancelled without a cause whenever this callback runs, including
            // after a failure.
            p0 as Throwable?
            (captured as JobHandle).cancel(null)
            Unit
        }
        24 -> {
            val declaration = p0 as AppDeclaration
            val app = captured as TrackWalletApp
            val container = declaration.container
            val logger = container.logger as AndroidLogger
            val info = LogLevel.INFO
            val none = LogLevel.NONE
            if (none.compareTo(info) <= 0) {
                logger.log(info, "[init] declare Android Context")
            }
            // Running kind 9 on a fresh module loads the context definition, in its own module,
            // before the feature modules below are loaded.
            val contextLambda = SwitchLambda(app, 9)
            val contextModule = DiModule(false)
            contextLambda.invoke(contextModule)
            container.loadModules(listOf(contextModule), true, false)
            val modules = listOf(
                CoreModule.module,
                ViewModelModule.module,
                StoreModule.module,
                RepositoryModule.module,
                DaoModule.module,
                MapperModule.module,
                SourceModule.module,
                CacheModule.module,
                PlatformModule.module,
                UseCaseModule.module,
                SettingsModule.module,
                ScreenModule.module,
            )
            // The declaration's override setting governs only the feature modules; the context
            // module above is loaded with its own fixed flags.
            val allowOverride = declaration.allowOverride
            if (none.compareTo(info) <= 0) {
                // Timing covers only the loadModules call; microseconds divided by 1000 give
                // milliseconds, e.g. 2500 microseconds becomes 2.5 ms.
                val mark = System.nanoTime() - MonotonicClock.origin
                container.loadModules(modules, allowOverride, false)
                val elapsed = Elapsed.since(mark)
                // The timing message is built but not logged.
                TextBuilders.prefixed(
                    ((container.registry as InstanceRegistry).instances as ConcurrentHashMap<*, *>).size,
                    "Started ",
                    " definitions in ",
                ).append(Durations.toDouble(elapsed, TimeUnitKind.MICROSECONDS) / 1000.0).append(" ms").toString()
            } else {
                container.loadModules(modules, allowOverride, false)
            }
            Unit
        }
        25 -> {
            val projection = p0 as KTypeProjection
            val variance = projection.variance
            // A null variance marks a star projection, rendered as *.
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                val text = (type as? E_2)?.c(true) ?: type.toString()
                // Variance becomes a prefix, e.g. an OUT projection whose type renders as
                // kotlin.String gives out kotlin.String, while INVARIANT gives the bare type text.
                when (variance) {
                    KVariance.INVARIANT -> text
                    KVariance.IN -> "in $text"
                    KVariance.OUT -> "out $text"
                }
            }
        }
        26 -> {
            p0 as DensityScope
            // The animated value is rounded to an integer and packed as the x offset, with y fixed
            // at 0.
            val packed = Packing.offset(
                Helpers.roundToInt(((captured as AnimatedValue).value() as Number).toFloat()),
                0,
            )
            PackedOffset(packed)
        }
        // The lower 32 bits are dropped, e.g. a packed value of 0x0000006400000032 gives width
        // 100.
        27 -> {
            // The width is stored in the upper 32 bits.
            val width = ((p0 as PackedSize).packed shr 32).toInt()
            (captured as WidthHolder).setWidth(width)
            Unit
        }
        else -> {
            // Builds a marker from the same ARGB color: a translucent rounded background layered
            // around a solid, stroked foreground that is combined with the captured shape.
            val colorArgb = p0 as Int
            val color = ColorConversions.fromArgb(colorArgb)
            // The background uses the color at 0.2 alpha, so it reads as a faint halo behind the
            // solid foreground.
            val backgroundFill = Fills.solid(ColorAlpha.withAlpha(0.2f, color))
            val shape = CornerShapes.rounded
            val background = FilledShape(backgroundFill, shape, null, 60)
            val foregroundFill = Fills.solid(color)
            val stroke = ColorStroke(colorArgb)
            val foreground = FilledShape(foregroundFill, shape, stroke, 28)
            val innerInset = 2f
            // The captured shape sits 2 units in from the foreground on all sides, and that pair
            // sits 4 units in from the background.
            val innerPadding = Padding(innerInset, innerInset, innerInset, innerInset)
            val marker = captured as FilledShape
            val inner = LayeredShape(foreground, marker, innerPadding)
            val outerInset = 4f
            val outerPadding = Padding(outerInset, outerInset, outerInset, outerInset)
            LayeredShape(background, inner, outerPadding)
        }
    }
}
