/*
 * Shows income or expense totals per category for the selected period as a pie chart, with a
 * category list below it and a bottom-sheet dialog for the details of one category. The view
 * model's LiveData streams feed this fragment: period label, total, chart data, chart type and
 * category items. Each observer writes into the views held by a hand-built binding. That binding
 * exists only from onCreateView until onDestroyView, so every observer and listener that uses
 * binding!! depends on running inside that window. Clicks are sent to small listener classes keyed
 * by an integer action, and they act back on the fragment and its view model.
 */
package pw.mivorio.myincome.categories

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.databinding.FragmentCategoriesBinding
import pw.mivorio.myincome.ui.period.FilterDialogLauncher
import app.base.core.helpers.money.MoneyFormatter

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import pw.mivorio.myincome.R
import timber.log.Timber


/**
 * Keeps one nullable binding and at most one open details dialog. All view access goes through the
 * binding, which is non-null only while the view exists.
 */
class CategoriesFragment:
    BaseFragment(R.layout.fragment_categories) {
    /**
     * Assigned in onCreateView and cleared in onDestroyView. The many binding!! uses throw a
     * NullPointerException if they run outside that span.
     */
    private var binding: FragmentCategoriesBinding? = null
    val viewModel: CategoriesViewModel by viewModels()

    /**
     * lateinit, so reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var categoriesListAdapter: CategoryListAdapter
    /**
     * A new details dialog is built only while this is null, so a tap on a category while one is
     * already held does nothing.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the binding by hand: each required view is looked up by id, and a missing one
        // fails at once with the id's resource name.
        val view = inflater.inflate(R.layout.fragment_categories, container, false)
        val allCategoriesButton = view.findViewById<ImageView>(R.id.all_categories_button)
            ?: throw missingViewException(view, R.id.all_categories_button)
        val categoriesRecyclerView = view.findViewById<RecyclerView>(R.id.categories_recycler_view)
            ?: throw missingViewException(view, R.id.categories_recycler_view)
        val dateNavigationBackButton = view.findViewById<ImageView>(R.id.date_navigation_back_button)
            ?: throw missingViewException(view, R.id.date_navigation_back_button)
        val dateNavigationButton = view.findViewById<ImageView>(R.id.date_navigation_button)
            ?: throw missingViewException(view, R.id.date_navigation_button)
        val dateNavigationNextButton = view.findViewById<ImageView>(R.id.date_navigation_next_button)
            ?: throw missingViewException(view, R.id.date_navigation_next_button)
        val dateNavigationText = view.findViewById<TextView>(R.id.date_navigation_text)
            ?: throw missingViewException(view, R.id.date_navigation_text)
        val dateNavigationTextLayout = view.findViewById<LinearLayout>(R.id.date_navigation_text_layout)
            ?: throw missingViewException(view, R.id.date_navigation_text_layout)
        val divider = view.findViewById<View>(R.id.divider)
            ?: throw missingViewException(view, R.id.divider)
        val expensesChartToggleIndicator = view.findViewById<ImageView>(R.id.expenses_chart_toggle_indicator)
            ?: throw missingViewException(view, R.id.expenses_chart_toggle_indicator)
        val incomeChartToggleIndicator = view.findViewById<ImageView>(R.id.income_chart_toggle_indicator)
            ?: throw missingViewException(view, R.id.income_chart_toggle_indicator)
        val pieChart = view.findViewById<PieChart>(R.id.pie_chart)
            ?: throw missingViewException(view, R.id.pie_chart)
        val totalAmountText = view.findViewById<TextView>(R.id.total_amount_text)
            ?: throw missingViewException(view, R.id.total_amount_text)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootView = view as ConstraintLayout
        binding = FragmentCategoriesBinding(
            rootView, allCategoriesButton, categoriesRecyclerView,
            dateNavigationBackButton, dateNavigationButton, dateNavigationNextButton,
            dateNavigationText, dateNavigationTextLayout, divider,
            expensesChartToggleIndicator, incomeChartToggleIndicator,
            pieChart, totalAmountText
        )

        return rootView
    }

    /**
     * Dismisses any open details dialog before the binding is dropped, so the dialog does not
     * outlive the views it was opened from.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetDialog?.dismiss()
        // Clearing the binding lets the destroyed view hierarchy be released, while the fragment
        // instance itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isPeriodFiltered.observe(viewLifecycleOwner, {
            // Both arrows always share the same enabled state.
            binding!!.dateNavigationNextButton.isEnabled = it
            binding!!.dateNavigationBackButton.isEnabled = it
        })

        // LabelObserver type 0 writes the period text and makes the date button visible.
        viewModel.periodLabel.observe(viewLifecycleOwner, LabelObserver(0, this))

        // Actions 1 and 2 step the shared period forward and back, and action 3 opens the period
        // filter dialog.
        binding!!.dateNavigationNextButton.setOnClickListener(CategoryClickListener(1, this))
        binding!!.dateNavigationBackButton.setOnClickListener(CategoryClickListener(2, this))
        binding!!.dateNavigationTextLayout.setOnClickListener(CategoryClickListener(3, this))

        viewModel.pieChartData.observe(viewLifecycleOwner, { pieData ->
            // An empty data set is drawn in grey
            if (pieData.colors.isEmpty()) {
                pieData.setColor(ContextCompat.getColor(requireContext(), R.color.grey))
            }
            // The data set is wrapped in a fresh PieData on every emission, so the previous chart
            // content is replaced, not merged.
            binding!!.pieChart.data = PieData(pieData)

            // Only the exact label "INCOME" selects the green Income caption. Any other label,
            // including an empty one, shows Expenses in red.
            if (pieData.label == "INCOME") {
                binding!!.pieChart.centerText = "Income"
                binding!!.pieChart.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.green))
            } else {
                binding!!.pieChart.centerText = "Expenses"
                binding!!.pieChart.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            }
            // Replays a 400 ms vertical animation on every data change, and SliceDotRenderer reads
            // its phaseY when placing dots.
            binding!!.pieChart.animateY(400, Easing.EaseInSine)
        })

        // A null value is ignored. A type other than EXPENSE or INCOME leaves both indicators as
        // they were.
        viewModel.chartTypeLive.observe(viewLifecycleOwner, {
            it?.let {
                when (it) {
                    TransactionType.EXPENSE -> {
                        binding!!.expensesChartToggleIndicator.isSelected = true
                        binding!!.incomeChartToggleIndicator.isSelected = false
                    }
                    TransactionType.INCOME -> {
                        binding!!.expensesChartToggleIndicator.isSelected = false
                        binding!!.incomeChartToggleIndicator.isSelected = true
                    }
                    else -> {}
                }
            }
        })

        // LabelObserver type 1 writes only the total amount text.
        viewModel.totalLabel.observe(viewLifecycleOwner, LabelObserver(1, this))

        viewModel.categoryItems.observe(viewLifecycleOwner, {
            // categoriesListAdapter is only assigned further down in this method, so it must be
            // set before the first item list is delivered here.
            // Each new list starts scrolled to the top, once the list differ has applied it.
            categoriesListAdapter.submitList(it) { binding?.categoriesRecyclerView?.scrollToPosition(0) }
        })

        // Chart sizing is tied to the screen height. For a 2000 px screen, halfHeight is 1000, the
        // centre text is 50 px, the side offsets are about 17.9 px and the top and bottom offsets
        // about 19.6 px.
        val halfHeight = resources.displayMetrics.heightPixels / 2

        //Set up chart
        binding!!.pieChart.apply {
            rotationAngle = 120f
            // Building SliceDotRenderer reads binding!!.pieChart, so it has to happen after
            // onCreateView has set the binding.
            this.renderer = SliceDotRenderer(5f)
            setCenterTextSizePixels(halfHeight / 20f)
            val extraSides = halfHeight / 56f
            val extraVerticals = halfHeight / 51f
            setExtraLeftOffset(extraSides)
            setExtraTopOffset(extraVerticals)
            setExtraRightOffset(extraSides)
            setExtraBottomOffset(extraVerticals)
            // The hole takes 57 percent of the radius, and SliceDotRenderer uses this value to
            // place its dots in the ring.
            holeRadius = 57f
            setHoleColor(ContextCompat.getColor(requireContext(), R.color.background))
            setDrawEntryLabels(true)
            setTransparentCircleRadius(0f)
            setEntryLabelColor(ContextCompat.getColor(requireContext(), R.color.on_background_text))
            // With an empty no-data text, the chart draws nothing before the first data arrives.
            setNoDataText("")
            description.isEnabled = false
            legend.isEnabled = false
            // Per-tap highlighting is turned off, so a single tap reaches only the gesture
            // listener below.
            setHighlightPerTapEnabled(false)
            setOnChartGestureListener(object : OnChartGestureListener {

                override fun onChartLongPressed(p0: MotionEvent?) {}

                override fun onChartGestureStart(p0: MotionEvent?, p1: ChartTouchListener.ChartGesture?) {}

                override fun onChartGestureEnd(p0: MotionEvent?, p1: ChartTouchListener.ChartGesture?) {}

                // Tapping the chart switches between expenses and income and remembers the choice
                override fun onChartSingleTapped(p0: MotionEvent?) {
                    viewModel.apply {
                        // Any value other than EXPENSE, including null, switches to EXPENSE, so a
                        // chart with no type yet starts on expenses.
                        val nextType =
                            if (chartType.value == TransactionType.EXPENSE) TransactionType.INCOME else TransactionType.EXPENSE
                        chartType.value = nextType
                        // Stores the enum name under this key with apply(), which writes
                        // asynchronously and does not report failure.
                        prefsHelper.preferences.edit()
                            .putString("cateogories_default_transaction_type", nextType.name)
                            .apply()
                    }
                }

                override fun onChartScale(p0: MotionEvent?, p1: Float, p2: Float) {}

                override fun onChartTranslate(p0: MotionEvent?, p1: Float, p2: Float) {}

                override fun onChartFling(p0: MotionEvent?, p1: MotionEvent?, p2: Float, p3: Float) {}

                override fun onChartDoubleTapped(p0: MotionEvent?) {}
            })
        }

        //Init recycler view
        categoriesListAdapter = CategoryListAdapter(viewModel.currency,
            object : CategoryListAdapter.OnItemClickListener {
                override fun onItemClick(categoryItem: CategoryItem) {
                    // The whole dialog, its views and its listeners are built here on each tap
                    // while no dialog is held.
                    if (bottomSheetDialog == null) {
                        val dialog = BottomSheetDialog(requireContext(), 0)
                        // Opens fully expanded and cannot be dragged, so it can only be closed by
                        // other means, such as the dismiss listener's path.
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.isDraggable = false

                        bottomSheetDialog = dialog

                        // Set before the content is shown, so every way the dialog closes goes
                        // through BottomSheetDismissListener.
                        dialog.setOnDismissListener(BottomSheetDismissListener(this@CategoriesFragment))

                        val view = LayoutInflater.from(requireContext())
                            .inflate(R.layout.dialog_category_details, null, false)
                        val buttonDivider = view.findViewById<View>(R.id.button_divider)
                            ?: throw missingViewException(view, R.id.button_divider)
                        val categoryAmount = view.findViewById<TextView>(R.id.category_amount)
                            ?: throw missingViewException(view, R.id.category_amount)
                        val categoryIcon = view.findViewById<AppCompatImageView>(R.id.category_icon)
                            ?: throw missingViewException(view, R.id.category_icon)
                        val categoryName = view.findViewById<TextView>(R.id.category_name)
                            ?: throw missingViewException(view, R.id.category_name)
                        val categoryPercentBar = view.findViewById<ProgressBar>(R.id.category_percent_bar)
                            ?: throw missingViewException(view, R.id.category_percent_bar)
                        val categoryPercentText = view.findViewById<TextView>(R.id.category_percent_text)
                            ?: throw missingViewException(view, R.id.category_percent_text)
                        // These two dividers are only checked to exist. They are not used
                        // afterwards.
                        if (view.findViewById<View>(R.id.divider) == null) {
                            throw missingViewException(view, R.id.divider)
                        }
                        if (view.findViewById<View>(R.id.divider_bottom) == null) {
                            throw missingViewException(view, R.id.divider_bottom)
                        }
                        val editCategoryButton = view.findViewById<ImageView>(R.id.edit_category_button)
                            ?: throw missingViewException(view, R.id.edit_category_button)
                        val newTransactionButton = view.findViewById<TextView>(R.id.new_transaction_button)
                            ?: throw missingViewException(view, R.id.new_transaction_button)
                        val subCategoriesRecyclerView = view.findViewById<RecyclerView>(R.id.sub_categories_recycler_view)
                            ?: throw missingViewException(view, R.id.sub_categories_recycler_view)
                        val transactionsButton = view.findViewById<TextView>(R.id.transactions_button)
                            ?: throw missingViewException(view, R.id.transactions_button)
                        val root = view as ConstraintLayout

                        // With no subcategories, a height of 0 hides the list. Otherwise its
                        // height may grow up to a cap, for example 1000 px on a 2000 px screen.
                        if (categoryItem.subcategories.isEmpty()) {
                            subCategoriesRecyclerView.layoutParams.height = 0
                        } else {
                            // Sub categories may take at most half of the screen height
                            val params =
                                subCategoriesRecyclerView.layoutParams as ConstraintLayout.LayoutParams
                            params.matchConstraintMaxHeight = (resources.displayMetrics.heightPixels * 0.5).toInt()

                            subCategoriesRecyclerView.layoutParams = params
                        }

                        categoryName.text = categoryItem.category.name
                        // The amount is formatted with the view model's currency symbol and the
                        // item's own settings.
                        categoryAmount.text = MoneyFormatter.format(
                            viewModel.currency.symbol,
                            categoryItem.totalAmount,
                            categoryItem.settings
                        )

                        val iconString = categoryItem.category.icon
                        val iconId = try {
                            // Looks up a public static int field on R.drawable named after the
                            // icon. A missing field or a null name is caught and falls back to
                            // ic_account_1.
                            R.drawable::class.java.getField(iconString).getInt(null)
                        } catch (e: Exception) {
                            Timber.e("$e Failure to get account icon drawable id.")
                            R.drawable.ic_account_1
                        }
                        categoryIcon.setImageResource(iconId)

                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, and unlike the icon lookup this is not caught.
                        val color = ColorStateList.valueOf(Color.parseColor(categoryItem.category.color))
                        categoryIcon.setSupportBackgroundTintList(color)

                        // Shows the percentage with two decimal places and a trailing percent
                        // sign.
                        categoryPercentText.text =
                            "${categoryItem.amountPercentage.setScale(2).toPlainString()}%"

                        // The bar and its track are tinted with the category colour, and the
                        // progress takes the whole-number part of the percentage.
                        categoryPercentBar.apply {
                            progressTintList = color
                            progressBackgroundTintList = color
                            // The animated setProgress overload exists only from API 24 (N). Older
                            // devices set the value directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                setProgress(categoryItem.amountPercentage.toInt(), true)
                            } else {
                                progress = categoryItem.amountPercentage.toInt()
                            }
                        }

                        // Archived categories get a patterned background and lose the
                        // new-transaction button and its divider. Edit and transactions stay
                        // available.
                        if (categoryItem.category.isArchived) {
                            root.background =
                                requireContext().getDrawable(R.drawable.archived_pattern_repeating)
                            newTransactionButton.visibility = View.GONE
                            buttonDivider.visibility = View.GONE
                        }

                        // Stable ids and a fixed size let the list skip relayouts when its content
                        // changes but its size does not.
                        val adapter = SubCategoriesAdapter(viewModel.currency)
                        adapter.setHasStableIds(true)
                        subCategoriesRecyclerView.adapter = adapter
                        subCategoriesRecyclerView.setHasFixedSize(true)

                        // Each dialog button gets the same dialog and item with a different
                        // action: 0 edit, 1 new transaction, 2 transactions.
                        editCategoryButton.setOnClickListener(CategoryDialogClickListener(0, this@CategoriesFragment, dialog, categoryItem))
                        newTransactionButton.setOnClickListener(CategoryDialogClickListener(1, this@CategoriesFragment, dialog, categoryItem))
                        transactionsButton.setOnClickListener(CategoryDialogClickListener(2, this@CategoriesFragment, dialog, categoryItem))

                        // The item's subcategories are submitted once, when the dialog is built.
                        // Later changes to the item do not reach an open dialog.
                        adapter.submitList(categoryItem.subcategories)
                        adapter.notifyDataSetChanged()

                        dialog.setContentView(root)
                        dialog.show()
                    }
                }
            })
        // Stable ids must be set before the adapter is attached to the RecyclerView, which happens
        // below.
        categoriesListAdapter.setHasStableIds(true)

        // Scroll back to the top whenever items are inserted
        val scrollToTopObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Uses the safe-call form because inserts can be reported after onDestroyView has
                // cleared the binding.
                binding?.categoriesRecyclerView?.scrollToPosition(0)
            }
        }
        categoriesListAdapter.registerAdapterDataObserver(scrollToTopObserver)

        binding!!.categoriesRecyclerView.apply {
            this.adapter = categoriesListAdapter
            setHasFixedSize(true)
        }
        // Action 0 navigates to the all-categories screen.
        binding!!.allCategoriesButton.setOnClickListener(CategoryClickListener(0, this))
    }

    /**
     * Builds, but does not throw, a NullPointerException whose message names the missing view's
     * resource, for example its package:id/name.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Shared by the period label and total streams. labelType picks the target view, and any value
     * other than 0 or 1 throws when a value arrives.
     */
    private class LabelObserver(private val labelType: Int, private val fragment: CategoriesFragment) :
        Observer<String> {
        override fun onChanged(value: String) {
            when (labelType) {
                0 -> {
                    // The date button is made visible only once the first period label arrives.
                    fragment.binding!!.dateNavigationButton.visibility = View.VISIBLE
                    fragment.binding!!.dateNavigationText.text = value
                }
                1 -> {
                    fragment.binding!!.totalAmountText.text = value
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * One class serves four buttons, and action picks the behaviour. Action 0 navigates, 1 and 2
     * step the period through dateHelper, and 3 opens the filter dialog.
     */
    private class CategoryClickListener(private val action: Int, private val fragment: CategoriesFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    val options = ActionOnlyNavDirections(R.id.action_categories_fragment_to_all_categories_fragment)
                    fragment.navigate(options)
                }
                1 -> {
                    fragment.viewModel.apply {
                        // Computes the next period from the current shared value and hands it back
                        // to the view model, which owns the shared period.
                        val nextPeriod = dateHelper.nextPeriod(sharedPeriod.value)
                        updateSharedPeriod(nextPeriod)
                    }
                }
                2 -> {
                    fragment.viewModel.apply {
                        val prevPeriod = dateHelper.previousPeriod(sharedPeriod.value)
                        updateSharedPeriod(prevPeriod)
                    }
                }
                3 -> {
                    fragment.apply {
                        // The dialog is hosted by the child fragment manager, and its result comes
                        // back through a FilterCallback holding this fragment.
                        FilterDialogLauncher.show(
                            context = requireContext(),
                            dateHelper = viewModel.dateHelper,
                            value = viewModel.sharedPeriod.value,
                            fragmentManager = childFragmentManager,
                            callback = FilterCallback(this)
                        )
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    // Draws a dot of dotRadius inside every slice of the pie chart
    inner class SliceDotRenderer(private val dotRadius: Float) :
        PieChartRenderer(
            binding!!.pieChart,
            binding!!.pieChart.getAnimator(),
            binding!!.pieChart.getViewPortHandler()
        ) {

        /**
         * Calls the library's value drawing first, so the dots are painted over the values and
         * labels.
         */
        override fun drawValues(canvas: Canvas) {
            super.drawValues(canvas)

            // The centre point is a pooled instance and is given back to the pool at the end of
            // this method.
            val center = mChart.getCenterCircleBox()
            val r: Float = mChart.getRadius()
            var angle: Float = mChart.getRotationAngle()

            val drawAngles: FloatArray = mChart.getDrawAngles()
            val absoluteAngles: FloatArray = mChart.getAbsoluteAngles()

            val phaseX: Float = mAnimator.getPhaseX()
            val phaseY: Float = mAnimator.getPhaseY()

            // Half the ring width. For r = 200 and hole 57, the ring is 86 wide, so roundedRadius
            // is 43.
            val roundedRadius = (r - mChart.getHoleRadius() * r / 100.0f) / 2.0f
            val circleRadius = mChart.getHoleRadius() / 100.0f

            // Defaults to 0.36·r, so labels sit at 0.64·r (128 for r = 200). With the hole drawn, the
            // offset is half the ring instead, which puts labels mid-ring at 157 for r = 200 and
            // hole 57.
            var entryLabelOffset = r / 10.0f * 3.6f
            if (mChart.isDrawHoleEnabled()) {
                entryLabelOffset = (r - r * circleRadius) / 2.0f
                // For rounded slices that are not drawn under the hole, the start angle is pushed
                // forward by an amount that grows with roundedRadius relative to r.
                if (!mChart.isDrawSlicesUnderHoleEnabled() && mChart.isDrawRoundedSlicesEnabled()) {
                    angle += roundedRadius * 360 / (r * 6.283185307179586).toFloat()
                }
            }
            val labelRadius = r - entryLabelOffset

            val data = mChart.getData() as PieData
            val dataSets = data.dataSets

            canvas.save()

            // index counts entries across all data sets, because drawAngles and absoluteAngles
            // hold one value per entry over the whole chart.
            var index = 0
            val displaying = dataSets.size
            for (cnt in 0 until displaying) {
                val dataSet = dataSets[cnt] as IPieDataSet
                val sliceSpace: Float = getSliceSpace(dataSet)
                val entryCount = dataSet.getEntryCount()
                for (entryIndex in 0 until entryCount) {
                    // offset is where the previous slice ends, scaled by the X animation phase.
                    // The first slice starts at 0.
                    val offset = if (index == 0) 0.0f else absoluteAngles[index - 1] * phaseX
                    // Places the dot at the middle of its slice after the slice-space correction.
                    // With drawAngles [90, 270], absoluteAngles [90, 360] and no spacing, the
                    // angles are 45 and 225. Rotation 120 then moves them to 165 and 345.
                    val angleOffset =
                        (drawAngles[index] - sliceSpace / (0.017453292f * labelRadius) / 2.0f) / 2.0f + offset

                    // Dots are drawn only for data sets whose value-line colour differs from the
                    // constant it is compared with. index still advances for skipped entries.
                    if (dataSet.getValueLineColor() != 1122867) {
                        // The Y phase scales the slice angle, so during animateY the dots sweep
                        // into place along with the slices.
                        val theta = (angleOffset * phaseY + angle).toDouble() * 0.017453292f
                        val sliceXBase = Math.cos(theta).toFloat()
                        val sliceYBase = Math.sin(theta).toFloat()
                        // The first value-line offset percentage picks how far out the dot sits.
                        // For example, 75 gives 0.75.
                        val value = dataSet.getValueLinePart1OffsetPercentage() / 100.0f
                        // With the hole drawn, value maps 0..1 from the hole edge to the rim. Otherwise
                        // it maps from the centre to the rim.
                        val sliceRadius: Float = if (mChart.isDrawHoleEnabled()) {
                            val baseRadius = r * circleRadius
                            // For r = 200, hole 57 and value 0.75, the base is 114 and the dot
                            // sits at 114 + 86 × 0.75 = 178.5. Without the hole it would sit at
                            // 150.
                            baseRadius + (r - baseRadius) * value
                        } else {
                            value * r
                        }
                        val pt2x = sliceXBase * sliceRadius + center.x
                        val pt2y = sliceRadius * sliceYBase + center.y

                        // When this is not set, the paint keeps whatever colour it last had.
                        if (dataSet.isUsingSliceColorAsValueLineColor()) {
                            mRenderPaint.setColor(dataSet.getColor(entryIndex))
                        }

                        // Uses the dotRadius passed in, which is 5 px from onViewCreated.
                        canvas.drawCircle(pt2x, pt2y, dotRadius, mRenderPaint)
                    }
                    index += 1
                }
            }

            // Returns the centre point to the pool, and restore matches the save made before the
            // loop.
            MPPointF.recycleInstance(center)
            canvas.restore()
        }
    }

}
