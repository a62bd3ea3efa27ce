package app.dispatch

import androidx.lifecycle.ViewModel
import app.repository.CurrencyRepository

/** The settings screen's view model; its app lock jobs write through [repository]. */
class CurrencyViewModel(val repository: CurrencyRepository) : ViewModel()
