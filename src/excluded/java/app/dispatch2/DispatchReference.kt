/*
 * Maps each numeric id to one action on the bound receiver: feeding a view model, checking which
 * thread is running, or committing a focus transaction. invoke casts the stored receiver to the
 * type that id expects and then acts on it. Most actions either reset a state holder through a
 * compare-and-set retry loop or start a suspend call in the view model's viewModelScope. Ids 4 to
 * 6 return a Boolean and every other id returns Unit. Id 23 is the largest branch: it works
 * through the focus transaction's properties, event and target node sets in that order and empties
 * each set as it finishes.
 */
package app.dispatch2

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.auth.TransferViewModel
import app.auth.syncTransfers
import app.budget.RepeatType
import app.budget2.BudgetError
import app.budget2.BudgetInput
import app.budget2.BudgetViewModel
import app.budget2.saveBudgetInputSuspend
import app.budget2.saveBudgetSuspend
import app.category2.CategoryError
import app.category2.CategoryViewModel
import app.category2.categoryListBuilder
import app.category2.categoryLoadCollector
import app.dao.BillingDao
import app.export.WorkEnqueueRequest
import app.filter.FilterViewModel
import app.purchase.PurchaseViewModel
import app.recurring3.RecurringTransactionViewModel
import app.recurring3.loadingFlagReset
import app.ui.compose.ComposeHelpers
import app.ui.helpers2.HelperStateHolder
import app.ui.helpers2.refreshHelperState
import app.ui.picker.OneTimeRequest
import app.ui.picker.OneTimeRequestBuilder
import backup.Timeline
import checks.Preconditions
import focus.FocusEventNode
import focus.FocusState
import focus.FocusTargetNode
import focus.FocusTransactionScope
import focus.FocusTransactions
import home.HomeScreenModel
import java.math.BigDecimal
import kotlinx.coroutines.launch
import loading.LoadingFlags
import modifier.ModifierNode
import node.DelegatableNodeUtils
import node.DelegatingNode
import prefill.PrefillContinuation
import pw.mivorio.myincome.data.work.worker.OneTimeBackupWorker
import runtime.MutableVector
import schedule.ScheduleViewModel

/**
 * Bound function reference that runs one of several actions on its receiver, chosen by [id].
 */
class DispatchReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val id: Int
) : kotlin.jvm.internal.j(arity, flags, owner, boundReceiver, name, signature), () -> Any? {

    /**
     * Picks the action from id, which is set once at construction, so a given instance always runs
     * the same branch. If the receiver is not the type that branch casts to, the cast throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        // Every branch reads this one bound receiver. No branch takes an argument, so everything
        // an action needs comes from the receiver or from global state such as the current thread.
        val obj = this.receiver
        // Any id not listed, including negatives and anything above 28, falls into the else
        // branch, which clears the recurring transaction form error.
        return when (id) {
            0 -> {
                (obj as FilterViewModel).selectAll()
                Unit
            }
            1 -> {
                (obj as FilterViewModel).deselectAll()
                Unit
            }
            2 -> {
                // Enqueues one OneTimeBackupWorker request on the backup work scheduler under the
                // unique name "one_time_backup_work". The name ties repeated calls to the same
                // unique work entry.
                val timeline = obj as Timeline
                val workScheduler = timeline.backupWork.workScheduler
                val build = OneTimeRequestBuilder(OneTimeBackupWorker::class.java).build() as OneTimeRequest
                // The third argument, 1, is passed to the enqueue request unchanged.
                WorkEnqueueRequest(workScheduler, "one_time_backup_work", 1, listOf(build)).enqueue()
                Unit
            }
            3 -> {
                // Clears cb with a compare-and-set retry. If another writer changes the value
                // between the read and the write, the loop reads again and retries until null is
                // stored.
                val state = (obj as Timeline).cb
                var current = state.value
                while (!state.compareAndSet(current, null)) {
                    current = state.value
                }
                Unit
            }
            4 -> {
                // Returns true only when the current thread's name starts with this
                // background-thread prefix. The match is case-sensitive because ignoreCase is
                // false.
                val name = Thread.currentThread().name
                name.startsWith("Firebase Background Thread #", false)
            }
            5 -> {
                // Same check as id 4, using the blocking-thread prefix instead.
                val name2 = Thread.currentThread().name
                name2.startsWith("Firebase Blocking Thread #", false)
            }
            6 -> {
                // Returns true on any thread other than the main looper's thread.
                !Looper.getMainLooper().isCurrentThread
            }
            7 -> {
                val transferViewModel = obj as TransferViewModel
                // Copies the current UI state with errorMessage set to null and keeps every other
                // field. Each retry copies the freshly read value, so a concurrent change to
                // another field is kept rather than overwritten.
                val uiState = transferViewModel.uiState
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, current.copy(errorMessage = null))) {
                        break
                    }
                }
                Unit
            }
            8 -> {
                val transferViewModel2 = obj as TransferViewModel
                // Starts syncTransfers in the view model's scope and returns at once. The sync
                // runs later and is cancelled together with that scope.
                transferViewModel2.viewModelScope.launch {
                    transferViewModel2.syncTransfers()
                }
                Unit
            }
            9 -> {
                // Clears errorMessage in the schedule UI state with the same copy-and-retry
                // pattern as id 7.
                val uiState = (obj as ScheduleViewModel).uiState
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, current.copy(errorMessage = null))) {
                        break
                    }
                }
                Unit
            }
            10 -> {
                ((obj as PurchaseViewModel).billing as BillingDao).client.endConnection()
                Unit
            }
            11 -> {
                // Sets mutableState to null and retries on contention. Nothing else changes.
                val state = (obj as PurchaseViewModel).mutableState
                var current = state.value
                while (!state.compareAndSet(current, null)) {
                    current = state.value
                }
                Unit
            }
            12 -> {
                val budgetViewModel = obj as BudgetViewModel
                // Validates the budget input and saves it. A null input does nothing: no error is
                // written and nothing is saved.
                val budgetInput = budgetViewModel.mutableState.value
                if (budgetInput != null) {
                    var input: BudgetInput = budgetInput
                    // A blank amount is saved as zero.
                    if (input.amount.isBlank()) {
                        input = input.copy(amount = "0")
                    }
                    // The checks run in order and the first failure wins. Amount "" becomes "0"
                    // and passes. Amount "-5" fails INVALID_AMOUNT, as does "abc", because
                    // BigDecimal throws, runCatching returns null and null != true. repeatInterval
                    // "0" fails INVALID_REPEAT_INTERVAL. The end date check applies only to
                    // ONE_TIME budgets.
                    val checked = input
                    val error: BudgetError? = if (checked.name.isBlank()) {
                        BudgetError.EMPTY_NAME
                    } else if (runCatching { BigDecimal(checked.amount) >= BigDecimal.ZERO }.getOrNull() != true) {
                        BudgetError.INVALID_AMOUNT
                    } else if (runCatching { checked.repeatInterval.toInt() > 0 }.getOrNull() != true) {
                        BudgetError.INVALID_REPEAT_INTERVAL
                    } else if (checked.repeatType == RepeatType.ONE_TIME && checked.endDate.compareTo(checked.startDate) < 0) {
                        BudgetError.INVALID_END_DATE
                    } else {
                        null
                    }
                    // The result is written into pendingDate: null on success, otherwise the
                    // BudgetError. This also replaces any earlier error from a previous attempt.
                    val pendingDate = budgetViewModel.pendingDate
                    var current = pendingDate.value
                    while (!pendingDate.compareAndSet(current, error)) {
                        current = pendingDate.value
                    }
                    // Saves only when every check passed. The input saved is the one with a blank
                    // amount already turned into "0".
                    if (error == null) {
                        budgetViewModel.viewModelScope.launch {
                            budgetViewModel.saveBudgetInputSuspend(input)
                        }
                    }
                }
                Unit
            }
            13 -> {
                val budgetViewModel2 = obj as BudgetViewModel
                // Starts saveBudgetSuspend in the view model scope without reading or checking the
                // current input.
                budgetViewModel2.viewModelScope.launch {
                    budgetViewModel2.saveBudgetSuspend()
                }
                Unit
            }
            14 -> {
                // Sets pendingDate back to null, which id 12 also uses to hold the latest
                // validation error.
                val pendingDate = (obj as BudgetViewModel).pendingDate
                var current = pendingDate.value
                while (!pendingDate.compareAndSet(current, null)) {
                    current = pendingDate.value
                }
                Unit
            }
            15 -> {
                (obj as PrefillContinuation).cancel()
                Unit
            }
            16 -> {
                (obj as PrefillContinuation).cancel()
                Unit
            }
            17 -> {
                (obj as FilterViewModel).selectAll()
                Unit
            }
            18 -> {
                (obj as FilterViewModel).deselectAll()
                Unit
            }
            19 -> {
                // Clears the previous error first so that a successful submit leaves no stale
                // error behind.
                val categoryViewModel = obj as CategoryViewModel
                val errorState = categoryViewModel.errorState
                var current = errorState.value
                while (!errorState.compareAndSet(current, null)) {
                    current = errorState.value
                }
                // A null input stops here, with the error already cleared.
                val categoryInput = categoryViewModel.inputState.value
                if (categoryInput != null) {
                    // A blank or whitespace-only name stores EMPTY_NAME and skips the save.
                    if (categoryInput.name.isBlank()) {
                        val errorState2 = categoryViewModel.errorState
                        var current2 = errorState2.value
                        while (!errorState2.compareAndSet(current2, CategoryError.EMPTY_NAME)) {
                            current2 = errorState2.value
                        }
                    } else {
                        // With a name present, runs categoryListBuilder on this input in the view
                        // model scope.
                        categoryViewModel.viewModelScope.launch {
                            categoryViewModel.categoryListBuilder(categoryInput)
                        }
                    }
                }
                Unit
            }
            20 -> {
                val categoryViewModel2 = obj as CategoryViewModel
                // Starts the collector only when loadJob is already non-null. Otherwise the call
                // does nothing.
                if (categoryViewModel2.loadJob != null) {
                    categoryViewModel2.viewModelScope.launch {
                        categoryViewModel2.categoryLoadCollector()
                    }
                }
                Unit
            }
            21 -> {
                // Shifts the date range filter, here with the flag true. A null filter is left
                // alone.
                val dateRangeState = (obj as HomeScreenModel).filterHolder.dateRangeState
                val dateRangeFilter = dateRangeState.value
                if (dateRangeFilter != null) {
                    var current = dateRangeState.value
                    // The new value is always computed from the filter read before the loop, not
                    // from the value read again on a retry.
                    while (!dateRangeState.compareAndSet(current, ComposeHelpers.shifted(dateRangeFilter, true))) {
                        current = dateRangeState.value
                    }
                }
                Unit
            }
            22 -> {
                val dateRangeState = (obj as HomeScreenModel).filterHolder.dateRangeState
                val dateRangeFilter2 = dateRangeState.value
                if (dateRangeFilter2 != null) {
                    var current = dateRangeState.value
                    // Same as id 21 but passes false to shifted.
                    while (!dateRangeState.compareAndSet(current, ComposeHelpers.shifted(dateRangeFilter2, false))) {
                        current = dateRangeState.value
                    }
                }
                Unit
            }
            23 -> {
                // Commits a focus transaction in three passes: properties nodes, then event nodes,
                // then target nodes. Each pass empties its set before the next starts, and
                // onCommit runs only after all three.
                val focusTransactionScope = obj as FocusTransactionScope
                // Each set is walked group by group; a metadata byte below 0x80 marks an occupied slot.
                // 0x400 is the node kind of focus targets.
                val propertiesNodes = focusTransactionScope.propertiesNodes
                // elements and metadata run in parallel. Each Long in metadata covers a group of 8
                // slots, and slot s of group g sits at elements[g * 8 + s].
                val propertyElements = propertiesNodes.elements
                val propertyMetadata = propertiesNodes.metadata
                // Example: metadata of size 3 gives a last group of 1, so groups 0 and 1 are
                // scanned. A size below 2 gives a negative value and the scan is skipped.
                val propertyLastGroup = propertyMetadata.size - 2
                val targetNodes = focusTransactionScope.targetNodes
                // First pass: every focus target reachable from each attached properties node,
                // through its own delegates and down into its children, is collected into
                // targetNodes.
                if (propertyLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        // Only a group that passes the mask test on its word has its slots
                        // examined. Otherwise the loop moves straight to the next group.
                        var slots = propertyMetadata[group]
                        if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                            // For a group before the last, group - last is negative, its inverse
                            // is non-negative and the shift gives 0, so 8 slots are scanned. For
                            // the last group the difference is 0, the inverse is -1 and the shift
                            // gives 1, so 7 slots are scanned.
                            val slotCount = 8 - ((group - propertyLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xFFL) < 128L) {
                                    // Each live entry is treated as a ModifierNode. Its node, not
                                    // the entry itself, is the start of the walk.
                                    val propertiesNode = propertyElements[(group shl 3) + slot] as ModifierNode
                                    val self = propertiesNode.node
                                    // A detached properties node contributes no targets, but it is
                                    // still removed when the set is cleared afterwards.
                                    if (self.isAttached) {
                                        var current: ModifierNode? = self
                                        var stack: MutableVector<ModifierNode>? = null
                                        // Depth-first walk over the node and its delegate tree.
                                        // Focus targets are collected. Delegating nodes carrying
                                        // kind 0x400 are searched for matching delegates.
                                        while (current != null) {
                                            if (current is FocusTargetNode) {
                                                targetNodes.add(current)
                                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                                // Walks the delegate chain through child links and
                                                // counts the delegates that carry kind 0x400.
                                                var delegate = current.delegateChild
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        matches++
                                                        if (matches == 1) {
                                                            current = delegate
                                                        } else {
                                                            // The stack is created only when a second matching
                                                            // delegate appears. From then on, the first match
                                                            // (held in current) and every later match are pushed
                                                            // so that none are lost.
                                                            if (stack == null) {
                                                                stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (current != null) {
                                                                stack.add(current)
                                                                current = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                // With exactly one matching delegate, the loop
                                                // continues straight into it without touching the
                                                // stack.
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            // With zero matches, or after pushing several, the
                                            // next node comes from the stack. A null stack ends
                                            // the walk.
                                            current = DelegatableNodeUtils.popNode(stack)
                                        }
                                        // Reads the same node again after the delegate walk and
                                        // throws if it is no longer attached, so the child walk
                                        // never starts from an unattached node.
                                        val attached = propertiesNode.node
                                        if (!attached.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // branches is a stack of subtrees still to visit. It is
                                        // seeded with the first child, or with what pushChildren
                                        // gives when there is no child link.
                                        val branches = MutableVector(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = attached.child
                                        if (firstChild == null) {
                                            DelegatableNodeUtils.pushChildren(branches, attached)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        // Popping from the end makes the child walk last-in,
                                        // first-out.
                                        while (branches.isNotEmpty()) {
                                            val popped = branches.removeAt(branches.size - 1)
                                            // If no node in the popped subtree aggregates kind
                                            // 0x400, the subtree itself is skipped and only its
                                            // children are queued.
                                            if ((popped.aggregateKindSet and 0x400) == 0) {
                                                DelegatableNodeUtils.pushChildren(branches, popped)
                                                continue
                                            }
                                            // Follows the child chain down to the first node whose
                                            // own kindSet has 0x400.
                                            var branch: ModifierNode? = popped
                                            while (branch != null) {
                                                // Only that first matching node in the chain is
                                                // walked for focus targets, using the same delegate
                                                // walk as above.
                                                if ((branch.kindSet and 0x400) != 0) {
                                                    var childCurrent: ModifierNode? = branch
                                                    var childStack: MutableVector<ModifierNode>? = null
                                                    while (childCurrent != null) {
                                                        if (childCurrent is FocusTargetNode) {
                                                            targetNodes.add(childCurrent)
                                                        } else if ((childCurrent.kindSet and 0x400) != 0 && childCurrent is DelegatingNode) {
                                                            var delegate = childCurrent.delegateChild
                                                            var matches = 0
                                                            while (delegate != null) {
                                                                if ((delegate.kindSet and 0x400) != 0) {
                                                                    matches++
                                                                    if (matches == 1) {
                                                                        childCurrent = delegate
                                                                    } else {
                                                                        if (childStack == null) {
                                                                            childStack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                                        }
                                                                        if (childCurrent != null) {
                                                                            childStack.add(childCurrent)
                                                                            childCurrent = null
                                                                        }
                                                                        childStack.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (matches == 1) {
                                                                continue
                                                            }
                                                        }
                                                        childCurrent = DelegatableNodeUtils.popNode(childStack)
                                                    }
                                                    // After the first match the chain is left, so nodes
                                                    // below it on this branch are not searched again
                                                    // here.
                                                    break
                                                }
                                                branch = branch.child
                                            }
                                        }
                                    }
                                }
                                // Moves the next slot's byte into the low 8 bits for the occupancy
                                // test.
                                slots = slots shr 8
                            }
                            // A group with fewer than 8 scanned slots is the last group, so the
                            // outer loop ends here.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Ends the scan once the last group has been processed.
                        if (group == propertyLastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Emptied before the event pass; the emptiness checks after onCommit test this set
                // again.
                propertiesNodes.clear()
                val eventNodes = focusTransactionScope.eventNodes
                val eventElements = eventNodes.elements
                val eventMetadata = eventNodes.metadata
                val eventLastGroup = eventMetadata.size - 2
                val detached = focusTransactionScope.detached
                // Second pass: each event node gets its new focus state, except where a target it
                // covers is still waiting for the commit in the third pass.
                if (eventLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = eventMetadata[group]
                        if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - eventLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xFFL) < 128L) {
                                    val eventNode = eventElements[(group shl 3) + slot] as FocusEventNode
                                    val eventModifierNode = eventNode as ModifierNode
                                    val self = eventModifierNode.node
                                    // A detached event node is told Inactive and is not walked.
                                    if (!self.isAttached) {
                                        eventNode.onFocusEvent(FocusState.Inactive)
                                    } else {
                                        // aggregated turns true once a second focus target is
                                        // found. requiresUpdate turns false once any found target
                                        // is in targetNodes. focusTarget holds the last target
                                        // visited.
                                        var aggregated = false
                                        var requiresUpdate = true
                                        var focusTarget: FocusTargetNode? = null
                                        var current: ModifierNode? = self
                                        var stack: MutableVector<ModifierNode>? = null
                                        while (current != null) {
                                            if (current is FocusTargetNode) {
                                                // A target found while another is already recorded
                                                // makes the state aggregated.
                                                if (focusTarget != null) {
                                                    aggregated = true
                                                }
                                                // A target waiting to be committed is added to
                                                // detached. This event node's update is then left to
                                                // that target's refresh in the third pass.
                                                if (targetNodes.contains(current)) {
                                                    detached.add(current)
                                                    requiresUpdate = false
                                                }
                                                focusTarget = current
                                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                                var delegate = current.delegateChild
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        matches++
                                                        if (matches == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (current != null) {
                                                                stack.add(current)
                                                                current = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            current = DelegatableNodeUtils.popNode(stack)
                                        }
                                        val attached = eventModifierNode.node
                                        if (!attached.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = MutableVector(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = attached.child
                                        if (firstChild == null) {
                                            DelegatableNodeUtils.pushChildren(branches, attached)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val popped = branches.removeAt(branches.size - 1)
                                            // Same child walk as in the first pass. Subtrees
                                            // without kind 0x400 only queue their children.
                                            if ((popped.aggregateKindSet and 0x400) == 0) {
                                                DelegatableNodeUtils.pushChildren(branches, popped)
                                            } else {
                                                var branch: ModifierNode? = popped
                                                while (branch != null) {
                                                    if ((branch.kindSet and 0x400) != 0) {
                                                        var childCurrent: ModifierNode? = branch
                                                        var childStack: MutableVector<ModifierNode>? = null
                                                        while (childCurrent != null) {
                                                            if (childCurrent is FocusTargetNode) {
                                                                // Targets found in child subtrees count toward
                                                                // aggregated and detached exactly as targets on the
                                                                // node itself do.
                                                                if (focusTarget != null) {
                                                                    aggregated = true
                                                                }
                                                                if (targetNodes.contains(childCurrent)) {
                                                                    detached.add(childCurrent)
                                                                    requiresUpdate = false
                                                                }
                                                                focusTarget = childCurrent
                                                            } else if ((childCurrent.kindSet and 0x400) != 0 && childCurrent is DelegatingNode) {
                                                                var delegate = childCurrent.delegateChild
                                                                var matches = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                                        matches++
                                                                        if (matches == 1) {
                                                                            childCurrent = delegate
                                                                        } else {
                                                                            if (childStack == null) {
                                                                                childStack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                                            }
                                                                            if (childCurrent != null) {
                                                                                childStack.add(childCurrent)
                                                                                childCurrent = null
                                                                            }
                                                                            childStack.add(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.child
                                                                }
                                                                if (matches == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            childCurrent = DelegatableNodeUtils.popNode(childStack)
                                                        }
                                                        break
                                                    }
                                                    branch = branch.child
                                                }
                                            }
                                        }
                                        // Example: one target found and none pending gives that
                                        // target's focusState. Two or more give
                                        // focusStateOf(eventNode). None gives Inactive.
                                        if (requiresUpdate) {
                                            eventNode.onFocusEvent(
                                                if (aggregated) {
                                                    FocusTransactions.focusStateOf(eventNode)
                                                } else if (focusTarget != null) {
                                                    focusTarget.focusState
                                                } else {
                                                    FocusState.Inactive
                                                }
                                            )
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == eventLastGroup) {
                            break
                        }
                        group++
                    }
                }
                eventNodes.clear()
                // Third pass: commits each pending target and refreshes its event nodes if its
                // state changed or if an event node deferred to it.
                val targetElements = targetNodes.elements
                val targetMetadata = targetNodes.metadata
                val targetLastGroup = targetMetadata.size - 2
                if (targetLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = targetMetadata[group]
                        if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - targetLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xFFL) < 128L) {
                                    val target = targetElements[(group shl 3) + slot] as FocusTargetNode
                                    // Detached targets are neither committed nor refreshed.
                                    if (target.isAttached) {
                                        // The state is read before commitFocusState so the change
                                        // test can compare old and new.
                                        val previousState = target.focusState
                                        target.commitFocusState()
                                        // The detached test matters: an event node that skipped
                                        // its update in the second pass gets its state here even
                                        // when the target's state did not change.
                                        if (previousState != target.focusState || detached.contains(target)) {
                                            FocusTransactions.refreshFocusEventNodes(target)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == targetLastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Both sets are emptied before onCommit runs, so the checks below see only nodes
                // added during the third pass or during onCommit.
                targetNodes.clear()
                detached.clear()
                // onCommit runs after every target is committed and every event node is refreshed.
                focusTransactionScope.onCommit.invoke()
                // Any node added to one of the three sets after it was cleared ends the
                // transaction with an IllegalStateException naming that set.
                if (!propertiesNodes.isEmpty()) {
                    Preconditions.throwIllegalState("Unprocessed FocusProperties nodes")
                }
                if (!eventNodes.isEmpty()) {
                    Preconditions.throwIllegalState("Unprocessed FocusEvent nodes")
                }
                if (!targetNodes.isEmpty()) {
                    Preconditions.throwIllegalState("Unprocessed FocusTarget nodes")
                }
                Unit
            }
            24 -> {
                val focusCallbackNode = obj as androidx.compose.ui.focus.b_2
                // Invokes c only when f's focusState is Inactive. Any other state does nothing.
                if (focusCallbackNode.f.focusState == FocusState.Inactive) {
                    focusCallbackNode.c.invoke()
                }
                Unit
            }
            25 -> {
                val helperStateHolder = obj as HelperStateHolder
                // Starts refreshHelperState in the holder's viewModelScope and returns without
                // waiting for it.
                helperStateHolder.viewModelScope.launch {
                    helperStateHolder.refreshHelperState()
                }
                Unit
            }
            26 -> {
                // Sets loadingFlag to false with the same retry loop used for the nullable fields.
                val loadingFlag = (obj as LoadingFlags).loadingFlag
                var current = loadingFlag.value
                while (!loadingFlag.compareAndSet(current, false)) {
                    current = loadingFlag.value
                }
                Unit
            }
            27 -> {
                // Clears occurrenceCount to null, retrying on contention.
                val occurrenceCount = (obj as RecurringTransactionViewModel).occurrenceCount
                var current = occurrenceCount.value
                while (!occurrenceCount.compareAndSet(current, null)) {
                    current = occurrenceCount.value
                }
                Unit
            }
            28 -> {
                val recurringTransactionViewModel = obj as RecurringTransactionViewModel
                // Starts loadingFlagReset in the view model scope and returns at once.
                recurringTransactionViewModel.viewModelScope.launch {
                    recurringTransactionViewModel.loadingFlagReset()
                }
                Unit
            }
            else -> {
                // Default branch for every unlisted id: clears formError to null with the retry
                // loop.
                val formError = (obj as RecurringTransactionViewModel).formError
                var current = formError.value
                while (!formError.compareAndSet(current, null)) {
                    current = formError.value
                }
                Unit
            }
        }
    }
}
