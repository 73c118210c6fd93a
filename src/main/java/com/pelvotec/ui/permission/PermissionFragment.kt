/*
 * Shows one switch, screenShotEnable, that mirrors a boolean stored under "kssp" in the App
 * instance's private "SharedPreferencesUtil" preferences. onViewCreated reads the value,
 * defaulting to true when nothing has been saved yet, and every toggle writes the new state
 * straight back. The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelvotec.ui.permission

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.edit

import app.databinding.FragmentPermissionBinding

import com.pelvotec.App
import com.pelvotec.ui.SubFragment

class PermissionFragment : SubFragment() {

    private var _binding: FragmentPermissionBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    override fun actionTitle() : String {
        return "權限設定"
    }

    override fun trackingCode() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.screenShotEnable.isChecked = App.getInstance()
            .getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
            .getBoolean("kssp", true)
        binding.screenShotEnable.setOnCheckedChangeListener { _, isChecked ->
            App.getInstance().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE).edit {
                putBoolean("kssp", isChecked)
            }
        }
    }
}
