package com.pelvotec.reactnative.ui

import androidx.core.os.bundleOf

/**
 * The React Native container that the "more services" tiles open; SubFragment gives it the search
 * button in its menu instead of the notification one.
 */
class SearchReactContainerFragment : ReactContainerFragment() {
    companion object {
        fun newInstance(componentName: String, title: String, initProps: String?): SearchReactContainerFragment =
            SearchReactContainerFragment().apply {
                arguments = bundleOf(COMPONENT_NAME to componentName, TITLE to title, INIT_PROPS to initProps)
            }
    }
}
