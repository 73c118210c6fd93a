package com.pelvotec.reactnative.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The page that holds a React Native root view inside ReactContainerFragment and
 * HeartDiscoverFragment.
 *
 * Stand-in: React Native's engine is native code that this build can't load, so at the point where
 * the app would load it this page opens as an empty view. It keeps the component name and launch
 * options that the React root would be started with, without the script's content.
 */
class ReactPageFragment : Fragment() {

    val componentName: String?
        get() = arguments?.getString(ARG_COMPONENT_NAME)

    val launchOptions: Bundle?
        get() = arguments?.getBundle(ARG_LAUNCH_OPTIONS)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    /** Resumes the React host for this page's activity; the stand-in has no host to resume. */
    fun reactHostResume() {}

    class Builder {
        private var componentName: String? = null
        private var launchOptions: Bundle? = null

        fun setComponentName(componentName: String) = apply { this.componentName = componentName }

        fun setLaunchOptions(launchOptions: Bundle) = apply { this.launchOptions = launchOptions }

        fun build() = ReactPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_COMPONENT_NAME, this@Builder.componentName)
                putBundle(ARG_LAUNCH_OPTIONS, this@Builder.launchOptions)
            }
        }
    }

    companion object {
        private const val ARG_COMPONENT_NAME = "arg_component_name"
        private const val ARG_LAUNCH_OPTIONS = "arg_launch_options"
    }
}
