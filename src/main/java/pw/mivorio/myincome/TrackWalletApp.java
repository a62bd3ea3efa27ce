/*
 * Application class whose static initialiser loads a native library before any instance exists.
 * Its startup and remaining entry points are native, and only the dependency component is built in
 * Java, lazily.
 */
package pw.mivorio.myincome;

import app.di.providers.AppDependencyProvider;
import app.currency.Currency;
import app.settings.model.Settings;

import kotlin.LazyKt;

import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.app.Application;

import androidx.support.AppContextHolder;

public final class TrackWalletApp extends Application {
    public static final int version;
    /**
     * SYNCHRONIZED mode means the first thread to read the lazy builds the provider's value under
     * a lock, and every later read gets that same instance.
     */
    public final Object appComponent = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppDependencyProvider(this, 1));

    static {
        version = 0;
        // The native methods below live in this library.
        System.loadLibrary("goldenboot");
        AppContextHolder.setContext(AppContextHolder.getAppContext());
    }

    public final native Object c(ContinuationImpl continuation);

    @Override
    public final native void onCreate();

    public final native Object b(Currency currency, ContinuationImpl continuation);

    public static final native Object a(TrackWalletApp app, Settings settings, ContinuationImpl continuation);
}
