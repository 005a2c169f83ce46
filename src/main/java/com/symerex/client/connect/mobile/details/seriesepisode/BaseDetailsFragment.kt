/*
 * Base fragment for detail screens. It reads a reference id and type from its arguments, looks up
 * the recycler and spinner views, shows error dialogs and toggles a loading spinner. Subclasses
 * call readBundleData and initViews, and onViewCreated then runs their initData. Every spinner
 * method needs initViews to have run first.
 */
package com.symerex.client.connect.mobile.details.seriesepisode

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.DiagnosticCode
import app.recording.ContentLoader
import app.ui.alert.dialog.AuthError
import app.ui.core.BaseSectionFragment
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.ui.alert.ErrorType
import com.symerex.client.rest.diagnosticCode
import rx.functions.Action0

abstract class BaseDetailsFragment : BaseSectionFragment(),
    ContentLoader {

    lateinit var detailsRecycler: RecyclerView
    lateinit var spinner: ProgressBar

    lateinit var refId: String
    private lateinit var refType: String

    open fun readBundleData(bundleArguments: Bundle?) {
        bundleArguments?.apply {
            // A missing key gives an empty string. If the bundle is null, both fields stay
            // uninitialised, and reading them throws.
            refId = this.getString("ref_id") ?: ""
            refType = this.getString("ref_type") ?: ""
        }
    }

    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs after the superclass has set up the view. initViews is never called here,
        // so a subclass must call it before initData touches the views.
        initData()
    }

    fun showError(throwable: Throwable?) {
        throwable?.let {
            // If diagnosticCode() yields null, code is null and the dialog gets no diagnostic
            // code.
            val code = it.diagnosticCode()?.let { error ->
                DiagnosticCode("NET")
                    .withAuxCode(error.toInt())
                    .withError(it)
                    .build()
            }

            // A null throwable skips this branch and falls through to a generic DATA_ERROR dialog.
            AuthError.ErrorDialog(it).diagnosticCode(code)
                .show()
        } ?: AuthError.ErrorDialog(ErrorType.DATA_ERROR).show()
    }

    override fun pushDialogFragment(dialogFragment: DialogFragment) {
        requireActivity().apply {
            dialogFragment.show(supportFragmentManager, "dialog_fragment")
        }
    }

    fun setActionBarTitle(title: String) {
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar

        actionBar?.let {
            it.setLogo(R.color.transparent)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.title = title
        }
    }

    // Keeps the window from taking focus while the modal spinner is shown
    override fun showModalSpinner() {
        if (isAdded) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        showSpinner()
    }

    override fun showSpinner() {
        setSpinnerVisible(true)
    }

    override fun hideModalSpinner() {
        // The flag is cleared only while attached, but the spinner is hidden either way.
        if (isAdded) {
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        hideSpinner()
    }

    override fun hideSpinner() {
        setSpinnerVisible(false)
    }

    open fun initViews(view: View) {
        setActionBarTitle("")
        // The !! throws if the layout lacks this id.
        detailsRecycler = view.findViewById<RecyclerView>(R.id.details_recycler_view)!!
        spinner = view.findViewById<ProgressBar>(R.id.details_spinner)!!
        // The spinner starts visible and stays so until hideSpinner is called.
        spinner.visibility = View.VISIBLE
    }

    fun setSpinnerVisible(isVisible: Boolean) {
        // GONE frees the spinner's layout space, unlike INVISIBLE.
        spinner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The empty body means login requests from ContentLoader are ignored here.
     */
    override fun loginAndSelectProfile(onCompletedAction: Action0) {
    }
}
