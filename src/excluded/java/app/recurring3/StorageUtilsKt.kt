package app.recurring3

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.EdgeEffect

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.LocaleListCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import app.dispatch.EncoderBase
import app.format.CompactCurrencyFormatter
import app.lambdas.PolymorphicBuilder
import app.sync.KoinInitException
import app.transaction2.Balance
import app.transaction2.RegularTransactionRef
import app.transaction2.TransactionType
import app.transaction2.TransferTransactionRef
import app.ui.model.CashFlow

import appcheck.AppCheckTokenSource
import appcompat.LocaleDelegate
import appcompat.LocaleManagerApi33

import axis.CountItemPlacer
import axis.HorizontalLabelPosition
import axis.ValueAxis
import axis.VerticalLabelPosition

import charts.defaultAxisSize

import compat.BundleApi33

import components.rememberTextComponent

import com.google.android.gms.common.internal.Objects
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.InternalAuthProvider

import decoding.DecoderBase

import di.InstanceDescriptor

import extras.ExtraKey

import fontscale.fontScaleConverter

import http.UrlParts
import http.UrlPaths

import identity.GoogleIdCredential

import interop.AppCheckTokenProvider

import labels.LabelCountProvider

import language.SupportedLanguage

import money.Currency2
import money.CurrencyFormat
import money.FinanceSign

import nav.navigateTo

import paths.PathUtil

import routes.EntryRoute

import routing.RouteIds

import serialization.SubtypeErrors

import storage.StorageEndpoint

import theme.financeColors

import unit.LinearScaleConverter
import unit.ScaledDensity

import widget.EdgeEffectApi31
import widget.EdgeEffectLegacy

import java.io.File
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass

import kotlinx.serialization.serializer

import org.koin.core.error.NoDefinitionFoundException

@JvmField
public var cachedVectorA: ImageVector? = null

/**
 * Starts as null and is exposed as a plain static field in the same way as cachedVectorA.
 */
@JvmField
public var cachedVectorB: ImageVector? = null

/**
 * Lays out income, expenses and total in one vertically centred row, where each text has weight 1f
 * and so gets an equal third of the width. The income and expenses strings are shown as given.
 */
@Composable
public fun CashFlowSummary(
    modifier: Modifier,
    cashFow: CashFlow,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = cashFow.income,
            color = financeColors().success,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
        )
        Text(
            text = cashFow.expenses,
            color = financeColors().expense,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
        )
        val total = cashFow.total
        // The sign is read once here and used both for the prefix and for the colour, so the text
        // and its colour always agree.
        val sign = total.sign
        Text(
            text = when (sign) {
                // Only a positive total gets an explicit plus; for example, amount "12.50" becomes
                // "∑ +12.50". Negative and zero totals show the amount text unchanged after "∑ ".
                FinanceSign.POSITIVE -> "∑ +"
                else -> "∑ "
            } + total.amount,
            color = when (sign) {
                // This when is used as a value and has no else, so it has to cover every
                // FinanceSign value; adding a value to the enum would require a branch here.
                FinanceSign.POSITIVE -> financeColors().success
                FinanceSign.NEGATIVE -> financeColors().expense
                FinanceSign.ZERO -> MaterialTheme.colorScheme.onSurface
            },
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The system font scale is read once and used both as the stored scale and to pick a converter. If
 * fontScaleConverter has a table for that scale, it is used; otherwise a LinearScaleConverter
 * scales text proportionally, so 1.3 gives 1.3 times the size.
 */
public fun createDensity(context: Context): ScaledDensity {
    val fontScale = context.resources.configuration.fontScale
    return ScaledDensity(
        density = context.resources.displayMetrics.density,
        fontScale = fontScale,
        fontScaleConverter = fontScaleConverter(fontScale) ?: LinearScaleConverter(
            fontScale
        ),
    )

}

/**
 * Writes the scheme name and then a layout chosen by that name. file gives "://host" plus a path;
 * mailto gives ":" plus optional user info and the host; about gives ":host". Every other scheme
 * gets a full "://authority/path?query#fragment".
 */
public fun appendUrl(url: UrlParts, out: StringBuilder) {
    out.append(url.protocol.name)

    when (url.protocol.name) {
        "file" -> {
            val host = url.host
            val encodedPath = url.encodedPath

            out.append("://$host")
            if (!encodedPath.startsWith('/')) out.append('/')
            out.append(encodedPath)
        }

        "mailto" -> {
            // Builds "user@" or "user:password@" the same way buildAuthority does. A password is
            // written only together with a user, and no port is ever added.
            val auth = buildString {
                val user = url.user
                val password = url.password
                if (user != null) {
                    append(user)
                    if (password != null) {
                        append(':')
                        append(password)
                    }
                    append("@")
                }
            }
            val host = url.host

            out.append(":$auth$host")
        }

        "about" -> {
            out.append(":${url.host}")
        }

        else -> {
            out.append("://")
            out.append(url.buildAuthority())

            val encodedPath = url.encodedPath
            val encodedQuery = url.encodedParameters
            val fragment = url.fragment

            // A blank path adds nothing. A path without a leading slash gets one so it does not
            // run into the authority; "h" plus "p" gives "h/p".
            if (!encodedPath.isBlank() && !encodedPath.startsWith("/")) out.append('/')
            out.append(encodedPath)

            // The "?" is written when there are parameters, or when trailingQuery asks for it even
            // though none exist. For example, key "a" with no values and key "b" with values "1"
            // and "2" give "?a&b=1&b=2".
            if (!encodedQuery.isEmpty() || url.trailingQuery) {
                out.append("?")
            }

            // A key without values is written on its own, otherwise once per value.
            encodedQuery
                .entries()
                .flatMap { (key, value) ->
                    if (value.isEmpty()) listOf(key to null) else value.map { key to it }
                }
                .joinTo(out, "&") { (key, value) -> if (value == null) key else "$key=$value" }

            // An empty fragment writes nothing, not even the "#".
            if (fragment.isNotEmpty()) {
                out.append('#')
                out.append(fragment)
            }
        }
    }
}

/**
 * Asks the container for a Context with no qualifier and no parameters. A missing definition is
 * turned into a KoinInitException that tells the user to register the Android context.
 */
public fun InstanceDescriptor.resolveContext(): Context {
    return try {
        get(null, null, Context::class) as Context
    } catch (e: NoDefinitionFoundException) {
        throw KoinInitException(
            "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
            1,
        )
    }
}

/**
 * Extracts a [GoogleIdCredential] from the given [Bundle].
 * @throws GoogleIdTokenParsingException if the given bundle is invalid
 */
@Throws(GoogleIdTokenParsingException::class)
public fun parseGoogleIdCredential(bundle: Bundle): GoogleIdCredential {
    // Every exception inside the try, including the !! failures on a missing id or id token, is
    // rethrown wrapped in GoogleIdTokenParsingException.
    try {
        val id: String? = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
        val idToken: String? =
            bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
        val displayName: String? =
            bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
        val familyName: String? =
            bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
        val givenName: String? =
            bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")

        // On API 33 and above the URI is read through the typed-getter helper. Older versions use
        // the untyped getParcelable with the same key.
        val profilePictureUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
            BundleApi33.getProfilePictureUri(bundle) as Uri?
        } else {
            bundle.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
        }
        val phoneNumber: String? =
            bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")

        // Only id and idToken must be present; the other fields stay null when the bundle lacks
        // them.
        return GoogleIdCredential(
            id = id!!,
            idToken = idToken!!,
            displayName = displayName,
            familyName = familyName,
            givenName = givenName,
            profilePictureUri = profilePictureUri,
            phoneNumber = phoneNumber,
        )
    } catch (e: Exception) {
        throw GoogleIdTokenParsingException(e)
    }

}

/**
 * Sums incomes and incoming transfers minus expenses and outgoing transfers of the given accounts.
 * Transfers between two of the given accounts are not counted.
 */
public fun computeBalance(
    accountIds: List<Int>,
    transactions: ArrayList<Balance>,
    includeAccountBalance: Boolean,
): BigDecimal {
    // All four totals start from the same BigDecimal.ZERO. This is sound because add returns a new
    // value and never changes its receiver.
    var income = BigDecimal.ZERO
    var transfersIn = income
    var expenses = transfersIn
    var transfersOut = expenses
    for (transaction in transactions) {
        when (transaction) {
            is RegularTransactionRef -> {
                // When includeAccountBalance is set, every amount comes from mainCurrencyAmount,
                // so totals across accounts in different currencies can be added. Otherwise the
                // account's own amount is used.
                val amount =
                    if (includeAccountBalance) transaction.mainCurrencyAmount else transaction.accountAmount
                // A type other than INCOME or EXPENSE adds nothing to either total.
                when (transaction.type) {
                    TransactionType.INCOME -> income = income.add(amount)
                    TransactionType.EXPENSE -> expenses = expenses.add(amount)
                }
            }

            is TransferTransactionRef -> {
                val toAccountId = transaction.toAccountId
                // Take accounts [1, 2]. A transfer from 1 to 3 of 10 adds 10 to transfersOut, and
                // continue skips the incoming check. A transfer from 3 to 2 of 5 adds 5 to
                // transfersIn. A transfer from 1 to 2 adds nothing to either. The result is 5 - 10
                // = -5.
                if (accountIds.contains(transaction.accountId)) {
                    val accountAmount = transaction.accountAmount
                    // A null source amount skips the outgoing branch even when the main-currency
                    // amount would be used.
                    if (accountAmount != null && !accountIds.contains(toAccountId)) {
                        transfersOut = transfersOut.add(
                            if (includeAccountBalance) transaction.mainCurrencyAmount else accountAmount
                        )
                        continue
                    }
                }
                // This is reached for a selected source account only when it did not count as
                // outgoing. The second contains check still keeps internal transfers out.
                if (accountIds.contains(toAccountId)) {
                    val toAccountAmount = transaction.toAccountAmount
                    if (toAccountAmount != null && !accountIds.contains(transaction.accountId)) {
                        transfersIn = transfersIn.add(
                            if (includeAccountBalance) transaction.mainCurrencyAmount else toAccountAmount
                        )
                    }
                }
            }
        }
    }
    val totalIncome = income.add(transfersIn)
    val totalExpenses = expenses.add(transfersOut)

    // The result is income plus transfers in, minus expenses and transfers out. It is zero for an
    // empty transaction list.
    return totalIncome.subtract(totalExpenses)
}

/**
 * Always throws and never returns. It reports the value's runtime class as not registered under
 * this builder's baseClass.
 */
public fun PolymorphicBuilder<*>.throwSubtypeMismatch(
    encoder: EncoderBase,
    value: Any,
): Nothing {
    encoder.config
    if (baseClass.isInstance(value)) {
    }
    // simpleName is null for anonymous and local classes, so the KClass's toString is used as the
    // description instead.
    val name = value::class.simpleName
    SubtypeErrors.throwSubtypeNotRegistered(
        natureOfValue = name ?: value::class.toString(),
        baseClass = baseClass,
    )
}

/**
 * Always throws. The class id read from the input serves as the description, because the unknown
 * subtype has no class to name.
 */
public fun PolymorphicBuilder<*>.throwUnknownSubtype(
    decoder: DecoderBase,
    classId: String,
): Nothing {
    decoder.config
    SubtypeErrors.throwSubtypeNotRegistered(
        natureOfValue = classId,
        baseClass = baseClass,
    )
}

/**
 * Returns the application locale, or English when it matches none of the supported languages.
 */
public fun getCurrentLocale(): Locale {
    // On API 33 and above, the app locales come from the platform LocaleManager; a missing manager
    // yields an empty list. Earlier versions use the locales requested through LocaleDelegate.
    val localeList = if (Build.VERSION.SDK_INT >= 33) {
        LocaleDelegate.localeManager()?.let {
            LocaleListCompat.wrap(LocaleManagerApi33.applicationLocales(it))
        } ?: LocaleListCompat.getEmptyLocaleList()
    } else {
        LocaleDelegate.requestedLocales ?: LocaleListCompat.getEmptyLocaleList()
    }
    // Uses the first app locale, then the system default, then English.
    var default = localeList.get(0) ?: Locale.getDefault() ?: Locale.ENGLISH
    val defaultTag = default.toLanguageTag()

    // Matches by case-insensitive prefix of the full language tag. If a supported code were "pt",
    // then "pt-BR" and "PT" would both match, and the full locale, region included, is returned.
    val supported = SupportedLanguage.entries.firstOrNull {
        defaultTag.startsWith(it.code, ignoreCase = true)
    }
    if (supported == null) {
        default = Locale.ENGLISH
    }
    return default
}

/**
 * Builds "[user[:password]@]host[:port]". The port is left out when it is 0 or equals the
 * protocol's default. For a protocol whose defaultPort is 443, port 443 gives "h" and port 8443
 * gives "h:8443".
 */
public fun UrlParts.buildAuthority(): String = buildString {
    val user = user
    val password = password

    append(buildString {
        if (user != null) {
            append(user)
            if (password != null) {
                append(':')
                append(password)
            }
            append("@")
        }
    })
    append(host)

    val port = port
    if (port != 0 && port != protocol.defaultPort) {
        append(":")
        append(port.toString())
    }
}

/**
 * Waits up to 30 seconds for an App Check token. A token delivered together with an error
 * is still returned; a failed wait gives null.
 */
public fun getAppCheckToken(appCheckProvider: AppCheckTokenProvider?): String? {

    // A null provider returns null at once, without waiting.
    appCheckProvider ?: return null
    return try {
        // Tasks.await blocks the calling thread for up to 30000 ms and throws
        // IllegalStateException when called on the main thread. This function must therefore run
        // on a background thread. Only the three caught exceptions are turned into null.
        val resultOrError = Tasks.await(
            (appCheckProvider as AppCheckTokenSource).getToken(),
            30000L,
            TimeUnit.MILLISECONDS,
        )

        // The error is only logged; execution continues and returns whatever token came with it.
        if (resultOrError.error != null) {
            Log.w(
                "StorageUtil",
                "Error getting App Check token; using placeholder token instead. Error: ${resultOrError.error}",
            )
        }
        resultOrError.token
    } catch (e: ExecutionException) {
        Log.e("StorageUtil", "Unexpected error getting App Check token: $e")
        null
    } catch (e: InterruptedException) {
        Log.e("StorageUtil", "Unexpected error getting App Check token: $e")
        null
    } catch (e: TimeoutException) {
        Log.e("StorageUtil", "Unexpected error getting App Check token: $e")
        null
    }
}

/**
 * Blocks for up to 30000 ms waiting for the current user's access token. It returns null when
 * there is no provider, the token is empty, or the wait fails.
 */
public fun getAuthToken(authProvider: InternalAuthProvider?): String? {

    return try {
        val loggedInUser = authProvider?.let {
            val auth = it as FirebaseAuth
            // Passing false to getAccessToken does not force a refresh, so a cached token that is
            // still valid can be returned without a network call.
            Tasks.await(
                auth.getAccessToken(false),
                30000L,
                TimeUnit.MILLISECONDS,
            ).token
        }

        // TextUtils.isEmpty is true for both null and "". This covers a null provider, where the
        // let never runs, as well as a user without a token.
        if (TextUtils.isEmpty(loggedInUser)) {
            Log.w("StorageUtil", "no auth token for request")
            return null
        }
        loggedInUser
    } catch (e: ExecutionException) {
        Log.e("StorageUtil", "error getting token " + e)
        null
    } catch (e: InterruptedException) {
        Log.e("StorageUtil", "error getting token " + e)
        null
    } catch (e: TimeoutException) {
        Log.e("StorageUtil", "error getting token " + e)
        null
    }
}


/**
 * Only ids above 0x00FFFFFF are looked up as resource names. Smaller ids, negative ids and ids the
 * resources do not know are all returned as decimal text, so id 5 gives "5".
 */
public fun getResourceName2(context: Context, id: Int): String {
    return if (id > 0x00FFFFFF) {
        try {
            context.resources.getResourceName(id)
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    } else {
        id.toString()
    }
}

/**
 * Before API 31 there is no stretch distance to query, so 0 is reported.
 */
public fun getEdgeEffectDistance(effect: EdgeEffect): Float {
    return if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.getDistance(effect)
    } else {
        0f
    }
}

/**
 * The inverse of setPathSegments. No segments give "". A single empty segment gives "/". Otherwise
 * the segments are joined with "/", so ["", "a"] gives "/a" and ["a", "b"] gives "a/b".
 */
public val UrlParts.encodedPath: String
    get() = when {
        pathSegments.isEmpty() -> ""
        pathSegments.size == 1 -> if (pathSegments.first().isEmpty()) "/" else pathSegments.first()
        else -> pathSegments.joinToString("/")
    }

/**
 * Starts with this destination and then follows parent links, ending after the root, whose parent
 * is null.
 */
public fun NavDestination.destinationHierarchy(): Sequence<NavDestination> =
    generateSequence(this) { it.parent }

/**
 * Computes the id the route's serializer maps to and compares it with this destination's id.
 */
public fun <T : Any> NavDestination.hasRoute(route: KClass<T>): Boolean {
    return RouteIds.idFor(route.serializer()) == id
}

/**
 * Replaces each `%s` in [template] with the next argument; null becomes "null" and a failing
 * toString() is replaced by a description of the failure. The arguments array is updated in place.
 */
public fun lenientFormat(template: String, vararg args: Any?): String {
    // The vararg array is treated as a mutable Array<Any?> so the converted strings can be written
    // back into it.
    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    val args = args as Array<Any?>
    val tmplLength: Int = template.length
    val argsLength: Int = args.size
    for (i in args.indices) {
        if (args[i] == null) args[i] = "null" else {
            try {
                args[i] = args[i]?.toString()
            } catch (e: Exception) {
                // The failing toString() is described instead of breaking the message.
                val originalToString: String = (args[i] as Any).javaClass.name +
                        '@'.toString() + Integer.toHexString(
                    System.identityHashCode(args[i])
                )
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $originalToString", e)
                args[i] = "<$originalToString threw ${e.javaClass.name}>"
            }
        }
    }
    // Reserves the template length plus 16 characters per argument, which avoids regrowth for
    // short arguments.
    val builder = StringBuilder(tmplLength + (argsLength shl 4))
    var templateStart = 0
    var i = 0
    // Each "%s" takes the next argument in order. Extra placeholders stay literal, so "a %s b %s"
    // with (1) gives "a 1 b %s", and "x %s" with (1, 2, 3) gives "x 1 [2, 3]".
    while (i < argsLength) {
        val placeholderStart: Int = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template.substring(templateStart, placeholderStart))
        builder.append(args[i++])
        templateStart = placeholderStart + 2
    }
    // Appends the text after the last replaced placeholder, or the whole template if none was
    // replaced.
    builder.append(template.substring(templateStart))

    // if we run out of placeholders, append the extra args in square braces
    if (i < argsLength) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < argsLength) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * Both arguments default to null, and they go into the EntryRoute unchanged.
 */
public fun NavController.navigateToEntry(id: Int? = null, label: String? = null) {
    navigateTo(EntryRoute(id, label))
}

public fun parseStorageUri(location: String?): Uri? {
    if (TextUtils.isEmpty(location)) {
        return null
    }

    val uri = run {
        if (location!!.lowercase(Locale.getDefault()).startsWith("gs://")) {
            // it's a gs: uri, not a normal Firebase Storage https download uri.
            var bucket = PathUtil.trimSlashes(location.substring(5))
            var encodedBucket = ""

            if (!TextUtils.isEmpty(bucket)) {
                // Check encoding to ensure the slashes were not encoded to %2f
                bucket = Uri.encode(bucket)
                Preconditions.checkNotNull(bucket)
                // Uri.encode escapes slashes as %2F, and this puts them back, so a trimmed "b/dir"
                // stays "b/dir" while other characters remain escaped.
                encodedBucket = bucket.replace("%2F", "/")
            }

            Uri.parse("gs://$encodedBucket")
        } else {
            val parsedUri = Uri.parse(location)

            val scheme = parsedUri.scheme

            if (scheme == null || (!Objects.equal(
                    scheme.lowercase(Locale.getDefault()),
                    "http"
                ) && !Objects.equal(
                    scheme.lowercase(Locale.getDefault()),
                    "https"
                ))
            ) {
                Log.w(
                    "StorageUtil",
                    "FirebaseStorage is unable to support the scheme:$scheme",
                )
                // Only http and https, matched case-insensitively, reach the bucket parsing below.
                throw IllegalArgumentException("Uri scheme")
            }
            val firebaseStorageHost = StorageEndpoint.baseUri

            val authority = parsedUri.authority!!.lowercase(Locale.getDefault())
            // Offset 0 means the authority starts with the storage host, and the bucket is taken
            // from the path. An offset above 1 means the bucket is a subdomain of that host. Any
            // other offset, including -1 for a foreign host, is rejected.
            val authorityDomainOffset = authority.indexOf(firebaseStorageHost.authority!!)

            var encodedAbsolutePath = parsedUri.encodedPath
            // Decodes %2F before searching, so an encoded object name "a%2Fb" becomes "a/b", and
            // the "/b/" and "/o/" markers can be found.
            encodedAbsolutePath = Preconditions.checkNotNull(encodedAbsolutePath).replace("%2F", "/")
            var bucket: String
            // For the path "/v0/b/bk/o/f", bucketMarker is 3, bucketStart is 6 and bucketEnd is 8,
            // which gives bucket "bk". objectMarker is 8, so the object path is "f". Without "/o/"
            // the object path becomes empty.
            if (authorityDomainOffset == 0 && encodedAbsolutePath.startsWith("/")) {
                val bucketMarker = encodedAbsolutePath.indexOf("/b/", 0)
                val bucketStart = bucketMarker + 3
                val bucketEnd = encodedAbsolutePath.indexOf("/", bucketStart)
                val objectMarker = encodedAbsolutePath.indexOf("/o/", 0)
                if (bucketMarker != -1 && bucketEnd != -1) {
                    bucket = encodedAbsolutePath.substring(bucketStart, bucketEnd)
                    encodedAbsolutePath = if (objectMarker != -1) {
                        encodedAbsolutePath.substring(objectMarker + 3)
                    } else {
                        ""
                    }
                } else {
                    Log.w(
                        "StorageUtil",
                        "Firebase Storage URLs must point to an object in your Storage Bucket. " +
                                "Please obtain a URL using the Firebase Console or getDownloadUrl().",
                    )
                    throw IllegalArgumentException(
                        "Firebase Storage URLs must point to an object in your Storage Bucket. " +
                                "Please obtain a URL using the Firebase Console or getDownloadUrl()."
                    )
                }
            } else if (authorityDomainOffset > 1) {
                // Takes the bucket from the original authority up to the dot before the host, so
                // "bk.<host>" gives "bk". Only the matching used the lowercased copy, so the
                // bucket keeps its case.
                bucket = parsedUri.authority!!.substring(0, authorityDomainOffset - 1)
            } else {
                Log.w(
                    "StorageUtil",
                    "Firebase Storage URLs must point to an object in your Storage Bucket. " +
                            "Please obtain a URL using the Firebase Console or getDownloadUrl().",
                )
                throw IllegalArgumentException(
                    "Firebase Storage URLs must point to an object in your Storage Bucket. " +
                            "Please obtain a URL using the Firebase Console or getDownloadUrl()."
                )
            }
            // An empty bucket is rejected here, for example one produced when "/b/" is directly
            // followed by "/".
            Preconditions.checkNotEmpty(bucket, "No bucket specified")

            // The object path is passed already encoded, so the built Uri does not escape it a
            // second time.
            Uri.Builder()
                .scheme("gs")
                .authority(bucket)
                .encodedPath(encodedAbsolutePath)
                .build()
        }
    }

    return uri
}

/**
 * Returns how much of deltaDistance the edge effect consumed. Before API 31 the legacy pull is
 * applied and the whole delta is reported as consumed.
 */
public fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    return if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
    } else {
        EdgeEffectLegacy.onPull(effect, deltaDistance, displacement)
        deltaDistance
    }
}

/**
 * Gives "<filesDir>/datastore/<name>.preferences_pb", so "settings" maps to
 * "datastore/settings.preferences_pb". Using the application context gives the same path whichever
 * context is passed in.
 */
public fun getDataStoreFile(context: Context, name: String): File {
    val fileNameWithPrefix = "$name.preferences_pb"
    return File(context.applicationContext.filesDir, "datastore/$fileNameWithPrefix")
}

@Suppress("ComposableNaming")
@Composable
public fun rememberCurrencyAxis(
    currency: Currency2,
    currencyFormat: CurrencyFormat,
    labelCountKey: ExtraKey,
): ValueAxis {
    val labelTextComponent = rememberTextComponent(
        color = MaterialTheme.colorScheme.onSurface,
    )
    // This remember has no keys, so the placer and its lambda are created once and kept for the
    // life of this composition. The lambda reads the label count from the chart extras under
    // labelCountKey.
    val currencyAxisSliceProvider =
        remember { CountItemPlacer(LabelCountProvider { extras -> extras[labelCountKey] }, true) }

    // Rebuilt only when the currency or the format changes, which keeps the formatter stable
    // across recompositions.
    val currencyYAxisValueFormatter =
        remember(currency, currencyFormat) { CompactCurrencyFormatter(currency, currencyFormat) }

    val horizontalLabelPosition = HorizontalLabelPosition.Outside
    val verticalLabelPosition = VerticalLabelPosition.Center
    val axisSize = defaultAxisSize()
    // Every constructor argument is also a key, so the axis is rebuilt whenever any of them
    // changes. The literal keys never change and never cause a rebuild.
    return remember(
        labelTextComponent,
        0f,
        horizontalLabelPosition,
        verticalLabelPosition,
        currencyYAxisValueFormatter,
        4f,
        currencyAxisSliceProvider,
        axisSize,
        null,
        null,
    ) {
        ValueAxis(
            null,
            labelTextComponent,
            0f,
            horizontalLabelPosition,
            verticalLabelPosition,
            currencyYAxisValueFormatter,
            null,
            4f,
            null,
            currencyAxisSliceProvider,
            axisSize,
            null,
            null,
        )
    }
}




/**
 * Inverse of encodedPath. Blank text gives no segments, and "/" gives the shared root path. Any
 * other text is split on every '/', keeping empty parts, so "/a" gives ["", "a"] and "a//b" gives
 * ["a", "", "b"].
 */
public fun UrlParts.setPathSegments(value: String) {
    val result = when {
        value.isBlank() -> emptyList()
        value == "/" -> UrlPaths.rootPath
        else -> value.split('/').toMutableList()
    }

    pathSegments = result
}

/**
 * Returns the resource id that the framework's activity animation style gives the
 * animation attribute [attr], or -1 if there is none.
 */
public fun getAnimationResourceId(context: Context, attr: Int): Int {
    val array: TypedArray = context.obtainStyledAttributes(
        android.R.style.Animation_Activity, intArrayOf(attr)
    )
    // Reads index 0, the single requested attribute, and falls back to -1 when the style does not
    // define it.
    val resId: Int = array.getResourceId(0, -1)
    // The TypedArray is recycled as soon as the id has been read, so it must not be used after
    // this line.
    array.recycle()
    return resId
}
