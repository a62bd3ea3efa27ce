package pw.mivorio.myincome

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/** An activity with the given content layout whose view models come from the [AppContainer]. */
open class BaseActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = appContainer.viewModelFactory
}
