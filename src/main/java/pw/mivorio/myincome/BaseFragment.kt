package pw.mivorio.myincome

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A fragment whose view models come from the [AppContainer]. */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireContext().appContainer.viewModelFactory

    /** Navigates from this fragment's destination along [directions]. */
    fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }
}

/** A bottom-sheet dialog fragment whose view models come from the [AppContainer]. */
open class BaseDialogFragment : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireContext().appContainer.viewModelFactory
}
