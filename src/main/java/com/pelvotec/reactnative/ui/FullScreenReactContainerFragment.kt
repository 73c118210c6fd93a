/*
 * Builds a ReactContainerFragment subclass that adds only a factory, which packs the component
 * name, back-stack name and initial props into the fragment's arguments under the companion's
 * keys.
 */
package com.pelvotec.reactnative.ui

import androidx.core.os.bundleOf

class FullScreenReactContainerFragment : ReactContainerFragment() {
    companion object {
        const val BACK_STACK_NAME = "BACK_STACK_NAME"
        const val COMPONENT_NAME = "COMPONENT_NAME"
        const val INIT_PROPS = "INIT_PROPS"
        fun newInstance(
            componentName: String?,
            initProps: String? = null,
            backStackName: String? = "",
        ): FullScreenReactContainerFragment {
            val fragment = FullScreenReactContainerFragment()
            val args = bundleOf(
                COMPONENT_NAME to componentName,
                BACK_STACK_NAME to backStackName
            )
            // Put separately from bundleOf, so a null initProps still leaves the INIT_PROPS key
            // present, holding a null value.
            args.putString(INIT_PROPS, initProps)
            fragment.arguments = args
            return fragment
        }
    }
}
