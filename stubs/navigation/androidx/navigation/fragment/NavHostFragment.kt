package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** Stand-in for androidx.navigation's host fragment (not served here): only its controller. */
open class NavHostFragment : Fragment() {
    val navController: NavController = NavController()
}
