/*
 * Shows the about screen: a toolbar tied to navigation, a version label, links that open the store
 * listing or the privacy policy, and a crash-reporting switch. The view binding exists only
 * between onCreateView and onDestroyView, and onViewCreated relies on it already being set. Each
 * link click builds an ACTION_VIEW intent and starts it only when some activity resolves it, with
 * openUri as the shared fallback that shows a toast instead. The switch state comes from
 * AboutViewModel's LiveData and is observed for the view's lifetime.
 */
package pw.mivorio.myincome.settings.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.settings.about.CheckedChangeListener
import pw.mivorio.myincome.databinding.FragmentSettingsAboutBinding
import pw.mivorio.myincome.R

class AboutFragment : BaseFragment(R.layout.fragment_settings_about) {

    private val viewModel: AboutViewModel by viewModels()
    /**
     * Non-null only while the view exists; the !! uses below assume that window.
     */
    private var binding: FragmentSettingsAboutBinding? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsAboutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment instance
        // outlives it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            toolbar.setupWithNavController(findNavController())
            appVersionText.text = "4.7.2"
            playStoreLink.setOnClickListener {
                val uri = Uri.parse("market://details?id=" + requireContext().packageName)
                val playStoreIntent = Intent(Intent.ACTION_VIEW, uri)
                // The three flags are separate bits, so xor combines them just as a bitwise or
                // would.
                val flags =
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT xor Intent.FLAG_ACTIVITY_MULTIPLE_TASK xor
                            Intent.FLAG_ACTIVITY_NO_HISTORY
                playStoreIntent.addFlags(flags)
                // Falls back to the web listing when no installed app handles the market scheme.
                if (playStoreIntent.resolveActivity(requireContext().packageManager) != null)
                    requireContext().startActivity(playStoreIntent)
                else {
                    val websiteUri = Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
                    openUri(websiteUri)
                }
            }

            privacyPolicy.setOnClickListener {
                val uri: Uri = Uri.parse(getString(R.string.privacy_policy_uri))
                openUri(uri)
            }

            viewModel.crashlyticsEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    // Kept so the switch listener can be given this observer instance.
                    val observer = this
                    binding!!.crashlyticsSwitch.apply {
                        this.isChecked = value
                        this.jumpDrawablesToCurrentState()
                        // Attached after isChecked is set, so this new listener is not called for
                        // that programmatic change.
                        this.setOnCheckedChangeListener(CheckedChangeListener(observer))
                    }
                }
            })
        }
    }

    private fun openUri(uri: Uri) {
        val websiteIntent = Intent(Intent.ACTION_VIEW, uri)
        if (websiteIntent.resolveActivity(requireContext().packageManager) != null)
            requireContext().startActivity(websiteIntent)
        else
            Toast.makeText(
                requireContext(),
                "There are no browser clients installed.",
                Toast.LENGTH_SHORT
            ).show()
    }
}
