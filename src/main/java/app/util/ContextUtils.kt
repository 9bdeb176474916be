/*
 * Top-level helpers shared across the app: coroutine-context merging and resumption, Play Services
 * task awaiting, view-binding holders, shared-preference access, conversion of content URIs to
 * file paths, instant-app detection, and range and hash arithmetic. Most functions are
 * independent. getPath delegates database lookups to getDataColumn, which copies the content into
 * a cache file when the query is rejected. isInstantApp keeps its answer in two top-level fields
 * that only it reads and writes, under its lock. The ContextUtils object exposes a few helpers as
 * static methods.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewAnimationUtils

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.internal.consent_sdk.PrefKey
import com.google.android.gms.tasks.Task
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.base.BaseViewHolderWithBinding
import com.belbezo.yoxinovel.ui.main.bookshelf.BookshelfFragment
import com.belbezo.yoxinovel.ui.read.page.PageHost
import com.belbezo.yoxinovel.ui.read.page.PageView

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

import coroutines.ContextPlusFold
import coroutines.CopyForChildFold
import coroutines.DispatchedCoroutine
import coroutines.HasCopyableElementsFold
import coroutines.MergeForChildFold
import coroutines.UndispatchedCoroutine
import coroutines.UndispatchedMarker

import com.google.android.material.circularreveal.CircularRevealWidget

import tasks.DirectExecutor
import tasks.TaskAwaitListener

import viewbinding.FragmentBindingDelegate

/**
 * Application context whose result is held in cachedIsInstantApp; isInstantApp compares it by
 * identity to decide whether that result still applies.
 */
@JvmField
var cachedContext: Context? = null

/**
 * Last computed instant-app result; null means none has been computed for cachedContext yet.
 */
@JvmField
var cachedIsInstantApp: Boolean? = null

/**
 * Overwritten with the argument on every call to getPath.
 */
@JvmField
var currentUri: Uri? = null

/**
 * Bit 2 of mask selects the boolean passed to refreshPage, so mask 2 or 3 gives true and mask 1
 * gives false; the cast throws ClassCastException if host is not a PageView.
 */
fun refreshPageDefault(host: PageHost, mask: Int) {
    val flag = (mask and 2) != 0
    (host as PageView).refreshPage(0, flag)
}

/**
 * When it finds an UndispatchedCoroutine, it saves the thread context and oldValue on that
 * coroutine and returns it. Otherwise, or when a precondition fails, it returns null.
 */
fun updateUndispatched(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine? {
    // Returns null unless the continuation is a stack frame and the context holds an UndispatchedMarker
    // element.
    if (continuation !is CoroutineStackFrame) {
        return null
    }
    if (context[UndispatchedMarker.INSTANCE] == null) {
        return null
    }
    var frame: CoroutineStackFrame = continuation
    var undispatched: UndispatchedCoroutine? = null
    // Walk up the caller frames until a dispatched coroutine or an undispatched one is met
    while (frame !is DispatchedCoroutine) {
        // Only caller frames are tested, never the starting frame itself; a missing caller ends
        // the walk with no result.
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine) {
            undispatched = frame
            break
        }
    }
    undispatched?.saveThreadContext(context, oldValue)
    return undispatched
}

fun Fragment.bindingDelegate(bind: (View) -> ViewBinding): FragmentBindingDelegate {
    return FragmentBindingDelegate(bind)
}

/**
 * Splits key on "/": "name" uses the package's default preferences file, "file/name" names both
 * parts, and three or more parts give null. "file/" also gives null, because its empty second part
 * fails the emptiness check below.
 */
fun parsePrefKey(context: Context, key: String?): PrefKey? {
    if (!TextUtils.isEmpty(key)) {
        val parts = key!!.split("/")
        val fileName: String
        val prefName: String
        when (parts.size) {
            1 -> {
                prefName = parts[0]
                fileName = "${context.packageName}_preferences"
            }
            2 -> {
                fileName = parts[0]
                prefName = parts[1]
            }
            else -> return null
        }
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(prefName)) {
            val prefKey = PrefKey()
            prefKey.fileName = fileName
            prefKey.prefName = prefName
            return prefKey
        }
    }
    return null
}

fun checkProvided(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Keys are grouped by file so that each preferences file gets a single editor and a single apply.
 * Keys that parsePrefKey rejects are skipped.
 */
fun clearPrefKeys(application: Application, keys: HashSet<String>) {
    val editors = HashMap<String, SharedPreferences.Editor>()
    for (key in keys) {
        val prefKey = parsePrefKey(application, key)
        if (prefKey == null) {
            "clearKeys: unable to process key: $key"
            continue
        }
        val fileName = prefKey.fileName
        if (!editors.containsKey(fileName)) {
            editors[fileName] = application.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        }
        editors[fileName]!!.remove(prefKey.prefName)
    }
    for (editor in editors.values) {
        editor.apply()
    }
}

/**
 * Replaces the top 8 bits with alpha and keeps the RGB bits, e.g. color 0xFF112233 with alpha 0x80
 * gives 0x80112233; alpha above 255 spills past bit 31 and is lost.
 */
fun withAlpha(color: Int, alpha: Int): Int {
    return color and 0xffffff or (alpha shl 24)
}

/**
 * For a task that has already completed, the order is: exception first, then cancellation, then
 * the result. A pending task suspends until the listener, which holds the continuation, resumes
 * it.
 */
suspend fun <T> Task<T>.await(): T {
    if (isComplete) {
        val error = exception
        if (error != null) {
            throw error
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(DirectExecutor, TaskAwaitListener(continuation))
    }
}

/**
 * Binds the holder's itemView and wraps the binding in a new holder; the receiver itself is not
 * modified.
 */
fun <VB : ViewBinding> BaseViewHolder.withBinding(bind: (View) -> VB): BaseViewHolderWithBinding<VB> {
    val binding = bind(itemView)
    return BaseViewHolderWithBinding(binding)
}

/**
 * The bracket and parenthesis show a half-open range: from is included, until is excluded.
 */
fun emptyRangeMessage(from: Number, until: Number): String {
    return "Random range is empty: [$from, $until)."
}

fun checkNotNullOrThrow(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Plays a property animator on the widget's reveal info together with the platform reveal, which
 * runs from the current radius to endRadius around the given center. The platform reveal truncates
 * the center to whole pixels.
 */
fun createCircularReveal(widget: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
    val revealAnimator = ObjectAnimator.ofObject(widget, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, CircularRevealWidget.RevealInfo(centerX, centerY, endRadius))
    // revealInfo must be set beforehand. Its radius is the starting radius of the platform
    // reveal.
    val revealInfo = widget.revealInfo
        ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
    val startRadius = revealInfo.radius
    val circularReveal = ViewAnimationUtils.createCircularReveal(
        widget as View, centerX.toInt(), centerY.toInt(), startRadius, endRadius
    )
    val set = AnimatorSet()
    set.playTogether(revealAnimator, circularReveal)
    return set
}

/**
 * Two nulls are equal through the identity check; otherwise equals decides.
 */
fun objectsEqual(first: Any?, second: Any?): Boolean {
    return first === second || (first != null && first == second)
}

/**
 * Merges added into context as a child coroutine context would be built. isNewCoroutine is passed
 * to MergeForChildFold unchanged.
 */
fun combineContexts(context: CoroutineContext, added: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val contextFlag = context.fold(false, HasCopyableElementsFold.INSTANCE)
    val addedFlag = added.fold(false, HasCopyableElementsFold.INSTANCE)
    // Plain plus is used when neither side is flagged by HasCopyableElementsFold.
    if (!contextFlag && !addedFlag) {
        return context + added
    }
    // leftover starts as added and is passed to MergeForChildFold during the fold. What remains is added after
    // folded, so on equal keys its elements win.
    val leftover = Ref.ObjectRef<CoroutineContext>()
    leftover.element = added
    val folded = context.fold<CoroutineContext>(EmptyCoroutineContext, MergeForChildFold(leftover, isNewCoroutine))
    if (addedFlag) {
        leftover.element = leftover.element.fold<CoroutineContext>(EmptyCoroutineContext, CopyForChildFold.INSTANCE)
    }
    return folded + leftover.element
}

/**
 * Matches keys by equality, not identity, and returns the element only on a match.
 */
fun elementForKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    return if (element.key != key) null else element
}

/**
 * The cast is unchecked, so a VB that differs from the stored binding type fails only where the
 * result is used.
 */
fun <VB : ViewBinding> BaseViewHolder.getViewBinding(): VB {
    if (this !is BaseViewHolderWithBinding<*>) {
        throw IllegalStateException("The binding could not be found.")
    }
    @Suppress("UNCHECKED_CAST")
    return binding as VB
}

/**
 * Reads the "_data" column of the first matching row and returns null when there are no rows. If
 * the provider rejects the query with IllegalArgumentException, it copies the content to
 * cacheDir/tmp and returns that path, so each such call overwrites the previous copy.
 */
@Throws(IOException::class)
fun getDataColumn(app: App, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    val projection = arrayOf("_data")
    var cursor: Cursor? = null
    try {
        cursor = app.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
        }
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        crashreport.CrashReporter.getInstance().recordException(e)
        // No data column: copy the content of the uri into a cache file
        val tmpPath = File(app.cacheDir, "tmp").absolutePath
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            // A provider that returns no descriptor ends the fallback with null.
            val descriptor = app.contentResolver.openFileDescriptor(uri, "r") ?: return null
            input = FileInputStream(descriptor.fileDescriptor)
            output = FileOutputStream(tmpPath)
            var read = 0
            val buffer = ByteArray(4096)
            while (input.read(buffer).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
            return File(tmpPath).absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            crashreport.CrashReporter.getInstance().recordException(e)
        } finally {
            input?.close()
            output?.close()
        }
    } finally {
        cursor?.close()
    }
    return null
}

@Throws(IOException::class)
fun getPath(app: App, uri: Uri): String? {
    currentUri = uri
    if (DocumentsContract.isDocumentUri(app, uri)) {
        if ("com.android.externalstorage.documents" == uri.authority) {
            val documentId = DocumentsContract.getDocumentId(uri)
            val split = documentId.split(":").toTypedArray()
            // An ID such as "primary:Books/a.txt" maps to the external storage root plus
            // "/Books/a.txt"; other volumes fall through to null.
            if ("primary".equals(split[0], ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            val documentId = DocumentsContract.getDocumentId(uri)
            // A "raw:" ID already holds the path after its four-character prefix.
            if (documentId.startsWith("raw:")) return documentId.substring(4)
            val contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads/public_downloads"),
                documentId.toLongOrNull() ?: return getDataColumn(app, uri, null, null)
            )
            return getDataColumn(app, contentUri, null, null)
        } else if ("com.android.providers.media.documents" == uri.authority) {
            val documentId = DocumentsContract.getDocumentId(uri)
            val split = documentId.split(":").toTypedArray()
            var contentUri: Uri? = null
            // For example, "image:42" queries the images table with _id=42; any other type leaves
            // contentUri null, so the result is null.
            when (split[0]) {
                "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            return contentUri?.let { getDataColumn(app, it, "_id=?", arrayOf(split[1])) }
        }
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        // For this authority the last path segment is returned as it stands, with no query.
        return if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment
        else getDataColumn(app, uri, null, null)
    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
        return uri.path
    }
    return null
}

/**
 * Reads from the default shared preferences; a missing key gives 0.
 */
fun Fragment.getPrefInt(key: String): Int {
    val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    return preferences.getInt(key, 0)
}

/**
 * Finds the last value that a progression from start toward end in steps of step actually reaches.
 * For 0 to 10 by 3, the end residue is 1 and the start residue is 0, so diff is 1 and the result
 * is 9. An empty progression returns end unchanged.
 */
fun lastElementOf(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
        if (start < end) {
            // The adjustment keeps each remainder in 0 until step, even for negative operands.
            val endMod = (end % step).let { if (it < 0) it + step else it }
            val startMod = (start % step).let { if (it < 0) it + step else it }
            val diff = ((endMod - startMod) % step).let { if (it < 0) it + step else it }
            last -= diff
        }
    } else {
        // The only case that reaches here with step >= 0 is step == 0.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            val absStep = -step
            val startMod = (start % absStep).let { if (it < 0) it + absStep else it }
            val endMod = (end % absStep).let { if (it < 0) it + absStep else it }
            val diff = ((startMod - endMod) % absStep).let { if (it < 0) it + absStep else it }
            last += diff
        }
    }
    return last
}

fun isOreoOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

fun isROrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}

/**
 * The cache is reused only when the same application context object is passed again; any other
 * context recomputes the result and replaces it.
 */
@Synchronized
fun isInstantApp(context: Context): Boolean {
    val applicationContext = context.applicationContext
    val lastContext = cachedContext
    if (lastContext != null) {
        val cached = cachedIsInstantApp
        if (cached != null && lastContext === applicationContext) {
            return cached
        }
    }
    cachedIsInstantApp = null
    if (isOreoOrLater()) {
        cachedIsInstantApp = applicationContext.packageManager.isInstantApp
    } else {
        try {
            // Before Oreo, the presence of this runtime class is taken as the sign of an instant
            // app.
            context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            cachedIsInstantApp = true
        } catch (e: ClassNotFoundException) {
            cachedIsInstantApp = false
        }
    }
    cachedContext = applicationContext
    return cachedIsInstantApp!!
}

/**
 * Removes the element only when its key equals key; otherwise the element is returned as the
 * remaining context.
 */
fun elementMinusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
    return if (element.key == key) EmptyCoroutineContext else element
}

/**
 * Combines the scope's context with context. If the result has no interceptor and is not
 * Dispatchers.Default itself, Dispatchers.Default is added.
 */
fun CoroutineScope.newContext(context: CoroutineContext): CoroutineContext {
    val combined = combineContexts(coroutineContext, context, true)
    val default = Dispatchers.Default
    return if (combined !== default && combined[ContinuationInterceptor] == null) combined + default else combined
}

/**
 * Maps an inclusive range onto nextInt's exclusive upper bound. For example, 5..9 calls nextInt(5,
 * 10). A range ending at Int.MAX_VALUE is shifted down by one and back up, so 10..MAX_VALUE draws
 * from 9 until MAX_VALUE and adds 1. The full Int range uses plain nextInt.
 */
fun Random.nextIntIn(range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    return if (range.last < Int.MAX_VALUE) {
        nextInt(range.first, range.last + 1)
    } else if (range.first > Int.MIN_VALUE) {
        nextInt(range.first - 1, range.last) + 1
    } else {
        nextInt()
    }
}

/**
 * An empty context yields element directly and skips the fold.
 */
fun elementPlus(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
    return if (context !== EmptyCoroutineContext) context.fold<CoroutineContext>(element, ContextPlusFold.INSTANCE) else element
}

/**
 * apply writes asynchronously; the new value is visible in memory at once.
 */
fun BookshelfFragment.putPrefInt(key: String, value: Int) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    val editor = preferences.edit()
    editor.putInt(key, value)
    editor.apply()
}

/**
 * Multiplies, rotates left by 15 bits and multiplies again, keeping the low 32 bits after each
 * step.
 */
fun mixHash(hash: Int): Int {
    return (Integer.rotateLeft((hash * -862048943L).toInt(), 15) * 461845907L).toInt()
}

/**
 * null hashes as 0 before mixing.
 */
fun mixedHashOf(value: Any?): Int {
    return mixHash(value?.hashCode() ?: 0)
}

/**
 * A property that is missing, or whose read is denied by a SecurityException, gives defaultValue.
 * A non-numeric value such as "abc", or a number outside minValue..maxValue, throws
 * IllegalStateException.
 */
fun systemPropLong(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val property = try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    val parsed = property.toLongOrNull()
        ?: throw IllegalStateException("System property '$name' has unrecognized value '$property'")
    if (minValue > parsed || parsed > maxValue) {
        throw IllegalStateException("System property '$name' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * Mask bit 4 raises the lower bound to 1 and bit 8 lifts the upper bound to Int.MAX_VALUE; with
 * mask 12 the accepted range is 1..Int.MAX_VALUE, whatever minValue and maxValue are.
 */
fun systemPropInt(name: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
    return systemPropLong(
        name,
        defaultValue.toLong(),
        (if ((mask and 4) != 0) 1 else minValue).toLong(),
        (if ((mask and 8) != 0) Int.MAX_VALUE else maxValue).toLong()
    ).toInt()
}

/** What the app's callers reach: view-binding holders and the reader page refresh. */
object ContextUtils {
    /**
     * Static wrappers let Java callers use the extension helpers without receiver syntax.
     */
    @JvmStatic
    fun <VB : ViewBinding> getViewBinding(holder: BaseViewHolder): VB = holder.getViewBinding()

    @JvmStatic
    fun <VB : ViewBinding> createViewHolderWithBinding(holder: BaseViewHolder, bind: (View) -> VB): BaseViewHolder =
        holder.withBinding(bind)

    /**
     * mask is passed through unchanged, so bit 2 chooses the refresh flag.
     */
    @JvmStatic
    fun updatePage(pageView: PageView, mask: Int) = refreshPageDefault(pageView, mask)
}
